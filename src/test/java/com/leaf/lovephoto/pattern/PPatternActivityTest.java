/*
 * Runs the lock screen end to end. Enabling the lock starts the service, and a screen-off
 * broadcast launches the pattern screen. That screen shows the stored theme, font colour and
 * clock. Only the saved pattern closes it, and back does not. A second test checks the 24-hour and
 * vibration boxes.
 */
package com.leaf.lovephoto.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PPatternActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void screenOffBringsUpTheLockThatOnlyTheSavedPatternCloses() throws Exception {
		// A saved pattern is needed, since the service ignores screen-off while none is stored.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SAVED_PATTERN", "1235")
				.putInt("CHK_THEME", R.drawable.t_4).putString("CHK_FONTS", "t4.otf").putInt("SET_COLOR", Color.YELLOW).commit();
		PSettingsActivity settings = Robolectric.setupActivity(PSettingsActivity.class);
		// The lock box defaults to off, so one click checks it and its listener starts the
		// service.
		settings.findViewById(R.id.chkLock).performClick();
		Intent service = shadowOf(settings).getNextStartedService();
		assertEquals(PLockService.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services but does not run them, so the service is created by
		// hand to register its screen-off receiver.
		Robolectric.buildService(PLockService.class, service).create();

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is delivered on the main looper, which must be idled before the started
		// activity is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PPatternActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<PPatternActivity> controller = Robolectric.buildActivity(PPatternActivity.class, started).setup();
		PPatternActivity lock = controller.get();
		TextView time = tick(lock);
		// With the 24-hour box off, the suffix view shows a space and AM or PM.
		assertTrue(((TextView) lock.findViewById(R.id.txtScTimeAm)).getText().toString().matches(" (AM|PM)"));
		assertEquals(Color.YELLOW, time.getCurrentTextColor());
		assertEquals(Color.YELLOW, ((TextView) lock.findViewById(R.id.txtScDate)).getCurrentTextColor());
		// The background must come from the drawable id stored under CHK_THEME.
		assertEquals(R.drawable.t_4, shadowOf(lock.findViewById(R.id.relativeLayout).getBackground()).getCreatedFromResId());

		lock.findViewById(R.id.txtSlide).performClick();
		// Advances the main looper's clock two seconds so delayed work from the slide tap runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(((SlidingDrawer) lock.findViewById(R.id.SlidingDrawer)).isOpened());
		// No photo is stored here, so the photo view stays hidden.
		assertEquals(View.GONE, lock.findViewById(R.id.imgViewPhoto).getVisibility());

		View pattern = lock.findViewById(R.id.lock_9_view);
		PatternTouch.draw(pattern, "1478");
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Neither a wrong pattern nor the back key may close the lock.
		assertFalse(lock.isFinishing());

		PatternTouch.draw(pattern, "1235");
		assertTrue(lock.isFinishing());
		// Vibration defaults to on, and a correct unlock vibrates for 30 ms.
		assertEquals(30, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Once the closed lock screen is destroyed, its clock stops.
		controller.pause().stop().destroy();
		// Gives the clock thread time to see the destroy before its text is cleared; the text must
		// stay empty after 1.2 more seconds.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		time.setText("");
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", time.getText().toString());
	}

	@Test
	public void settingsChoose24HourClockAndSilentUnlock() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SAVED_PATTERN", "1235").commit();
		PSettingsActivity settings = Robolectric.setupActivity(PSettingsActivity.class);
		// Each click flips its box: the clock box goes from 0 to 1 and vibration from its default
		// 1 to 0.
		settings.findViewById(R.id.chkTimeFormat).performClick();
		settings.findViewById(R.id.chkVibrate).performClick();

		PPatternActivity lock = Robolectric.setupActivity(PPatternActivity.class);
		tick(lock);
		// In 24-hour mode the suffix view shows a space and one or two digits instead of AM or PM.
		assertTrue(((TextView) lock.findViewById(R.id.txtScTimeAm)).getText().toString().matches(" \\d{1,2}"));

		PatternTouch.draw(lock.findViewById(R.id.lock_9_view), "1235");
		assertTrue(lock.isFinishing());
		// With vibration cleared, the unlock must not vibrate at all.
		assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	/** Waits for the clock thread's first update and returns the time view. */
	private static TextView tick(PPatternActivity lock) throws InterruptedException {
		TextView time = (TextView) lock.findViewById(R.id.txtScTime);
		// Polls at most 100 times at 20 ms, about two seconds, idling each time so the clock
		// thread's posted update can run.
		for (int i = 0; i < 100 && time.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(time.getText().length() == 0);
		return time;
	}
}
