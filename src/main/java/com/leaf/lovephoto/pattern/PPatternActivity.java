/*
 * Shows the lock screen and unlocks it when the drawn pattern equals SAVED_PATTERN. onCreate
 * styles the screen from stored preferences: the background drawable from CHK_THEME, the font
 * asset from CHK_FONTS, the text color from SET_COLOR, and an optional photo stored as Base64
 * under BIT_FOR_VIEW. A background thread calls doWork about once a second, and doWork posts a
 * UI-thread update of the time and date. onDestroy interrupts that thread. A sliding drawer hides
 * the photo while it is open, and Back is kept from its default handling.
 */
package com.leaf.lovephoto.pattern;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PPatternActivity extends Activity{
	
	SharedPreferences sharedPrefs;
	
	Vibrator vibrator;
	
	private PatternView lock9View;
	TextView txtTime;
	TextView txtTimeAm;
	TextView txtDate;
	TextView txtDrawerHandle;
	Typeface faceAll;
	Timer timer;
	/**
	 * Runs ClockRunner. The reference is kept so onDestroy can interrupt it.
	 */
	Thread clockThread;
	ImageView imgVP;
	SlidingDrawer slidingDrawer;
	
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		setContentView(R.layout.p_lock_activity);
		
		slidingDrawer = findViewById(R.id.SlidingDrawer);
		
		lock9View = findViewById(R.id.lock_9_view);
        lock9View.setCallBack(new PatternView.CallBack() {
			@Override
			public void onFinish(String password) {
				// A wrong drawing does nothing, with no message or count, and the user simply
				// draws again.
				if(sharedPrefs.getString("SAVED_PATTERN", null).equals(password)){
					// Vibrates for 30 ms, when vibration is enabled, before the screen closes.
					vibrationStart(30);
				    finish();
				}
			}
		});
        
        imgVP = findViewById(R.id.imgViewPhoto);
        txtDrawerHandle = findViewById(R.id.txtSlide);
        
      //To Set On Open Slider
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
             @Override
             public void onDrawerOpened() {
            	 // Opening the drawer clears the handle label and hides the photo. Closing it
            	 // restores both.
            	 txtDrawerHandle.setText("");
                 imgVP.setVisibility(View.GONE);
             }
        });
               
        //To Set On Close Slider  
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
             @Override
             public void onDrawerClosed() {
                 imgVP.setVisibility(View.VISIBLE);
                 txtDrawerHandle.setText("Up to Unlock");
             }
        });
        
        onAttachedToWindow();
          
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// The photo is stored as a Base64 string. When it is absent, the ImageView keeps whatever
		// the layout gives it.
		final String savedPhoto = sharedPrefs.getString("BIT_FOR_VIEW", null);
		
        if(savedPhoto!=null){
		     imgVP.setImageBitmap(decodeBase64(savedPhoto));
		}
        
        final RelativeLayout rel = findViewById(R.id.relativeLayout);
        
        txtTime = findViewById(R.id.txtScTime);
        txtTimeAm = findViewById(R.id.txtScTimeAm);
        txtDate = findViewById(R.id.txtScDate);
      
        // CHK_THEME holds a drawable resource id, and t_1 is used until one is stored.
        rel.setBackgroundResource(sharedPrefs.getInt("CHK_THEME", R.drawable.t_1));
        
        // CHK_FONTS holds an asset file name written by PFontsActivity. LatoThin.ttf is used until
        // one is stored.
        faceAll = Typeface.createFromAsset(getAssets(), sharedPrefs.getString("CHK_FONTS", "LatoThin.ttf"));
        txtTime.setTypeface(faceAll);
        txtTimeAm.setTypeface(faceAll);
        txtDrawerHandle.setTypeface(faceAll);
        txtDate.setTypeface(faceAll);
       
        int color = sharedPrefs.getInt("SET_COLOR", Color.WHITE);
        txtTime.setTextColor(color);
        txtTimeAm.setTextColor(color);
        txtDrawerHandle.setTextColor(color);
        txtDate.setTextColor(color);
        
        // setTextSize(float) takes sp units.
        if(isTablet(this)){
        	// Large and extra-large screens get bigger clock text: 120 sp for the time and 35 sp
        	// for the marker or seconds beside it.
        	txtTime.setTextSize(120);
            txtTimeAm.setTextSize(35);
        }
        
        // Started last, once every text view that it updates has been looked up.
        clockThread = new Thread(new ClockRunner());
        clockThread.start();
	}
	
	/**
	 * Base64.decode throws IllegalArgumentException for malformed Base64 input.
	 */
	public static Bitmap decodeBase64(String input) {
	    // decodeByteArray returns null for bytes that aren't an image.
	    byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
	
	class ClockRunner implements Runnable{
		@Override
		public void run() {
			// The loop ends only when the thread is interrupted.
			while(!Thread.currentThread().isInterrupted()){
				try{
					doWork();
					Thread.sleep(1000);	// Pause of 1 Second
				}catch(InterruptedException e){
					// sleep clears the interrupt flag when it throws, so the flag is set again
					// here to make the while condition stop the loop.
					Thread.currentThread().interrupt();
			    }catch(Exception e){
			}
	    }
	}  
	}  
	/**
	 * Called from the clock thread. All view changes run inside runOnUiThread, since views may
	 * only be touched on the UI thread.
	 */
	public void doWork() {
	    runOnUiThread(new Runnable() {
	        @SuppressLint("SimpleDateFormat") public void run() {
	            try {
	            	Date dt = new Date();
	                int hours = dt.getHours();
	                int minutes = dt.getMinutes();
	                int seconds = dt.getSeconds();
	                // Builds a 24-hour string without zero padding. For example, 14:07:03 gives
	                // "14:7", with " 3" shown beside it.
	                final String curTime = String.valueOf(hours) + ":" + String.valueOf(minutes); 
	                
	                // The default SET_TIME_FORMATE of 0 selects 12-hour time. For example, 14:07
	                // shows "02:07" next to the AM/PM marker.
	                if(sharedPrefs.getInt("SET_TIME_FORMATE", 0)==0){
	                	
		                DateFormat df = new SimpleDateFormat("hh:mm");
		                String time = df.format(Calendar.getInstance().getTime());
		                
		                DateFormat dfA = new SimpleDateFormat("a");
		                String timeA = dfA.format(Calendar.getInstance().getTime());
		                
		                txtTime.setText(time);
		                txtTimeAm.setText(" "+timeA);
		                
		                }else{
		                	txtTime.setText(curTime);
		                	txtTimeAm.setText(" "+String.valueOf(seconds));
		                }
		          
		                // The date line is refreshed every tick in either mode.
		                DateFormat dfD = new SimpleDateFormat("EEE, d MMM, yyyy");
		                String date = dfD.format(Calendar.getInstance().getTime());
		                txtDate.setText(date);
	            }catch (Exception e) {}	                  
	        }
	    });
	}
	
	@Override
	protected void onDestroy() {
		// Ends the clock thread, so it no longer posts updates for this closed screen.
		clockThread.interrupt();
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false for HOME without calling super keeps that event out of normal dispatch.
		if(event.getKeyCode()==KeyEvent.KEYCODE_HOME){
			return false;
		}else{
		    return super.dispatchKeyEvent(event);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back and Home return false without calling super, so the Activity's default Back
	    // handling, which would close this screen, does not run.
	    if ((keyCode == KeyEvent.KEYCODE_HOME)||(keyCode == KeyEvent.KEYCODE_BACK)) {
	        return false;
	    }else{
	    return super.onKeyDown(keyCode, event);
	    }
	}
	
	public boolean isTablet(Context context) {
	    // The size bits of screenLayout are masked out and compared with LARGE and XLARGE, so
	    // normal and small screens give false.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	private void vibrationStart(long millis){
		// CHK_VIBRATE defaults to 1, so vibration is on unless a different value was stored.
		if(sharedPrefs.getInt("CHK_VIBRATE", 1)==1){
		     vibrator.vibrate(millis);
		}
	}
}
