package com.galravo.dialog;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.board.LevelLoader;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;
import com.galravo.ui.Label;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;

/**
 * Booster purchase dialog.
 * The player can spend coins to restock hammer, bomb, thunder, double
 * thunder, and color boosters.  Clicking "Back" saves the updated
 * coin and booster counts to the preferences and returns to the screen.
 */
public final class ShopDialog extends AnimatedDialog {

	/** Current coin balance for this game mode, updated as purchases are made. */
	int coinCount;
	/** Current hammer booster count. */
	int hammerCount;
	/** Current bomb booster count. */
	int boomCount;
	/** Current thunder booster count. */
	int thunderCount;
	/** Current double-thunder booster count. */
	int doubleThunderCount;
	/** Current color booster count. */
	int colorCount;

	/** Label showing the player's current coin balance in the header. */
	Label coinLabel;

	// ---- Booster icon buttons (inventory display) ----

	private TextureActor hammerButton;
	/** Label showing the current hammer booster count. */
	Label hammerLabel;
	private TextureActor boomButton;
	/** Label showing the current bomb booster count. */
	Label boomLabel;
	private TextureActor thunderButton;
	/** Label showing the current thunder booster count. */
	Label thunderLabel;
	private TextureActor doubleThunderButton;
	/** Label showing the current double-thunder booster count. */
	Label doubleThunderLabel;
	private TextureActor colorButton;
	/** Label showing the current color booster count. */
	Label colorLabel;

	// ---- Shop row icons and buy buttons ----

	/** Shop row hammer icon, used as the animation start point for the purchase reward. */
	private TextureActor hammerShopButton;
	/** "Buy" button for the hammer booster row. */
	private PressableImage hammerBuyButton;
	/** Shop row bomb icon, used as the animation start point for the purchase reward. */
	private TextureActor boomShopButton;
	/** "Buy" button for the bomb booster row. */
	private PressableImage boomBuyButton;
	/** Shop row thunder icon, used as the animation start point for the purchase reward. */
	private TextureActor thunderShopButton;
	/** "Buy" button for the thunder booster row. */
	private PressableImage thunderBuyButton;
	/** Shop row double-thunder icon, used as the animation start point for the purchase reward. */
	private TextureActor doubleThunderShopButton;
	/** "Buy" button for the double-thunder booster row. */
	private PressableImage doubleThunderBuyButton;
	/** Shop row color icon, used as the animation start point for the purchase reward. */
	private TextureActor colorShopButton;
	/** "Buy" button for the color booster row. */
	private PressableImage colorBuyButton;

	private final int shopSlotCount = 10;

