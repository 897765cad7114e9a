// Stand-in for the Google Play Services ads AdSize: g is the smart banner (full width, height chosen by the ad, both given as -1 / -2).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize g = new AdSize(-1, -2);

	public final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
