package com.leaf.lovephoto.pattern;

/**
 * Ad unit ids. These are placeholders, not an account's ids.
 */
public class leafIDs {
	public static final String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
}
