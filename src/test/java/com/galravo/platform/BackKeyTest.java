package com.galravo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.shop.PlayHost;
import com.galravo.ui.LevelButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J33: the back key and an app pause on each screen. */
public class BackKeyTest extends PlayHost {

	@Test
	public void backOnTheMainMenuAsksToExit() {
		start();
		back();
		waitFor(0.5f);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("MainMenuStage", screen());
	}

	@Test
	public void backOnTheLevelMapClosesThePopupThenGoesHome() {
		start();
		openMap();
		tapActor(all(LevelButton.class).get(0));
		waitFor(1);
		assertTrue(dialogs().contains("WinDialog"));

		back();
		assertFalse(dialogs().contains("WinDialog"));
		assertEquals("LevelMapScreen", screen());
		back();
		assertEquals("MainMenuStage", screen());
	}

	@Test
	public void backAndAppPauseDuringPlayPause() {
		playLevel(12);
		back();
		assertTrue(dialogs().contains("PauseDialog"));
		back();
		assertFalse(dialogs().contains("PauseDialog"));

		activity.onPause();
		assertTrue(dialogs().contains("PauseDialog"));
		activity.onResume();
	}
}
