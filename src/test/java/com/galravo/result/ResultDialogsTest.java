package com.galravo.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.galravo.LevelHost;
import com.galravo.jellysmash.R;
import com.galravo.screen.PlayScreen;
import com.galravo.server.App42ScoreServer;
import com.galravo.ui.GameBoard;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The end of a level: win (J23), lose (J24), pause (J25), rate (J28) and new-record share (J29). */
public class ResultDialogsTest extends LevelHost {

	/** The level ends with this score as running out of moves ends it (the board's endPlay). */
	private void finish(int score) throws Exception {
		Field f = PlayScreen.class.getDeclaredField("score");
		f.setAccessible(true);
		f.setInt(stage(), score);
		((GameBoard) field(stage(), "board")).endPlay();
		waitFor(5);
	}

	/** The dialog's button that plays the level again: the level restarts with no dialog. */
	private void replay(String button) {
		tapActor(button(button));
		waitFor(8);
		assertEquals("[]", dialogs().toString());
	}

	/** The dialog's button that leaves for the main menu. */
	private void home(String button) {
		tapActor(button(button));
		waitFor(2);
		assertEquals("MainMenuStage", screen());
	}

	/** The last activity started since the previous call. */
	private Intent lastStarted() {
		Intent last = null;
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	private int setting(String key) {
		return settings().getInt(key, -1);
	}

	/** J23: a win shows the result, keeps the best score, pays the stars, unlocks the next level; share, retry, next. */
	@Test
	public void winShowsResultAndLeadsOn() throws Exception {
		start();
		settings().edit().putInt("3_Score11", 4000).putInt("3_Coin", 5).putInt("3_Fail11", 2).commit();
		enterLevel(11);
		finish(3500);
		assertTrue(dialogs().contains("WinDialog2"));
		assertTrue(labels().containsAll(Arrays.asList("Level 11", "4000", "3500")));
		assertEquals(4000, setting("3_Score11"));
		assertEquals(2, setting("3_Star11"));
		assertEquals(7, setting("3_Coin"));
		assertEquals(0, setting("3_Fail11"));
		assertTrue(settings().getBoolean("3_Active12", false));
		waitFor(3);
		assertTrue(labels().contains("7"));

		lastStarted();
		tapActor(button("btn_share"));
		tapActor(button("btn_share"));
		waitFor(1);
		assertEquals(8, setting("3_Coin"));
		Intent chooser = lastStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("passed level 11 and got 3500 points with two star"));

		replay("btn_retry");
		finish(5000);
		assertEquals(5000, setting("3_Score11"));
		tapActor(button("btn_next"));
		waitFor(2);
		assertEquals("LevelMapScreen", screen());
		assertEquals(12, setting("3_CurrentLevel"));
	}

	/** J23: signed in to Facebook, the win's score reaches the score server; home leaves to the menu. */
	@Test
	public void signedInWinSendsScore() throws Exception {
		store(Session.ACCOUNT_PREFS).edit()
				.putString("id", "501").putString("name_501", "Me").putString("token", "t").commit();
		cacheAvatars("501");
		playLevel(11);
		finish(2000);
		App42ScoreServer server = new App42ScoreServer(activity);
		until(() -> server.getScore("JelliesSmash_LastLevel_3", "501") != null);
		assertEquals(Integer.valueOf(2000), server.getScore("JelliesSmash_3_11", "501"));
		assertEquals(Integer.valueOf(12), server.getScore("JelliesSmash_LastLevel_3", "501"));
		home("btn_home");
	}

	/** J24: a loss shows the game over dialog and counts the fail; yes replays, no goes home. */
	@Test
	public void loseCountsFailsThenRetryOrHome() throws Exception {
		playLevel(11);
		finish(0);
		assertTrue(dialogs().contains("GameOverDialog"));
		assertTrue(labels().containsAll(Arrays.asList("Do you want", "to retry?")));
		assertEquals(1, setting("3_Fail11"));
		replay("btn_yes");
		assertEquals("ArcadeStage", screen());
		finish(1719);
		assertTrue(dialogs().contains("GameOverDialog"));
		assertEquals(2, setting("3_Fail11"));
		home("btn_no");
	}

