/*
 * Lets the user pick the lock-screen font and text color. onCreate sets up a banner ad and loads
 * the shared interstitial, then loads each font asset into its matching preview row so every row
 * shows its own typeface. Tapping a row stores that font's asset name under CHK_FONTS and closes
 * the screen. Tapping the color row opens a color picker whose choice is stored under SET_COLOR.
 * PPatternActivity reads both keys when it builds the lock screen.
 */
package com.leaf.lovephoto.pattern;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PFontsActivity extends Activity{

	SharedPreferences sharedPrefs;
	/**
	 * Swatch that shows the saved text color; it is painted again when the picker returns a new
	 * color.
	 */
	TextView txtColor;

	/**
	 * Parallel to fontRowIds: row fontRowIds[i] previews and saves fontFiles[i]. The loop uses
	 * fontRowIds.length, so this array needs at least as many entries, in the same order.
	 */
	private String[] fontFiles = { "LatoThin.ttf", "f2.TTF", "f4.ttf", "f5.ttf", "f6.ttf", "f8.ttf", "f9.TTF", "f10.ttf", 
			"f11.ttf", "t1.ttf", "t2.ttf", "t3.ttf", "t4.otf", "t5.otf" ,"t6.otf", "t7.ttf"};
	
	/**
	 * Preview rows in display order. Index i here is the index passed to setPfonts, so reordering
	 * either array changes which font a row saves.
	 */
	private int[] fontRowIds = {
          R.id.txtFS2,R.id.txtFS3,R.id.txtFS5,R.id.txtFS6,R.id.txtFS7,R.id.txtFS9,R.id.txtFS10,R.id.txtFS11,R.id.txtFS12,R.id.txtT1,R.id.txtT2,R.id.txtT3,R.id.txtT4,R.id.txtT5,R.id.txtT6,R.id.txtT7
        };    
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_fonts_activity);
		
		// Any exception during ad setup is caught and ignored, so the font and color setup below
		// still runs.
		try{
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(leafIDs.BANNER_AD_PUB_ID);
			RelativeLayout layout = findViewById(R.id.adView);
			// Without a connection the ad container is hidden, but the ad is still added and
			// requested.
			if(isNetworkAvailable()==false){layout.setVisibility(View.GONE);}
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			PSettingsActivity.interstitial.loadAd(adRequest);
			// The interstitial is shown as soon as it finishes loading, so it can appear over this
			// screen while the user is choosing.
			PSettingsActivity.interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (PSettingsActivity.interstitial.isLoaded()) {
						PSettingsActivity.interstitial.show();
					}
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {}
			});
        }catch(Exception e){}
        
        for(int i=0;i<fontRowIds.length;i++){
            
            // createFromAsset throws if a name in fontFiles has no matching asset, which stops
            // onCreate here. Asset names are matched with case, as in f2.TTF.
            Typeface type = Typeface.createFromAsset(getAssets(),fontFiles[i]);
        	 TextView text = findViewById(fontRowIds[i]);
        	 text.setTypeface(type);
        }
        
        // Must be set before any row or color tap, since setPfonts and onOk both write through
        // sharedPrefs.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Row 0 saves fontFiles[0], LatoThin.ttf, which is also the font PPatternActivity falls
        // back to when CHK_FONTS is unset.
        findViewById(fontRowIds[0]).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPfonts(0);
			}
		});
        findViewById(fontRowIds[1]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(1);
			}
		});
        findViewById(fontRowIds[2]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(2);
			}
		});
        findViewById(fontRowIds[3]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(3);
			}
		});
        findViewById(fontRowIds[4]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(4);
			}
		});
        findViewById(fontRowIds[5]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(5);
			}
		});
        findViewById(fontRowIds[6]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(6);
			}
		});
        findViewById(fontRowIds[7]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(7);
			}
		});
        findViewById(fontRowIds[8]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(8);
			}
		});
        findViewById(fontRowIds[9]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(9);
			}
		});
        findViewById(fontRowIds[10]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(10);
			}
		});
        findViewById(fontRowIds[11]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(11);
			}
		});
        findViewById(fontRowIds[12]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(12);
			}
		});
        findViewById(fontRowIds[13]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(13);
			}
		});
        findViewById(fontRowIds[14]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(14);
			}
		});
        findViewById(fontRowIds[15]).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				setPfonts(15);
			}
		});
        
        txtColor = findViewById(R.id.txtFScolor);
        // White is used until a color has been saved.
        final int color = sharedPrefs.getInt("SET_COLOR", Color.WHITE);
        txtColor.setBackgroundColor(color);
        
        // The picker starts at the color read above, captured once when the screen was created.
        findViewById(R.id.relFScolor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPcolor(color);
			}
		});
	}
	
	/**
	 * Opens the color picker starting at color. OK repaints the swatch and stores the choice under
	 * SET_COLOR. Cancel leaves both unchanged, and the screen stays open either way.
	 */
	public void setPcolor(int color){
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @SuppressLint("CommitPrefEdits")
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
                // color is the color selected by the user.
            	txtColor.setBackgroundColor(color);
            	SharedPreferences.Editor editor = sharedPrefs.edit();
        		editor.putInt("SET_COLOR", color);
        		// commit writes synchronously, so the value is stored before the dialog callback
        		// returns.
        		editor.commit();
			}
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {}
		});
        dialog.show();
	}
	
	@SuppressLint("CommitPrefEdits")
	public void setPfonts(int i){
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("CHK_FONTS", fontFiles[i]);
		// commit runs before finish, so the new font is already stored when any screen reads it
		// afterwards.
		editor.commit();
		finish();
     }
	
	@Override
	protected void onDestroy() {
		// The static interstitial outlives this screen, so the listener that holds it is dropped.
		if (PSettingsActivity.interstitial != null)
			PSettingsActivity.interstitial.setAdListener(null);
		super.onDestroy();
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected. A null active
	 * network counts as offline.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
