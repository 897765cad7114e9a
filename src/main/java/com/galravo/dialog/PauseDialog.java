/*
 * Builds a pause dialog over a PlayScreen. The constructor logs a screen view, keeps the screen's
 * level data, and adds balloons, a chef and a panel made of a footer, repeated middle pieces and a
 * header. It then adds three buttons, sound and music toggles, and finally offsets contentGroup by
 * the screen's z(). Each button calls slideOut with a handler that calls j() and then does one of
 * three things: resumes play, restarts the level after raising a stored fail counter, or shows the
 * main screen.
 */
package com.galravo.dialog;

import com.galravo.app.ScreenManager;
import com.galravo.assets.SharedRegions;
import com.galravo.board.LevelLoader;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;
import com.galravo.ui.MusicToggleButton;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SoundToggleButton;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;

public final class PauseDialog extends AnimatedDialog
{
	private PlayScreen playScreen;
	/**
	 * Taken once from playScreen.getLevelData(). modeCode is derived from its mode at
	 * construction, and the retry handler reads its mode and levelNumber when pressed.
	 */
	private LevelLoader levelData;
	
	public PauseDialog(final PlayScreen playScreen)
	{
		this.playScreen = playScreen;
		ScreenManager.getInstance().getGame().trackScreen("Dialog_PauseDlg");
		this.levelData = playScreen.getLevelData();
		
		TextureActor halo = new TextureActor(SharedRegions.dialogAtlas.a("halo"));
		halo.a_(0 , 548);
		contentGroup.b(halo);
		
		// Each balloon bobs up and down forever while swaying from side to side
		float balloon1Duration = com.badlogic.gdx.math.e.a(1.5f, 1.9f);
		// balloon1Duration is reused as the duration for all four balloons, while each sway time
		// comes from its own e.a(1.2f, 1.7f) call.
		float balloon1SwayTime = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		final TextureActor balloon1 = new TextureActor(SharedRegions.allAtlas.a("balloon1"));
		balloon1.a_(65 , 818);
		contentGroup.b(balloon1);
		// The two b steps use offsets 50 and -50, each over balloon1Duration. The offsets sum to
		// zero over twice the duration, for example 3.4 for a duration of 1.7.
		com.badlogic.gdx.f.a.a.n repeatFloatUpDown1 = a_2.a(a_2.b(0, 50, balloon1Duration , null),
				                            a_2.b(0, -50, balloon1Duration , null));
		// The three a steps take -15, 30 and -15 over half, all and half of the sway time. They
		// sum to zero over twice that time, for example 0.7 + 1.4 + 0.7 = 2.8 for a sway time of
		// 1.4.
		balloon1.a(a_2.c(a_2.b(repeatFloatUpDown1 , a_2.a(a_2.a(-15, balloon1SwayTime / 2 , null),
				                            a_2.a(30, balloon1SwayTime , null),
				                            a_2.a(-15 , balloon1SwayTime / 2 , null)))));
		
		// Copies balloon1Duration instead of calling e.a again, unlike the sway time on the next
		// line.
		float balloon2Duration = balloon1Duration;
		float balloon2SwayTime = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		final TextureActor balloon2 = new TextureActor(SharedRegions.allAtlas.a("balloon2"));
		balloon2.a_(30 , 629);
		contentGroup.b(balloon2);
		com.badlogic.gdx.f.a.a.n repeatFloatUpDown2 = a_2.a(a_2.b(0, 50, balloon2Duration , null),
				                            a_2.b(0, -50, balloon2Duration , null));
		balloon2.a(a_2.c(a_2.b(repeatFloatUpDown2 , a_2.a(a_2.a(-15, balloon2SwayTime / 2, null),
				                            a_2.a(30, balloon2SwayTime , null),
				                            a_2.a(-15, balloon2SwayTime / 2, null)))));
		
		float balloon3Duration = balloon1Duration;
		float balloon3SwayTime = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		final TextureActor balloon3 = new TextureActor(SharedRegions.allAtlas.a("balloon3"));
		balloon3.a_(486 , 833);
		contentGroup.b(balloon3);
		com.badlogic.gdx.f.a.a.n repeatFloatUpDown3 = a_2.a(a_2.b(0, 50, balloon3Duration , null),
				                            a_2.b(0, -50, balloon3Duration , null));
		balloon3.a(a_2.c(a_2.b(repeatFloatUpDown3 , a_2.a(a_2.a(-15, balloon3SwayTime / 2, null),
				                            a_2.a(30, balloon3SwayTime , null),
				                            a_2.a(-15, balloon3SwayTime / 2, null)))));
		
		float balloon4Duration = balloon1Duration;
		float balloon4SwayTime = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		final TextureActor balloon4 = new TextureActor(SharedRegions.allAtlas.a("balloon4"));
		balloon4.a_(532 , 663 );
		contentGroup.b(balloon4);
		com.badlogic.gdx.f.a.a.n repeatFloatUpDown4 = a_2.a(a_2.b(0, 50, balloon4Duration , null),
				                            a_2.b(0, -50, balloon4Duration , null));
		balloon4.a(a_2.c(a_2.b(repeatFloatUpDown4 , a_2.a(a_2.a(-15, balloon4SwayTime / 2 , null),
				                            a_2.a(30, balloon4SwayTime , null),
				                            a_2.a(-15, balloon4SwayTime / 2 , null)))));
		
		TextureActor chef = new TextureActor(SharedRegions.peopleAtlas.a("pause_dialog_chef"));
		chef.a_(184 , 576);
		contentGroup.b(chef);
		
		TextureActor footerBg = new TextureActor(SharedRegions.allAtlas.a("pause_footer_bg"));
		footerBg.a_(105 , 151);
		contentGroup.b(footerBg);
		
		// The 17 pieces land at y = 184, 204, up to 504 (16 * 20 + 184). The header at 524 is one
		// more 20 step past the last piece, so a different count needs the header's y moved to
		// keep that step.
		for(int i = 0; i < 17; i++)
		{
			TextureActor middleBg = new TextureActor(SharedRegions.allAtlas.a("pause_middle_bg"));
			middleBg.a_(105 , i * 20 + 184);
			contentGroup.b(middleBg);
		}
		
		TextureActor headerBg = new TextureActor(SharedRegions.allAtlas.a("pause_header_bg"));
		headerBg.a_(105 , 524);
		contentGroup.b(headerBg);
		
		TextureActor dialogStar = new TextureActor(SharedRegions.allAtlas.a("dialog_star_bg"));
		dialogStar.a_(118 , 602);
		contentGroup.b(dialogStar);
		
		TextureActor pause = new TextureActor(SharedRegions.allAtlas.a("txt_pause"));
		pause.a_(261 , 637);
		contentGroup.b(pause);
		
		//Play
		PressableImage play = new PressableImage(SharedRegions.allAtlas.a("btn_continue"));
		play.a_(182 , 485);
		contentGroup.b(play);
		play.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						j();
						playScreen.resumeFromPause();
					}
				}));				
			}
		}));
		
		//Retry
		final int modeCode = LevelLoader.GameMode.getModeCode(levelData.mode);
		PressableImage restart = new PressableImage(SharedRegions.allAtlas.a("btn_retry2"));
		restart.a_(182 , 356);
		contentGroup.b(restart);
		restart.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						// The key is modeCode + "_Fail" + levelNumber; mode code 2 and level 15
						// give "2_Fail15". An unwritten key reads as 0, so the first retry stores
						// 1. The write and settings.a() happen before j() and start.
						int fail = JellySmashGame.settings.b(modeCode + "_Fail" + levelData.levelNumber, 0);
						fail++;
						JellySmashGame.settings.a(modeCode + "_Fail" + levelData.levelNumber, fail);
						JellySmashGame.settings.a();
						
						j();
						playScreen.start();
						// The event name uses levelData.mode itself rather than modeCode, followed
						// by _Retry_ and the level number.
						ScreenManager.getInstance().getGame().trackEvent("PauseDlg", levelData.mode + "_Retry_" + levelData.levelNumber);
					}
				}));				
			}
		}));
		
		//Home
		PressableImage home = new PressableImage(SharedRegions.allAtlas.a("pause_btn_home"));
		home.a_(182 , 227);
		contentGroup.b(home);
		home.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						j();
						// Unlike Retry, Home records no fail count and logs no event.
						ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.MAIN);
					}
				}));				
			}
		}));
		
		// Each toggle gets an on region and an off region, and no press handler is attached here.
		SoundToggleButton sound = new SoundToggleButton(
										SharedRegions.allAtlas.a("btn_sound"),
										SharedRegions.allAtlas.a("btn_sound_off"));
		sound.a_(174 , 105);
		contentGroup.b(sound);
		
		MusicToggleButton music = new MusicToggleButton(
										SharedRegions.allAtlas.a("btn_music"),
										SharedRegions.allAtlas.a("btn_music_off"));
		music.a_(381 , 105);
		contentGroup.b(music);
		
		// The offset is two thirds of how far z() exceeds 960. A z() of 1200 gives (1200 - 960) *
		// 2 / 3 = 160, 960 gives 0, and a smaller z() gives a negative value.
		contentGroup.a_(0 , (playScreen.z() - 960f) * 2f / 3f);
	}
}
