/*
 * Covers the settings screen: each button opens its screen, a picked photo is stored and then
 * shown by the lock screen, and the more-apps list offers rating for this app and install for
 * others.
 */
package com.leaf.lovephoto.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PSettingsActivityTest {

	@Test
	public void startOpensEachScreenAndMakesTheInterstitial() {
		PSettingsActivity settings = Robolectric.buildActivity(PSettingsActivity.class).setup().get();
		assertNotNull(PSettingsActivity.interstitial);

		int[] controls = { R.id.btnSetPattern, R.id.btnBackgrounds, R.id.btnFonts };
		// Parallel to controls: each click must start the screen at the same index.
		Class<?>[] screens = { PPasswordActivity.class, PBackgroundsActivity.class, PFontsActivity.class };
		for (int i = 0; i < controls.length; i++) {
			settings.findViewById(controls[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chosenPhotoIsStoredAndShownOnTheLockScreen() {
		// A 40 by 30 solid red PNG serves as the picked photo; native graphics mode makes the
		// bitmap encode and decode for real.
		Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://photos/1");
		PSettingsActivity settings = Robolectric.setupActivity(PSettingsActivity.class);
		// Makes openInputStream on this uri return the PNG bytes.
		shadowOf(settings.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

		settings.findViewById(R.id.btnPhoto).performClick();
		ShadowActivity shadow = shadowOf(settings);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A cancelled pick must store nothing.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(prefs.getString("BIT_FOR_VIEW", null));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertNotNull(prefs.getString("BIT_FOR_VIEW", null));

		PPatternActivity lock = Robolectric.setupActivity(PPatternActivity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) lock.findViewById(R.id.imgViewPhoto)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		// The photo was re-encoded as JPEG, so the centre pixel's red is checked within a
		// tolerance of 8 rather than exactly.
		assertEquals(255, Color.red(shown.getPixel(20, 15)), 8);
	}

	@Test
	public void moreAppsRatesThisAppAndInstallsOthers() throws Exception {
		PSettingsActivity settings = Robolectric.setupActivity(PSettingsActivity.class);
		ListView list = (ListView) settings.findViewById(R.id.listApps);
		// The first row is this app's own package, so its button reads "Rate Us" and opens the
		// store page for it.
		Button own = (Button) list.getChildAt(0).findViewById(R.id.btnAdAppInstall);
		assertEquals("Rate Us", own.getText().toString());
		own.performClick();
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.leaf.lovephoto.pattern", store.getDataString());

		// Any other package gets "Install"; the empty icon url only gives the row no image source.
		JSONObject other = new JSONObject().put("app_name", "Other").put("p_name", "com.example.other").put("icon_url", "");
		ListAdapterApp adapter = new ListAdapterApp(settings, new JSONArray().put(other));
		TextView button = (TextView) adapter.getView(0, null, list).findViewById(R.id.btnAdAppInstall);
		assertEquals("Install", button.getText().toString());
	}
}
