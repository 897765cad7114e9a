/*
 * Builds the main menu screen each time it starts: onStart clears the stage and adds the
 * background, the animated title, the play button, three buttons along the top right and a
 * collapsible settings panel holding sound, music and share buttons. Each button's press action
 * records an analytics event through the game object and then opens a screen or a platform
 * feature. One help bubble, for achievements or for rating, may be picked from stored launch
 * counts and one-shot flags. It is built in onStart, added to the stage only when the play
 * button's first action ends, and faded out by the next touch. The boolean fields are shared by
 * onStart, touchDown and the runnables, which read them when they fire rather than when they are
 * created.
 */
package com.galravo.screen;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.assets.ActionPresets;
import com.galravo.assets.SharedRegions;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.FitImage;
import com.galravo.ui.MusicToggleButton;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SoundToggleButton;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public final class MainMenuStage extends BaseScreen {
   /**
    * Kept as a field so the end-of-spin runnable can raise it above the achievement help bubble.
    */
   private PressableImage achieveButton;
   /**
    * Replaced on each call to showHelpBubble; only set when one of the two help flags is set, and
    * those flags guard every use of it.
    */
   Group helpBubble;
   private boolean achieveHelpShown;
   private PressableImage rateButton;
   private boolean rateHelpShown;
   /**
    * Tracks whether the settings panel is open; onStart resets it to false because the panel and
    * its buttons are rebuilt hidden.
    */
   private boolean settingsExpanded;

   public MainMenuStage() {
      this.achieveHelpShown = false;
      this.rateHelpShown = false;
      this.settingsExpanded = false;
      // Recorded once per construction, not once per onStart.
      ScreenManager.getInstance().getGame().trackScreen("Page_MainStage");
   }

   // Converts screen coordinates into stage coordinates, stored in touchPoint.
   private void unprojectTouch(int screenX, int screenY) {
      this.getCamera().unproject(touchPoint.set(screenX, screenY, 0.0F), 0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
   }

   @Override
   public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
      this.unprojectTouch(screenX, screenY);
      float touchX = touchPoint.x;
      float touchY = touchPoint.y;
      // Any touch anywhere dismisses a pending bubble, and clearing both flags at once stops later
      // touches from queueing another fade on the same group. If this touch comes before the play
      // button's first action ends, the flags are already false, so that runnable does not add the
      // bubble.
      if(this.rateHelpShown || this.achieveHelpShown) {
         Action fadeOut = Actions.alpha(0.0F, 0.2F);
         Action removeBubble = Actions.run(new Runnable() {
            @Override
            public final void run() {
               MainMenuStage.this.helpBubble.remove();
            }
         });
         this.helpBubble.addAction(Actions.sequence(fadeOut, removeBubble));
         this.rateHelpShown = false;
         this.achieveHelpShown = false;
      }

      // Always delegates, so the same touch still reaches the buttons underneath.
      return super.touchDown(screenX, screenY, pointer, button);
   }

   @Override
   public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
      this.unprojectTouch(screenX, screenY);
      // Refreshes touchPoint for the release as well, so it never holds coordinates from the last
      // touchDown.
      return super.touchUp(screenX, screenY, pointer, button);
   }

   @Override
   public final void onStart() {
      // Removes every actor from an earlier start so the menu is rebuilt from scratch instead of
      // being stacked twice.
      this.clear();
      this.settingsExpanded = false;
      SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Menu, true);
      TextureActor background = new TextureActor(new n(JellySmashGame.assetManager.a("backgrounds/home_bg.jpg", Texture.class)));
      background.setPosition(0.0F, 0.0F);
      this.addActor(background);
      SpriteImage title = new SpriteImage(SharedRegions.allAtlas.findRegion("txt_title"));
      title.setSize(478.0F, 280.0F);
      // Centred on a 640-wide layout, (640 - 478) / 2 = 81, and raised by two thirds of any height
      // above 960; a 1140-high stage gives 680 + 180 * 2 / 3 = 800.
      title.setPosition((640.0F - title.getWidth()) / 2.0F, 680.0F + (this.getHeight() - 960.0F) * 2.0F / 3.0F);
      this.addActor(title);
      // Seven percent of the title size, 33.46 by 19.6 for 478 by 280; the same values are passed
      // once positive and once negated in the looped sequence.
      float pulseWidth = title.getWidth() * 0.07F;
      float pulseHeight = title.getHeight() * 0.07F;
      Action pulse = Actions.sequence(Actions.d(pulseWidth, pulseHeight, 1.2F, Interpolation.o), Actions.delay(0.05F), Actions.d(-pulseWidth, -pulseHeight, 1.2F, Interpolation.o));
      Action pulseForever = Actions.forever(pulse);
      title.addAction(pulseForever);
      Group playGroup = new Group();
      // The play row moves up by half of any extra height, so at a height of 960 the group sits at
      // y = 512.
      playGroup.setPosition(0.0F, 512.0F + (this.getHeight() - 960.0F) * 0.5F);
      this.addActor(playGroup);
      final PressableImage playButton = new PressableImage(SharedRegions.allAtlas.findRegion("btn_play"));
      playButton.setPosition(233.0F, 0.0F);
      Action spin = Actions.sequence(Actions.a(1440.0F, 1.0F, Interpolation.y), Actions.run(new Runnable() {
         @Override
         public final void run() {
            playButton.wobble();
            // The help bubble is only added once the play button has finished spinning
            if(MainMenuStage.this.rateHelpShown || MainMenuStage.this.achieveHelpShown) {
               MainMenuStage.this.addActor(MainMenuStage.this.helpBubble);
               if(MainMenuStage.this.rateHelpShown) {
                  // setZIndex with a value this large moves the button to the end of the stage's
                  // draw order, so it is drawn over the bubble added just before.
                  MainMenuStage.this.rateButton.setZIndex(9999);
               } else {
                  MainMenuStage.this.achieveButton.setZIndex(9999);
               }
            }

         }
      }));
      playButton.addAction(spin);
      playGroup.addActor(playButton);
      Runnable openLevels = new Runnable() {
         @Override
         public final void run() {
            JellySmashGame.settings.putInteger("CurrentMode", 3);
            // Flushed before the screen switch so the stored mode is written before the level
            // screen starts.
            JellySmashGame.settings.flush();
            ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.LEVEL);
            ScreenManager.getInstance().getGame().trackEvent("MainStage", "LevelButton");
         }
      };
      playButton.press(Actions.run(openLevels));
      this.rateButton = new PressableImage(SharedRegions.allAtlas.findRegion("btn_rate"), 66.0F, 66.0F);
      // The three top-right buttons step left from the right edge: for a 640-wide stage and
      // 66-wide buttons, leaderboard, achievement and rate sit at x = 570, 500 and 430, 4 units
      // apart, each 4 below the top.
      this.rateButton.setPosition(this.getWidth() - this.rateButton.getWidth() * 3.0F - 12.0F, this.getHeight() - 4.0F - this.rateButton.getHeight());
      this.addActor(this.rateButton);
      Runnable rateGame = new Runnable() {
         @Override
         public final void run() {
            // Setting dontshowagain makes the rate-help condition below false on later starts.
            JellySmashGame.settings.putBoolean("dontshowagain", true);
            JellySmashGame.settings.flush();
            ScreenManager.getInstance().getGame().trackEvent("MainStage", "RateButton");
            ScreenManager.getInstance().getGame().rateApp();
         }
      };
      this.rateButton.press(Actions.run(rateGame));
      this.achieveButton = new PressableImage(SharedRegions.allAtlas.findRegion("btn_achieve"), 66.0F, 66.0F);
      this.achieveButton.setPosition(this.getWidth() - this.achieveButton.getWidth() * 2.0F - 8.0F, this.getHeight() - 4.0F - this.achieveButton.getHeight());
      this.addActor(this.achieveButton);
      Runnable openAchievements = new Runnable() {
         @Override
         public final void run() {
            ScreenManager.getInstance().getGame().trackEvent("MainStage", "Achievement");
            ScreenManager.getInstance().getGame().showAchievements();
         }
      };
      this.achieveButton.press(Actions.run(openAchievements));
      PressableImage leaderboardButton = new PressableImage(SharedRegions.allAtlas.findRegion("btn_leaderboard"), 66.0F, 66.0F);
      leaderboardButton.setPosition(this.getWidth() - leaderboardButton.getWidth() - 4.0F, this.getHeight() - 4.0F - leaderboardButton.getHeight());
      this.addActor(leaderboardButton);
      Runnable openLeaderboard = new Runnable() {
         @Override
         public final void run() {
            ScreenManager.getInstance().getGame().trackEvent("MainStage", "Leaderboard");
            ScreenManager.getInstance().getGame().showLeaderboards();
         }
      };
      leaderboardButton.press(Actions.run(openLeaderboard));
      final FitImage settingsPanel = new FitImage(SharedRegions.allAtlas.findRegion("setting_bg"));
      settingsPanel.setPosition(405.0F, 0.0F);
      // Starts as a 1 by 1 hidden panel; the expand sequence resets its size and alpha before
      // growing it.
      settingsPanel.setSize(1.0F, 1.0F);
      settingsPanel.setVisible(false);
      this.addActor(settingsPanel);
      final SoundToggleButton soundButton = new SoundToggleButton((byte)0);
      soundButton.setPosition(573.0F, 224.0F);
      soundButton.setVisible(false);
      this.addActor(soundButton);
      final MusicToggleButton musicButton = new MusicToggleButton((byte)0);
      musicButton.setPosition(471.0F, 183.0F);
      musicButton.setVisible(false);
      this.addActor(musicButton);
      final PressableImage shareButton = new PressableImage(SharedRegions.allAtlas.findRegion("btn_share"), 67.0F, 67.0F);
      shareButton.setPosition(420.0F, 93.0F);
      this.addActor(shareButton);
      shareButton.setVisible(false);
      Runnable share = new Runnable() {
         @Override
         public final void run() {
            ScreenManager.getInstance().getGame().trackEvent("MainStage", "Facebook");
            ScreenManager.getInstance().getGame().shareGame();
         }
      };
      shareButton.press(Actions.run(share));
      final PressableImage settingsButton = new PressableImage(SharedRegions.allAtlas.findRegion("btn_setting"));
      settingsButton.setPosition(552.0F, 105.0F);
      // Queued once at build time; the toggle below adds its own actions on later presses.
      Action initialRotation = Actions.a(-360.0F, 0.3F, null);
      Action initialRotationGroup = Actions.parallel(initialRotation);
      Action initialRotationSequence = Actions.sequence(initialRotationGroup);
      settingsButton.addAction(initialRotationSequence);
      this.addActor(settingsButton);
      Runnable toggleSettings = new Runnable() {
         @Override
         public final void run() {
            // The flag is flipped only after this branch, so the branch acts on the state before
            // the press: open leads to collapse, closed leads to expand.
            if(MainMenuStage.this.settingsExpanded) {
               // Collapse: hide the buttons, then fade and shrink the panel
               MainMenuStage.this.setButtonHidden(soundButton, true);
               MainMenuStage.this.setButtonHidden(musicButton, true);
               MainMenuStage.this.setButtonHidden(shareButton, true);
               // Waits for the 0.3-second button fades from setButtonHidden before fading the
               // panel over 0.4 seconds. The panel stays visible but at zero alpha.
               Action wait = Actions.delay(0.3F);
               Action fadeOut = Actions.alpha(0.0F, 0.4F);
               Action shrink = Actions.c(1.0F, 1.0F, 0.4F, Interpolation.p);
               Action fadeAndShrink = Actions.parallel(fadeOut, shrink);
               Action collapse = Actions.sequence(wait, fadeAndShrink);
               settingsPanel.addAction(collapse);
            } else {
               // Expand: grow and fade in the panel, then show the buttons
               Action hide = Actions.alpha(0.0F, 0.0F);
               Action resetSize = Actions.c(1.0F, 1.0F, 0.0F, null);
               Action fadeIn = Actions.alpha(1.0F, 0.4F);
               Action grow = Actions.c(235.0F, 301.0F, 0.4F, Interpolation.q);
               Action fadeAndGrow = Actions.parallel(fadeIn, grow);
               Runnable showButtons = new Runnable() {
                  @Override
                  public final void run() {
                     // Puts the panel back at 405, 0 once it is fully shown, before its buttons
                     // fade in.
                     settingsPanel.setPosition(405.0F, 0.0F);
                     MainMenuStage.this.setButtonHidden(soundButton, false);
                     MainMenuStage.this.setButtonHidden(musicButton, false);
                     MainMenuStage.this.setButtonHidden(shareButton, false);
                  }
               };
               Action showButtonsAction = Actions.run(showButtons);
               Action expand = Actions.sequence(hide, resetSize, fadeAndGrow, showButtonsAction);
               settingsPanel.addAction(expand);
               // Made visible right away, since the sequence's first step takes the alpha to zero
               // before the fade-in.
               settingsPanel.setVisible(true);
            }

            MainMenuStage.this.settingsExpanded = !MainMenuStage.this.settingsExpanded;
            // The second action takes the opposite sign of the first, so opening and closing queue
            // mirrored actions on the settings button.
            if(MainMenuStage.this.settingsExpanded) {
               Action rotation = Actions.a(360.0F, 0.3F, null);
               Action rotationGroup = Actions.parallel(rotation);
               Action rotationSequence = Actions.sequence(rotationGroup);
               settingsButton.addAction(rotationSequence);
            } else {
               Action rotation = Actions.a(-360.0F, 0.3F, null);
               Action rotationGroup = Actions.parallel(rotation);
               Action rotationSequence = Actions.sequence(rotationGroup);
               settingsButton.addAction(rotationSequence);
            }

         }
      };
      settingsButton.press(Actions.run(toggleSettings));
      // Shown only on exactly the fourth launch and only while IsHelpAchievement is unset or true;
      // storing false and flushing makes it a one-time bubble.
      if(JellySmashGame.settings.getInteger("launch_count", 0) == 4 && JellySmashGame.settings.getBoolean("IsHelpAchievement", true)) {
         JellySmashGame.settings.putBoolean("IsHelpAchievement", false);
         JellySmashGame.settings.flush();
         ArrayList<String> achievementLines = new ArrayList<String>();
         achievementLines.add("View special Achievements");
         achievementLines.add("you have got");
         float achievementBubbleY = this.rateButton.getY() - 60.0F;
         this.showHelpBubble(50.0F, achievementBubbleY, achievementLines);
         this.achieveHelpShown = true;
      } else if(JellySmashGame.settings.getInteger("launch_count", 0) >= 6 && JellySmashGame.settings.getBoolean("IsHelpRate", true) && !JellySmashGame.settings.getBoolean("dontshowagain")) {
         JellySmashGame.settings.putBoolean("IsHelpRate", false);
         JellySmashGame.settings.flush();
         ArrayList<String> rateLines = new ArrayList<String>();
         rateLines.add("Rate this game to unlock");
         rateLines.add("Friendly Player achievement");
         // Both bubbles sit 60 below the top-right row and differ only in x, 30 here against 50
         // for the achievement bubble.
         float rateBubbleY = this.rateButton.getY() - 60.0F;
         this.showHelpBubble(30.0F, rateBubbleY, rateLines);
         this.rateHelpShown = true;
      }

      ScreenManager.getInstance().getGame().maybeShowInterstitial(4);
   }

   @Override
   public final void onBack() {
   }

   @Override
   public final void handleBack() {
      // Back input goes through handleBack to the game's exit confirmation; onBack above does
      // nothing.
      ScreenManager.getInstance().getGame().confirmExit();
   }

   private void showHelpBubble(float x, float y, ArrayList<String> lines) {
      this.helpBubble = ActionPresets.createInstructionPanel(x, y, lines);
      // Starts at zero alpha, and the queued fade-in runs only once the bubble is in the stage and
      // acting, so nothing shows before the play button's runnable adds it.
      this.helpBubble.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      Action hide = Actions.alpha(0.0F, 0.0F);
      Action fadeIn = Actions.alpha(1.0F, 0.2F);
      Action appear = Actions.sequence(hide, fadeIn);
      this.helpBubble.addAction(appear);
   }

   // When hide is true the button fades out and becomes invisible, otherwise it becomes visible and fades in.
   private void setButtonHidden(final PressableImage button, boolean hide) {
      if(hide) {
         Action fadeOut = Actions.alpha(0.0F, 0.3F);
         Runnable makeInvisible = new Runnable() {
            @Override
            public final void run() {
               button.setVisible(false);
            }
         };
         Action makeInvisibleAction = Actions.run(makeInvisible);
         // The button becomes invisible only after its 0.3-second fade, so it stays drawn while
         // fading.
         button.addAction(Actions.sequence(fadeOut, makeInvisibleAction));
      } else {
         Action transparent = Actions.alpha(0.0F, 0.0F);
         Action fadeIn = Actions.alpha(1.0F, 0.3F);
         button.addAction(Actions.sequence(transparent, fadeIn));
         // Visible at once, with the sequence first setting the alpha to zero and then raising it
         // to 1 over 0.3 seconds.
         button.setVisible(true);
      }
   }
}
