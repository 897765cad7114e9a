// Stand-in for the Google Play Services ads AdSize: g is the smart banner (full width, height chosen by the ad).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize g = new AdSize();

	private AdSize() {
	}
}
