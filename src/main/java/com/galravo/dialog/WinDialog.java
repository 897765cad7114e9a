/*
 * Builds the level-complete dialog. The constructor loads the level for the given number and the
 * stored mode. It then adds everything to contentGroup: the saved coin count, a title, the level
 * number, three stars chosen from the saved star count, the goal lines from addGoalLabel, play and
 * close buttons, and a leaderboard panel. Both buttons call slideOut first and act only inside the
 * callback they pass to it. A one-time reward in the leaderboard Action adds 20 coins to the saved
 * total and passes the new total to CoinCollectTask, which writes it into coinLabel.
 */
package com.galravo.dialog;

import com.galravo.app.ScreenManager;
import com.galravo.app.ScreenManager.ScreenType;
import com.galravo.app.SoundManager;
import com.galravo.app.SoundManager.SoundId;
import com.galravo.assets.SharedRegions;
import com.galravo.board.Board;
import com.galravo.board.LevelLoader;
import com.galravo.board.LevelLoader.GoalType;
import com.galravo.board.GameView.Action;
import com.galravo.effect.AnimatedActor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.Label;
import com.galravo.ui.Label.Alignment;
import com.galravo.ui.LeaderboardPanel;
import com.galravo.ui.PressableImage;
import com.galravo.ui.SpriteImage;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Every actor goes into the inherited contentGroup, which is also the only target of the actions
 * built in playEntrance and slideOut.
 */
public final class WinDialog extends AnimatedDialog {

    /**
     * Package-private rather than private so that CoinCollectTask can write the updated coin total
     * into it.
     */
    Label coinLabel;
    /**
     * Field initializers run before the constructor body, so the mode is already read when
     * loadLevel and the settings keys use it. For example, mode 2 reads "2_Coin" and keys such as
     * "2_Star" followed by the level number.
     */
    private int currentMode = JellySmashGame.settings.b("CurrentMode");


    /**
     * Kept as a field because the leaderboard Action runs after the constructor and reads this
     * actor's t() and u() for the reward coin's action.
     */
    private TextureActor coinIcon;

