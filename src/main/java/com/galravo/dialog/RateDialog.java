/*
 * Builds a rate prompt. The constructor logs a screen view and adds a short panel of footer, six
 * middle pieces and header, four text lines in the mission font, and yes and no buttons, all to
 * contentGroup. Each button calls slideOut with a handler that calls j() and font.a(1.0f), writes
 * one settings key, calls settings.a(), logs an event and runs the caller's Action if it is not
 * null. The yes handler also calls rateApp.
 */
package com.galravo.dialog;

import com.galravo.app.ScreenManager;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView.Action;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.Label;
import com.galravo.ui.PressableImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;

public final class RateDialog extends AnimatedDialog
{
	/**
	 * Same asset path as MissionWinDialog's font. The constructor calls a(0.62f) on it, and both
	 * handlers call a(1.0f) right after j().
	 */
	private com.badlogic.gdx.graphics.g2d.c font;
	
	public RateDialog(final Action action)
	{
		ScreenManager.getInstance().getGame().trackScreen("Dialog_RateDlg");
		
		TextureActor footerBg = new TextureActor(SharedRegions.allAtlas.a("pause_footer_bg"));
		footerBg.a_(105 , 151);
		contentGroup.b(footerBg);
		
		// Six pieces at y = 184 to 284 (5 * 20 + 184), so the header at 304 is one 20 step past
		// the last piece, the same rule PauseDialog uses with 17 pieces.
		for(int i = 0; i < 6; i++)
		{
			TextureActor middleBg = new TextureActor(SharedRegions.allAtlas.a("pause_middle_bg"));
			middleBg.a_(105 , i * 20 + 184);
			contentGroup.b(middleBg);
		}
		
		TextureActor headerBg = new TextureActor(SharedRegions.allAtlas.a("pause_header_bg"));
		headerBg.a_(105 , 304);
		contentGroup.b(headerBg);
		
		TextureActor dialogStar = new TextureActor(SharedRegions.allAtlas.a("dialog_star_bg"));
		dialogStar.a_(118 , 382);
		contentGroup.b(dialogStar);
		
		TextureActor rate = new TextureActor(SharedRegions.allAtlas.a("txt_rate_game"));
		rate.a_((640 - rate.v()) / 2, 417);
		contentGroup.b(rate);
		
		//Rate
		font = JellySmashGame.assetManager.<com.badlogic.gdx.graphics.g2d.c>a("fonts/fntMission.fnt", com.badlogic.gdx.graphics.g2d.c.class);
		font.a(0.62f);
		
		Label like = new Label("Like Jelly Smash?", font);
		// Each line's y subtracts its own w() from a base that drops by 40 per line (385, 345,
		// 305, 265). The x uses the same (640 - v()) / 2 form as the title image.
		like.a_((640 - like.v()) / 2 , 385 - like.w());
		contentGroup.b(like);
		
		Label star = new Label("Please rate us 5 star", font);
		star.a_((640 - star.v()) / 2 , 345 - star.w());
		contentGroup.b(star);
		
		Label and = new Label("and get Friendly Player", font);
		and.a_((640 - and.v()) / 2 , 305 - and.w());
		contentGroup.b(and);
		
		Label achievement = new Label("achievement.", font);
		achievement.a_((640 - achievement.v()) / 2 , 265 - achievement.w());
		contentGroup.b(achievement);
		
		//yes
		PressableImage yes = new PressableImage(SharedRegions.allAtlas.a("btn_yes"));
		yes.a_(174 , 105);
		contentGroup.b(yes);
		yes.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						j();
						font.a(1.0f);
						// Yes writes dontshowagain as true. No writes only date_firstlaunch, so
						// neither handler sets the other's key.
						JellySmashGame.settings.a("dontshowagain", true);
						JellySmashGame.settings.a();
						// Yes runs the action before logging and rateApp, while No logs first
						// and then runs it. A null action means there is no follow-up.
						if(action != null)
							action.run();
						
						ScreenManager.getInstance().getGame().trackEvent("RateDlg", "RateGame");
						ScreenManager.getInstance().getGame().rateApp();
					}
				}));				
			}
		}));
		
		//no
		PressableImage no = new PressableImage(SharedRegions.allAtlas.a("btn_no"));
		no.a_(380 , 105);
		contentGroup.b(no);
		no.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						j();
						font.a(1.0f);
						// The stored value is System.currentTimeMillis(), milliseconds since the
						// epoch, which replaces any earlier date_firstlaunch.
						JellySmashGame.settings.a("date_firstlaunch", System.currentTimeMillis());
						JellySmashGame.settings.a();
						ScreenManager.getInstance().getGame().trackEvent("RateDlg", "NoteRate");
						
						if(action != null)
							action.run();
					}
				}));
			}
		}));
		
		contentGroup.a_(0, 200);
	}
}
