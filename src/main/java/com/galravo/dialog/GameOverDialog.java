/*
 * Builds the game-over dialog inside the inherited contentGroup: a halo, four balloons with
 * repeating actions, a chef animation, a stacked panel background, a title and two text lines.
 * Building it also reads the fail count for the current mode and level from the settings, adds one
 * and writes the result back. The yes button hands slideOut an action that calls j(), may show an
 * interstitial, logs a retry and restarts the PlayScreen. The no button calls j(), logs a home
 * event and shows the MAIN screen.
 */
package com.galravo.dialog;

import static com.galravo.assets.SharedRegions.allAtlas;
import static com.galravo.assets.SharedRegions.peopleAtlas;
import static com.galravo.assets.SharedRegions.dialogAtlas;

import com.galravo.app.ScreenManager;
import com.galravo.app.ScreenManager.ScreenType;
import com.galravo.board.LevelLoader;
import com.galravo.effect.AnimatedActor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;
import com.galravo.ui.Label;
import com.galravo.ui.PressableImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.a_2.a_3;

public final class GameOverDialog extends AnimatedDialog {	

	public GameOverDialog(final PlayScreen screen) {		
		ScreenManager.getInstance().getGame().trackScreen("Dialog_GameOverDlg");
		
		TextureActor bg = new TextureActor(dialogAtlas.a("halo"));
		bg.a_(0, 459);
		contentGroup.b(bg);
		
		float duration = com.badlogic.gdx.math.e.a(1.5f, 1.9f);
		// ball1 keeps its own duration variable, while ball2 to ball4 share duration, which is
		// drawn again before each of them.
		float ball1Duration = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		
		TextureActor ball1 = new TextureActor(allAtlas.a("balloon1"));
		ball1.a_(65, 768);
		contentGroup.b(ball1);
		
		// The three offsets of -15, +30 and -15 sum to zero, so each cycle returns the balloon to
		// its start. For example, a duration of 1.4 gives steps of 0.7, 1.4 and 0.7, for 2.8 per
		// cycle.
		ball1.a(a_2.c(
				  a_2.a(
			        a_2.a(-15, ball1Duration/2, null),
			        a_2.a(30, ball1Duration, null),
			        a_2.a(-15, ball1Duration/2, null)) 
		      ));
		
		
		
		duration = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		TextureActor ball2 = new TextureActor(allAtlas.a("balloon2"));
		ball2.a_(30, 579);
		contentGroup.b(ball2);
		
		ball2.a(a_2.c(
				  a_2.a(
			        a_2.a(-15, duration/2, null),
			        a_2.a(30, duration, null),
			        a_2.a(-15, duration/2, null)) 
		      ));
		
		duration = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		TextureActor ball3 = new TextureActor(allAtlas.a("balloon3"));
		ball3.a_(486, 783);
		contentGroup.b(ball3);
		
		ball3.a(a_2.c(
				  a_2.a(
			        a_2.a(-15, duration/2, null),
			        a_2.a(30, duration, null),
			        a_2.a(-15, duration/2, null)) 
		      ));
		
		
		duration = com.badlogic.gdx.math.e.a(1.2f, 1.7f);
		TextureActor ball4 = new TextureActor(allAtlas.a("balloon4"));
		ball4.a_(532, 613);
		contentGroup.b(ball4);
		
		ball4.a(a_2.c(
				  a_2.a(
			        a_2.a(-15, duration/2, null),
			        a_2.a(30, duration, null),
			        a_2.a(-15, duration/2, null)) 
		      ));
		
		AnimatedActor failChef = new AnimatedActor(peopleAtlas.d("chef_fail"), 0.1f);
		// LOOP_PINGPONG plays the chef frames forward and then backward, over and over.
		failChef.setPlayMode(a_3.LOOP_PINGPONG);
		failChef.b(546, 546);
		failChef.a_(59, 386);
		contentGroup.b(failChef);
		
		TextureActor contentBackground;
		
		// content back ground
		contentBackground = new TextureActor(allAtlas.a("pause_footer_bg"));
		contentBackground.a_(111, 271);
		contentGroup.b(contentBackground);
		
		// The six middle strips use second coordinates of 304 + i * 20, from 304 up to 404. This
		// fills the space between the footer at 271 and the header at 424.
		for(int i = 0; i < 6; i++){
			contentBackground = new TextureActor(allAtlas.a("pause_middle_bg"));
			contentBackground.a_(111, 304 + i * 20);
			contentGroup.b(contentBackground);
		}
		
		contentBackground = new TextureActor(allAtlas.a("pause_header_bg"));
		contentBackground.a_(111, 424);
		contentGroup.b(contentBackground);
		
		//bg star
		contentBackground = new TextureActor(allAtlas.a("dialog_star_bg"));
		contentBackground.a_(118, 502);
		contentGroup.b(contentBackground);
		
		//title you fail
		TextureActor youFailTitle = new TextureActor(allAtlas.a("txt_you_fail"));
		youFailTitle.a_(236, 537);
		contentGroup.b(youFailTitle);
		
		//create font
		c fntMission = JellySmashGame.assetManager.a("fonts/fntMission.fnt", c.class);
		fntMission.a(1.0f);
		Label doYouLabel = new Label("Do you want", fntMission, Label.Alignment.Center);
		doYouLabel.a_(320, 423);
		contentGroup.b(doYouLabel);
		
		Label toRetryLabel = new Label("to retry?", fntMission, Label.Alignment.Center);
		toRetryLabel.a_(320, 363);
		contentGroup.b(toRetryLabel);
		
		//save failcount
		final LevelLoader levelData = screen.getLevelData();
		// The key joins the mode code, "_Fail" and the level number, so each mode and level keeps
		// its own count. The value read with fallback 0 is increased by one, so a key with no
		// stored value is written as 1.
		int failCount = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Fail" + levelData.levelNumber, 0) + 1;
		JellySmashGame.settings.a(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Fail" + levelData.levelNumber, failCount);
		JellySmashGame.settings.a();
				
		//button
		PressableImage btnYes = new PressableImage(allAtlas.a("btn_yes"));
		btnYes.a_(179, 225);
		contentGroup.b(btnYes);
		// The work for both buttons goes into the action given to slideOut, so none of it runs
		// when the button is pressed.
		btnYes.press(a_2.a(new Runnable() {
            public void run() {
                slideOut(a_2.a(new Runnable() {
                    public void run() {
                    	 j();
                    	 // j() runs first. An interstitial ad may then be shown for the mode code,
                    	 // and the retry is logged before the screen restarts.
                    	 ScreenManager.getInstance().getGame().maybeShowInterstitial(LevelLoader.GameMode.getModeCode(levelData.mode));
                    	 ScreenManager.getInstance().getGame().trackEvent("GameOverDlg", levelData.mode + "_Retry");
                         screen.start();
                    }
                }));
            }
        }));
		
		PressableImage btnNo = new PressableImage(allAtlas.a("btn_no"));
		btnNo.a_(381, 225);
		contentGroup.b(btnNo);
		btnNo.press(a_2.a(new Runnable() {
            public void run() {
                slideOut(a_2.a(new Runnable() {
                    public void run() {
                    	 j();
                    	 // Unlike the retry path, this path only logs the event before it changes
                    	 // screen, and it offers no interstitial.
                    	 ScreenManager.getInstance().getGame().trackEvent("GameOverDlg", levelData.mode + "_Home");
                    	 ScreenManager.getInstance().showScreen(ScreenType.MAIN);
                    }
                }));
            }
        }));
				
		// The vertical offset is two thirds of the screen height above 960. For example, a height
		// of 1110 gives (1110 - 960) * 2/3 = 100, and a height of exactly 960 gives 0.
		contentGroup.a_(0, (screen.getScreenHeight() - 960f) * 2/3);
	}

}
