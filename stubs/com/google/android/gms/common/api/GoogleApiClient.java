// Stand-in for the Google Play Services GoogleApiClient: a connection to the local Play Games
// account. connect() succeeds once the user has signed in (stored in the SharedPreferences
// "PlayGames" under "signedIn"); the games records are kept in the same preferences.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleApiClient {
	public static final String PREFS = "PlayGames";

	private final Context context;
	private boolean connected;

	public GoogleApiClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public SharedPreferences store() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public boolean connect() {
		connected = store().getBoolean("signedIn", false);
		return connected;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
