/*
 * Shows a LevelMapScreen through BaseScreen and forwards c() to its onBack.
 */
package com.galravo.screen.impl;

import com.galravo.screen.LevelMapScreen;

public final class LevelScreen extends BaseScreen {
	public LevelScreen() {
		scene = new LevelMapScreen();
	}

    @Override
    public final void c() {
        scene.onBack();
    }
}
