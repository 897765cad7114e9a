/*
 * Builds and runs the end-of-level win dialog: the constructor takes the score from the
 * PlayScreen, derives the star count, updates per-mode settings (best score, coins, fail count,
 * next-level unlock, per-level stars), submits the results to the game services and lays out every
 * element. Nothing counts up until onEntranceEnd sets countUpState. After that, act raises
 * displayedScore each frame until it reaches score, then plays the high-score badge and star
 * animations and queues at most one follow-up dialog or hint. onFinish is the callback handed to
 * submitScore and forwards to the leaderboard panel.
 */
package com.galravo.dialog;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView.Action;
import com.galravo.board.GameView.FinishListener;
import com.galravo.board.LevelLoader;
import com.galravo.board.LevelLoader.GameMode;
import com.galravo.effect.AnimatedActor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;
import com.galravo.ui.Label;
import com.galravo.ui.LeaderboardPanel;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.d;

import java.util.ArrayList;

public final class WinDialog2 extends AnimatedDialog implements FinishListener {
	/**
	 * Stays null until onEntranceEnd, so act runs no count-up while the entrance is still playing;
	 * it is set to Active once the count-up finishes, so the end-of-count work runs only once.
	 */
	private State countUpState;
	
	private LevelLoader level;
	private int modeCode;
	
	private int score;
	private int stars;
	/**
	 * Starts at 0 and is raised by act until it equals score.
	 */
	private int displayedScore;
	/**
	 * Holds the record from before this win, because the new score is stored afterwards; act
	 * compares score against it for the badge.
	 */
	private int bestScore;
	
	private Label scoreLabel;
	
	
	private TextureActor coinTag;
	private TextureActor coinIcon;
	
	/**
	 * Left package-private and read by the anonymous runnables below; it is raised one coin per
	 * landed animation so the label catches up with the stored total.
	 */
	int coins;
	Label coinLabel;
	
	private PressableImage shareButton;
	private LeaderboardPanel leaderboardPanel;
	
	private e shareHint;
	
	/**
	 * Set only for a three-star win that beats an earlier non-zero record by more than 9% over the
	 * three-star threshold.
	 */
	private boolean offerRecordShare = false;
	
	@Override
	protected void onEntranceEnd() {
		super.onEntranceEnd();
		countUpState = State.IncreasePoint;
	}
	
	public WinDialog2(final PlayScreen playScreen) {		
		super();
		
		SoundManager.getInstance().playSound(SoundManager.SoundId.WinDialog);
		ScreenManager.getInstance().getGame().trackScreen("Dialog_WinDlg");
		
		level = playScreen.getLevelData();
		modeCode = GameMode.getModeCode(level.mode);
				
		// The vertical offset scales with the extra screen height, e.g. a height of 1140 gives
		// (1140 - 960) * 2 / 3 = 120.
		contentGroup.a_(0, (playScreen.getScreenHeight() - 960f) * 2f / 3);
		
		//Shining background
		TextureActor shiningBackground = new TextureActor(SharedRegions.dialogAtlas.a("halo"));
		shiningBackground.a_(0, 641);		
		contentGroup.b(shiningBackground);
		
		//Coin
		float y = playScreen.getScreenHeight() - 10 - contentGroup.u();
			
		coins = JellySmashGame.settings.b(modeCode + "_Coin", 0);
		
		TextureActor coinTitleBg = new TextureActor(SharedRegions.allAtlas.a("coin_bg"));
		coinTitleBg.a_(15, y - 60);
		contentGroup.b(coinTitleBg);
		
		coinIcon = new TextureActor(SharedRegions.allAtlas.a("coin"));
		coinIcon.a_(5, y - 67);
		contentGroup.b(coinIcon);
		
		BitmapFont font = JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class);
		coinLabel = new Label(coins + "", font);
		coinLabel.a_(95, y - 41);
		contentGroup.b(coinLabel);
		
		//Crab
		AnimatedActor crab = new AnimatedActor(SharedRegions.crabAtlas.d("crab_win"), .04f);
		crab.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		crab.a_(87, 780);
		contentGroup.b(crab);
		
		//Dialog background
		TextureActor diaBackground = new TextureActor(SharedRegions.dialogAtlas.a("dialog_bg"));
		diaBackground.a_(42, 281);		
		contentGroup.b(diaBackground);
		
