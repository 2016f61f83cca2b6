/*
 * Shows twenty background tiles and saves the one the user taps as the theme: each tap writes that
 * tile's drawable ID under "CHK_THEME" in the default shared preferences and closes the screen.
 * Before the tiles are wired, onCreate sets up a banner ad and loads the interstitial held
 * statically in PSettingsActivity. It attaches a listener that shows the interstitial once it has
 * loaded, and onDestroy detaches that listener again. Ad setup runs inside a catch-all, so an
 * exception there does not stop the tiles from being sized and wired. Each tile's height is the
 * display height divided by 2.5.
 */
package com.leaf.lovephoto.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PBackgroundsActivity extends Activity {

    /**
     * Assigned in onCreate before any tile listener can run; each listener reads it when tapped.
     */
    SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the findViewById calls below, or the lookups for the ad
        // container and the tiles find nothing.
        setContentView(R.layout.p_backgrounds);
        // The empty catch swallows any exception from ad setup, so the screen still works without
        // ads and moves on to the tiles.
        try {
            // Create a banner ad; its size and ad unit ID are set before the ad is loaded
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(leafIDs.BANNER_AD_PUB_ID);
            RelativeLayout layout = findViewById(R.id.adView);
            // With no active connection the container is set to GONE, so it takes no space, but
            // the ad view is still added and a load is still requested.
            if (!isNetworkAvailable())
                layout.setVisibility(View.GONE);
            layout.addView(adView);
            // The same request object is used for both the banner and the interstitial load.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // If interstitial is null this call throws, and the catch ends the ad setup with no
            // listener attached; the tiles are still wired.
            PSettingsActivity.interstitial.loadAd(adRequest);

            // This replaces any listener set elsewhere on the shared interstitial. Until this screen
            // is destroyed, it is shown as soon as a load completes.
            PSettingsActivity.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Showing from inside the callback puts the ad over this screen as soon as it
                    // is ready, whatever the user is doing.
                    if (PSettingsActivity.interstitial.isLoaded()) {
                        PSettingsActivity.interstitial.show();
                    }
                }

                // A failed load is ignored, and no retry is made.
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } catch (Exception e) {
        }

        // The same default preferences file is written by every tile below.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display; heightPixels is the display height in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // Each tile is the height divided by 2.5, cut to an int. A 1920-pixel display gives 768
        // pixels and a 1280-pixel one gives 512, so about two and a half tiles fit on screen at
        // once.
        findViewById(R.id.backs1).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs1).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // commit() writes synchronously and returns only after saving, so the choice is
                // stored before finish() closes the screen.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // The saved value is the tile's drawable resource ID, not an index; tile N stores
                // t_N.
                editor.putInt("CHK_THEME", R.drawable.t_1);
                editor.commit();
                finish();
            }
        });

        // The same pattern repeats for tiles 2 to 20: each gets the same height and stores its own
        // drawable under CHK_THEME. Adding a tile therefore needs both a backsN view in the layout
        // and a matching t_N drawable.
        findViewById(R.id.backs2).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_2);
                editor.commit();
                finish();
            }
        });

        findViewById(R.id.backs3).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs3).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_3);
                editor.commit();
                finish();

            }
        });

        findViewById(R.id.backs4).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs4).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_4);
                editor.commit();
                finish();
            }
        });
        findViewById(R.id.backs5).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs5).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_5);
                editor.commit();
                finish();
            }
        });
        findViewById(R.id.backs6).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs6).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_6);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs7).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs7).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_7);
                editor.commit();
                finish();

            }
        });

        // Every tile reuses the one local height value, so all twenty share a size; changing the
        // ratio means editing each of these lines.
        findViewById(R.id.backs8).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs8).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_8);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs9).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs9).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_9);
                editor.commit();
                finish();

            }
        });

        findViewById(R.id.backs10).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs10).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_10);
                editor.commit();
                finish();
            }
        });
        findViewById(R.id.backs11).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs11).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_11);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs12).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs12).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_12);
                editor.commit();
                finish();

            }
        });

        findViewById(R.id.backs13).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs13).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_13);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs14).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs14).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_14);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs15).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs15).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_15);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs16).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs16).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_16);
                editor.commit();
                finish();

            }
        });

        findViewById(R.id.backs17).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs17).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_17);
                editor.commit();
                finish();

            }
        });

        findViewById(R.id.backs18).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs18).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_18);
                editor.commit();
                finish();
            }
        });
        findViewById(R.id.backs19).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs19).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_19);
                editor.commit();
                finish();

            }
        });
        findViewById(R.id.backs20).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs20).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt("CHK_THEME", R.drawable.t_20);
                editor.commit();
                // If the user leaves with Back instead of tapping a tile, nothing is written and
                // CHK_THEME keeps its earlier value.
                finish();

            }
        });
    }

    /**
     * A tile's finish() also leads here, so the listener is cleared however the screen is left.
     */
    @Override
    protected void onDestroy() {
        // The static interstitial outlives this screen, so the listener that holds it is dropped.
        if (PSettingsActivity.interstitial != null)
            PSettingsActivity.interstitial.setAdListener(null);
        super.onDestroy();
    }

    /**
     * Only the active network counts: no active network gives null and so false, and one that
     * exists but is not connected also gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
