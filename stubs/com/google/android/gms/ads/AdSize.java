// Stand-in for Google Mobile Ads' banner size: only its height, in dp, which the banner's
// stand-in lays out.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Google's BANNER is 320 by 50 dp; this one has no width.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
