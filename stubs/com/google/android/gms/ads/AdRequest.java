// Stand-in for the ads SDK, which is not served here: it loads and shows no ads and uses no network.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
