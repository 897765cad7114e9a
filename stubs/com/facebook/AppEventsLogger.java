// Stand-in for the Facebook SDK 3 com.facebook.AppEventsLogger: counts app activations and deactivations.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	public static int activations, deactivations;

	public static void activateApp(Context context) {
		activations++;
	}

	public static void deactivateApp(Context context) {
		deactivations++;
	}
}
