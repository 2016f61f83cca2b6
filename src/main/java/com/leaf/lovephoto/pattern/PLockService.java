package com.leaf.lovephoto.pattern;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * While it runs, brings up the lock screen each time the screen turns off. Without a saved
 * pattern the lock screen could not be left, so then it does nothing.
 */
public class PLockService extends Service {

	private final BroadcastReceiver screenOff = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PreferenceManager.getDefaultSharedPreferences(context).getString("SAVED_PATTERN", null) != null) {
				startActivity(new Intent(context, PPatternActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOff);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
