package com.galravo.util;

import android.app.Activity;
import android.util.Log;

import com.galravo.board.GameView;
import com.galravo.server.App42ScoreServer;
import com.badlogic.gdx.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Talks to the App42 score server off the caller's thread, one request after another, and hands
 * each reply to the game's listener on the game's thread. Boards are named
 * "JelliesSmash_<mode>_<level>" and users are Facebook ids. A failed request calls no listener.
 */
public class AsyncApp42ServiceApi {
	private static final int LEVEL_COUNT = 200;
	private static AsyncApp42ServiceApi api;
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "App42");
			t.setDaemon(true);
			return t;
		}
	});
	
	public Activity activity;
	public String fbUserID = "";
	public String strListFriends = "";
	
	public static AsyncApp42ServiceApi instance() {
		if (api == null)
			api = new AsyncApp42ServiceApi();
		return api;
	}
	
	private static String lastLevelBoard(int mode) {
		return "JelliesSmash_LastLevel_" + mode;
	}
	
	private void request(final Runnable call) {
		worker.execute(new Runnable() {
			public void run() {
				try {
					call.run();
				} catch (Exception e) {
					Log.e("App42", "request failed: " + e);
				}
			}
		});
	}
	
	private void reply(Runnable callback) {
		f_2.a.a(callback);
	}
	
	private App42ScoreServer server() {
		return new App42ScoreServer(activity);
	}
	
	public void saveUserScore(final String gameName, final String userName, final int score, final GameView.FinishListener listener) {
		request(new Runnable() {
			public void run() {
				server().saveUserScore(gameName, userName, score);
				if (listener != null)
					reply(new Runnable() {
						public void run() {
							listener.onFinish();
						}
					});
			}
		});
	}
	
	/** Records the furthest level the user has reached in the mode; it never goes down. */
	public void updateLastLevel(final int lastLevel, final int mode, final String userName) {
		request(new Runnable() {
			public void run() {
				server().saveUserScore(lastLevelBoard(mode), userName, lastLevel);
			}
		});
	}
	
	/** The scores of the user and the Facebook friends on the board, best first. */
	public void getTopNRankersFromFacebook(final String gameName, String fbAccessToken, final GameView.ScoreListener listener) {
		final List<String> users = new ArrayList<String>();
		users.add(fbUserID);
		if (!strListFriends.equals(""))
			Collections.addAll(users, strListFriends.split(","));
		request(new Runnable() {
			public void run() {
				App42ScoreServer server = server();
				final List<String> ids = new ArrayList<String>();
				final List<Integer> scores = new ArrayList<Integer>();
				for (String user : users) {
					Integer score = server.getScore(gameName, user);
					if (score == null)
						continue;
					// after every score at least as high, so equal scores keep the users' order
					int at = 0;
					while (at < scores.size() && scores.get(at) >= score)
						at++;
					ids.add(at, user);
					scores.add(at, score);
				}
				reply(new Runnable() {
					public void run() {
						listener.onScore(ids, scores);
					}
				});
			}
		});
	}
	
	public void linkUserFacebookAccount(final String userName, final String accessToken, final GameView.BoardListener listener) {
		request(new Runnable() {
			public void run() {
				server().linkUserFacebookAccount(userName, accessToken);
				reply(new Runnable() {
					public void run() {
						listener.onAccountLinked();
					}
				});
			}
		});
	}
	
	/** Hands the user's server scores of mode 3 (Arcade), by level, to the listener: boards.get(0).get(level - 1), 0 when none. */
	public void synScoreServerToLocal(final String userName, final GameView.BoardListener listener) {
		request(new Runnable() {
			public void run() {
				App42ScoreServer server = server();
				ArrayList<Integer> board = new ArrayList<Integer>();
				for (int level = 1; level <= LEVEL_COUNT; level++) {
					Integer score = server.getScore("JelliesSmash_3_" + level, userName);
					board.add(score == null ? 0 : score);
				}
				final ArrayList<ArrayList<Integer>> boards = new ArrayList<ArrayList<Integer>>();
				boards.add(board);
				reply(new Runnable() {
					public void run() {
						listener.onScoresSynced(boards);
					}
				});
			}
		});
	}
	
	/** The friends' furthest levels in the mode, only for friends that have one, within the map's levels. */
	public void getLastLevelOfFriends(final GameView.ResultListener listener, final int mode) {
		final String friends = strListFriends;
		request(new Runnable() {
			public void run() {
				App42ScoreServer server = server();
				final List<String> ids = new ArrayList<String>();
				final List<Integer> levels = new ArrayList<Integer>();
				if (!friends.equals(""))
					for (String friend : friends.split(",")) {
						Integer level = server.getScore(lastLevelBoard(mode), friend);
						if (level != null) {
							ids.add(friend);
							levels.add(Math.max(1, Math.min(LEVEL_COUNT, level)));
						}
					}
				reply(new Runnable() {
					public void run() {
						listener.onResult(ids, levels);
					}
				});
			}
		});
	}
}
