/*
 * Steps through pattern setup: too short a first draw is refused, a valid one asks for
 * confirmation, and only a matching second draw saves and closes.
 */
package com.leaf.lovephoto.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PPasswordActivityTest {

	@Test
	public void patternIsSavedOnlyWhenLongEnoughAndConfirmed() {
		PPasswordActivity activity = Robolectric.setupActivity(PPasswordActivity.class);
		View pattern = activity.findViewById(R.id.lock_9_view);
		TextView title = (TextView) activity.findViewById(R.id.txtPatternTitle);
		View retry = activity.findViewById(R.id.btnRetry);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		// Three nodes are refused with a toast, and the screen stays on the first step.
		PatternTouch.draw(pattern, "123");
		assertEquals("Not valid. Try again..", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, retry.getVisibility());

		// Four nodes are accepted as the first draw.
		PatternTouch.draw(pattern, "1478");
		assertEquals("Draw pattern again to confirm", title.getText().toString());
		// Retry returns to the first step and hides itself again.
		retry.performClick();
		assertEquals("Draw an unlock pattern", title.getText().toString());
		assertEquals(View.GONE, retry.getVisibility());

		// A new first pattern shows the retry button.
		PatternTouch.draw(pattern, "1235");
		assertEquals(View.VISIBLE, retry.getVisibility());
		PatternTouch.draw(pattern, "1478");
		// A mismatch keeps the screen open and saves nothing.
		assertEquals("Pattern not matched. Try again.", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("SAVED_PATTERN", null));
		assertFalse(activity.isFinishing());

		PatternTouch.draw(pattern, "1235");
		// The saved value is the node numbers in drawing order.
		assertEquals("1235", prefs.getString("SAVED_PATTERN", null));
		assertTrue(activity.isFinishing());
	}
}
