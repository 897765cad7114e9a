package com.galravo.menu;

import com.badlogic.gdx.b.a_2;
import com.galravo.LevelHost;
import com.galravo.jellysmash.JellySmashGame;

/** Shared steps of the main-menu tests: restarts and the menu music. */
abstract class MenuTestBase extends LevelHost {

	/** Ends this run of the app and launches it again (the stores stay). */
	protected void restart() {
		finish();
		start();
	}

	protected static boolean menuMusicPlaying() {
		return JellySmashGame.assetManager.a("sounds/mn_bg1.ogg", a_2.class).c() || JellySmashGame.assetManager.a("sounds/mn_bg2.ogg", a_2.class).c();
	}
}
