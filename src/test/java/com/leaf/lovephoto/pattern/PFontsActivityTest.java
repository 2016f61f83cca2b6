/*
 * Robolectric tests drive PFontsActivity through its views and check what it writes to the default
 * SharedPreferences. One test clicks a font row and expects its file name under CHK_FONTS and the
 * screen finishing. The other opens the colour picker twice through pickRedAndPress, first
 * cancelling and then confirming, and expects SET_COLOR and the swatch background to change only
 * after the confirm while the screen stays open.
 */
package com.leaf.lovephoto.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PFontsActivityTest {

	@Test
	public void tappingAFontRowStoresItsFileAndCloses() {
		PFontsActivity activity = Robolectric.setupActivity(PFontsActivity.class);
		// This row must store f2.TTF.
		activity.findViewById(R.id.txtFS3).performClick();

		assertEquals("f2.TTF", PreferenceManager.getDefaultSharedPreferences(activity).getString("CHK_FONTS", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void colourIsStoredOnOkAndNotOnCancel() {
		PFontsActivity activity = Robolectric.setupActivity(PFontsActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		// Cancel runs first so that the contains check proves the key was never written.
		pickRedAndPress(activity, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prefs.contains("SET_COLOR"));

		pickRedAndPress(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.RED, prefs.getInt("SET_COLOR", 0));
		assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.txtFScolor).getBackground()).getColor());
		// Unlike a font row, confirming a colour keeps the screen open.
		assertFalse(activity.isFinishing());
	}

	/** From white, the top right corner of the saturation and brightness square gives red. */
	private static void pickRedAndPress(PFontsActivity activity, int button) {
		activity.findViewById(R.id.relFScolor).performClick();
		// Idling runs posted work so the dialog is showing before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		// A single down event at x equal to the square's width and y 0 is all that is sent; no
		// move or up follows.
		PatternTouch.touch(square, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, square.getWidth(), 0);
		dialog.getButton(button).performClick();
		// Idling again lets the button's handling finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
