package com.galravo.shop;

import com.galravo.LevelHost;
import com.galravo.screen.PlayScreen;
import com.galravo.ui.Booster;

/** The level host with the booster bar of the play screen. */
public abstract class PlayHost extends LevelHost {

	protected int score() {
		return ((PlayScreen) stage()).getScore();
	}

	/** The booster bar's slot 0-3 (hammer, boom, thunder, then colour or double thunder, whichever shows). */
	protected Booster booster(int slot) {
		for (Booster b : all(Booster.class)) {
			if (b.isVisible() && b.getX() == new float[] { 108, 203, 296, 391 }[slot]) {
				return b;
			}
		}
		return null;
	}

	/** The bar's point for a slot, in game coordinates. */
	protected static float[] slot(int slot) {
		return new float[] { new float[] { 108, 203, 296, 391 }[slot] + 42, 773 };
	}
}
