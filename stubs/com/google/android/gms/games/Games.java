// Stand-in for the Google Play Games Games API: achievements and leaderboards of the local
// account, kept in the client's SharedPreferences "PlayGames": "unlocked/<id>" (boolean),
// "steps/<id>" (int, the sum of all increments) and "score/<leaderboard id>" (long, the best).
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	static SharedPreferences store(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return client.store();
	}

	public static final class Achievements {
		/** Unlock. */
		public static void a(GoogleApiClient client, String id) {
			store(client).edit().putBoolean("unlocked/" + id, true).commit();
		}

		/** Increment. */
		public static void a(GoogleApiClient client, String id, int steps) {
			SharedPreferences store = store(client);
			store.edit().putInt("steps/" + id, store.getInt("steps/" + id, 0) + steps).commit();
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			store(client);
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String id, long score) {
			SharedPreferences store = store(client);
			if (score > store.getLong("score/" + id, Long.MIN_VALUE)) {
				store.edit().putLong("score/" + id, score).commit();
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			store(client);
			return new Intent(ACTION_SHOW_LEADERBOARDS);
		}
	}
}
