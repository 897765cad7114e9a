/*
 * Exercises the level map from seeded settings: the tests write unlocked levels, stars, scores and
 * the current level into preferences before start(), then read the map's actors, labels and
 * dialogs. Buttons are reached through level(n), which takes the n-th LevelButton in stage order,
 * so these asserts hold only while that order follows level numbers. Locked levels and the current
 * level come from the same keys the level popup writes when a level is tapped.
 */
package com.galravo.map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.FacebookAvatar;
import com.galravo.ui.ScrollPanel;
import com.galravo.ui.TextureActor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12 level map, J13 cross-promotion buttons, J14 level popup. */
public class LevelMapTest extends MapHost {

	/**
	 * Counts stage actors whose region name equals the given one; actors with no region fail the
	 * equals test, so they are never counted.
	 */
	private int count(String name) {
		int n = 0;
		for (Actor a : actors()) {
			if (name.equals(region(a))) n++;
		}
		return n;
	}

	@Test
	public void mapShowsLevelsCursorScrollsAndGoesHome() {
		// Level 4 opened, two stars on level 1 and current level 2 are what the later asserts
		// trace: labels 1 to 4, two lit stars, and the cursor above level 2.
		settings().edit().putBoolean("3_Active4", true).putInt("3_Star1", 2).putInt("3_CurrentLevel", 2).commit();
		start();
		openMap();
		assertEquals("LevelMapScreen", screen());

		Set<Object> shown = new HashSet<Object>();
		// A set of textures, so a background drawn by several actors still counts once.
		for (TextureActor t : all(TextureActor.class)) {
			if (t.getTexture() != null) shown.add(t.getTexture().texture);
		}
		for (int i = 1; i <= 19; i++) {
			assertTrue("map_bg" + i, shown.contains(JellySmashGame.assetManager.a("backgrounds/map_bg" + i + ".jpg", com.badlogic.gdx.graphics.m.class)));
		}
		// 200 levels: 1-3 always open, 4 opened by a win, the rest locked with no number or stars
		assertEquals(200, all(com.galravo.ui.LevelButton.class).size());
		assertEquals(Arrays.asList("1", "2", "3", "4"), labels());
		assertEquals(1, children(level(5)));
		assertEquals(2, count("level_star_active"));
		// The four open levels carry three star slots each, 12 in all; two are lit, leaving 10
		// grey.
		assertEquals(10, count("level_star_inactive"));
		// the cursor (the player's avatar) stands on the current level
		float[] cursor = at(all(FacebookAvatar.class).get(0)), two = at(level(2));
		assertEquals(two[0] + 16, cursor[0], 0.01);
		assertEquals(two[1] + 90, cursor[1], 0.01);

		// The scroll panel's first child is checked before and after each drag: dragging up 400 px
		// takes the value from 0 to -400, and dragging back down 700 px is held at 0.
		Actor content = all(ScrollPanel.class).get(0).K().get(0);
		assertEquals(0, content.u(), 0.01);
		drag(320, 700, 320, 300);
		assertEquals(-400, content.u(), 0.01);
		drag(320, 200, 320, 900);
		assertEquals("the map stops at its bottom", 0, content.u(), 0.01);

		tapActor(button("btn_home"));
		waitFor(1);
		assertEquals("MainMenuStage", screen());
	}

	@Test
	public void promotionButtonsOpenTheirStorePages() {
		start();
		openMap();
		// Called once before the loop, so the list below should hold only the four store pages, in
		// tap order.
		started();
		for (String app : new String[] {"cookiestar", "cookieblast", "jellypop", "fruitsplash"}) {
			tapActor(button(app));
			waitFor(0.5f);
		}
		assertEquals(Arrays.asList("market://details?id=com.galravo.cookiestar",
				"market://details?id=com.galravo.cookieblast",
				"market://details?id=com.galravo.jellypop",
				"market://details?id=com.galravo.fruitsplash"), started());
	}

	@Test
	public void unlockedLevelOpensPopupWithCoinsStarsGoalAndPlay() {
		settings().edit().putInt("3_Coin", 35).putInt("3_Star1", 2).putInt("3_Score1", 1234).commit();
		start();
		openMap();
		tapActor(level(1));
		waitFor(1.5f);
		// The popup opens as a dialog named WinDialog, and opening it writes level 1 as the
		// current level.
		assertEquals(Arrays.asList("WinDialog"), dialogs());
		assertEquals(1, settings().getInt("3_CurrentLevel", 0));
		List<String> shown = labels();
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("35", "Level 1", "Get specific jellies ", "10", "in 20 moves", "Guest", "1234")));
		assertEquals(2, count("win_star_active"));
		assertEquals(1, count("win_star_grey"));

		tapActor(button("close_icon"));
		waitFor(1);
		assertEquals("closed", new ArrayList<String>(), dialogs());
		tapActor(level(2));
		waitFor(1.5f);
		assertTrue(labels().contains("Level 2"));
		tapActor(button("btn_play2"));
		waitFor(2);
		assertEquals("ArcadeStage", screen());
	}

	@Test
	public void lockedLevelDoesNotOpen() {
		start();
		openMap();
		tapActor(level(4));
		waitFor(1.5f);
		// No 3_Active4 is seeded here, so level 4 stays locked, no dialog opens and 3_CurrentLevel
		// is never written, leaving the -1 default.
		assertEquals(new ArrayList<String>(), dialogs());
		assertEquals(-1, settings().getInt("3_CurrentLevel", -1));
	}
}
