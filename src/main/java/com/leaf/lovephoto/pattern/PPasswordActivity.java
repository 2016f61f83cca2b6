/*
 * Records a new unlock pattern in two rounds. A first drawing of at least four characters is kept,
 * and the title asks for the pattern again. A second drawing that equals the first is stored under
 * SAVED_PATTERN, which PPatternActivity compares against to unlock, and then the screen closes.
 * step and firstPattern carry the state between PatternView callbacks, and the Retry button resets
 * both. Ads are set up as in PFontsActivity.
 */
package com.leaf.lovephoto.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PPasswordActivity extends Activity{

	private PatternView lock9View;
	
	SharedPreferences sharedPrefs;
	
	TextView txtPatternTitle;
	Button btnRetry;
	
	/**
	 * The first accepted pattern, kept while step is 1.
	 */
	String firstPattern=null;
	/**
	 * Holds 0 while waiting for the first drawing and 1 while waiting for the confirmation.
	 */
	int step=0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_password_activity);
		
		// Errors while setting up ads are swallowed, so the pattern setup below still runs.
		try{
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(leafIDs.BANNER_AD_PUB_ID);
			RelativeLayout layout = findViewById(R.id.adView);
			if(isNetworkAvailable()==false){layout.setVisibility(View.GONE);}
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			PSettingsActivity.interstitial.loadAd(adRequest);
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
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		txtPatternTitle = findViewById(R.id.txtPatternTitle);
		btnRetry = findViewById(R.id.btnRetry);
		
		lock9View = findViewById(R.id.lock_9_view);
        lock9View.setCallBack(new PatternView.CallBack() {
			@Override
			public void onFinish(String password) {
				    // In step 0, a drawing shorter than four characters is rejected and step stays
				    // 0. For example, a three-character result only shows the toast.
				    if(step==0){
				    if(password.length()<4){
				       Toast.makeText(PPasswordActivity.this, "Not valid. Try again..", Toast.LENGTH_SHORT).show();
				    }else{
				       firstPattern = password;
				       txtPatternTitle.setText("Draw pattern again to confirm");
				       // Retry appears only once a first pattern is held, since it exists to
				       // discard that pattern.
				       btnRetry.setVisibility(View.VISIBLE);
				       step=1;
				     }
				    }else{
				    	// A mismatch keeps step at 1. Each later try is compared with the same
				    	// first pattern until Retry resets it.
				    	if(firstPattern.equals(password)){
				    		SharedPreferences.Editor editor = sharedPrefs.edit();
				    		editor.putString("SAVED_PATTERN", password);
				    		// This overwrites any earlier saved pattern. commit stores it before
				    		// finish closes the screen.
				    		editor.commit();
				    		Toast.makeText(PPasswordActivity.this, "Password Set Successfully", Toast.LENGTH_SHORT).show();
				    		finish();
				    	}else{
				    		Toast.makeText(PPasswordActivity.this, "Pattern not matched. Try again.", Toast.LENGTH_SHORT).show();
				    	}
				    }
			}
		});
        
        btnRetry.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				// Clearing firstPattern along with step makes the next drawing start a fresh first
				// round.
				firstPattern=null;
		        step=0;
			    txtPatternTitle.setText("Draw an unlock pattern");
			    btnRetry.setVisibility(View.GONE);
			}
		});
	}
	@Override
	protected void onDestroy() {
		// The static interstitial outlives this screen, so the listener that holds it is dropped.
		if (PSettingsActivity.interstitial != null)
			PSettingsActivity.interstitial.setAdListener(null);
		super.onDestroy();
	}
	
	/**
	 * Uses the same check as PFontsActivity: a connected active network counts as online, anything
	 * else as offline.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
