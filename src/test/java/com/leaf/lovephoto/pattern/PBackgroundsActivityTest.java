/*
 * Checks that tapping the third background tile stores its drawable id and closes the screen.
 */
package com.leaf.lovephoto.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PBackgroundsActivityTest {

	@Test
	public void tappingATileStoresItAndCloses() {
		PBackgroundsActivity activity = Robolectric.setupActivity(PBackgroundsActivity.class);
		View tile = activity.findViewById(R.id.backs3);
		int display = activity.getResources().getDisplayMetrics().heightPixels;
		// Tile height must be the screen height divided by 2.5 and truncated, e.g. 800 px gives
		// 320.
		assertEquals((int) (display / 2.5), tile.getLayoutParams().height);

		tile.performClick();

		// The stored value is the drawable's resource id itself, which the lock screen later uses
		// as its background.
		assertEquals(R.drawable.t_3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("CHK_THEME", 0));
		assertTrue(activity.isFinishing());
	}
}
