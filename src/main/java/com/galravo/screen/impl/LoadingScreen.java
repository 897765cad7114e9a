/*
 * Draws a splash, a help background and one random tip on its own stage. It queues every atlas,
 * sound, music file, background and font with JellySmashGame.assetManager. Once everything is
 * loaded it publishes the atlases through SharedRegions, lets SoundManager fetch its audio, and
 * switches to the MAIN screen. It never sets BaseScreen's scene. a() does the queuing, and
 * a(float) polls the asset manager each frame, guarded by assetsReady so the hand-off runs once.
 */
package com.galravo.screen.impl;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.a.a.o;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.m;

import java.util.Arrays;
import java.util.List;

public final class LoadingScreen extends BaseScreen {
	
	/**
	 * A stage of its own, separate from the inherited scene field, which stays null here; resize,
	 * render and e() all work on this stage.
	 */
	private h stage = new h(new com.badlogic.gdx.utils.c.a_2());
	/**
	 * Set on the first frame that finds loading finished, so the atlas hand-off and the switch to
	 * MAIN happen once.
	 */
	private boolean assetsReady = false;
	
	@Override
	public final void a() {
		
		// Splash logo
		m logoAtlas = new m(f_2.e.b("logo.pak"));
		// The logo atlas and help texture are constructed directly from files rather than queued
		// with assetManager, so the first frames can show them while the queue loads.
		com.badlogic.gdx.f.a.b.b_2 splash = new com.badlogic.gdx.f.a.b.b_2(logoAtlas.a("splash"));
		// The first coordinate is (640 - splash.v()) / 2, which is 120 when v() is 400. The second
		// is half of stage.z() minus splash.w(), plus 100.
		splash.a_((640.0F - splash.v()) / 2.0F, (stage.z() - splash.w()) / 2.0F + 100.0F);
		stage.b(splash);
		
		// Help background
		com.badlogic.gdx.graphics.m helpTexture = new com.badlogic.gdx.graphics.m(f_2.e.b("backgrounds/loading_help_bg.png"));
		TextureActor helpBackground = new TextureActor(new com.badlogic.gdx.graphics.g2d.n(helpTexture));
		// Placed 110 below splash.u(), with the same 640-based centering as the splash.
		helpBackground.a_((640.0F - helpBackground.v()) / 2.0F, splash.u() - 110.0F);
		stage.b(helpBackground);
		
		// Tip font is loaded at once, the rest is queued
		com.badlogic.gdx.a.a.c.a_2 fontParameter = new com.badlogic.gdx.a.a.c.a_2();
		fontParameter.d = com.badlogic.gdx.graphics.m.a_2.Linear;
		fontParameter.e = com.badlogic.gdx.graphics.m.a_2.Linear;
		JellySmashGame.assetManager.a("fonts/fb_username.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		// The tip label below fetches this font from assetManager straight away, so this call has
		// to come after the font is queued and before that fetch.
		JellySmashGame.assetManager.b();
		
		// Random tip
		List<String> tips = Arrays.asList(new String[]{"Welcome to match-3 adventure game in sweet Jelly Paradise",
				"Smash 3 or more Soda Jellies to collect them", "Smash 4 Soda Jellies in a line to make Sugar Blast",
				"Smash 5 Soda Jellies with T or L shape to make Jelly Boom",
				"Combine 2 Special Jellies to make a big jelly pop JAM!",
				"Jelly Smash has tons of fun levels. Addictive gameplay & 10 missions",
				"Play & compete your Facebook friends across the Jelly Paradise",
				"Enjoy sugar lands: Pudding Land, Sweet Garden, Chocolate Kingdom, Ice Cupcake",
				"Magic boosters: Jelly Boom, Colorful Sugar, Sugar Blast, Jelly Pop",
				"Use Jelly Boom or Sugar Blast to kill monster",
				"Collect Strawberry Coin & buy boosters in Bakery Shop",
				"Leaderboard to compare score with Facebook friends. Sync your game progress",
				"Get challenge Achievements to fully master this free puzzle game",
				"Tasty colorful graphics with puddings, jellies, pastry, chocolate & yummy foods",
				"Like us on Facebook for the latest news: facebook.com/examplestudio",
				"Easy & fun to play, hard to master. Can you get 3 stars on each level?",
				"We will add more levels & update gameplay regularly",
				"Please send your feedback to Example Studio mail: feedback@studio.example",
				"Awesome characters: Emma, Jolly Crab, Giant Monster, Cookie Toy, Thief Cat",
				"Booster is helpful in crushing Sweet Toy, Cookie Toy & defeat the enemy"});
		// For the twenty tips, the bounds passed to e.a are 0 and 19.
		int tipIndex = com.badlogic.gdx.math.e.a(0, tips.size() - 1);
		com.badlogic.gdx.graphics.g2d.c tipFont = JellySmashGame.assetManager.a("fonts/fb_username.fnt",
				com.badlogic.gdx.graphics.g2d.c.class);
		// The same a(1.0F) call is repeated on this font when loading finishes.
		tipFont.a(1.0F);
		com.badlogic.gdx.f.a.b.c.a_2 tipStyle = new com.badlogic.gdx.f.a.b.c.a_2(tipFont,
				new com.badlogic.gdx.graphics.b_2(1.0F, 1.0F, 1.0F, 1.0F));
		com.badlogic.gdx.f.a.b.c tipLabel = new com.badlogic.gdx.f.a.b.c(tips.get(tipIndex), tipStyle);
		// d(550) and e(125) are set and H() is called before v() is read for the centering on the
		// next lines.
		tipLabel.i();
		tipLabel.d(550.0F);
		tipLabel.e(125.0F);
		tipLabel.H();
		// Its second coordinate is 10 more than the help background's: splash.u() - 100 against
		// splash.u() - 110.
		tipLabel.a_((640.0F - tipLabel.v()) / 2.0F, splash.u() - 100.0F);
		stage.b(tipLabel);
		
		// Queue atlases
		com.badlogic.gdx.a.a.n.a_2 atlasParameter = new com.badlogic.gdx.a.a.n.a_2();
		JellySmashGame.assetManager.a("icon.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("all.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("sprite.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("people.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("chef.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("crab.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("text.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("dialog.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("thunder.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("boss.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("bosscat.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("boosterant.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("boostergun.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("boosterpaint.pak", m.class, atlasParameter);
		JellySmashGame.assetManager.a("boostercandy.pak", m.class, atlasParameter);
		
		// Queue sounds and music
		SoundManager.getInstance().preload();
		
		// Queue backgrounds
		o.b_2 textureParameter = new o.b_2();
		// Fields f and g get Linear, just as d and e do on the font parameter.
		textureParameter.f = com.badlogic.gdx.graphics.m.a_2.Linear;
		textureParameter.g = com.badlogic.gdx.graphics.m.a_2.Linear;
		JellySmashGame.assetManager.a("backgrounds/home_bg.jpg", com.badlogic.gdx.graphics.m.class, textureParameter);
		JellySmashGame.assetManager.a("backgrounds/play_bg.jpg", com.badlogic.gdx.graphics.m.class, textureParameter);
		// i runs from 1 to 19 inclusive, so this queues map_bg1.jpg through map_bg19.jpg; for
		// example, i = 7 gives backgrounds/map_bg7.jpg.
		for (int i = 1; i <= 19; i++) {
			JellySmashGame.assetManager.a("backgrounds/map_bg" + i + ".jpg", com.badlogic.gdx.graphics.m.class, textureParameter);
		}
		
		// Queue fonts
		JellySmashGame.assetManager.a("fonts/play_score.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		// Like play_score above, every font shares fontParameter, the same object used for the tip
		// font.
		JellySmashGame.assetManager.a("fonts/play_target.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/booster.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/fb_score.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/play_level.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/score_move.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/win_score.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/win_level.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/fntMission.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/fntLevelIcon.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/fntCongra.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/mission_level.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/fb_score.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/Type1.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/Type2.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/Type3.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/Type4.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/Type5.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/Type6.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
		JellySmashGame.assetManager.a("fonts/icon_special.fnt", com.badlogic.gdx.graphics.g2d.c.class, fontParameter);
	}
	
	@Override
	public final void a(int width, int height) {
		stage.x().a(width, height);
	}
	
	@Override
	public final void a(float delta) {
		f_2.g.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
		f_2.g.glClear(f_2.g.GL_COLOR_BUFFER_BIT);
		
		// Delta is capped at 1/30 second
		stage.a(Math.min(f_2.b.c(), 0.033333335F));
		// The update above takes its time from f_2.b.c() rather than the delta argument. A reading
		// of 0.05 is cut to 0.033333335, while 0.016 passes unchanged.
		stage.w();
		
		// All queued assets are loaded: hand them out once and go to the main screen
		if (JellySmashGame.assetManager.a() && !assetsReady) {
			// Set before the hand-off so that this block runs once, even if this method is called
			// again after MAIN is requested.
			assetsReady = true;
			
			// Each atlas is fetched under the exact name it was queued with in a().
			SharedRegions.allAtlas = JellySmashGame.assetManager.a("all.pak", m.class);
			SharedRegions.iconAtlas = JellySmashGame.assetManager.a("icon.pak", m.class);
			SharedRegions.spriteAtlas = JellySmashGame.assetManager.a("sprite.pak", m.class);
			SharedRegions.peopleAtlas = JellySmashGame.assetManager.a("people.pak", m.class);
			SharedRegions.chefAtlas = JellySmashGame.assetManager.a("chef.pak", m.class);
			SharedRegions.crabAtlas = JellySmashGame.assetManager.a("crab.pak", m.class);
			SharedRegions.textAtlas = JellySmashGame.assetManager.a("text.pak", m.class);
			SharedRegions.dialogAtlas = JellySmashGame.assetManager.a("dialog.pak", m.class);
			SharedRegions.thunderAtlas = JellySmashGame.assetManager.a("thunder.pak", m.class);
			SharedRegions.bossAtlas = JellySmashGame.assetManager.a("boss.pak", m.class);
			SharedRegions.bossCatAtlas = JellySmashGame.assetManager.a("bosscat.pak", m.class);
			SharedRegions.boosterAntAtlas = JellySmashGame.assetManager.a("boosterant.pak", m.class);
			SharedRegions.boosterGunAtlas = JellySmashGame.assetManager.a("boostergun.pak", m.class);
			SharedRegions.boosterPaintAtlas = JellySmashGame.assetManager.a("boosterpaint.pak", m.class);
			SharedRegions.boosterCandyAtlas = JellySmashGame.assetManager.a("boostercandy.pak", m.class);
			
			// Must follow the loaded check, because loadAudio reads the path table built by the
			// preload call in a() and fetches every file that call queued.
			SoundManager.getInstance().loadAudio();
			
			JellySmashGame.assetManager.a("fonts/fb_username.fnt", com.badlogic.gdx.graphics.g2d.c.class).a(1.0F);
			
			// The first call builds a MainScreen through ScreenManager and passes it to the game,
			// provided setGame has already run.
			ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.MAIN);
		}
	}
	
	/**
	 * Overridden to do nothing because the inherited version uses scene, which is never set here.
	 */
	@Override
	public final void b() {
	}

	@Override
	public final void e() {
		// Disposes the local stage rather than the unset scene.
		stage.dispose();
	}
}