    public WinDialog(final int levelNumber, h stage) {
        LevelLoader loader = new LevelLoader();
        // The level is identified by the levelNumber argument together with the current mode.
        // Every later loader field (levelNumber, goalType, targets) comes from this call.
        loader.loadLevel(levelNumber, currentMode);
        Board board = new Board();
        board.loadLevel(loader, true);

        // Shift the content by two thirds of the stage's extra height
        contentGroup.a_(0, (stage.z() - 960) * 2 / 3);


        TextureActor halo = new TextureActor(SharedRegions.dialogAtlas.a("halo"));
        halo.a_(0, 641);
        contentGroup.b(halo);


        // topY reads contentGroup's u() after the a_ call above, so the coin row follows that
        // shift. For example, z() 1260 and u() 200 give 1050, and coinBg then gets 990.
        float topY = stage.z() - 10 - contentGroup.u();
        // Read once here with a default of 0; afterwards the label changes only through
        // CoinCollectTask.
        int yourCoin = JellySmashGame.settings
                .b(currentMode + "_Coin", 0);

        TextureActor coinBg = new TextureActor(SharedRegions.allAtlas.a("coin_bg"));
        coinBg.a_(15, topY - 60);
        contentGroup.b(coinBg);

        coinIcon = new TextureActor(SharedRegions.allAtlas.a("coin"));
        coinIcon.a_(5, topY - 67);
        contentGroup.b(coinIcon);

        BitmapFont font = JellySmashGame.assetManager.a("fonts/play_target.fnt", BitmapFont.class);

        coinLabel = new Label("" + yourCoin, font);
        coinLabel.a_(95, topY - 41);
        contentGroup.b(coinLabel);


        TextureActor winTitle = new TextureActor(SharedRegions.peopleAtlas.a("congra_people_awesome"));
        winTitle.b(284, 190);
        // (640 - v()) / 2 leaves equal room on both sides within 640. If v() reports the 284
        // passed to b above, the result is 178.
        winTitle.a_((640 - winTitle.v()) / 2, 785);

        contentGroup.b(winTitle);


        TextureActor contentBg = new TextureActor(SharedRegions.dialogAtlas.a("dialog_bg"));
        contentBg.a_(42, 281);
        contentGroup.b(contentBg);


        TextureActor greyStarBg = new TextureActor(SharedRegions.allAtlas.a("dialog_star_bg"));
        greyStarBg.a_(47, 679);
        greyStarBg.b(541, 118);
        contentGroup.b(greyStarBg);


        // Add completed level number indicator
        Label levelNoLabel = new Label("Level " + loader.levelNumber, JellySmashGame.assetManager.a
                ("fonts/win_level.fnt", BitmapFont.class), Alignment.Center);
        levelNoLabel.a_(320, 730);
        contentGroup.b(levelNoLabel);

        // Add stars
        int stars = JellySmashGame.settings.b(currentMode + "_Star" + loader.levelNumber, 0);

        // Each star is chosen on its own threshold. A saved count of 2 gives active, active, grey;
        // 0 or a missing key gives three grey; any value above 3 still gives three active. The
        // outer stars get angles 10 and -10 with 559 as the second coordinate, and the middle star
        // gets 580.
        if (stars > 0) {
            addActiveStar(127, 559, 10);
        } else {
            addGreyStar(127, 559, 10);
        }
        if (stars >= 2) {
            addActiveStar(261, 580, 0);
        } else {
            addGreyStar(261, 580, 0);
        }
        if (stars >= 3) {
            addActiveStar(390, 559, -10);
        } else {
            addGreyStar(390, 559, -10);
        }


        // Add goal text
        addGoalLabel(loader);

        PressableImage playButton = new PressableImage(SharedRegions.allAtlas.a("btn_play2"));
        // Same centring formula as winTitle, measured against 640.
        playButton.a_((640 - playButton.v()) / 2, 239);
        contentGroup.b(playButton);


        // The press handler only starts slideOut. j() and the switch to ARCADE_GAME sit in the
        // Runnable handed to slideOut, so they happen only when that callback is run.
        playButton.press(a_2.a(new Runnable() {
            @Override
            public void run() {
                slideOut(a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        j();
                        ScreenManager.getInstance().showScreen(ScreenType.ARCADE_GAME);
                    }
                }));
            }
        }));

        PressableImage closeButton = new PressableImage(SharedRegions.allAtlas.a("close_icon"));
        closeButton.a_(470, 730);
        contentGroup.b(closeButton);

        // Same pattern as the play button, but the callback only calls dismiss() and no screen
        // change follows.
        closeButton.press(a_2.a(new Runnable() {
            @Override
            public void run() {
                slideOut(a_2.a(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();
                    }
                }));

            }
        }));

        // Add leaderboard panel
        LeaderboardPanel leaderboardPanel = new LeaderboardPanel(currentMode, loader.levelNumber,
                new Action() {
                    // Runs the one-time login reward. The "PlusFBLogin" flag is checked and then
                    // set in the same static settings, so any later call skips the whole block,
                    // whether it comes from this dialog or another one.
                    @Override
                    public void run() {


                        if (!JellySmashGame.settings
                                .b("PlusFBLogin", false)) {

                            JellySmashGame.settings
                                    .a("PlusFBLogin", true);
                            // Adds 20 to the current mode's coin total. For example, with mode 1,
                            // "1_Coin" goes from 150 to 170.
                            JellySmashGame.settings.a(currentMode + "_Coin",
                                    JellySmashGame.settings
                                            .b(currentMode + "_Coin", 0) + 20);
                            JellySmashGame.settings.a();
                            // A fresh coin actor is made for each reward, added to contentGroup,
                            // and given the action chain below.
                            final TextureActor coin = new TextureActor(
                                    SharedRegions.allAtlas.a("coin"));
                            coin.a_(430, 60);
                            coin.a(1, 1, 1, 0);
                            contentGroup.b(coin);

                            SoundManager.getInstance()
                                    .playSound(SoundId.GetCoin);


                            // Read back after the write, so yourCoin already includes the extra 20
                            // (170 in the example), and CoinCollectTask shows that value.
                            final int yourCoin = JellySmashGame.settings
                                    .b(currentMode + "_Coin", 0);
                            // The chain passes coinIcon's current t() and u() together with 0.5f,
                            // placed between a_2.b(1, 0.1f) and a_2.b(0, 0.1f). CoinCollectTask is
                            // the last element, so the label text is set only when the chain
                            // reaches it.
                            coin.a(
                                    a_2.a(a_2.b(1, 0.1f), a_2.a(
                                                    coinIcon.t(),
                                                    coinIcon.u(), 0.5f, null),
                                            a_2.b(0, 0.1f), a_2.a(
                                                    new CoinCollectTask(WinDialog.this, coin, yourCoin))));
                        }

                    }
                });

        leaderboardPanel.a_(0, 72);

        leaderboardPanel.b(640, 162);
        contentGroup.b(leaderboardPanel);

        // Notify the panel if already connected
        JellySmashGame game = ScreenManager.getInstance().getGame();


        // Checked once, at construction. If the game is already logged in, onConnect is called
        // here; otherwise nothing in this class calls it.
        if (game.isFacebookLoggedIn()) {
            leaderboardPanel.onConnect();
        }
    }


    /**
     * c receives half of v() and w(), then f gets the angle and a_ the coordinates. Only the atlas
     * region differs from addGreyStar.
     */
    private void addActiveStar(float x, float y, float angle) {
        SpriteImage activeStar = new SpriteImage(SharedRegions.allAtlas.a("win_star_active"));
        activeStar.c(activeStar.v() / 2, activeStar.w() / 2);
        activeStar.f(angle);
        activeStar.a_(x, y);
        contentGroup.b(activeStar);
    }

    /**
     * Same steps as addActiveStar, but using the win_star_grey region.
     */
    private void addGreyStar(float x, float y, float angle) {

        SpriteImage greyStar = new SpriteImage(SharedRegions.allAtlas.a("win_star_grey"));
        greyStar.c(greyStar.v() / 2, greyStar.w() / 2);
        greyStar.f(angle);
        greyStar.a_(x, y);
        contentGroup.b(greyStar);
    }

    /**
     * Adds the goal lines for loader.goalType. A goal type that matches no branch adds nothing.
     * Each text label is added before its icon, so the icon's coordinate can be computed from the
     * label's t() plus v() plus a gap. Every branch ends with a centred limit line.
     */
    private void addGoalLabel(LevelLoader loader) {
        String goalText = null;
        BitmapFont font = JellySmashGame.assetManager.a(
                "fonts/fntMission.fnt", BitmapFont.class);
        // 0.85f is passed to the font before any label is built. The Star and Collect branches
        // pass 0.73f before building their own labels.
        font.a(0.85f);


        if (loader.goalType == GoalType.Score) {
            goalText = "Get " + loader.star1 + " points";
            Label scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 460);


            contentGroup.b(scoreLabel);


            // Only this branch chooses between moves and time, and a positive maxMoves wins. For
            // example, maxMoves 0 with time 90 shows "in 90 seconds".
            if (loader.maxMoves > 0) {
                goalText = "in " + loader.maxMoves + " moves";
            } else {
                goalText = "in " + loader.time + " seconds";
            }

            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);


        } else if (loader.goalType == GoalType.CellType) {

            goalText = "Clear " + loader.backplanesLeft;
            Label scoreLabel = new Label(goalText, font);
            scoreLabel.a_(200, 460);

            contentGroup.b(scoreLabel);

            TextureActor iceActor = new TextureActor(SharedRegions.iconAtlas.a("icon_ice1"));

            float preX = scoreLabel.t();

            // Worked example: if the label's t() is 200 and its v() is 120, the icon gets 200 +
            // 120 + 20 = 340 as its first argument.
            iceActor.a_(preX + scoreLabel.v() + 20, 450);
            iceActor.b(50, 50);

            contentGroup.b(iceActor);


            goalText = "in " + loader.maxMoves + " moves";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);


        } else if (loader.goalType == GoalType.Block) {
            // Same layout as the CellType branch, but with chainsLeft and the chain1 icon.
            goalText = "Clear " + loader.chainsLeft;
            Label scoreLabel = new Label(goalText, font);
            scoreLabel.a_(200, 460);

            contentGroup.b(scoreLabel);

            TextureActor chainActor = new TextureActor(SharedRegions.iconAtlas.a("chain1"));


            float preX = scoreLabel.t();

            chainActor.a_(preX + scoreLabel.v() + 20, 450);
            chainActor.b(50, 50);

            contentGroup.b(chainActor);


            goalText = "in " + loader.maxMoves + " moves";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);

        } else if (loader.goalType == GoalType.Fall) {

            // When both goals are positive, two text-and-icon pairs are shown, starting at 130
            // instead of 200. The boat text is computed from the key icon's t() plus v() plus 20.
            if (loader.keyGoal > 0 && loader.boatGoal > 0) {
                goalText = "Collect " + loader.keyGoal;

                Label scoreLabel = new Label(goalText, font);
                scoreLabel.a_(130, 460);

                contentGroup.b(scoreLabel);


                TextureActor keyTexture = new TextureActor(SharedRegions.iconAtlas.a("fall1"));


                float preX = scoreLabel.t();

                keyTexture.a_(preX + scoreLabel.v() + 15, 450);
                keyTexture.b(50, 50);

                contentGroup.b(keyTexture);


                goalText = "& " + loader.boatGoal;

                Label scoreLabel2 = new Label(goalText, font);

                preX = keyTexture.t();

                scoreLabel2.a_(preX + keyTexture.v() + 20, 460);

                contentGroup.b(scoreLabel2);

                TextureActor boatTexture = new TextureActor(SharedRegions.iconAtlas.a("fall2"));


                preX = scoreLabel2.t();

                boatTexture.a_(preX + scoreLabel2.v() + 15, 450);
                boatTexture.b(50, 50);

                contentGroup.b(boatTexture);


            } else {

                // With fewer than two positive goals, one pair starts at 200. When keyGoal is not
                // positive, the boat pair is shown even if boatGoal is 0 too, which displays
                // "Collect 0".
                if (loader.keyGoal > 0) {
                    goalText = "Collect " + loader.keyGoal;
                    Label scoreLabel = new Label(goalText, font);
                    scoreLabel.a_(200, 460);

                    contentGroup.b(scoreLabel);


                    TextureActor keyTexture = new TextureActor(SharedRegions.iconAtlas.a("fall1"));


                    float preX = scoreLabel.t();

                    keyTexture.a_(preX + scoreLabel.v() + 15, 450);
                    keyTexture.b(50, 50);

                    contentGroup.b(keyTexture);
                } else {
                    goalText = "Collect " + loader.boatGoal;
                    Label scoreLabel = new Label(goalText, font);
                    scoreLabel.a_(200, 460);

                    contentGroup.b(scoreLabel);


                    TextureActor boatTexture = new TextureActor(SharedRegions.iconAtlas.a("fall2"));


                    float preX = scoreLabel.t();

                    boatTexture.a_(preX + scoreLabel.v() + 15, 450);
                    boatTexture.b(50, 50);

                    contentGroup.b(boatTexture);
                }

            }


            // Declared after the if/else because the inner scoreLabel variables are out of scope
            // here. Every Fall case ends with this moves line.
            goalText = "in " + loader.maxMoves + " moves";
            Label scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);


        } else if (loader.goalType == GoalType.Star) {


            // This branch has three lines (ice count, star count, seconds), so it passes 0.73f,
            // uses 480 instead of 460 for the first line, and puts the limit line at 380.
            font.a(0.73f);

            goalText = "Clear " + loader.backplanesLeft;
            Label scoreLabel = new Label(goalText, font);
            scoreLabel.a_(220, 480);

            contentGroup.b(scoreLabel);

            TextureActor iceActor = new TextureActor(SharedRegions.iconAtlas.a("icon_ice1"));

            float preX = scoreLabel.t();

            iceActor.a_(preX + scoreLabel.v() + 15, 480);
            iceActor.b(45, 45);

            contentGroup.b(iceActor);


            goalText = "Collect " + loader.stars;

            scoreLabel = new Label(goalText, font);
            scoreLabel.a_(220, 430);

            contentGroup.b(scoreLabel);

            TextureActor starActor = new TextureActor(SharedRegions.iconAtlas.a("CookieStar"));

            preX = scoreLabel.t();

            starActor.a_(preX + scoreLabel.v() + 15, 425);
            starActor.b(45, 45);

            contentGroup.b(starActor);


            // This branch always uses time, never maxMoves.
            goalText = "in " + loader.time + " seconds";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 380);

            contentGroup.b(scoreLabel);

        } else if (loader.goalType == GoalType.Kill) {


            // monstersLeft pairs with the "monster2" animation and killGoal with "monster1". When
            // neither is positive, "Kill" and killGoal with monster1 is shown.
            if (loader.killGoal > 0 && loader.monstersLeft > 0) {
                // The combined layout starts at 150. The second text comes 30 past the first
                // monster icon, and the monster1 icon then follows its own label by 10.
                goalText = "Kill " + loader.monstersLeft;
                Label scoreLabel = new Label(goalText, font);
                scoreLabel.a_(150, 460);

                contentGroup.b(scoreLabel);


                AnimatedActor killActor = new AnimatedActor(SharedRegions.iconAtlas.d("monster2"), 0.07f);

                float preX = scoreLabel.t();

                killActor.a_(preX + scoreLabel.v() + 10, 450);
                killActor.b(50, 50);

                contentGroup.b(killActor);


                goalText = "&  " + loader.killGoal;

                scoreLabel = new Label(goalText, font);

                preX = killActor.t();

                scoreLabel.a_(preX + killActor.v() + 30, 460);

                contentGroup.b(scoreLabel);


                killActor = new AnimatedActor(SharedRegions.iconAtlas.d("monster1"), 0.07f);


                preX = scoreLabel.t();

                killActor.a_(preX + scoreLabel.v() + 10, 450);
                killActor.b(50, 50);

                contentGroup.b(killActor);


            } else {

                if (loader.monstersLeft > 0) {
                    goalText = "Kill " + loader.monstersLeft;
                    Label scoreLabel = new Label(goalText, font);
                    scoreLabel.a_(240, 460);

                    contentGroup.b(scoreLabel);


                    AnimatedActor killActor = new AnimatedActor(SharedRegions.iconAtlas.d("monster2"), 0.07f);

                    float preX = scoreLabel.t();

                    killActor.a_(preX + scoreLabel.v() + 10, 450);
                    killActor.b(50, 50);

                    contentGroup.b(killActor);
                } else {
                    // Reached whenever monstersLeft is not positive, whatever killGoal holds.
                    goalText = "Kill " + loader.killGoal;
                    Label scoreLabel = new Label(goalText, font);
                    scoreLabel.a_(240, 460);

                    contentGroup.b(scoreLabel);


                    AnimatedActor killActor = new AnimatedActor(SharedRegions.iconAtlas.d("monster1"), 0.07f);

                    float preX = scoreLabel.t();

                    killActor.a_(preX + scoreLabel.v() + 10, 450);
                    killActor.b(50, 50);

                    contentGroup.b(killActor);
                }

            }


            goalText = "in " + loader.maxMoves + " moves";
            Label scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);

        } else if (loader.goalType == GoalType.KillCookie) {

            goalText = "Catch " + loader.killGoal;
            Label scoreLabel = new Label(goalText, font);
            scoreLabel.a_(250, 460);

            contentGroup.b(scoreLabel);


            // Passes 0.3f, where the other AnimatedActor icons in this method pass 0.07f.
            AnimatedActor killActor = new AnimatedActor(SharedRegions.iconAtlas.d("Monster_Type1"), 0.3f);

            float preX = scoreLabel.t();

            killActor.a_(preX + scoreLabel.v() + 10, 450);
            killActor.b(50, 50);

            contentGroup.b(killActor);

            goalText = "in " + loader.maxMoves + " moves";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);
        } else if (loader.goalType == GoalType.Collect) {


            font.a(0.73f);


            goalText = "Get specific jellies ";

            Label scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 480);

            contentGroup.b(scoreLabel);


            float startX = 145;
            float gap = 135;


            // Layout: x = startX + i * gap. Three types land at 145, 280 and 415. Exactly two
            // types use 200 and 350.
            if (loader.collectTypes.size() == 2) {
                startX = 200;
                gap = 150;
            }

            // collectTargets is read with the same index as collectTypes, so it must hold at least
            // as many entries. Each icon region is named by the type's toString(). With four
            // types, the fourth text lands at 145 + 3 * 135 = 550.
            for (int i = 0; i < loader.collectTypes.size(); i++) {


                goalText = "" + loader.collectTargets.get(i);

                scoreLabel = new Label(goalText, font);
                scoreLabel.a_(startX + i * gap, 430);

                contentGroup.b(scoreLabel);

                TextureActor collectTexture = new TextureActor(SharedRegions.iconAtlas.a(loader.collectTypes.get(i).toString()));

                float preX = scoreLabel.t();

                collectTexture.a_(preX + scoreLabel.v() + 10, 420);
                collectTexture.b(50, 50);

                contentGroup.b(collectTexture);


            }


            goalText = "in " + loader.maxMoves + " moves";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 380);

            contentGroup.b(scoreLabel);


        } else if (loader.goalType == GoalType.KillBoss) {
            goalText = "Kill " + loader.killGoal;
            Label scoreLabel = new Label(goalText, font);
            scoreLabel.a_(250, 460);

            contentGroup.b(scoreLabel);


            AnimatedActor killActor = new AnimatedActor(SharedRegions.bossAtlas.d("boss"), 0.07f);


            float preX = scoreLabel.t();

            // The -5 is the only negative gap after a label in this method, and b receives 80 and
            // 80 instead of the 50 used for the small icons.
            killActor.a_(preX + scoreLabel.v() - 5, 450);
            killActor.b(80, 80);

            contentGroup.b(killActor);


            goalText = "in " + loader.maxMoves + " moves";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);

        } else if (loader.goalType == GoalType.KillBullet) {
            goalText = "Catch " + loader.killGoal;
            Label scoreLabel = new Label(goalText, font);
            scoreLabel.a_(250, 460);

            contentGroup.b(scoreLabel);


            AnimatedActor killActor = new AnimatedActor(SharedRegions.bossCatAtlas.d("boss_cat"), 0.07f);


            float preX = scoreLabel.t();

            // Same layout as KillBoss, but with the boss_cat animation and 70 passed to b.
            killActor.a_(preX + scoreLabel.v() - 5, 450);
            killActor.b(70, 70);

            contentGroup.b(killActor);


            goalText = "in " + loader.maxMoves + " moves";
            scoreLabel = new Label(goalText, font, Alignment.Center);
            scoreLabel.a_(320, 405);

            contentGroup.b(scoreLabel);

        }
    }

    /**
     * contentGroup gets a(1, 1, 1, 0) and a(true) before the chain is built. onEntranceEnd is
     * called from the Runnable at the end of that chain, after a_2.b(0, 0) and a_2.b(1, 0.4f).
     */
    @Override
    protected void playEntrance() {
        // Fade in
        contentGroup.a(1, 1, 1, 0);
        contentGroup.a(true);
        contentGroup.a(a_2.a(a_2.b(0, 0), a_2.b(1, 0.4f),
                a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        onEntranceEnd();
                    }
                })));
    }

    /**
     * The callback passed in by the buttons is the last element, after a_2.b(0, 0.3f), so
     * dismiss() or the screen switch runs only when the chain reaches it.
     */
    @Override
    protected void slideOut(m callback) {
        contentGroup.a(a_2.a(a_2.b(0, 0.3f), callback));
    }

}
