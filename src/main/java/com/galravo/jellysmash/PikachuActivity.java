/*
 * Hosts the game's rendering view with a banner ad pinned below it, and implements the GameView
 * callbacks through which the game reaches platform services: Facebook login and sharing, Google
 * Play Games leaderboards and achievements, a remote score service, interstitial ads and
 * analytics. onCreate counts launches in the "Settings" preferences, builds the layout, restores
 * the Facebook session, sets up the games helper and schedules an alarm for MyReceiver. Many
 * callbacks post their work to a Handler made in onCreate, so dialogs and SDK calls run on the
 * main thread. The Facebook session callback stores the user and friend list, then completes any
 * link request left by loginFacebook. A pending sign-in code lets showLeaderboards and
 * showAchievements resume after a user-started sign-in succeeds.
 */
package com.galravo.jellysmash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galravo.board.GameView;
import com.galravo.util.AsyncApp42ServiceApi;
import com.galravo.util.InternalPrDialog;
import com.galravo.util.InterstitialInsideDialog;
import com.galravo.util.InterstitialPrDialog;
import com.galravo.util.MyReceiver;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;
import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class PikachuActivity extends AndroidApplication implements GameView, GameHelper.GameHelperListener {
    private final int flagOne = 1;
    private final int flagZero = 0;
    /**
     * Singleton score service shared with the rest of the app; this activity sets its activity,
     * fbUserID and strListFriends fields, and the score, link and friend calls read fbUserID from
     * it.
     */
    AsyncApp42ServiceApi serviceApi;
    private final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    /** The banner ad. */
    protected AdView bannerAd;
    private final String teamName = "ExampleTeam";
    
    /**
     * Built only once in onCreate; every Play Games call checks isSignedIn on it first, except
     * submitScore paths that go through serviceApi instead.
     */
    GameHelper playGameHelper;
    /**
     * Which screen to open after sign-in: -1 none, 1 achievements, 2 leaderboards. Set by
     * showAchievements and showLeaderboards, consumed and reset by onSignInSucceeded.
     */
    private int pendingSignInAction;
    private final int firstRequestCode = 5000;
    /**
     * Request code for the leaderboard and achievement screens, so onActivityResult can tell their
     * reconnect-required result apart from other results.
     */
    private final int gamesRequestCode = 5001;
    
    private final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitialAd;
	
	/**
	 * Created in the constructor so it already exists when onCreate hands it to UiLifecycleHelper
	 * and to the session open calls; every session change ends in handleSessionState.
	 */
	private Session.StatusCallback sessionCallback;

	/**
	 * Decided once per launch in onCreate; when false, maybeShowInterstitial does nothing at all.
	 */
	private boolean showAds = true;
	/**
	 * Listener saved by loginFacebook and kept until the friend-list callback has a non-empty user
	 * ID, then passed to linkFacebookAccount and cleared.
	 */
	GameView.BoardListener pendingCallback;
	
	private static final List<String> facebookPermissions = Arrays.asList("public_profile", "user_friends");
	private Handler handler;
	/**
	 * Helper from the app's own util package, separate from the Play Games GameHelper above; its
	 * static isHaveNetwork gates most network work here.
	 */
	com.galravo.util.GameHelper gameUtils;
	
	private InternalPrDialog internalDialog;
	private UiLifecycleHelper facebookHelper;
	
	private Tracker tracker;
	
    /**
     * -1 marks that no sign-in follow-up is pending at start.
     */
    public PikachuActivity() {
    	pendingSignInAction = -1;
    	sessionCallback = new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                handleSessionState(session, state);
            }
        };
	}
    
	@Override
    public void onCreate (Bundle icicle) {
        super.onCreate(icicle);
        
        // Set before the game object is built further down, so the game can read the platform
        // while it starts.
        JellySmashGame.platform = JellySmashGame.Platform.Android;

		SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// A stored value of 0 means no launch has been recorded yet, so only the first launch
		// writes the install time.
		long installedDate = preferences.getLong("date_firstlaunch", 0);
		if (installedDate == 0) {
			editor.putLong("date_firstlaunch", System.currentTimeMillis());
		}
		int launchCount = preferences.getInt("launch_count", 0);
		editor.putInt("launch_count", launchCount + 1);
		// Reset on every launch so that maybeShowInterstitial gives the first mode-4 call of this run its
		// own ad odds.
		editor.putBoolean("IsFromLoadingScreen", true);
		editor.commit();
		
		// launchCount is the value read before this launch was added: the first launch reads 0 and
		// the second reads 1, so both run without ads; the third reads 2 and turns ads on.
		if (launchCount < 2) {
			showAds = false;
		} else {
			showAds = true;
		}
        
    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
    	cfg.h = false;
    	cfg.i = false;
    	cfg.k = true;
    	
    	RelativeLayout fullScreen = new RelativeLayout(this);
        
		interstitialAd = new InterstitialAd(PikachuActivity.this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public final void a() {				}

			@Override
			public final void b() {
				loadInterstitialAd();
			}
		});
		
		// Starts loading right away so an interstitial can already be ready by the time
		// maybeShowInterstitial first picks one.
		loadInterstitialAd();
		
		// Window features must be requested before content is set, which happens only at
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		View gameView = initializeForView(new JellySmashGame(this), cfg);
		
		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.g);
		bannerAd.setAdUnitId(bannerAdUnitId);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
        
        // The game view is added first and the banner second, so the banner sits on top of the
        // game at the bottom center instead of being covered by it.
        fullScreen.addView(gameView);
		
		RelativeLayout.LayoutParams params_banner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_banner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_banner.addRule(RelativeLayout.CENTER_HORIZONTAL);

		fullScreen.addView(bannerAd, params_banner);
		setContentView(fullScreen);
		
		gameUtils = new com.galravo.util.GameHelper(this);
		handler = new Handler();
		
        // Setup Facebook 
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
        facebookHelper.onCreate(icicle);

    	// Reuses an active session if one exists; otherwise restores one from the saved state, or
    	// builds a new one. A session that loaded a cached token is opened at once with the same
    	// permissions, so a returning user is logged in without a login screen.
    	Session session = Session.getActiveSession();
        if (session == null) {
            if (icicle != null) {
                session = Session.restoreSession(this, null, sessionCallback, icicle);
            }
            if (session == null) {
                session = new Session(this);
            }
            Session.setActiveSession(session);
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(this)
                        .setCallback(sessionCallback)
                        .setPermissions(facebookPermissions));
            }
        }
        
        // Setup Game Service
        if (playGameHelper == null) {
        	playGameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        	// Automatic sign-in is tried at most once. Later sign-ins come from showLeaderboards or
        	// showAchievements through beginUserInitiatedSignIn.
        	playGameHelper.setMaxAutoSignInAttempts(1); 
        	playGameHelper.setup(this);
        }
        
		serviceApi = AsyncApp42ServiceApi.instance();
		serviceApi.activity = this;
		
		internalDialog = new InternalPrDialog(this);
		
		// Deferred through the handler so the confirm dialog is built after onCreate has returned
		// and the content view is in place.
		handler.post (new Runnable() {
			public void run () {
				internalDialog.initConfirmDialog();
			}
		});
		
		tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
		tracker.a(true);
		
		// Setup repeating alarm handled by MyReceiver
		Intent intent = new Intent(this, MyReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		// The first alarm fires at 12:00 noon (HOUR 0 with PM) two days after today; milliseconds
		// keep their current value. Launched on a Monday at 9:15, it first fires Wednesday at
		// 12:00, then every 259,200,000 ms (3 days), which still fits in an int.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.AM_PM, Calendar.PM);
		calendar.add(Calendar.DATE, 2);
		
		// Set repeating alarm every 3 days
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 3*24*60*60*1000, pendingIntent); 
    }

	/**
	 * Exit flow: one call in four (nextInt(4) returns 0) goes straight to the confirm dialog;
	 * otherwise the exit interstitial dialog is tried, and a false return from it falls back to
	 * the same confirm dialog.
	 */
	private void showExitDialog() {
		if (new Random().nextInt(4) == 0) {
			internalDialog.ShowDialogConfirmExit();
		} else if (!new InterstitialPrDialog(this).ShowDialogInterstitialExit()) {
			internalDialog.ShowDialogConfirmExit();
		}
	}

	@Override
	public final void rateApp() {
		// Tries the store app's market scheme first; if no activity handles it, the catch retries
		// the same intent with the web store page.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
		try {
			// Posted before the store opens; it runs later on the main thread, and only when
			// signed in and online, passing the friendly-player achievement ID to the Games
			// achievements client.
			handler.post(new Runnable() {
				public void run() {
					if (playGameHelper.isSignedIn() && com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
						Games.Achievements.a(playGameHelper.getApiClient(), getString(R.string.achievement_friendly_player));
					}
				}
			});
			startActivity(market);
		} catch (ActivityNotFoundException anfe) {
			market.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			startActivity(market);
		}
	}

	@Override
	public final void openStorePage(String appPackage) {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
		try {
			// The event is sent before the store opens, so it is recorded even if the market
			// intent fails and the web fallback is used. Category "Exit Dialog" with package p
			// gives action "LevelDownGame_p".
			trackEvent("Exit Dialog", "LevelDownGame_" + appPackage);
			startActivity(market);
		} catch (ActivityNotFoundException anfe) {
			market.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
			startActivity(market);
		}
	}
	
	@Override
    public void onStart() {
		super.onStart();
		// Re-adds the callback that onStop removes, so session changes are only handled while the
		// activity is visible.
		if (Session.getActiveSession() != null) {
            Session.getActiveSession().addCallback(sessionCallback);
        }
		// The games helper is started only when a network is present, while onStop always stops
		// it.
		if (playGameHelper != null && com.galravo.util.GameHelper.isHaveNetwork(this)) {
			playGameHelper.onStart(this);
		}
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
    public void onStop() {
        super.onStop();
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(sessionCallback);
        }
        if (playGameHelper != null) {
        	playGameHelper.onStop();
        }
        GoogleAnalytics.getInstance(this).c();
	}
	
    /**
     * For an open session, two independent async requests run: one for the user and one for the
     * friend list. Both write to the "Settings" preferences, and their order of completion is not
     * fixed. A closed session only logs.
     */
    private void handleSessionState(Session session, SessionState state) {
        if (state.isOpened() && session != null && session.isOpened()) {
        	final SharedPreferences.Editor userEditor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
    		Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, com.facebook.Response response) {
                    // A null user leaves the stored name and serviceApi.fbUserID as they were.
                    if(user != null) {
                    	if(userEditor != null) {
                    		userEditor.putString("UserName", user.getId());
                    		userEditor.putString("FullName", user.getName());
                    		userEditor.commit();
                    	}
                    	
                    	serviceApi.fbUserID = user.getId();
                    }
                }
            });
    		request.executeAsync();
    		
    		final SharedPreferences.Editor friendsEditor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
    		request = Request.newMyFriendsRequest(Session.getActiveSession(), new Request.GraphUserListCallback() {
                @Override
                public void onCompleted(List<GraphUser> friends, com.facebook.Response response) {
                    if (friends != null) {
                    	// Friend IDs are joined with "," and names with "##", and the last
                    	// separator is cut off. Friends with IDs 11 and 22 give "11,22"; names n1
                    	// and n2 give "n1##n2". An empty list stores two empty strings.
                    	String strlistFriends = "";
                    	String strlistFullName = "";
                        for (GraphUser user : friends) {
                        	strlistFriends += user.getId() + ",";
                        	strlistFullName += user.getName() + "##";
                        }
                        if(!strlistFriends.equals("")) {
                        	strlistFriends = strlistFriends.substring(0, strlistFriends.length() - 1);
                        }
                        if(!strlistFullName.equals("")) {
                        	strlistFullName = strlistFullName.substring(0, strlistFullName.length() - 2);
                        }

                    	friendsEditor.putString("ListFriend", strlistFriends);
                    	friendsEditor.putString("ListFullName", strlistFullName);
                    	friendsEditor.commit();
                    	
                    	serviceApi.strListFriends = strlistFriends;
                    }
                    
                    // Linking needs the user ID from the other request; if the friend list arrives
                    // first and the ID is still empty, the listener stays pending for a later
                    // session-state call such as the one in onResume.
                    if (pendingCallback != null && !serviceApi.fbUserID.equals("")) {
                    	linkFacebookAccount(pendingCallback);
                    	pendingCallback = null;
                    }
                }
            });
    		
    		// Limits the friend request to the name and id fields, the only ones read above.
    		Bundle params = request.getParameters();
    		params.putString("fields", "name,id");
    		request.setParameters(params);
    		request.executeAsync();
        } else if (state.isClosed()) {
            Log.i("my error", "Logged out...");
        }
    }
	
	@Override
	public final void warnIfOffline() {
		// Only warns; nothing is retried or blocked.
		handler.post (new Runnable() {
			public void run () {
				if (!com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this))
					Toast.makeText(PikachuActivity.this, "Error with Connection: No Connection Found!", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public final void shareLevelResult(final int points, final int level, final int numStars) {
		handler.post (new Runnable() {
			public void run () {
				// The offline toast does not stop the share: the dialog or chooser is still shown.
				if (!com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this))
					Toast.makeText(PikachuActivity.this, "Error with Connection: No Connection Found!", Toast.LENGTH_LONG).show();
				
				final String pointStr = "Awesome! I got " + points + " points in Jelly Smash";
				final String starWord;
				// Any star count other than 2 or 3, including 0, is worded as "one".
				if (numStars == 2) starWord = "two";
				else if (numStars == 3) starWord = "three";
				else starWord = "one";
				
				// Uses the native Facebook share dialog when it can be shown, and otherwise a
				// plain-text share chooser carrying the same text. A tracked dialog call reports
				// its outcome back through onActivityResult.
				if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
					FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(PikachuActivity.this)
						.setApplicationName("Jelly Smash")
						.setName(pointStr)
						.setCaption("Jelly Smash – Sweet & Delicious match-three puzzle game!")
						.setDescription("I have passed level " + level + " and got " + points + " points with " + starWord + " star.")
					    .setPicture("http://images.example/logo/jellysmash.png")
					    .setLink("https://play.google.com/store/apps/details?id=com.galravo.jellysmash")
					    .build();
					facebookHelper.trackPendingDialogCall(shareDialog.present());
				} else {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
			        sendIntent.setType("text/plain");
			        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, pointStr);
			        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, pointStr + "\r\n" + 
			        		"Jelly Smash – Sweet & Delicious match-three puzzle game!\r\n" +
			        		"I have passed level " + level + " and got " + points + " points with " + starWord + " star.\r\n" + 
			        		"https://play.google.com/store/apps/details?id=com.galravo.jellysmash");
			        startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
				}
			}
		});
	}
	
	@Override
	public final void shareNewRecord(final int newScore, final int levelNumber) {
		handler.post (new Runnable() {
			public void run () {
				// Same flow as shareLevelResult, with the record text and a fixed three-star
				// wording.
				if (!com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this))
					Toast.makeText(PikachuActivity.this, "Error with Connection: No Connection Found!", Toast.LENGTH_LONG).show();
				
            	final String pointStr = "Awesome! I got new record & 3 stars.";
            	if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(PikachuActivity.this)
            			.setApplicationName("Jelly Smash")
            			.setName(pointStr)
            			.setCaption("Jelly Smash – Sweet & Delicious match-three puzzle game!")
            			.setDescription("Awesome! I got new record with 3 stars & " + newScore + " points for level " + levelNumber + " in Jelly Smash! Can you get it?.")
            			.setPicture("http://images.example/logo/jellysmash.png")
            			.setLink("https://play.google.com/store/apps/details?id=com.galravo.jellysmash")
            			.build();
            		facebookHelper.trackPendingDialogCall(shareDialog.present());
            	} else {
            		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		            sendIntent.setType("text/plain");
		            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, pointStr);
		            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, pointStr + "\r\n" + 
		            		"Jelly Smash – Sweet & Delicious match-three puzzle game!\r\n" +
		            		"Awesome! I got new record with 3 stars & " + newScore + " points for level " + levelNumber + " in Jelly Smash! Can you get it?.\r\n" + 
		            		"https://play.google.com/store/apps/details?id=com.galravo.jellysmash");
		            startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
            	}
			}
		});
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
	
	@Override
	public final void submitStarTotal(final int totalStars) {
		handler.post (new Runnable() {
			public void run () {
				// When not signed in the total is dropped, not queued or retried.
				if (playGameHelper.isSignedIn()) {
					String starLearderboard = getString(R.string.leaderboard_star_learderboard);
					if (starLearderboard != "")
						Games.Leaderboards.submitScore(playGameHelper.getApiClient(), starLearderboard, totalStars);
				}
			}
		});
	}
	
	@Override
	public final void confirmExit() {
		handler.post (new Runnable() {
			public void run () {
				showExitDialog();
			}
		});
	}
	
	@Override
	public final void showLeaderboards() {
		handler.post (new Runnable() {
			public void run () {
				// If not signed in, code 2 is stored before sign-in starts, so onSignInSucceeded
				// calls this method again and the leaderboards open on that second pass.
				if (playGameHelper.isSignedIn()) {
					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(playGameHelper.getApiClient()), gamesRequestCode);
				} else {
					pendingSignInAction = 2;
					playGameHelper.beginUserInitiatedSignIn();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A reconnect-required result from the games screens disconnects the helper; every other
		// result, including sign-in resolutions, goes to the helper. Facebook helper and active
		// session receive every result regardless.
		if (requestCode == gamesRequestCode && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			playGameHelper.disconnect();
		} else {
			playGameHelper.onActivityResult(requestCode, resultCode, data);
		}

		facebookHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Activity", "Success!");
            }
        });
    	if (Session.getActiveSession() != null)
    		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	@Override
	public final void maybeShowInterstitial(final int mode) {
		handler.post (new Runnable() {
			public void run () {
				// With ads off for this launch, neither the interstitial nor the inside dialog
				// below is shown, and no counters change.
				if (showAds) {
					SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();

					boolean isShowInterstitial = false;
					// The first mode-4 call after a launch has a 1-in-2 chance of an
					// interstitial. The flag is then cleared, and later mode-4 calls get
					// 1-in-3.
					if (mode == 4 && preferences.getBoolean("IsFromLoadingScreen", false)) {
						int r = MathUtils.random(1, 2);
						isShowInterstitial = (r == 1);
						editor.putBoolean("IsFromLoadingScreen", false);
						editor.commit();
					} else if (mode == 4) {
						int r = MathUtils.random(1, 3);
						isShowInterstitial = (r == 1);
					} else {
						// For other modes, a counter makes every third call show an ad. Calls 1
						// and 2 store 1 and 2; call 3 sees 2, shows the ad and resets to 0.
						int playAdvCount = preferences.getInt("PlayAdvCount", 0);
						if (playAdvCount >= 2) {
							isShowInterstitial = true;
							editor.putInt("PlayAdvCount", 0);
							editor.commit();
						} else {
							editor.putInt("PlayAdvCount", ++playAdvCount);
							editor.commit();
						}
					}

					// If an ad is chosen but not yet loaded, a load is started instead and nothing
					// is shown on this call; exceptions from showing are swallowed.
					if (isShowInterstitial) {
						try {
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							} else {
								loadInterstitialAd();
							}
						} catch (Exception e) {
						}
					} else {
						// When no interstitial is chosen, the own-promotion dialog still has a
						// one-in-25 chance (nextInt(25) returning 5).
						Random rand = new Random();
						int flag = rand.nextInt(25);
						if (flag == 5) {
							new InterstitialInsideDialog(PikachuActivity.this).ShowDialogInterstitial();
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		Session session = Session.getActiveSession();
		// Re-running the state handler on resume refreshes the stored user and friend list
		// whenever the session is open, and logs when it is closed.
		if (session != null && (session.isOpened() || session.isClosed())) {
			handleSessionState(session, session.getState());
		}
		facebookHelper.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		facebookHelper.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		facebookHelper.onDestroy();
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// The re-called method posts its work, which runs after the code is reset to -1 below; by
		// then the helper is signed in, so it opens the screen instead of storing a new code.
		if (pendingSignInAction == 1) {
			showAchievements();
		} else if (pendingSignInAction == 2) {
			showLeaderboards();
		}
		pendingSignInAction = -1;
	}

	@Override
	public final void submitScore(int newScore, int levelNumber, boolean nextLevelUnlocked, int mode, FinishListener finishListener) {
		// Runs on the caller's thread; when offline, the finish listener is never handed to the
		// service.
		if (com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
			// The score key is mode then level. Mode 1 and level 12 give
			// "JelliesSmash_1_12". Offline results are not saved.
			serviceApi.saveUserScore("JelliesSmash_" + mode + "_" + levelNumber, serviceApi.fbUserID, newScore, finishListener);
			
			if (nextLevelUnlocked) {
				// A win that first unlocks the next level stores it, so clearing level 12 records 13.
				serviceApi.updateLastLevel(levelNumber + 1, mode, serviceApi.fbUserID);
			}
		}
	}
	
	@Override
	public final void shareGame() {
		handler.post (new Runnable() {
			public void run () {
				if (!com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this))
					Toast.makeText(PikachuActivity.this, "Error with Connection: No Connection Found!", Toast.LENGTH_LONG).show();
				
				final String str = "Play Jelly Smash with me & ur Facebook friends.";
				
				if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
					FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(PikachuActivity.this)
						.setApplicationName("Jelly Smash")
					    .setName("Play Jelly Smash with me & ur Facebook friends")
					    .setCaption("Jelly Smash – Sweet & Delicious match-three puzzle game!")
					    .setDescription("Brings tons of fresh and sweet challenges with innovative gameplay, coolest jelly, achievements...")
					    .setPicture("http://images.example/logo/jellysmash.png")
					    .setLink("https://play.google.com/store/apps/details?id=com.galravo.jellysmash")
					    .build();
					facebookHelper.trackPendingDialogCall(shareDialog.present());
				} else {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
			        sendIntent.setType("text/plain");
			        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, str);
			        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, str + "\r\n" + 
			        		"Jelly Smash – Sweet & Delicious match-three puzzle game!\r\n" +
			        		"Brings tons of fresh and sweet challenges with innovative gameplay, coolest jelly, achievements...\r\n" + 
			        		"https://play.google.com/store/apps/details?id=com.galravo.jellysmash");
			        startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
				}
			}
		});
	}
	
	@Override
	public final void trackScreen(String screenName) {
		tracker.a("/" + screenName);
		tracker.send(new HitBuilders.a_2().a());
	}
	
	@Override
	public final void trackEvent(String category, String action) {
		// The second builder value joins category and action with an underscore: "Exit Dialog" and
		// "X" give "Exit Dialog_X".
		tracker.send(new HitBuilders.b_3()
			.a(category).b(category + '_' + action).c(action).a());
	}
	
	@Override
	public final void submitWinLevel(final int levelNumber, final int newScore, final int failCount, final int mode) {
		// Runs on a new background thread instead of the handler, with 0 passed as the fourth
		// argument.
		new Thread(new Runnable() {
			public void run () {
				gameUtils.submitWinLevel(PikachuActivity.this, levelNumber, 0, newScore, failCount, mode);
			}
		}).start();
	}
	
	@Override
	public final boolean isFacebookLoggedIn() {
		Session session = Session.getActiveSession();
        return (session != null && session.isOpened());
	}
	
	@Override
	public final void loadFriendScores(final int mode, final int level, final ScoreListener listener) {
		// Reads under the same "JelliesSmash_<mode>_<level>" key that submitScore writes. Offline
		// or without a session the listener is never called.
		if (com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this))
			if (Session.getActiveSession() != null)
				serviceApi.getTopNRankersFromFacebook("JelliesSmash_" + mode + "_" + level, Session.getActiveSession().getAccessToken(), listener);
	}
	
	@Override
	public final boolean loginFacebook(BoardListener listener) {
		// The listener is only used later, when the friend-list callback sees a user ID; returning
		// true says nothing about the login outcome.
		pendingCallback = listener;
		
		Session session = Session.getActiveSession();
        // A session that exists but is neither open nor closed is opened in place with the same
        // permissions; a missing, open or closed one is replaced through openActiveSession with
        // the login UI allowed.
        if (session != null && !session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this)
                    .setCallback(sessionCallback)
                    .setPermissions(facebookPermissions));
        } else {
            Session.openActiveSession(this, true, facebookPermissions, sessionCallback);
        }
        
		return true;
	}
	
	@Override
	public final void logoutFacebook() {
		// Clears the cached token, then drops the active session, so the next loginFacebook builds
		// a new one through openActiveSession.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
		Session.setActiveSession(null);
	}
	
	/**
	 * Called from the friend-list callback when loginFacebook left a listener; does nothing
	 * offline or without a session.
	 */
	public final void linkFacebookAccount(BoardListener listener) {
		if (com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this))
			if (Session.getActiveSession() != null)
				serviceApi.linkUserFacebookAccount(serviceApi.fbUserID, Session.getActiveSession().getAccessToken(), listener);
	}
	
	@Override
	public final void loadServerScores(BoardListener listener) {
		if (com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
			serviceApi.synScoreServerToLocal(serviceApi.fbUserID, listener);
		}
	}
	
	@Override
	public final void loadFriendLastLevels(ResultListener listener, int mode) {
		if (com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
			serviceApi.getLastLevelOfFriends(listener, mode);
		}
	}
	
	@Override
	public final String getCustomLevelXml() {
		// No custom level is offered; the empty string is returned on every call.
		return "";
	}
	
	@Override
	public final void reportPerfectScore() {
		final SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();

		// The count is saved before any report, so perfect scores made offline or signed out add
		// up; three offline ones followed by one online send 4, after which the stored count is
		// reset to 0.
		int perfectCount = preferences.getInt("PerfectText", 0);

		editor.putInt("PerfectText", ++perfectCount);
		editor.commit();

		final int counter = perfectCount;

		handler.post(new Runnable() {
			public void run() {
				// The same accumulated count goes to all three tier IDs on the Games achievements
				// client; the counter is only reset when this branch runs.
				if (playGameHelper.isSignedIn() && com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
					String beginnerAchievement = getString(R.string.achievement_beginner_perfect_score);
					String professionalAchievement = getString(R.string.achievement_professional_perfect_score);
					String expertAchievement = getString(R.string.achievement_expert_perfect_score);
					Games.Achievements.a(playGameHelper.getApiClient(), beginnerAchievement, counter);
					Games.Achievements.a(playGameHelper.getApiClient(), professionalAchievement, counter);
					Games.Achievements.a(playGameHelper.getApiClient(), expertAchievement, counter);

					editor.putInt("PerfectText", 0);
					editor.commit();
				}
			}
		});
	}
	
	@Override
	public final void reportMonsterKill() {
		final SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();

		int killMonster = preferences.getInt("KillMonster", 0);

		// Same accumulate-then-report pattern as reportPerfectScore, under its own key.
		editor.putInt("KillMonster", ++killMonster);
		editor.commit();

		final int counter = killMonster;

		handler.post(new Runnable() {
			public void run() {
				if (playGameHelper.isSignedIn() && com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
					String beginnerAchievement = getString(R.string.achievement_beginner_monster_killer);
					String professionalAchievement = getString(R.string.achievement_professional_monster_killer);
					String expertAchievement = getString(R.string.achievement_expert_monster_killer);
					Games.Achievements.a(playGameHelper.getApiClient(), beginnerAchievement, counter);
					Games.Achievements.a(playGameHelper.getApiClient(), professionalAchievement, counter);
					Games.Achievements.a(playGameHelper.getApiClient(), expertAchievement, counter);

					editor.putInt("KillMonster", 0);
					editor.commit();
				}
			}
		});
	}
	
	@Override
	public final void reportStarsCollected() {
		final SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();

		int starCollector = preferences.getInt("StarCollector", 0);

		// Same accumulate-then-report pattern as reportPerfectScore, under its own key.
		editor.putInt("StarCollector", ++starCollector);
		editor.commit();

		final int counter = starCollector;

		handler.post(new Runnable() {
			public void run() {
				if (playGameHelper.isSignedIn() && com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
					String beginnerAchievement = getString(R.string.achievement_beginner_star_collector);
					String professionalAchievement = getString(R.string.achievement_professional_star_collector);
					String expertAchievement = getString(R.string.achievement_expert_star_collector);
					Games.Achievements.a(playGameHelper.getApiClient(), beginnerAchievement, counter);
					Games.Achievements.a(playGameHelper.getApiClient(), professionalAchievement, counter);
					Games.Achievements.a(playGameHelper.getApiClient(), expertAchievement, counter);

					editor.putInt("StarCollector", 0);
					editor.commit();
				}
			}
		});
	}
	
	@Override
	public final void unlockPlayerAchievement(final int levelNumber) {
		handler.post(new Runnable() {
			public void run() {
				if (playGameHelper.isSignedIn() && com.galravo.util.GameHelper.isHaveNetwork(PikachuActivity.this)) {
					String templateAchievement = "";
					// Only one tier is chosen per call: 120 and up expert, 80 to 119 professional,
					// 30 to 79 beginner. Level 95 picks professional; below 30 the string stays
					// empty and nothing is sent.
					if (levelNumber >= 120)
						templateAchievement = getString(R.string.achievement_expert_player);
					else if (levelNumber >= 80)
						templateAchievement = getString(R.string.achievement_professional_player);
					else if (levelNumber >= 30)
						templateAchievement = getString(R.string.achievement_beginner_player);
					
					if (templateAchievement.length() > 0) {
						Games.Achievements.a(playGameHelper.getApiClient(), templateAchievement);
					}
				}
			}
		});
	}
	
	@Override
	public final void showAchievements() {
		 handler.post (new Runnable() {
			 public void run () {
				 // Mirrors showLeaderboards with code 1, so a successful sign-in reopens this
				 // method and shows the achievements screen.
				 if (playGameHelper.isSignedIn()) {
					 startActivityForResult(Games.Achievements.getAchievementsIntent(playGameHelper.getApiClient()), gamesRequestCode);
				 } else {
					 pendingSignInAction = 1;
					 playGameHelper.beginUserInitiatedSignIn();
				 }
			 }
		 });
	}
}
