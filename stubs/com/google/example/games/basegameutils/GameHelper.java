// Stand-in for the BaseGameUtils GameHelper: signs in to the local Play Games account of
// GoogleApiClient. A connect fails until the user has accepted the sign-in screen (the intent
// ACTION_SIGN_IN started for result RC_SIGN_IN); onStart shows that screen by itself while fewer
// sign-ins were cancelled than setMaxAutoSignInAttempts allows. The listener hears the outcome
// on the main looper.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;
	public static final int RC_SIGN_IN = 9001;
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameHelperListener listener;
	private GoogleApiClient client;
	private int maxAutoSignInAttempts = 3;
	private boolean connectOnStart = true;
	private boolean resolving;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void setMaxAutoSignInAttempts(int max) {
		maxAutoSignInAttempts = max;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		client = new GoogleApiClient(activity);
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public boolean isSignedIn() {
		return client != null && client.isConnected();
	}

	public void onStart(Activity activity) {
		if (connectOnStart && !client.isConnected()) {
			connect(client.store().getInt("cancellations", 0) < maxAutoSignInAttempts);
		}
	}

	public void onStop() {
		client.disconnect();
	}

	public void disconnect() {
		client.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		if (client.isConnected()) {
			report(true);
			return;
		}
		connectOnStart = true;
		connect(true);
	}

	private void connect(boolean showSignIn) {
		if (client.connect()) {
			report(true);
		} else if (!showSignIn) {
			report(false);
		} else if (!resolving) {
			resolving = true;
			activity.startActivityForResult(new Intent(ACTION_SIGN_IN), RC_SIGN_IN);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		resolving = false;
		if (resultCode == Activity.RESULT_OK) {
			client.store().edit().putBoolean("signedIn", true).commit();
			connect(false);
		} else {
			if (resultCode == Activity.RESULT_CANCELED) {
				client.store().edit().putInt("cancellations", client.store().getInt("cancellations", 0) + 1).commit();
			}
			connectOnStart = false;
			report(false);
		}
	}

	private void report(final boolean succeeded) {
		handler.post(new Runnable() {
			public void run() {
				if (succeeded) listener.onSignInSucceeded();
				else listener.onSignInFailed();
			}
		});
	}
}
