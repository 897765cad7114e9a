package com.galravo.shop;

import com.galravo.LevelHost;
import com.galravo.ui.Booster;

/** The level host with the booster bar of the play screen. */
public abstract class PlayHost extends LevelHost {
	private static final float[] SLOTS = { 108, 203, 296, 391 };

	/** The booster bar's slot 0-3 (hammer, boom, thunder, then colour or double thunder, whichever shows). */
	protected Booster booster(int slot) {
		for (Booster b : all(Booster.class)) {
			if (b.isVisible() && b.getX() == SLOTS[slot]) {
				return b;
			}
		}
		return null;
	}

	/** The bar's point for a slot, in game coordinates. */
	protected static float[] slot(int slot) {
		return new float[] { SLOTS[slot] + 42, 773 };
	}
}
