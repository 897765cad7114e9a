/*
 * Shows a MainMenuStage through BaseScreen; c() is overridden to do nothing.
 */
package com.galravo.screen.impl;

import com.galravo.screen.MainMenuStage;

public final class MainScreen extends BaseScreen {

	public MainScreen() {
		scene = new MainMenuStage();
	}

    @Override
    public final void c() {
        /* Do nothing */
    }
}