		//Star background
		TextureActor starBg = new TextureActor(SharedRegions.allAtlas.a("dialog_star_bg"));
		starBg.a_(47, 679);
		starBg.b(541, 118);
		contentGroup.b(starBg);
		
		//"Level x"
		Label title = new Label("Level " + level.levelNumber, JellySmashGame.assetManager.a("fonts/win_level.fnt", BitmapFont.class), Label.Alignment.Center);
		title.a_(320, 730);
		contentGroup.b(title);
		
		//Get score
		bestScore = 0;
		score = playScreen.getScore();
		
		// Read before writing so bestScore keeps the previous record. The new-high-score badge and
		// offerRecordShare both compare against this old value.
		bestScore = JellySmashGame.settings.b(modeCode + "_Score" + level.levelNumber, 0);
		if (score > bestScore) {
			JellySmashGame.settings.a(modeCode + "_Score" + level.levelNumber, score);
			JellySmashGame.settings.a();
		}
		
		// Thresholds are checked from the top down, e.g. with star2 = 1000 and star3 = 2000 a
		// score of 1500 gives 2 stars; any score below star2 still earns 1.
		if (score >= level.star3) {
			stars = 3;
		} else if (score >= level.star2) {
			stars = 2;
		} else {
			stars = 1;
		}
		
		// With star3 = 2000 the score must exceed 2180, as well as beating a stored record that is
		// above 0.
		if (stars >= 3 && bestScore > 0 && score > bestScore && score > level.star3 * 1.09) {
			offerRecordShare = true;
		}

		// Each win adds its star count (1 to 3) to this mode's coin total, replays included. The
		// coins field keeps the pre-win value until each star's coin lands on the counter.
		JellySmashGame.settings.a(modeCode + "_Coin", coins + stars); 
		
		// The old fail count is captured before the key is reset to 0, so submitWinLevel receives
		// the number of failures that came before this win.
		int fail = JellySmashGame.settings.b(modeCode + "_Fail" + level.levelNumber, 0);
		JellySmashGame.settings.a(modeCode + "_Fail" + level.levelNumber, 0);
		ScreenManager.getInstance().getGame().submitWinLevel(this.level.levelNumber, score, fail, modeCode);
		
		//Update next level active
		boolean isFirstActive; //True when the next level gets unlocked for the first time
		
		// isFirstActive is true only when the next level's _Active key was not yet set, and it is
		// passed on to submitScore.
		if (!JellySmashGame.settings.a(modeCode + "_Active" + (level.levelNumber + 1))) {
			JellySmashGame.settings.a(modeCode + "_Active" + (level.levelNumber + 1), true);
			isFirstActive = true;
		} else {
			isFirstActive = false;
		}
		
		JellySmashGame.settings.a(modeCode + "_Star" + level.levelNumber, stars);
	
		// The sum runs after this level's _Star key is written, so it includes the current win; it
		// covers levels 1 to 200 of this mode.
		int totalStars = 0;
		for (int i = 1; i <= 200; ++i) {
			totalStars += JellySmashGame.settings.b(modeCode + "_Star" + i, 0);
		}
		ScreenManager.getInstance().getGame().submitStarTotal(totalStars);
		
		if (ScreenManager.getInstance().getGame().isFacebookLoggedIn())
			ScreenManager.getInstance().getGame().submitScore(score, level.levelNumber, isFirstActive, modeCode, this);
		
		ScreenManager.getInstance().getGame().unlockPlayerAchievement(level.levelNumber);
		
		ScreenManager.getInstance().getGame().reportStarsCollected();
		
		JellySmashGame.settings.a();
		
		//"Best score" caption
		TextureActor txtBestScore = new TextureActor(SharedRegions.allAtlas.a("txt_best_score"));
		txtBestScore.a_(180, 508);
		contentGroup.b(txtBestScore);
		
		//Best score
		Label bestScoreLabel = new Label(bestScore + "", JellySmashGame.assetManager.a("fonts/win_score.fnt", BitmapFont.class), Label.Alignment.Center);
		bestScoreLabel.a_(320, 470);
		contentGroup.b(bestScoreLabel);
		
		//"Current score" caption
		TextureActor txtscoreEarned = new TextureActor(SharedRegions.allAtlas.a("txt_current_score"));
		txtscoreEarned.a_(149, 397);
		contentGroup.b(txtscoreEarned);
		
