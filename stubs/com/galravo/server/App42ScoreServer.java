/*
 * Stand-in for the App42 cloud score server behind com.galravo.util.AsyncApp42ServiceApi: a local
 * store kept in the SharedPreferences file "App42ScoreServer". Each score board (game name) keeps the
 * best score per user under the key "<game>|<user>"; a Facebook link is kept under "link|<user>".
 * Tests can seed friends' scores with saveUserScore and read the file directly.
 */
package com.galravo.server;

import android.content.Context;
import android.content.SharedPreferences;

public class App42ScoreServer {
	private final SharedPreferences store;

	public App42ScoreServer(Context context) {
		store = context.getSharedPreferences("App42ScoreServer", Context.MODE_PRIVATE);
	}

	/** Keeps the user's best score on the board; an empty user name is refused, as the server does. */
	public synchronized void saveUserScore(String gameName, String userName, int score) {
		if (userName == null || userName.equals(""))
			throw new IllegalArgumentException("userName is empty");
		String key = gameName + "|" + userName;
		if (score > store.getInt(key, Integer.MIN_VALUE))
			store.edit().putInt(key, score).commit();
	}

	/** The user's best score on the board, or null when the user has none there. */
	public synchronized Integer getScore(String gameName, String userName) {
		String key = gameName + "|" + userName;
		return store.contains(key) ? store.getInt(key, 0) : null;
	}

	public synchronized void linkUserFacebookAccount(String userName, String accessToken) {
		if (userName == null || userName.equals(""))
			throw new IllegalArgumentException("userName is empty");
		store.edit().putString("link|" + userName, accessToken).commit();
	}
}
