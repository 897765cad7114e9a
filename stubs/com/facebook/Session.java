// Stand-in for the Facebook SDK 3 com.facebook.Session: login against a local account kept in the
// SharedPreferences "facebook_account" (keys: "id" = the user's id, "friends" = friend ids joined
// with ",", "name_<id>" = each user's name, "token" = the cached access token).
// Opening goes OPENING -> OPENED (a token is issued and cached) or CLOSED_LOGIN_FAILED when no
// account is stored; every change is reported to the callbacks on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
	public static final String ACCOUNT_PREFS = "facebook_account";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		/** The local account grants every permission. */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}
	}

	private static Session activeSession;

	final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private String token;

	public Session(Context context) {
		this.context = context.getApplicationContext();
		token = account(this.context).getString("token", null);
		state = token == null ? SessionState.CREATED : SessionState.CREATED_TOKEN_LOADED;
	}

	static SharedPreferences account(Context context) {
		return context.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Nothing of a session is saved in the bundle, so the restored session is the one the token cache gives. */
	public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle) {
		Session session = new Session(context);
		if (callback != null) {
			session.addCallback(callback);
		}
		return session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
		Session session = new Session(activity);
		if (!allowLoginUI && session.state != SessionState.CREATED_TOKEN_LOADED) {
			return null;
		}
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback).setPermissions(permissions));
		return session;
	}

	/** Login "UI": the stored local account logs in at once; without one the login fails. */
	public void openForRead(OpenRequest request) {
		if (request != null && request.callback != null) {
			addCallback(request.callback);
		}
		if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
			return;
		}
		setState(SessionState.OPENING, null);
		handler.post(new Runnable() {
			public void run() {
				SharedPreferences prefs = account(context);
				if (token == null && prefs.getString("id", null) != null) {
					token = UUID.randomUUID().toString();
					prefs.edit().putString("token", token).commit();
				}
				if (token != null) {
					setState(SessionState.OPENED, null);
				} else {
					setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Log in failed: no local account"));
				}
			}
		});
	}

	private void setState(final SessionState newState, final Exception exception) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			handler.post(new Runnable() {
				public void run() {
					callback.call(Session.this, newState, exception);
				}
			});
		}
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return token;
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public void closeAndClearTokenInformation() {
		account(context).edit().remove("token").commit();
		token = null;
		setState(SessionState.CLOSED, null);
	}

	/** Login finishes without an activity of its own, so no result belongs to the session. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
