package com.galravo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.LevelHost;
import com.galravo.ui.LevelButton;

import org.junit.Test;

/**
 * J33: the back key and an app pause on each screen. The main menu's back key is J11's
 * (menu/ExitTest), the play screen's and the shop's are J25's and J26's.
 */
public class BackKeyTest extends LevelHost {

	@Test
	public void backClosesThePopupThenLeavesTheMapAndAnAppPausePausesPlay() {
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

		enterLevel(12);
		activity.onPause();
		assertTrue(dialogs().contains("PauseDialog"));
		activity.onResume();
	}
}
