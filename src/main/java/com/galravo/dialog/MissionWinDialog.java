/*
 * Builds a win dialog whose constructor adds atlas images, three star sprites, two text labels and
 * two pressable buttons to contentGroup, the group inherited from AnimatedDialog. Both buttons
 * call slideOut with a handler, and slideOut passes that handler to ActionPresets.exitToBottom.
 * The handler calls j() and logs an event through the game from ScreenManager, and the tell-it
 * handler also calls shareNewRecord. playEntrance moves the same group with enterFromBottom.
 */
package com.galravo.dialog;

import com.galravo.app.ScreenManager;
import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.Label;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;

public final class MissionWinDialog extends AnimatedDialog
{
	/**
	 * Fetched under fonts/fntMission.fnt, the same path RateDialog uses; this class calls a on it
	 * only once, with 0.8f.
	 */
	private com.badlogic.gdx.graphics.g2d.c font;

	/**
	 * score and levelNumber are used only by the tell-it button, which passes them to shareNewRecord.
	 */
	public MissionWinDialog(final int score, final int levelNumber)
	{
		TextureActor halo = new TextureActor(SharedRegions.dialogAtlas.a("halo"));
		halo.a_(0 , 496);
		contentGroup.b(halo);
		
		TextureActor missionBg = new TextureActor(SharedRegions.dialogAtlas.a("mission_bg"));
		missionBg.a_(0 , 379);
		contentGroup.b(missionBg);
		
		TextureActor starBg = new TextureActor(SharedRegions.allAtlas.a("dialog_star_bg"));
		starBg.a_(59 , 562);
		starBg.b(541 , 118);
		contentGroup.b(starBg);
		
		SpriteImage yellowStar = new SpriteImage(SharedRegions.allAtlas.a("win_star_active"));
		// Only the first and third stars get this c(v() / 2, w() / 2) call and an f call, with 10
		// and -10; the middle star at y 599 gets neither.
		yellowStar.c(yellowStar.v() / 2, yellowStar.w() / 2);
		yellowStar.f(10);
		// X positions are relative to starBg's t(), so moving starBg moves all three stars
		// with it.
		yellowStar.a_(starBg.t() + 80 , 589);
		contentGroup.b(yellowStar);
		
		yellowStar = new SpriteImage(SharedRegions.allAtlas.a("win_star_active"));
		yellowStar.a_(starBg.t() + 214 , 599);
		contentGroup.b(yellowStar);
		
		yellowStar = new SpriteImage(SharedRegions.allAtlas.a("win_star_active"));
		yellowStar.c(yellowStar.v() / 2, yellowStar.w() / 2);
		yellowStar.f(-10);
		yellowStar.a_(starBg.t() + 343 , 587);
		contentGroup.b(yellowStar);
		
		font = JellySmashGame.assetManager.<com.badlogic.gdx.graphics.g2d.c>a("fonts/fntMission.fnt", com.badlogic.gdx.graphics.g2d.c.class);
		font.a(0.8f);
		Label awesome = new Label("Awesome!", font, Label.Alignment.Center);
		awesome.a_(320 , 510);
		contentGroup.b(awesome);
		
		Label info = new Label("You got new record & 3 stars!", font, Label.Alignment.Center);
		info.a_(320 , 470);
		contentGroup.b(info);
		
		PressableImage tellItButton = new PressableImage(SharedRegions.allAtlas.a("btn_tell"));
		// The x is (640 - v()) / 2; a v() of 240 gives 200.
		tellItButton.a_((640 - tellItButton.v()) / 2 , 329);
		contentGroup.b(tellItButton);
		// The press body only starts slideOut; j(), the share and the event log all wait inside
		// the handler that slideOut receives.
		tellItButton.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						j();
						ScreenManager.getInstance().getGame().shareNewRecord(score, levelNumber);
						ScreenManager.getInstance().getGame().trackEvent("ShareDlg", "TellIt_Yes");
					}
				}));				
			}
		}));
		
		
		PressableImage close = new PressableImage(SharedRegions.allAtlas.a("close_icon"));
		close.a_(540 , 569);
		contentGroup.b(close);
		close.press(a_2.a(new Runnable() {
			@Override
			public void run()
			{
				slideOut(a_2.a(new Runnable() {
					@Override
					public void run()
					{
						j();
						// The close path logs TellIt_Close and never calls shareNewRecord.
						ScreenManager.getInstance().getGame().trackEvent("ShareDlg", "TellIt_Close");
					}
				}));				
			}
		}));
		
		contentGroup.a_(0 , 0);
	}
	
	@Override
	protected final void playEntrance() 
	{
		// onEntranceEnd is not called here directly; it is wrapped and given to enterFromBottom,
		// which decides when it runs.
		ActionPresets.enterFromBottom(contentGroup, a_2.a(new Runnable() {
			@Override
			public void run() 
			{
				onEntranceEnd();
			}
		}));
	}
	
	@Override
	protected final void slideOut(final m handler) 
	{
		// Each button's handler is passed on unchanged, so j() and the game calls depend on
		// exitToBottom running it.
		ActionPresets.exitToBottom(contentGroup, handler);
	}
}
