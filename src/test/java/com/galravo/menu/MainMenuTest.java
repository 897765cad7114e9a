/*
 * Drives the running main menu by tapping fixed screen points or actors, then checks the screen
 * name, stored settings, analytics hits, started intents and how often sounds played. The gear
 * opens a settings panel that holds the sound, music and share buttons, so every test that uses
 * those presses GEAR first. Settings persist across restart(), which is how the music test checks
 * that a toggle survives a new launch. The pause-dialog test shows that the same toggles control
 * the play-screen music and the click sounds.
 */
package com.galravo.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.b.a_2;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.FitImage;
import com.galravo.ui.MusicToggleButton;
import com.galravo.ui.SoundToggleButton;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J3-J10: the main menu's play, settings, sound, music, share, rate, achievements and leaderboard buttons; J5/J6 in the pause dialog too. */
public class MainMenuTest extends MenuTestBase {

	/**
	 * Each array is an {x, y} screen point. SOUND, MUSIC and SHARE can only be hit while the gear
	 * panel is open.
	 */
	private static final float[] GEAR = { 592, 145 }, SOUND = { 606, 257 }, MUSIC = { 504, 216 }, SHARE = { 453, 126 };

	/**
	 * Waits 0.8 s after the tap so the panel's animation or the toggle has finished before the
	 * next check or tap.
	 */
	private void press(float[] at) {
		tap(at[0], at[1]);
		waitFor(0.8f);
	}

	@Test
	public void playOpensTheLevelMapInArcadeMode() {
		start();
		waitFor(1.2f); // the play button spins in first
		tap(320, 599);
		waitFor(1);
		assertEquals("LevelMapScreen", screen());
		// Play stores mode 3, the same number that prefixes the level keys such as 3_Score11 in
		// the result tests.
		assertEquals(3, settings().getInt("CurrentMode", 0));
		assertTrue(analytics().contains("MainStage/MainStage_LevelButton/LevelButton"));
	}

	@Test
	public void gearOpensAndClosesTheSettingsPanelAlsoAfterLeavingItOpen() {
		start();
		// The first FitImage is the settings panel's background. Until the gear is pressed,
		// neither it nor the sound button is visible.
		FitImage panel = all(FitImage.class).get(0);
		SoundToggleButton sound = all(SoundToggleButton.class).get(0);
		assertFalse(panel.isVisible() || sound.isVisible());
		press(GEAR);
		// The open panel measures 235 by 301.
		assertEquals(235, panel.getWidth(), 0.1f);
		assertEquals(301, panel.getHeight(), 0.1f);
		assertTrue(sound.isVisible() && all(MusicToggleButton.class).get(0).isVisible());
		press(GEAR);
		waitFor(0.5f); // the buttons fade out before the panel shrinks
		assertFalse(sound.isVisible() || all(MusicToggleButton.class).get(0).isVisible());
		// Once closed, the panel stays in the stage but collapses to width 1 at x 0.
		assertEquals(1, panel.getWidth(), 0.1f);
		assertEquals(0, panel.C().x, 0.01f);

		// Here the panel is left open while the player goes to the map and backs out, which
		// rebuilds the menu. The new menu's first gear tap must open its panel, so the buttons are
		// looked up again.
		press(GEAR);
		tap(320, 599);
		waitFor(1);
		back();
		waitFor(1);
		assertEquals("MainMenuStage", screen());
		press(GEAR);
		assertTrue("the first tap opens the rebuilt panel", all(SoundToggleButton.class).get(0).isVisible());
	}

	@Test
	public void soundButtonSilencesTheClicksAndIsSaved() {
		start();
		// This is the baseline click count. The gear press itself plays one select_click.
		long silent = plays("select_click");
		press(GEAR);
		assertEquals(silent + 1, plays("select_click"));
		SoundToggleButton sound = all(SoundToggleButton.class).get(0);
		press(SOUND);
		assertFalse(settings().getBoolean("Sound", true));
		assertEquals("btn_sound_off", region(sound));
		// New baseline with sound off. The music button is pressed twice so the music setting ends
		// where it started, and then SOUND turns sound back on. None of these three presses may
		// click.
		silent = plays("select_click");
		press(MUSIC);
		press(MUSIC);
		press(SOUND);
		assertEquals("no click plays while sound is off", silent, plays("select_click"));
		assertTrue(settings().getBoolean("Sound", false));
		assertEquals("btn_sound", region(sound));
		press(MUSIC);
		// With sound on again, one music press adds exactly one click.
		assertEquals(silent + 1, plays("select_click"));
	}

