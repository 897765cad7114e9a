// Stand-in for the Google Play Services ads AdRequest and its Builder (a request with no targeting).
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
