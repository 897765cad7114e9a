// Part of the Google Play Services ads stand-in: an ad request is filled when the device is online.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class AdLoader {
	static boolean canFill(Context context, String adUnitId) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return adUnitId != null && adUnitId.length() > 0 && info != null && info.isConnected();
	}
}