	@Test
	public void musicButtonStopsAndStartsTheMenuMusicAndIsSaved() {
		start();
		assertTrue(menuMusicPlaying());
		press(GEAR);
		press(MUSIC);
		assertFalse(settings().getBoolean("Music", true));
		assertFalse(menuMusicPlaying());
		assertEquals("btn_music_off", region(all(MusicToggleButton.class).get(0)));
		// restart() finishes the app and launches it again, keeping the stores, so the saved
		// Music=false must still silence the menu.
		restart();
		assertFalse("the setting holds at the next launch", menuMusicPlaying());
		assertEquals("btn_music_off", region(all(MusicToggleButton.class).get(0)));
		press(GEAR);
		press(MUSIC);
		assertTrue(settings().getBoolean("Music", false));
		assertTrue(menuMusicPlaying());
		assertEquals("btn_music", region(all(MusicToggleButton.class).get(0)));
	}

	/**
	 * Returns true if either play track, bg_play1 or bg_play2, answers true; the menu tracks are
	 * checked separately by menuMusicPlaying.
	 */
	private static boolean playMusicPlaying() {
		return JellySmashGame.assetManager.a("sounds/bg_play1.ogg", a_2.class).c() || JellySmashGame.assetManager.a("sounds/bg_play2.ogg", a_2.class).c();
	}

	@Test
	public void pauseDialogButtonsSilenceThePlayMusicAndTheClicks() {
		start();
		openLevel(1);
		// The level opens behind its mission dialog; five seconds let the dialog go and the play
		// music begin.
		waitFor(5);
		assertTrue(playMusicPlaying());
		back();
		waitFor(1);
		assertEquals("[PauseDialog]", dialogs().toString());
		// Inside the pause dialog the toggles are found as actors rather than by screen point.
		tapActor(all(MusicToggleButton.class).get(0));
		waitFor(0.5f);
		tapActor(all(SoundToggleButton.class).get(0));
		waitFor(0.5f);
		assertFalse(settings().getBoolean("Music", true) || settings().getBoolean("Sound", true));
		assertTrue(button("btn_sound_off") != null && button("btn_music_off") != null);
		long silent = plays("select_click");
		// Back closes the pause dialog and play resumes, yet with Music off neither the play
		// tracks nor the menu tracks may sound.
		back();
		waitFor(1);
		assertEquals("[]", dialogs().toString());
		assertFalse(playMusicPlaying() || menuMusicPlaying());
		back();
		waitFor(1);
		// A second back reopens the pause dialog. Turning music on there restarts the play music,
		// not the menu music, and because sound is still off the tap adds no click.
		tapActor(all(MusicToggleButton.class).get(0));
		waitFor(0.5f);
		assertTrue(playMusicPlaying());
		assertFalse(menuMusicPlaying());
		assertEquals(silent, plays("select_click"));
	}

	@Test
	public void shareUsesTheFacebookDialogElseATextChooser() {
		start();
		// started() is called once here to clear the activities launched so far, so the next check
		// sees only the share.
		started();
		press(GEAR);
		press(SHARE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Play Jelly Smash with me"));
		assertTrue(analytics().contains("MainStage/MainStage_Facebook/Facebook"));

		// With the Facebook package installed, the same button starts Facebook's share action
		// instead of the text chooser.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		press(SHARE);
		assertEquals("[com.facebook.platform.action.SHARE]", started().toString());
	}

	@Test
	public void rateOpensTheStorePageAndUnlocksFriendlyPlayer() {
		// With Play Games marked signed in, the rate tap can record the friendly-player
		// achievement.
		store("PlayGames").edit().putBoolean("signedIn", true).commit();
		start();
		tap(463, 923);
		waitFor(0.5f);
		// dontshowagain set here keeps the rate dialog from asking again after a win.
		assertTrue(settings().getBoolean("dontshowagain", false));
		assertTrue(started().contains("market://details?id=com.galravo.jellysmash"));
		assertTrue(store("PlayGames").getBoolean("unlocked/achievement_friendly_player", false));
		assertTrue(analytics().contains("MainStage/MainStage_RateButton/RateButton"));
	}

	@Test
	public void achievementsSignInFirstThenOpen() {
		start();
		// start() launches the Play Games sign-in for a result; the intent is kept so it can be
		// answered later.
		Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
		started();
		tap(533, 923);
		waitFor(0.5f);
		assertTrue("not before sign-in", started().isEmpty());
		// Answering the sign-in with RESULT_OK lets the earlier achievements tap go through.
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
		waitFor(0.5f);
		assertEquals("[com.google.android.gms.games.SHOW_ACHIEVEMENTS]", started().toString());
		assertTrue(analytics().contains("MainStage/MainStage_Achievement/Achievement"));
	}

	@Test
	public void leaderboardOpensWhenSignedIn() {
		store("PlayGames").edit().putBoolean("signedIn", true).commit();
		start();
		started();
		tap(603, 923);
		waitFor(0.5f);
		List<String> opened = started();
		assertEquals("[com.google.android.gms.games.SHOW_LEADERBOARDS]", opened.toString());
		assertTrue(analytics().contains("MainStage/MainStage_Leaderboard/Leaderboard"));
	}
}