		//Score display
		scoreLabel = new Label("0", JellySmashGame.assetManager.a("fonts/win_score.fnt", BitmapFont.class), Label.Alignment.Center);
		scoreLabel.a_(320, 362);
		contentGroup.b(scoreLabel);
		
		//"Home" button
		PressableImage btnHome = new PressableImage(SharedRegions.allAtlas.a("btn_home"));
		btnHome.a_(111, 239);		
		contentGroup.b(btnHome);
		
		btnHome.press(a_2.a(new Runnable() {
			public void run() {				
				a(a_2.a(new Runnable() {
					public void run() {						
						j();
						ScreenManager.getInstance().getGame().trackEvent("WinDlg", level.mode + "_Home");
						ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.MAIN);
					}
				}));				
			}
		}));
		
		//"Retry" button
		PressableImage btnRetry = new PressableImage(SharedRegions.allAtlas.a("btn_retry"));
		btnRetry.a_(223, 239);		
		contentGroup.b(btnRetry);
		
		btnRetry.press(a_2.a(new Runnable() {
			public void run() {				
				a(a_2.a(new Runnable() {
					public void run() {
						j();
						ScreenManager.getInstance().getGame().trackEvent("WinDlg", level.mode + "_Retry");
						// Restarts the same PlayScreen instead of switching screens, so the level
						// data stays the same.
						playScreen.start();
						ScreenManager.getInstance().getGame().maybeShowInterstitial(GameMode.getModeCode(level.mode));
					}
				}));				
			}
		}));	
		
		
		
		//"Share" button
		shareButton = new PressableImage(SharedRegions.allAtlas.a("btn_share"));
		shareButton.a_(335, 239);		
		contentGroup.b(shareButton);
		
		shareButton.press(a_2.a(new Runnable() {
			public void run() {
				// Modes 0 and 1 take the warnIfOffline branch; only other modes call
				// shareLevelResult.
				if (modeCode == 0 || modeCode == 1) 
					ScreenManager.getInstance().getGame().warnIfOffline();
				else {
					ScreenManager.getInstance().getGame().shareLevelResult(score, level.levelNumber, stars);
				}
				
				// coinTag is nulled at the end of this block, so the share coin is granted at most
				// once per dialog however often the button is pressed.
				if (coinTag != null) {
					// Adds one to the stored total and, separately, to the coins field; the label
					// only changes when the flying coin's final runnable runs.
					JellySmashGame.settings.a(modeCode + "_Coin",  JellySmashGame.settings.b(modeCode + "_Coin", 0) + 1);
					JellySmashGame.settings.a();
					++coins;
					
					final TextureActor flyingCoin = new TextureActor(SharedRegions.allAtlas.a("coin"));
					flyingCoin.a_(coinTag.t() - 20, coinTag.u() - 20);
					flyingCoin.a(1, 1, 1, 0);
					contentGroup.b(flyingCoin);
					
					SoundManager.getInstance().playSound(SoundManager.SoundId.GetCoin);
					flyingCoin.a(a_2.a(
							a_2.b(1, 0.1f),
							a_2.a(coinIcon.t(), coinIcon.u(), 0.5f, null),
							a_2.b(0, 0.1f),
							a_2.a(new Runnable() {
								public void run() {
									flyingCoin.j();
									coinLabel.setText(coins + "");
								}
							})
					));
					
					coinTag.j();
					coinTag = null;
				}
				
				ScreenManager.getInstance().getGame().trackEvent("WinDlg", level.mode + "_SharedFB");
			}
		}));
		
		coinTag = new TextureActor(SharedRegions.allAtlas.a("tag_coin"));
		coinTag.a_(shareButton.t() + 71, shareButton.u() - 11);
		contentGroup.b(coinTag);
		
		// The share hint exists only on level 1; otherwise shareHint stays null and the follow-up
		// in act skips that branch.
		if (level.levelNumber == 1) {
			ArrayList<String> texts = new ArrayList<String>();
			texts.add("Get 1 FREE coin when");
			texts.add("sharing your score to FB!");
			
			shareHint = ActionPresets.createInstructionPanel(200, shareButton.u() + 350, texts);
			shareHint.a(1, 1, 1, 0);
			shareHint.a(a_2.a(
					a_2.b(0, 0),
					a_2.b(1, 0.2f)
			));
			
		}
		
		//"Next" button
		PressableImage btnNext = new PressableImage(SharedRegions.allAtlas.a("btn_next"));
		btnNext.a_(447, 239);		
		contentGroup.b(btnNext);
		
		btnNext.press(a_2.a(new Runnable() {
			public void run() {
				a(a_2.a(new Runnable() {
					public void run() {
						j();
						// The _CurrentLevel key is written for the level after this one before the
						// LEVEL screen is shown.
						JellySmashGame.settings.a(GameMode.getModeCode(level.mode) + "_CurrentLevel", level.levelNumber + 1);
						JellySmashGame.settings.a("IsNextLevel", true);
						JellySmashGame.settings.a();
						ScreenManager.getInstance().getGame().trackEvent("WinDlg", level.mode + "_NextLevel");
						ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.LEVEL);
					}
				}));
			}
		}));
		
		//Leaderboard panel; the first Facebook login rewards 20 coins
		leaderboardPanel = new LeaderboardPanel(modeCode, level.levelNumber, new Action() {
			
			// The PlusFBLogin flag is checked and then set, so the 20-coin bonus is granted once
			// across all modes and all plays, not once per dialog.
			public void run() {
				if (!JellySmashGame.settings.b("PlusFBLogin", false)) {
					JellySmashGame.settings.a("PlusFBLogin", true);
					JellySmashGame.settings.a(modeCode + "_Coin",  JellySmashGame.settings.b(modeCode + "_Coin", 0) + 20);
					JellySmashGame.settings.a();
					coins += 20;
					
					final TextureActor flyingCoin = new TextureActor(SharedRegions.allAtlas.a("coin"));
					flyingCoin.a_(430, 60);
					flyingCoin.a(1, 1, 1, 0);
					contentGroup.b(flyingCoin);
					
					SoundManager.getInstance().playSound(SoundManager.SoundId.GetCoin);
					flyingCoin.a(a_2.a(
							a_2.b(1, 0.1f),
							a_2.a(coinIcon.t(), coinIcon.u(), 0.5f, null),
							a_2.b(0, 0.1f),
							a_2.a(new Runnable() {
								public void run() {
									flyingCoin.j();
									coinLabel.setText(coins + "");
								}
							})
					));
				}
			}
		});
		
		leaderboardPanel.a_(0, 72);
		leaderboardPanel.b(640, 162);
		contentGroup.b(leaderboardPanel);
		
		b(new g() {
			@Override
			public boolean a(f event, float x, float y, int pointer, int button) {
				// The hint is cleared the first time this handler fires and then nulled, so later
				// calls do nothing and act's shareHint branch no longer shows it.
				if (shareHint != null) {
					shareHint.j();
					shareHint = null;
				}

				return true;
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (countUpState == State.IncreasePoint) {
			//Change displayed score
			int increase = (int)((score - displayedScore) * .1);
			
			if (increase < 5)
				increase = 5;
			// The final step snaps to score instead of overshooting; with score 0 this happens on
			// the first frame.
			if (displayedScore + increase < score) {
				displayedScore += increase;
			} else {
				displayedScore = score;
				
				countUpState = State.Active;
				
				// Mode 1 never shows the new-high-score badge, even when the record is beaten.
				if (modeCode != 1 && score > bestScore) {
					SpriteImage newHighScore = new SpriteImage(SharedRegions.allAtlas.a("new_high_score"));
					final float finalW = newHighScore.v();
					final float finalH = newHighScore.w();
					newHighScore.a_(471, 611);
					newHighScore.b(finalW * 4, finalH * 4);
					newHighScore.a(1, 1, 1, 0);
					contentGroup.b(newHighScore);
					newHighScore.a(a_2.a(
							a_2.a(2.5f),
							a_2.b(1, 0.2f),
							a_2.c(finalW, finalH, 0.5f, d.I),
							a_2.a(new Runnable() {
								public void run() {
									SoundManager.getInstance().playSound(SoundManager.SoundId.GetBackplane);
								}
							})
					));
				}
				
				// Only stars that were earned get the active version with a coin; unearned second
				// and third slots get grey stars. The delays of 0, 0.8 and 1.6 seconds stagger
				// them left to right.
				if (stars > 0) {
					// addActiveStar takes the delay before the rotation, while addGreyStar takes
					// the rotation first; these calls follow each signature.
					addActiveStar(127, 559, 0, 10);
				}
				
				if (stars >= 2) {
					addActiveStar(261, 580, 0.8f, 0);
				} else {
					addGreyStar(261, 580, 0, 0.8f);
				}
				
				if (stars >= 3) {
					addActiveStar(390, 559, 1.6f, -10);
				} else {
					addGreyStar(390, 559, -10, 1.6f);
				}
				
				// Two seconds after the count-up ends, at most one follow-up is shown: the rate
				// dialog first, then the share hint, then the record-share prompt.
				a(a_2.a(
						a_2.a(2f),
						a_2.a(new Runnable() {
							public void run() {
								//Ask for a rating once a day has passed since the first launch
								if (!JellySmashGame.settings.a("dontshowagain") && System.currentTimeMillis() >= JellySmashGame.settings.d("date_firstlaunch") + 24 * 3600 * 1000)
									b(new RateDialog(new Action() {
										@Override
										public void run() {
										}
									}));
								else if (shareHint != null) {
									contentGroup.b(shareHint);
									shareButton.D();
									coinTag.D();
								} else if (offerRecordShare) {
									b(new MissionWinDialog(score, level.levelNumber));
								}
							}
						})
				));
			}
			
			scoreLabel.setText(displayedScore + "");
		}
	}
	
	@Override
	public void onFinish() {
		// Called back from submitScore, so the leaderboard refresh waits until that submission
		// reports back.
		leaderboardPanel.onConnect();
	}
	
	/**
	 * Each active star ends by flying one coin to the counter and incrementing coins. For example,
	 * 10 stored coins and 2 stars were saved as 12 in the constructor, and the label then steps to
	 * 11 and 12.
	 */
	private void addActiveStar(final float x, final float y, float delay, float starRotation) {
		SpriteImage star = new SpriteImage(SharedRegions.allAtlas.a("win_star_active"));
		
		star.c(star.v() / 2, star.w() / 2);
		star.f(starRotation);
		
		star.a_(x, y);
		star.a(1, 1, 1, 0);
		
		final float finalW = star.v();
		final float finalH = star.w();
		
		star.b(finalW * 4, finalH * 4);
		
		//star bg
		AnimatedActor starBg = new AnimatedActor(SharedRegions.spriteAtlas.d("star_bg"), .07f, (byte) 0);
		starBg.c(starBg.v() / 2, starBg.w() / 2);
		starBg.a_(x + (finalW - starBg.v()) / 2, y + (finalH - starBg.w()) / 2);
		// The star background starts half a second after the star's own delay.
		starBg.setDelay(delay + 0.5f);
		
		contentGroup.b(starBg);
		contentGroup.b(star);
		
		star.a(a_2.a(
			a_2.a(delay),
			a_2.b(1, 0.1f),
			a_2.c(finalW, finalH, 0.5f, d.I),
			a_2.a(new Runnable() {
				public void run() {
					SoundManager.getInstance().playSound(SoundManager.SoundId.GetBackplane);
					
					final TextureActor flyingCoin = new TextureActor(SharedRegions.allAtlas.a("coin"));
					flyingCoin.a_(x + 20, y + 20);
					flyingCoin.a(1, 1, 1, 0);
					contentGroup.b(flyingCoin);
					
					SoundManager.getInstance().playSound(SoundManager.SoundId.GetCoin);
					flyingCoin.a(a_2.a(
							a_2.b(1, 0.1f),
							a_2.a(coinIcon.t(), coinIcon.u(), 0.5f, null),
							a_2.b(0, 0.1f),
							a_2.a(new Runnable() {
								public void run() {
									flyingCoin.j();
									coinLabel.setText(++coins + "");
								}
							})
					));
				}
			})
		));
	}
	
	/**
	 * Grey stars only fade in after their delay; they award no coin and play no sound.
	 */
	private void addGreyStar(float x, float y, float starRotation, float delay) {
		SpriteImage star = new SpriteImage(SharedRegions.allAtlas.a("win_star_grey"));
		
		star.c(star.v() / 2, star.w() / 2);
		star.f(starRotation);
		
		star.a_(x, y);
		star.a(1, 1, 1, 0);
		
		contentGroup.b(star);
		
		star.a(a_2.a(
				a_2.a(delay),
				a_2.b(1, 0.2f)
			));
	}
}
