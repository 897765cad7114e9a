/*
 * Shows an ArcadeStage through BaseScreen and forwards c() to the stage's onBack.
 */
package com.galravo.screen.impl;

import com.galravo.screen.ArcadeStage;

public final class ArcadeScreen extends BaseScreen {
	

	
	public ArcadeScreen() {
		scene = new ArcadeStage();
	}

    @Override
    public final void c() {
        scene.onBack();
    }
}