	/**
	 * J25: the pause button or back key pauses; back or continue resumes; retry; home. Its sound
	 * and music toggles: menu/MainMenuTest.pauseDialogButtonsSilenceThePlayMusicAndTheClicks.
	 */
	@Test
	public void pauseContinueRetryHome() {
		playLevel(11);
		tapActor(button("btn_pause"));
		waitFor(1);
		assertTrue(dialogs().contains("PauseDialog"));
		back();
		assertFalse(dialogs().contains("PauseDialog"));
		back();
		waitFor(1);
		assertTrue(dialogs().contains("PauseDialog"));
		tapActor(button("btn_continue"));
		waitFor(1);
		assertFalse(dialogs().contains("PauseDialog"));

		tapActor(button("btn_pause"));
		waitFor(1);
		replay("btn_retry2");
		assertEquals(1, setting("3_Fail11"));

		back();
		waitFor(1);
		home("pause_btn_home");
	}

	/** J28: a day after the first launch a win asks for a rating; yes rates the app. */
	@Test
	public void rateDialogYesRates() throws Exception {
		store("PlayGames").edit().putBoolean("signedIn", true).commit();
		start();
		settings().edit().putLong("date_firstlaunch", settings().getLong("date_firstlaunch", 0) - 25 * 3600 * 1000L).commit();
		enterLevel(11);
		finish(2000);
		waitFor(3);
		assertTrue(dialogs().contains("RateDialog"));
		lastStarted();
		tapActor(button("btn_yes"));
		waitFor(1);
		assertFalse(dialogs().contains("RateDialog"));
		assertTrue(settings().getBoolean("dontshowagain", false));
		assertEquals("market://details?id=com.galravo.jellysmash", lastStarted().getDataString());
		assertTrue(store("PlayGames").getBoolean("unlocked/" + activity.getString(R.string.achievement_friendly_player), false));
		// the win counts one step toward the star collector achievements, none toward the monster killer ones
		assertEquals(1, store("PlayGames").getInt("steps/" + activity.getString(R.string.achievement_beginner_star_collector), 0));
		assertFalse(store("PlayGames").contains("steps/" + activity.getString(R.string.achievement_beginner_monster_killer)));
	}

	/** J28: no puts the question off for a day: the next win does not ask. */
	@Test
	public void rateDialogNoAsksADayLater() throws Exception {
		start();
		long launch = settings().getLong("date_firstlaunch", 0);
		settings().edit().putLong("date_firstlaunch", launch - 25 * 3600 * 1000L).commit();
		enterLevel(11);
		finish(2000);
		waitFor(3);
		tapActor(button("btn_no"));
		waitFor(1);
		assertFalse(dialogs().contains("RateDialog"));
		assertFalse(settings().getBoolean("dontshowagain", false));
		assertTrue(settings().getLong("date_firstlaunch", 0) >= launch);
		replay("btn_retry");
		finish(2000);
		waitFor(3);
		assertEquals("[WinDialog2]", dialogs().toString());
	}

	/** J29: three stars and a new record (not a first clear) offer the share dialog, which shares to Facebook. */
	@Test
	public void newRecordWithThreeStarsShares() throws Exception {
		start();
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = FacebookDialog.FACEBOOK_PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		enterLevel(11);
		finish(6000);
		waitFor(3);
		assertEquals("[WinDialog2]", dialogs().toString());
		replay("btn_retry");
		finish(7000);
		waitFor(3);
		assertTrue(dialogs().contains("MissionWinDialog"));
		assertTrue(labels().contains("You got new record & 3 stars!"));
		lastStarted();
		tapActor(button("btn_tell"));
		waitFor(1);
		assertFalse(dialogs().contains("MissionWinDialog"));
		Intent share = lastStarted();
		assertEquals(FacebookDialog.ACTION_SHARE, share.getAction());
		assertTrue(share.getStringExtra("description").contains("3 stars & 7000 points for level 11"));
	}
}
