// Stand-in for the ads SDK, which is not served here: it loads and shows no ads and uses no network.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
