// Stand-in for the ads SDK, which is not served here: it loads and shows no ads and uses no network.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}
}
