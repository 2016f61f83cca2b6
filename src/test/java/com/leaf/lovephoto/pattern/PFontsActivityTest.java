/*
 * Drives the font screen: tapping a font row must store its asset file name, and the colour dialog
 * must store a colour only when OK is pressed.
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
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;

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
		activity.findViewById(R.id.txtFS3).performClick();

		// The third row maps to "f2.TTF"; this pins the mapping between row ids and file names.
		assertEquals("f2.TTF", PreferenceManager.getDefaultSharedPreferences(activity).getString("CHK_FONTS", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void colourIsStoredOnOkAndNotOnCancel() {
		PFontsActivity activity = Robolectric.setupActivity(PFontsActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		// Cancel comes first, so the preference must still be absent afterwards.
		pickRedAndPress(activity, DialogInterface.BUTTON_NEGATIVE, 0);
		assertFalse(prefs.contains("SET_COLOR"));

		pickRedAndPress(activity, DialogInterface.BUTTON_POSITIVE, 0);
		// The dialog must open with green and blue at 255, so dropping red to 0 gives rgb(0, 255,
		// 255), which equals Color.CYAN.
		assertEquals(Color.CYAN, prefs.getInt("SET_COLOR", 0));
		assertEquals(Color.CYAN, ((ColorDrawable) activity.findViewById(R.id.txtFScolor).getBackground()).getColor());
		// Unlike a font row, picking a colour keeps the screen open.
		assertFalse(activity.isFinishing());
	}

	/**
	 * Opens the colour dialog, sets its red slider, then presses the given button.
	 */
	private static void pickRedAndPress(PFontsActivity activity, int button, int red) {
		activity.findViewById(R.id.relFScolor).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ArrayList<View> bars = new ArrayList<>();
		// The slider is found by its content description, which the dialog sets to "Red".
		dialog.getWindow().getDecorView().findViewsWithText(bars, "Red", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		((SeekBar) bars.get(0)).setProgress(red);
		dialog.getButton(button).performClick();
		// AlertDialog delivers button clicks through a posted message, so the main looper must be
		// idled before the listener's effects show.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
