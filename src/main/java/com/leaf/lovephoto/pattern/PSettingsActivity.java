/*
 * Builds the launcher's settings screen. onCreate creates the shared interstitial, wires three
 * buttons to open other screens and the photo button to the system content picker, binds three
 * check boxes to integer preferences, starts PLockService if the lock preference is already 1, and
 * fills the app list from a bundled JSON resource. A check box change is committed to the default
 * SharedPreferences at once, and the lock box also starts or stops the service. The picked photo
 * comes back through onActivityResult, which re-encodes it as JPEG and stores it as Base64 text.
 */
package com.leaf.lovephoto.pattern;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Launcher screen: opens the pattern, background and font screens, chooses the photo, turns the
 * lock, the 24-hour clock and vibration on or off, and lists more apps.
 */
public class PSettingsActivity extends Activity {

	/**
	 * Shared with the pattern, background and font screens, which load and show it.
	 */
	public static InterstitialAd interstitial;

	/**
	 * Request code that onActivityResult matches, so results from any other request are ignored.
	 */
	private static final int PICK_PHOTO = 1;

	/**
	 * Assigned in onCreate before checkOnClick reads it, so the check boxes need that order.
	 */
	SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_settings_activity);

		// Every onCreate replaces the static reference that the other screens see.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(leafIDs.INTERSTITIAL_AD_PUB_ID);

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		openOnClick(R.id.btnSetPattern, PPasswordActivity.class);
		openOnClick(R.id.btnBackgrounds, PBackgroundsActivity.class);
		openOnClick(R.id.btnFonts, PFontsActivity.class);
		findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
			}
		});

		// Each box stores 1 when checked and 0 when cleared.
		checkOnClick(R.id.chkLock, "CHK_LOCK", 0);
		checkOnClick(R.id.chkTimeFormat, "SET_TIME_FORMATE", 0);
		// Vibration is the only box that shows checked when its key has never been stored.
		checkOnClick(R.id.chkVibrate, "CHK_VIBRATE", 1);
		// setChecked in checkOnClick runs before its listener is attached, so the stored lock
		// state alone does not start the service; this call does.
		if (sharedPrefs.getInt("CHK_LOCK", 0) == 1) {
			startService(new Intent(this, PLockService.class));
		}

		// The guard keeps a recreated activity from configuring the process-wide loader singleton
		// again.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		try {
			// With the "\A" delimiter, next() returns the whole resource as one token. If the
			// resource is empty or is not a JSON array, the exception is caught and the list gets
			// no adapter.
			Scanner scanner = new Scanner(getResources().openRawResource(R.raw.more_apps), "UTF-8").useDelimiter("\\A");
			((ListView) findViewById(R.id.listApps)).setAdapter(new ListAdapterApp(this, new JSONArray(scanner.next())));
			scanner.close();
		} catch (Exception e) {}
	}

	/**
	 * Each click starts the given screen from this activity.
	 */
	private void openOnClick(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PSettingsActivity.this, screen));
			}
		});
	}

	/**
	 * Any stored value other than 1, such as 2, shows as unchecked.
	 */
	private void checkOnClick(int id, final String key, int defValue) {
		CheckBox box = findViewById(id);
		box.setChecked(sharedPrefs.getInt(key, defValue) == 1);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt(key, isChecked ? 1 : 0);
				// commit writes synchronously, before the lock service is started or stopped
				// below.
				editor.commit();
				if (key.equals("CHK_LOCK")) {
					Intent service = new Intent(PSettingsActivity.this, PLockService.class);
					if (isChecked) {
						startService(service);
					} else {
						stopService(service);
					}
				}
			}
		});
	}

	/**
	 * Stores the chosen photo as Base64 image bytes under BIT_FOR_VIEW, which
	 * PPatternActivity decodes. A cancelled pick changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code, or a missing intent leaves the stored photo
		// untouched.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream gives null for data that is not an image; compress then throws, the
			// catch swallows it, and nothing is stored.
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			// Base64.DEFAULT inserts line breaks, so the decoder must accept them.
			editor.putString("BIT_FOR_VIEW", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
			editor.commit();
		} catch (Exception e) {}
	}
}
