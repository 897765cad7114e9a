/*
 * Checks launch: the loading screen's root actors, arrival at the main menu, and the launch
 * counters kept in settings across restarts. The help bubbles follow launch_count, which each
 * start() or restart() raises by one, so a test seeding 3 sees launch 4. A bubble, once shown,
 * clears its own flag, and rating sets dontshowagain, which keeps the rate bubble away even when
 * its flag is set again.
 */
package com.galravo.menu;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galravo.app.ScreenManager;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.SpriteImage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** J1 start and load, J2 the main menu, and the help bubbles of launches 4 and 6. */
public class LaunchTest extends MenuTestBase {

	@Test
	public void loadingShowsLogoHelpAndTipThenMenuAndCountsLaunches() throws Exception {
		// Taken before launch, so the stored first-launch time must be this value or later.
		long before = System.currentTimeMillis();
		launch();
		waitFor(0.05f);
		Object loading = field(ScreenManager.getInstance().getGame(), "screen");
		assertEquals("LoadingScreen", loading.getClass().getSimpleName());
		List<String> shown = new ArrayList<String>();
		for (Actor actor : ((h) field(loading, "stage")).getRoot().K()) {
			shown.add(actor.getClass().getSimpleName());
			if (actor instanceof com.badlogic.gdx.f.a.b.c) {
				assertFalse(field(actor, "text").toString().isEmpty());
			}
		}
		// The exact class names of the loading stage's root children, in order.
		assertEquals("[b_2, TextureActor, c]", shown.toString());
		waitForMenu();
		assertEquals("MainMenuStage", screen());
		assertTrue("every queued asset loaded", JellySmashGame.assetManager.a());
		long first = settings().getLong("date_firstlaunch", 0);
		assertTrue(first >= before);
		assertEquals(1, settings().getInt("launch_count", 0));

		// Settings survive the restart: the first-launch time stays, and the count goes to 2.
		restart();
		assertEquals("MainMenuStage", screen());
		assertEquals(first, settings().getLong("date_firstlaunch", 0));
		assertEquals(2, settings().getInt("launch_count", 0));
	}

	@Test
	public void mainMenuShowsItsButtonsPlaysMenuMusicAndAsksForAnAd() throws Exception {
		// Seeding 2 makes this run launch 3.
		settings().edit().putInt("launch_count", 2).commit();
		start();
		assertEquals("MainMenuStage", screen());
		List<String> icons = new ArrayList<String>();
		for (SpriteImage image : all(SpriteImage.class)) {
			icons.add(region(image));
		}
		for (String name : new String[] { "txt_title", "btn_play", "btn_rate", "btn_achieve", "btn_leaderboard", "btn_setting" }) {
			assertTrue(name, icons.contains(name));
		}
		assertTrue(menuMusicPlaying());
		assertTrue(analytics().contains("/Page_MainStage"));
		// Launch 3 shows ads: the menu's first interstitial call after loading uses up its own odds.
		assertFalse(settings().getBoolean("IsFromLoadingScreen", true));
		waitFor(1.5f);
		assertTrue("no help bubble before launch 4", labels().isEmpty());
	}

	@Test
	public void helpBubblesShowAtLaunchFourAndFromLaunchSixOnce() {
		// Seeding 3 makes this run launch 4, the one with the achievements bubble.
		settings().edit().putInt("launch_count", 3).commit();
		start();
		waitFor(1.5f);
		assertEquals("[View special Achievements, you have got]", labels().toString());
		assertFalse(settings().getBoolean("IsHelpAchievement", true));
		tap(100, 300);
		waitFor(0.5f);
		assertTrue("a touch dismisses the bubble", labels().isEmpty());

		// Seeding 5 makes the restart launch 6, which shows the rate bubble.
		settings().edit().putInt("launch_count", 5).commit();
		restart();
		waitFor(1.5f);
		assertEquals("[Rate this game to unlock, Friendly Player achievement]", labels().toString());
		assertFalse(settings().getBoolean("IsHelpRate", true));
		tap(463, 923); // the rate button stays above the bubble and takes the tap
		waitFor(0.5f);
		assertTrue(labels().isEmpty());
		// Tapping rate sets dontshowagain, which keeps the bubble off at the next restart.
		assertTrue(settings().getBoolean("dontshowagain", false));

		restart();
		waitFor(1.5f);
		assertTrue("shown once only", labels().isEmpty());

		// IsHelpRate is set back to true, yet no bubble shows, because dontshowagain stays set
		// from the rate tap.
		settings().edit().putBoolean("IsHelpRate", true).commit();
		restart();
		waitFor(1.5f);
		assertTrue("not after rating", labels().isEmpty());
	}
}
