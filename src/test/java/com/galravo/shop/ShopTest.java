/*
 * Drives the play screen's booster shop with taps at fixed game coordinates and checks what it
 * leaves in the settings, on the booster bar and on screen. Each test seeds the coins before
 * playLevel. Purchases reach the settings only when BACK_SHOP closes the shop, while the back key
 * drops them.
 */
package com.galravo.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J26: the booster shop of the play screen and the help overlays around it. */
public class ShopTest extends PlayHost {
	/**
	 * Tap points in game coordinates; BoosterTest reuses SHOP, BUY_HAMMER and BACK_SHOP.
	 */
	static final float[] SHOP = { 59, 771 }, BACK_SHOP = { 320, 98 };
	static final float[] BUY_HAMMER = { 457, 458 }, BUY_DOUBLE_THUNDER = { 457, 260 }, BUY_COLOR = { 457, 194 };

	private void openShop() {
		tap(SHOP[0], SHOP[1]);
		waitFor(1);
	}

	/**
	 * The two-second wait lets one purchase finish before the next tap; the bare taps in
	 * purchaseBeyondTheCoinsIsRefused skip it so they land while a purchase still plays.
	 */
	private void buy(float[] button) {
		tap(button[0], button[1]);
		waitFor(2);
	}

	@Test
	public void boughtBoostersAndCoinsAreSavedOnBackShop() {
		settings().edit().putInt("3_Coin", 35).commit();
		playLevel(12);
		openShop();
		assertTrue(dialogs().contains("ShopDialog"));
		buy(BUY_HAMMER);
		buy(BUY_DOUBLE_THUNDER);
		// The asserts imply a hammer buy costs 10 coins for two hammers and a double thunder 15,
		// so the label already shows 35 - 10 - 15 = 10 before anything is saved.
		assertTrue(labels().contains("10"));
		tap(BACK_SHOP[0], BACK_SHOP[1]);
		waitFor(1);

		assertFalse(dialogs().contains("ShopDialog"));
		assertEquals(10, settings().getInt("3_Coin", -1));
		assertEquals(2, settings().getInt("3_Hammer", -1));
		assertEquals(1, settings().getInt("3_DoubleThunder", -1));
		// Boom was never bought yet reads 0, not the -1 default, so closing the shop writes the
		// boom key too.
		assertEquals(0, settings().getInt("3_Boom", -1));
		// the bar shows the new stock, and the first stock brings the drag-and-drop help
		assertEquals(2, booster(0).getCount());
		assertEquals(1, booster(3).getCount());
		assertTrue(labels().contains("Drag and Drop the booster"));
		assertTrue(settings().getBoolean("HelpBooster", false));
	}

	@Test
	public void purchaseBeyondTheCoinsIsRefused() {
		// With 12 coins the colour and the 15-coin double thunder are refused; the first hammer
		// tap spends 10, and the 2 left refuse every later hammer tap.
		settings().edit().putInt("3_Coin", 12).commit();
		playLevel(104);
		openShop();
		buy(BUY_COLOR);
		buy(BUY_DOUBLE_THUNDER);
		tap(BUY_HAMMER[0], BUY_HAMMER[1]);
		tap(BUY_HAMMER[0], BUY_HAMMER[1]);
		// a tap after the bounce, while the first cost still flies to the coin label
		waitFor(0.5f);
		tap(BUY_HAMMER[0], BUY_HAMMER[1]);
		waitFor(2);
		buy(BUY_HAMMER);
		tap(BACK_SHOP[0], BACK_SHOP[1]);
		waitFor(1);

		assertEquals(2, settings().getInt("3_Coin", -1));
		assertEquals(2, settings().getInt("3_Hammer", -1));
		assertEquals(0, settings().getInt("3_Color", -1));
		assertEquals(0, settings().getInt("3_DoubleThunder", -1));
	}

	@Test
	public void backKeyClosesTheShopWithoutSaving() {
		settings().edit().putInt("3_Coin", 35).commit();
		playLevel(12);
		openShop();
		buy(BUY_HAMMER);
		back();
		waitFor(0.5f);

		assertFalse(dialogs().contains("ShopDialog"));
		assertEquals(35, settings().getInt("3_Coin", -1));
		assertFalse(settings().contains("3_Hammer"));
		assertEquals(0, booster(0).getCount());
		// play goes on: the next back key pauses
		back();
		assertTrue(dialogs().contains("PauseDialog"));
	}

	@Test
	public void shopHelpShowsOnceFromTenCoinsAndGoesOnTouch() {
		settings().edit().putInt("3_Coin", 9).commit();
		playLevel(12);
		assertFalse(labels().contains("Now you can go to shop"));
		assertFalse(settings().getBoolean("HelpShop", false));

		// ten coins: the restarted level's board shows the help, once
		settings().edit().putInt("3_Coin", 10).commit();
		back();
		waitFor(1);
		tap(227, 401);
		waitForBoard();
		assertTrue(labels().contains("Now you can go to shop"));
		assertTrue(settings().getBoolean("HelpShop", false));
		// The help label goes at this touch, and the HelpShop flag set when it first showed keeps
		// it from coming back after the next restart.
		tap(320, 60);
		waitFor(0.5f);
		assertFalse(labels().contains("Now you can go to shop"));
		back();
		waitFor(1);
		tap(227, 401);
		waitForBoard();
		assertFalse(labels().contains("Now you can go to shop"));
	}
}
