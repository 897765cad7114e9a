// Stand-in for the Google Play Services ads AdListener: a() is called when an ad has loaded, b() when a shown ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}

	public void b() {
	}
}