	/**
	 * Creates the booster shop dialog.
	 *
	 * @param screen the {@link PlayScreen} that launched this dialog;
	 *               used to send the resume signal and screen height offset
	 */
	public ShopDialog(final PlayScreen screen) {
		ScreenManager.getInstance().getGame().trackScreen("Dialog_ShopDlg");

		final LevelLoader levelLoader = screen.getLevelData();
		// Every key is prefixed with the current game mode's code, so each mode keeps its own coin
		// balance and booster stock.
		coinCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Coin", 0);
		hammerCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Hammer", 0);
		boomCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Boom", 0);
		thunderCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Thunder", 0);
		doubleThunderCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_DoubleThunder", 0);
		colorCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Color", 0);

		// ---- Decorative balloons floating in the background ----
		{
			// Bob duration is drawn between 1.5 and 1.9 and rotation duration between 1.2 and 1.7,
			// so timings vary between dialog openings.
			final float bobDuration = com.badlogic.gdx.math.e.a(1.5f, 1.9f);
			final float randomRotate1 = com.badlogic.gdx.math.e.a(1.2f, 1.7f);

			final TextureActor balloon1 = new TextureActor(SharedRegions.allAtlas.a("balloon1"));
			balloon1.a_(65, 818);
			contentGroup.b(balloon1);
			// The vertical offsets (+50, -50) and the rotations (-15, +30, -15) each sum to zero,
			// so every cycle of the repeating action ends at the balloon's starting position and
			// angle.
			balloon1.a(
				a_2.c(
					a_2.b(
						a_2.a(a_2.b(0, 50, bobDuration, null), a_2.b(0, -50, bobDuration, null)),
						a_2.a(a_2.a(-15, randomRotate1 / 2, null), a_2.a(30, randomRotate1, null),
							a_2.a(-15, randomRotate1 / 2, null)))));

			final float randomRotate2 = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
			final TextureActor balloon2 = new TextureActor(SharedRegions.allAtlas.a("balloon2"));
			balloon2.a_(30, 629);
			contentGroup.b(balloon2);
			// All four balloons reuse bobDuration for the vertical bob, so they rise and fall
			// in step, while each balloon gets its own rotation timing.
			balloon2.a(
				a_2.c(
					a_2.b(
						a_2.a(a_2.b(0, 50, bobDuration, null), a_2.b(0, -50, bobDuration, null)),
						a_2.a(a_2.a(-15, randomRotate2 / 2, null), a_2.a(30, randomRotate2, null),
							a_2.a(-15, randomRotate2 / 2, null)))));

			final float randomRotate3 = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
			final TextureActor balloon3 = new TextureActor(SharedRegions.allAtlas.a("balloon3"));
			balloon3.a_(486, 833);
			contentGroup.b(balloon3);
			balloon3.a(
				a_2.c(
					a_2.b(
						a_2.a(a_2.b(0, 50, bobDuration, null), a_2.b(0, -50, bobDuration, null)),
						a_2.a(a_2.a(-15, randomRotate3 / 2, null), a_2.a(30, randomRotate3, null),
							a_2.a(-15, randomRotate3 / 2, null)))));

			final float randomRotate4 = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
			final TextureActor balloon4 = new TextureActor(SharedRegions.allAtlas.a("balloon4"));
			balloon4.a_(532, 663);
			contentGroup.b(balloon4);
			balloon4.a(
				a_2.c(
					a_2.b(
						a_2.a(a_2.b(0, 50, bobDuration, null), a_2.b(0, -50, bobDuration, null)),
						a_2.a(a_2.a(-15, randomRotate4 / 2, null), a_2.a(30, randomRotate4, null),
							a_2.a(-15, randomRotate4 / 2, null)))));
		}

		final TextureActor chef = new TextureActor(SharedRegions.peopleAtlas.a("shop_dialog_chef"));
		chef.a_(175, 623);
		contentGroup.b(chef);

		final TextureActor dialogBottom = new TextureActor(SharedRegions.allAtlas.a("pause_footer_bg"));
		dialogBottom.a_(105, 110);
		contentGroup.b(dialogBottom);

		// 22 middle strips stacked 20 apart, from y = 143 up to 143 + 21 * 20 = 563; the header
		// placed at 583 sits directly above the last strip.
		for (int i = 0; i < 22; i++) {
			final TextureActor dialogContent = new TextureActor(SharedRegions.allAtlas.a("pause_middle_bg"));
			dialogContent.a_(105, (180 - 37) + i * 20);
			contentGroup.b(dialogContent);
		}

		final TextureActor dialogTitle = new TextureActor(SharedRegions.allAtlas.a("pause_header_bg"));
		dialogTitle.a_(105, 583);
		contentGroup.b(dialogTitle);

		final TextureActor roundShadow = new TextureActor(SharedRegions.allAtlas.a("dialog_star_bg"));
		roundShadow.a_(118, 661);
		contentGroup.b(roundShadow);

		final TextureActor shopTitle = new TextureActor(SharedRegions.allAtlas.a("txt_shop"));
		shopTitle.a_(261, 691);
		contentGroup.b(shopTitle);

		final PressableImage btnBack = new PressableImage(SharedRegions.allAtlas.a("btn_back_shop"));
		btnBack.a_(640 / 2 - btnBack.v() / 2, 63);
		contentGroup.b(btnBack);
		btnBack.press(a_2.a(new Runnable() {
			@Override
			public void run() {
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run() {
						j();

						// The six counts are written back only here, after the slide-out finishes;
						// until then purchases exist only in this dialog's fields. Keys are the
						// mode code plus the same suffixes read in the constructor, so the
						// spellings in both places must match.
						JellySmashGame.settings.a(
							LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Coin",
							coinCount);
						JellySmashGame.settings.a(
							LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Hammer",
							hammerCount);
						JellySmashGame.settings.a(
							LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Boom",
							boomCount);
						JellySmashGame.settings.a(
							LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Thunder",
							thunderCount);
						JellySmashGame.settings.a(
							LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_DoubleThunder",
							doubleThunderCount);
						JellySmashGame.settings.a(
							LevelLoader.GameMode.getModeCode(levelLoader.mode) + "_Color",
							colorCount);
						JellySmashGame.settings.a();
						// Control goes back to the launching screen only after all six values have
						// been written.
						screen.resumeFromShop();
					}
				}));
			}
		}));

		final TextureActor coinSection = new TextureActor(SharedRegions.allAtlas.a("coin_bg"));
		coinSection.a_(249, 616);
		contentGroup.b(coinSection);

		final TextureActor coinIc = new TextureActor(SharedRegions.allAtlas.a("coin"));
		coinIc.a_(212, 609);
		contentGroup.b(coinIc);

		final com.badlogic.gdx.graphics.g2d.c coinFont = JellySmashGame.assetManager.a(
			"fonts/play_target.fnt",
			com.badlogic.gdx.graphics.g2d.c.class);

		// Each label is built from the count read in the constructor; later changes go through
		// setText in buyBooster.
		coinLabel = new Label("" + coinCount, coinFont);
		coinLabel.a_(310, 635);
		contentGroup.b(coinLabel);

		hammerButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_hammer"));
		hammerButton.a_(132, 536);
		hammerButton.b(48, 64);
		contentGroup.b(hammerButton);

		final TextureActor icBooster1 = new TextureActor(SharedRegions.allAtlas.a("icon_booster"));
		icBooster1.a_(164, 536);
		contentGroup.b(icBooster1);

		final com.badlogic.gdx.graphics.g2d.c boosterFont = JellySmashGame.assetManager.a(
			"fonts/booster.fnt",
			com.badlogic.gdx.graphics.g2d.c.class);

		// Both fonts are fetched from the shared asset loader rather than loaded anew, so they
		// have to be loaded before this dialog is built.
		hammerLabel = new Label("" + hammerCount, boosterFont, Label.Alignment.Center);
		hammerLabel.a_(icBooster1.t() + 19, icBooster1.u() + 13);
		contentGroup.b(hammerLabel);

		boomButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_boom"));
		boomButton.a_(210, 536);
		boomButton.b(48, 64);
		contentGroup.b(boomButton);

		final TextureActor icBooster2 = new TextureActor(SharedRegions.allAtlas.a("icon_booster"));
		icBooster2.a_(242, 536);
		contentGroup.b(icBooster2);

		boomLabel = new Label("" + boomCount, boosterFont, Label.Alignment.Center);
		boomLabel.a_(icBooster2.t() + 19, icBooster2.u() + 13);
		contentGroup.b(boomLabel);

		thunderButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_thunderh"));
		thunderButton.a_(286, 536);
		thunderButton.b(48, 64);
		contentGroup.b(thunderButton);

		final TextureActor icBooster3 = new TextureActor(SharedRegions.allAtlas.a("icon_booster"));
		icBooster3.a_(318, 536);
		contentGroup.b(icBooster3);

		thunderLabel = new Label("" + thunderCount, boosterFont, Label.Alignment.Center);
		thunderLabel.a_(icBooster3.t() + 19, icBooster3.u() + 13);
		contentGroup.b(thunderLabel);

		doubleThunderButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_thunder"));
		doubleThunderButton.a_(362, 536);
		doubleThunderButton.b(48, 64);
		contentGroup.b(doubleThunderButton);

		final TextureActor icBooster4 = new TextureActor(SharedRegions.allAtlas.a("icon_booster"));
		icBooster4.a_(394, 536);
		contentGroup.b(icBooster4);

		doubleThunderLabel = new Label("" + doubleThunderCount, boosterFont,
			Label.Alignment.Center);
		doubleThunderLabel.a_(icBooster4.t() + 19, icBooster4.u() + 13);
		contentGroup.b(doubleThunderLabel);

		colorButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_color"));
		colorButton.a_(438, 536);
		colorButton.b(48, 64);
		contentGroup.b(colorButton);

		final TextureActor icBooster5 = new TextureActor(SharedRegions.allAtlas.a("icon_booster"));
		icBooster5.a_(470, 536);
		contentGroup.b(icBooster5);

		colorLabel = new Label("" + colorCount, boosterFont, Label.Alignment.Center);
		colorLabel.a_(icBooster5.t() + 19, icBooster5.u() + 13);
		contentGroup.b(colorLabel);

		final TextureActor lineTitle = new TextureActor(SharedRegions.allAtlas.a("shop_line"));
		lineTitle.a_(145, 486);
		contentGroup.b(lineTitle);

		// Shop rows step down by 66: backgrounds at y = 420, 354, 288, 222, 156, with the icon 5,
		// the text 8 and the buy button 11 above each row's base.
		final TextureActor shopBooster1Bg = new TextureActor(SharedRegions.allAtlas.a("shop_booster_bg"));
		shopBooster1Bg.a_(144, 420);
		shopBooster1Bg.b(360, 60);
		contentGroup.b(shopBooster1Bg);

		hammerShopButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_hammer"));
		hammerShopButton.b(43, 57);
		hammerShopButton.f(-10);
		hammerShopButton.a_(135, 425);
		contentGroup.b(hammerShopButton);

		final TextureActor shopBooster1 = new TextureActor(SharedRegions.allAtlas.a("txt_shop_candy"));
		shopBooster1.a_(180, 428);
		contentGroup.b(shopBooster1);

		hammerBuyButton = new PressableImage(SharedRegions.allAtlas.a("btn_buy"));
		hammerBuyButton.a_(402, 431);
		contentGroup.b(hammerBuyButton);
		hammerBuyButton.press(a_2.a(new Runnable() {
			@Override
			public void run() {
				// A purchase is allowed while coinCount is at least the cost; the thresholds here
				// (10, 10, 10, 15, 20) must stay equal to the costs in buyBooster and to the
				// limits in refreshBuyButtons, or a button could stay active for a booster the
				// player cannot afford.
				if (coinCount >= 10) {
					buyBooster(ShopDialog.this,
						hammerBuyButton.t(), hammerBuyButton.u(), 0);
				}
			}
		}));

		final TextureActor shopBooster2Bg = new TextureActor(SharedRegions.allAtlas.a("shop_booster_bg"));
		shopBooster2Bg.a_(144, 354);
		shopBooster2Bg.b(360, 60);
		contentGroup.b(shopBooster2Bg);

		boomShopButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_boom"));
		boomShopButton.b(43, 57);
		boomShopButton.f(-10);
		boomShopButton.a_(135, 359);
		contentGroup.b(boomShopButton);

		final TextureActor shopBooster2 = new TextureActor(SharedRegions.allAtlas.a("txt_shop_boom"));
		shopBooster2.a_(180, 362);
		contentGroup.b(shopBooster2);

		boomBuyButton = new PressableImage(SharedRegions.allAtlas.a("btn_buy"));
		boomBuyButton.a_(402, 365);
		contentGroup.b(boomBuyButton);
		boomBuyButton.press(a_2.a(new Runnable() {
			@Override
			public void run() {
				if (coinCount >= 10) {
					buyBooster(ShopDialog.this,
						boomBuyButton.t(), boomBuyButton.u(), 1);
				}
			}
		}));

		final TextureActor shopBooster3Bg = new TextureActor(SharedRegions.allAtlas.a("shop_booster_bg"));
		shopBooster3Bg.a_(144, 288);
		shopBooster3Bg.b(360, 60);
		contentGroup.b(shopBooster3Bg);

		thunderShopButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_thunderh"));
		thunderShopButton.b(43, 57);
		thunderShopButton.f(-10);
		thunderShopButton.a_(135, 293);
		contentGroup.b(thunderShopButton);

		final TextureActor shopBooster3 = new TextureActor(SharedRegions.allAtlas.a("txt_shop_thunder"));
		shopBooster3.a_(180, 296);
		contentGroup.b(shopBooster3);

		thunderBuyButton = new PressableImage(SharedRegions.allAtlas.a("btn_buy"));
		thunderBuyButton.a_(402, 299);
		contentGroup.b(thunderBuyButton);
		thunderBuyButton.press(a_2.a(new Runnable() {
			@Override
			public void run() {
				if (coinCount >= 10) {
					buyBooster(ShopDialog.this,
						thunderBuyButton.t(), thunderBuyButton.u(), 2);
				}
			}
		}));

		final TextureActor shopBooster4Bg = new TextureActor(SharedRegions.allAtlas.a("shop_booster_bg"));
		shopBooster4Bg.a_(144, 222);
		shopBooster4Bg.b(360, 60);
		contentGroup.b(shopBooster4Bg);

		doubleThunderShopButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_thunder"));
		doubleThunderShopButton.b(43, 57);
		doubleThunderShopButton.f(-10);
		doubleThunderShopButton.a_(135, 227);
		contentGroup.b(doubleThunderShopButton);

		final TextureActor shopBooster4 = new TextureActor(SharedRegions.allAtlas.a("txt_shop_big_thunder"));
		shopBooster4.a_(180, 230);
		contentGroup.b(shopBooster4);

		doubleThunderBuyButton = new PressableImage(SharedRegions.allAtlas.a("btn_buy2"));
		doubleThunderBuyButton.a_(402, 233);
		contentGroup.b(doubleThunderBuyButton);
		doubleThunderBuyButton.press(a_2.a(new Runnable() {
			@Override
			public void run() {
				if (coinCount >= 15) {
					buyBooster(ShopDialog.this,
						doubleThunderBuyButton.t(), doubleThunderBuyButton.u(), 3);
				}
			}
		}));

		final TextureActor shopBooster5Bg = new TextureActor(SharedRegions.allAtlas.a("shop_booster_bg"));
		shopBooster5Bg.a_(144, 156);
		shopBooster5Bg.b(360, 60);
		contentGroup.b(shopBooster5Bg);

		colorShopButton = new TextureActor(SharedRegions.allAtlas.a("btn_booster_color"));
		colorShopButton.b(43, 57);
		colorShopButton.f(-10);
		colorShopButton.a_(135, 161);
		contentGroup.b(colorShopButton);

		final TextureActor shopBooster5 = new TextureActor(SharedRegions.allAtlas.a("txt_shop_color_pop"));
		shopBooster5.a_(180, 164);
		contentGroup.b(shopBooster5);

		colorBuyButton = new PressableImage(SharedRegions.allAtlas.a("btn_buy3"));
		colorBuyButton.a_(402, 167);
		contentGroup.b(colorBuyButton);
		colorBuyButton.press(a_2.a(new Runnable() {
			@Override
			public void run() {
				if (coinCount >= 20) {
					buyBooster(ShopDialog.this,
						colorBuyButton.t(), colorBuyButton.u(), 4);
				}
			}
		}));

		// Runs once after all buy buttons exist, so a player who opens the shop with too few coins
		// sees the unaffordable rows disabled from the start.
		refreshBuyButtons();

		ScreenManager.getInstance().getGame().maybeShowInterstitial(LevelLoader.GameMode.getModeCode(levelLoader.mode));
		// Shifts the whole layout by a third of the height beyond 960; for example, a screen
		// height of 1200 gives an offset of 80, and a height of 960 gives none.
		contentGroup.a_(0, (screen.getScreenHeight() - 960f) / 3f);
	}

	/**
	 * Disables any buy button the player cannot currently afford
	 * (the corresponding coin cost exceeds {@link #coinCount}).
	 * Called after every coin deduction to keep the UI in sync.
	 */
	final void refreshBuyButtons() {
		// Thresholds mirror the costs: below 10 coins all three 10-coin rows are disabled, below
		// 15 the double-thunder row, below 20 the color row. For example, 12 coins leaves only the
		// three 10-coin buttons enabled. Coins only go down while this dialog is open, so the
		// method only ever disables buttons.
		if (coinCount < 10) {
			hammerBuyButton.a(com.badlogic.gdx.f.a.i.disabled);
			boomBuyButton.a(com.badlogic.gdx.f.a.i.disabled);
			thunderBuyButton.a(com.badlogic.gdx.f.a.i.disabled);
		}
		if (coinCount < 15) {
			doubleThunderBuyButton.a(com.badlogic.gdx.f.a.i.disabled);
		}
		if (coinCount < 20) {
			colorBuyButton.a(com.badlogic.gdx.f.a.i.disabled);
		}
	}

	/**
	 * Executes a booster purchase at the tapped button location and starts
	 * the coin-cost and booster-icon reward animations.
	 *
	 * @param dialog the dialog instance spending the coins
	 * @param atX    x position of the tapped buy button
	 * @param atY    y position of the tapped buy button
	 * @param whichBooster index 0-4 identifying the hammer/boom/thunder/doubleThunder/color booster
	 */
	static void buyBooster(final ShopDialog dialog, float atX, float atY,
			final int whichBooster) {
		// Determine coin cost based on which booster is being purchased;
		// higher-tier boosters (doubleThunder, color) cost more coins
		final int coinCost = whichBooster == 3 ? 15 :
			(whichBooster == 4 ? 20 : 10);

		dialog.coinCount -= coinCost;
		final Label numLb = new Label("-" + coinCost,
			JellySmashGame.assetManager.a("fonts/fntCongra.fnt", com.badlogic.gdx.graphics.g2d.c.class));
		// The "-cost" label starts next to the tapped buy button and is sent toward the coin label
		// in the header.
		numLb.a_(15 + atX, 5 + atY);
		ActionPresets.fadeInFlash(numLb, dialog.coinLabel.t() - 10, dialog.coinLabel.u() - 40,
			a_2.a(new Runnable() {
				@Override
				public final void run() {
					numLb.j();
					// The balance dropped at the tap, so a second tap during this animation is
					// checked against it; the coin label and the buy-button states change on
					// arrival.
					dialog.coinLabel.setText("" + dialog.coinCount);

					dialog.refreshBuyButtons();
				}
			}));
		// The label is added to contentGroup after its action is set up, so it shares the group's
		// vertical offset with the rest of the dialog.
		dialog.contentGroup.b(numLb);

		final TextureActor shopBooster;
		final TextureActor actualBooster;

		// The index order (hammer, boom, thunder, double thunder, color) must match both the cost
		// rule above and the increment chain in the arrival callback.
		if (whichBooster == 0) {
			actualBooster = dialog.hammerButton;
			shopBooster = dialog.hammerShopButton;
		}
		else if (whichBooster == 1) {
			actualBooster = dialog.boomButton;
			shopBooster = dialog.boomShopButton;
		}
		else if (whichBooster == 2) {
			actualBooster = dialog.thunderButton;
			shopBooster = dialog.thunderShopButton;
		}
		else if (whichBooster == 3) {
			actualBooster = dialog.doubleThunderButton;
			shopBooster = dialog.doubleThunderShopButton;
		}
		else if (whichBooster == 4) {
			actualBooster = dialog.colorButton;
			shopBooster = dialog.colorShopButton;
		}
		else {
			shopBooster = null;
			actualBooster = null;
		}

		// Create a temporary flying icon that starts at the shop row icon and
		// moves onto the player's booster inventory icon
		final SpriteImage boosterSprite = new SpriteImage(shopBooster.getTexture(),
			shopBooster.v(), shopBooster.w());
		boosterSprite.a_(shopBooster.t(), shopBooster.u());
		boosterSprite.a(1, 1, 1, 0);
		boosterSprite.a(
			a_2.b(
				a_2.b(1, 0.1f),
				a_2.a(
					a_2.b(a_2.a(actualBooster.t(), actualBooster.u(), 0.4f, null),
						a_2.c(actualBooster.v(), actualBooster.w(), 0.4f, null)),
					a_2.b(0, 0.1f),
					a_2.a(new Runnable() {
						@Override
						public final void run() {
							boosterSprite.j();

							// Increment the in-memory booster count for the purchased booster
							if (whichBooster == 0) {
								// The hammer purchase adds 2 per buy, while every other booster
								// adds 1.
								dialog.hammerCount += 2;
								dialog.hammerLabel.setText("" + dialog.hammerCount);
							}
							else if (whichBooster == 1) {
								dialog.boomCount += 1;
								dialog.boomLabel.setText("" + dialog.boomCount);
							}
							else if (whichBooster == 2) {
								dialog.thunderCount += 1;
								dialog.thunderLabel.setText("" + dialog.thunderCount);
							}
							else if (whichBooster == 3) {
								dialog.doubleThunderCount += 1;
								dialog.doubleThunderLabel.setText("" + dialog.doubleThunderCount);
							}
							else if (whichBooster == 4) {
								dialog.colorCount += 1;
								dialog.colorLabel.setText("" + dialog.colorCount);
							}
						}
					}))));
		dialog.contentGroup.b(boosterSprite);
		// The sound plays at tap time, before either animation has finished.
		SoundManager.getInstance().playSound(SoundManager.SoundId.GetCoin);
	}
}
