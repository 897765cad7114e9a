// Stand-in for the Google Play Services ads InterstitialAd: loadAd fills on the main looper when
// online and calls AdListener.a(); show() counts the showing, and the ad closes at once, calling
// AdListener.b(). showCount adds up over all instances (read by tests).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public static int showCount;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				if (!loaded && AdLoader.canFill(context, adUnitId)) {
					loaded = true;
					if (listener != null) listener.a();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		showCount++;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.b();
			}
		});
	}
}
