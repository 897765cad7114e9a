/*
 * Runs one level of the match game: start() loads level data, builds the Board model and its
 * GameBoard view, and forwards every listener callback to a protected hook that subclasses can
 * override. Score, countdown and remaining moves are kept here, and a(delta) eases the shown score
 * and time toward the real values each frame. State gates the flow: Mission after start, Wait
 * while playing, Pause or Shop while a dialog is open, then Finish or GameOver while the result
 * animation plays. When pendingEffects is zero in one of those two states, a(delta) moves to None
 * and builds the win or lose dialog once.
 */
package com.galravo.screen;

import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.assets.Spacing;
import com.galravo.board.Board;
import com.galravo.board.GameView;
import com.galravo.board.LevelLoader;
import com.galravo.board.LevelLoader.GoalType;
import com.galravo.board.Square;
import com.galravo.dialog.GameOverDialog;
import com.galravo.dialog.MissionDialog;
import com.galravo.dialog.PauseDialog;
import com.galravo.dialog.ShopDialog;
import com.galravo.dialog.WinDialog2;
import com.galravo.effect.AnimatedActor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.ui.GameBoard;
import com.galravo.ui.MonsterTile;
import com.galravo.ui.SpriteImage;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.d;

public class PlayScreen extends BaseScreen {

    /**
     * The real score; displayedScore trails it and is stepped up to it in a(delta).
     */
    protected int score;
    protected int displayedScore;
    /**
     * hasTimer and hasMoveLimit are set once per level in resetState from levelData; timerRunning
     * separately says whether the countdown is ticking right now.
     */
    protected boolean hasTimer;
    /**
     * Lowered by delta on each ticking frame; startTime keeps the level's starting value and
     * displayedTime is the smoothed copy that follows timeLeft.
     */
    protected double timeLeft;
    protected double startTime;
    protected double displayedTime;
    /**
     * movesLeft counts down from totalMoves and is mirrored into levelData.moves by countMove.
     */
    protected int movesLeft;
    protected int totalMoves;
    protected boolean hasMoveLimit;
    protected boolean timerRunning = false;
    /**
     * Number of result animations still running; raised in showResult and lowered by the text
     * animation's Runnable, and the result dialog waits for it to reach zero.
     */
    protected int pendingEffects;

    protected LevelLoader levelData;
    protected Board boardModel;
    /**
     * Null until the first start(), which is why resetLevelViews tests it before calling j().
     */
    protected GameBoard board = null;
    // Dialog
    private PauseDialog pauseMenu;
    private MissionDialog missionMenu;
    private ShopDialog shopMenu;

    @Override
    public void onStart() {
        this.d();
    }


    /**
     * Called from a(delta) once state is Finish and pendingEffects is 0; j() is called on a pause
     * dialog for which o() is true, then the timer and low-time sound are stopped before the
     * WinDialog2 is passed to b.
     */
    protected void finishWin() {
        if (this.pauseMenu != null && this.pauseMenu.o()) {
            this.pauseMenu.j();
        }
        SoundManager.getInstance().setLowerTimeActive(false);
        this.timerRunning = false;
        WinDialog2 winDialog = new WinDialog2(this);
        this.b(winDialog);
        SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, false);
    }


    /**
     * Same steps as finishWin, reached from the GameOver state, but a GameOverDialog is built
     * instead.
     */
    protected void finishLose() {
        if (this.pauseMenu != null && this.pauseMenu.o()) {
            this.pauseMenu.j();
        }
        SoundManager.getInstance().setLowerTimeActive(false);
        this.timerRunning = false;
        GameOverDialog gameOverMenu = new GameOverDialog(this);
        this.b(gameOverMenu);
        SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, false);
    }


    /**
     * Only acts in Wait, so a call during Mission, Shop, Pause or the result phase opens nothing.
     * Timer and low-time sound are stopped and updateMusic is called with false before the state
     * turns to Pause.
     */
    public void openPause() {
        if (this.state == State.Wait) {
            this.timerRunning = false;
            SoundManager.getInstance().setLowerTimeActive(false);
            SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, false);
            this.state = State.Pause;
            this.pauseMenu = new PauseDialog(this);
            this.b(this.pauseMenu);
        }

    }


    /**
     * timerRunning is set whenever the level has a timer, so on a timed level the countdown runs
     * after resume even if no player move had started it before the pause.
     */
    public void resumeFromPause() {
        this.state = State.Wait;
        if (this.hasTimer) this.timerRunning = true;
        SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, true);
    }


    /**
     * Returns to play without touching score or timer, replaying the board intro and making the
     * board interactive again.
     */
    public void resetWait() {
        this.state = State.Wait;
        this.board.playIntro();
        this.board.setInteractive(true);
    }


    /**
     * Like openPause but leaves sound and music as they are; resumeFromShop later restores the
     * music through resumeFromPause.
     */
    public void openShop() {
        if (state == State.Wait) {
            this.timerRunning = false;
            this.state = State.Shop;
            this.shopMenu = new ShopDialog(this);
            this.b(this.shopMenu);
        }

    }


    public void resumeFromShop() {
        this.resumeFromPause();
    }


    @SuppressWarnings("unused")
    protected void addScore(float x, float y, int score) {
        // Only the real score changes; a(delta) moves displayedScore up to it over the following
        // frames.
        this.score += score;
    }


    @SuppressWarnings("unused")
    protected void addTime(float x, float y) {
        // Adds 5 to timeLeft, in the same units as the delta that a(delta) subtracts.
        this.timeLeft += 5;
    }


    @SuppressWarnings("unused")
    protected void collectDroppedItem(MonsterTile item, Square.TileType itemType) {
        item.fadeOutAndRemove();
    }


    @SuppressWarnings("unused")
    protected void onIceBroken(com.badlogic.gdx.scenes.scene2d.Actor iceActor) {
        iceActor.j();
    }


    @SuppressWarnings("unused")
    protected void onBlockBroken(MonsterTile chain) {
        chain.clearChain();
    }


    @SuppressWarnings("unused")
    protected void onMonsterKilled(MonsterTile monster, Square.TileType monsterType) {
        monster.fadeOutAndRemove();
    }


    @SuppressWarnings("unused")
    protected void onTargetCollected(MonsterTile target, Square.TileType targetType, boolean doubled) {
        target.fadeOutAndRemove();
    }


    @SuppressWarnings("unused")
    protected void onCookieJumperHit(MonsterTile cookieJumper) {
        cookieJumper.fadeOutAndRemove();
    }


    @SuppressWarnings("unused")
    protected void addCoin(float x, float y) {
        // The key is the mode code followed by _Coin, so each game mode keeps its own coin count;
        // the value fetched with 0 as the second argument is raised by one and passed back under
        // the same key.
        int count = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Coin", 0);
        count += 1;
        JellySmashGame.settings.a(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Coin", count);
        JellySmashGame.settings.a();
    }


    @SuppressWarnings("unused")
    protected void onBulletCollected(float x, float y) {
    }


    @SuppressWarnings("unused")
    protected void fireBullet(float bossX, float bossY, float bulletX, float bulletY, MonsterTile bossTile) {
    }


    /**
     * Called through the listener's onFinished. Both branches add one to pendingEffects for the
     * sliding text only; the fireworks and chef are not counted, so the dialog in a(delta) waits
     * on the text's Runnable alone. The branch then sets Finish or GameOver, which a(delta) turns
     * into finishWin or finishLose.
     */
    protected final void showResult() {
        if (isGoalReached()) {

            SoundManager.getInstance().playSound(SoundManager.SoundId.WinDancingBg);
            pendingEffects++;
            AnimatedActor fireworkBottom = new AnimatedActor(
                    SharedRegions.spriteAtlas.d("firework_blue"), 0.1f, (byte) 0);
            // Each firework's coordinates are a fixed point minus half of its v() and w(); here
            // the point is (320, 410), and the others use (130, 815), (510, 815) and (320, 660).
            fireworkBottom.a_(320 - fireworkBottom.v() / 2.0f, 410
                                                     - fireworkBottom.w() / 2.0f);
            fireworkBottom.setDelay(0.2f);
            b(fireworkBottom);

            AnimatedActor fireworkLeft = new AnimatedActor(
                    SharedRegions.spriteAtlas.d("firework_blue"), 0.1f, (byte) 0);
            fireworkLeft.a_(130 - fireworkLeft.v() / 2.0f, 815 - fireworkLeft.w() / 2.0f);
            fireworkLeft.setDelay(0.2f);
            b(fireworkLeft);


            AnimatedActor fireworkRight = new AnimatedActor(
                    SharedRegions.spriteAtlas.d("firework_blue"), 0.1f, (byte) 0);
            fireworkRight.a_(510 - fireworkRight.v() / 2.0f, 815 - fireworkRight.w() / 2.0f);
            fireworkRight.setDelay(0.2f);
            b(fireworkRight);

            AnimatedActor fireworkMiddle = new AnimatedActor(
                    SharedRegions.spriteAtlas.d("firework_violet"), 0.1f, (byte) 0);
            fireworkMiddle.a_(320 - fireworkMiddle.v() / 2.0f, 660 - fireworkMiddle.w() / 2.0f);
            b(fireworkMiddle);

            AnimatedActor chef = new AnimatedActor(
                    SharedRegions.peopleAtlas.d("chef_win"), 0.055F, (byte) 0);
            // x is 320 minus half of v(), the same midline as the fireworks, with a fixed -180 as
            // the second coordinate.
            chef.a_(320 - chef.v() / 2.0f, -180);
            chef.setDelay(0.5f);
            b(chef);

            SoundManager.getInstance().playSound(SoundManager.SoundId.WinDancingVoice);

            final SpriteImage text = new SpriteImage(
                    SharedRegions.textAtlas.a("you_win"));
            float textWidth = text.v();
            float textHeight = text.w();
            // A v() of 400 gives textX = (640 - 400) / 2 = 120, so the text sits on the 320
            // midline used for the fireworks.
            float textX = (640 - text.v()) / 2.0f;

            text.a_(textX, 680);
            text.b(textWidth / 3, textHeight / 3);
            text
                    .a(1f, 1f, 1f, 0f);
            // The Runnable in this action chain is the only place pendingEffects is lowered again
            // and where text.j() is called; until it runs, a(delta) leaves the state at Finish.
            text
                    .a(
                            a_2.a(
                                    a_2.a(0.6f),
                                    a_2.b(
                                            a_2.c(
                                                    textWidth, textHeight, 0.2f, d.I),
                                            a_2.b(1, 0.2f)),
                                    a_2.a(1),
                                    a_2.a(textX, -textHeight, 0.2f, null),
                                    a_2
                                            .a(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pendingEffects -= 1;
                                                    text.j();
                                                }
                                            })));
            this.b(text);

            this.state = State.Finish;

        }
        else {
            // Kill, KillBoss and KillBullet goals get one extra sound and KillCookie another;
            // every lose path then plays both fail sounds.
            if (boardModel.level.goalType == GoalType.KillBoss
                || boardModel.level.goalType == GoalType.KillBullet
                || boardModel.level.goalType == GoalType.Kill) {
                SoundManager.getInstance().playSound(SoundManager.SoundId.BadMonsterWinOrAppear);
            }
            else if (boardModel.level.goalType == GoalType.KillCookie){
                SoundManager.getInstance().playSound(SoundManager.SoundId.CookieJumperWinOrAppear);
            }
            SoundManager.getInstance().playSound(SoundManager.SoundId.FailMission);
            SoundManager.getInstance().playSound(SoundManager.SoundId.FailMission2);

            // Same counting as the win branch: only the text's Runnable brings pendingEffects back
            // down.
            pendingEffects++;

            AnimatedActor chef = new AnimatedActor(
                    SharedRegions.peopleAtlas.d("chef_fail"), 0.075F, (byte) 0);
            chef.b(600, 600);
            chef.a_((640 - chef.v()) / 2.0f, -30);
            b(chef);

            final SpriteImage text = new SpriteImage(
                    SharedRegions.textAtlas.a("txt_you_lose"));
            float textWidth = text.v();
            float textHeight = text.w();
            float textX = (640 - text.v()) / 2.0f;

            text.a_(textX, 550);
            text.b(textWidth / 3, textHeight / 3);
            text
                    .a(1f, 1f, 1f, 0f);
            text
                    .a(
                            a_2.a(
                                    a_2.a(0.6f),
                                    a_2.b(
                                            a_2.c(
                                                    textWidth, textHeight, 0.2f, d.I),
                                            a_2.b(1, 0.2f)),
                                    a_2.a(1),
                                    a_2.a(textX, -textHeight, 0.2f, null),
                                    a_2
                                            .a(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pendingEffects -= 1;
                                                    text.j();
                                                }
                                            })));
            this.b(text);

            // GameOver makes a(delta) call finishLose once pendingEffects is back at zero.
            this.state = State.GameOver;

        }
    }


    /**
     * Reached from the listener's onRefreshFailed. It sets Finish without raising pendingEffects,
     * so if nothing else is pending the next a(delta) goes straight to finishWin.
     */
    protected final void markFinish() {
        this.state = State.Finish;
    }


    @SuppressWarnings("unused")
    protected void countMove(boolean playerMove) {
        // A move limit takes precedence. With hasMoveLimit set, the timer is never started from here,
        // even if the level also has a time.
        if (hasMoveLimit) {
            movesLeft--;
            // levelData.moves mirrors the counter, so code holding the level data sees the
            // remaining moves.
            levelData.moves = movesLeft;
            // Only the call that brings movesLeft to exactly 0 with playerMove set ends
            // play.
            if (movesLeft == 0 && playerMove) {
                board.endPlay();
            }
        } else if (hasTimer) {
            // The countdown starts on the first player move, not when the level opens.
            if (!timerRunning && playerMove) {
                timerRunning = true;
            }
        }
    }


    protected void onPraiseShown(int praiseLevel) {

    }


    protected void showShopHelp() {
    }


    /**
     * Must run after loadLevel, since every value comes from levelData. For time 60 and maxMoves
     * 0, hasTimer becomes true, timeLeft and displayedTime start at 60, and hasMoveLimit stays
     * false with movesLeft 0. A level with both values above zero gets both flags, and countMove
     * then counts moves only.
     */
    protected void resetState() {
        hasTimer = false;
        timerRunning = false;
        this.startTime = this.timeLeft = this.displayedTime = levelData.time;
        if (levelData.time > 0) hasTimer = true;
        hasMoveLimit = false;
        movesLeft = totalMoves = levelData.maxMoves;
        if (levelData.maxMoves > 0) hasMoveLimit = true;

        score = 0;
        displayedScore = 0;
        pendingEffects = 0;

        this.state = State.Wait;
    }


    /**
     * Runs in start() while this.board still holds the previous level's view, so j() reaches the
     * old board; onTimeChanged is called so an override sees the time values just set by
     * resetState.
     */
    protected void resetLevelViews() {
        if (this.pauseMenu != null && this.pauseMenu.o()) this.pauseMenu.j();
        if (this.board != null) this.board.j();
        onTimeChanged();
    }


    /**
     * start() reads levelData right after this returns, so an override must leave the field set.
     */
    protected void loadLevel() {
        levelData = new LevelLoader();
    }


    /**
     * Order matters: levelData must exist before resetState, and the old board must be handled
     * before boardModel and board are replaced. Music is chosen by goal type: Kill or KillBoss
     * counts as a bad boss level, KillBullet or KillCookie as a fun one.
     */
    public void start() {

        loadLevel();

        resetState();

        // The previous board is dismissed here, before the field is replaced below.
        resetLevelViews();

        boolean isBadBossLevel = levelData.goalType == GoalType.Kill
                                    || levelData.goalType == GoalType.KillBoss;
        boolean isFunBossLevel = levelData.goalType == GoalType.KillBullet
                                     || levelData.goalType == GoalType.KillCookie;
        SoundManager.getInstance().switchMusic(
                SoundManager.MusicScene.Play, isBadBossLevel, isFunBossLevel);

        this.boardModel = new Board();
        this.boardModel.loadLevel(levelData, false);

        this.board = new GameBoard(boardModel);
        // The second coordinate adds half of the amount by which z() exceeds 960 to 44; a z() of
        // 1136 gives 44 + 88 = 132, and a z() of 960 gives 44.
        this.board.a_(32,
                        44 + (z() - 960) / 2.0f);
        this.board.build();
        // Each listener callback only forwards to a protected hook on this screen, so subclasses
        // change behaviour by overriding those hooks; onFinished ends in showResult,
        // onRefreshFailed in markFinish and onMoveStarted in countMove.
        this.board.setListener(new GameView.ActorView() {

            @Override
            public void onScore(float x, float y, int score) {
                PlayScreen.this.addScore(x, y, score);
            }


            @Override
            public void onItemDropped(MonsterTile tile, Square.TileType tileType) {
                PlayScreen.this.collectDroppedItem(tile, tileType);
            }


            @Override
            public void onBackplaneBroken(b_2 iceActor) {
                PlayScreen.this.onIceBroken(iceActor);

            }


            @Override
            public void onChainBroken(MonsterTile chain) {
                PlayScreen.this.onBlockBroken(chain);
            }


            @Override
            public void onMonsterKilled(MonsterTile tile, Square.TileType tileType) {
                PlayScreen.this.onMonsterKilled(tile, tileType);
            }


            @Override
            public void onCollected(MonsterTile tile, Square.TileType tileType, boolean doubled) {
                PlayScreen.this.onTargetCollected(tile, tileType, doubled);
            }


            @Override
            public void onCoinBonus(float x, float y) {
                PlayScreen.this.addCoin(x, y);
            }


            @Override
            public void onFinished() {
                PlayScreen.this.showResult();
            }


            @Override
            public void onRefreshFailed() {
                PlayScreen.this.markFinish();
            }


            @Override
            public void onTimeBonus(float x, float y) {
                PlayScreen.this.addTime(x, y);
            }


            @Override
            public void onPraise(int praiseLevel) {
                PlayScreen.this.onPraiseShown(praiseLevel);

            }


            @Override
            public void onBoardReady() {
                PlayScreen.this.showShopHelp();

            }


            @Override
            public void onMoveStarted(boolean playerMove) {
                PlayScreen.this.countMove(playerMove);

            }


            @Override
            public void onFrozenHit(MonsterTile tile) {
                PlayScreen.this.onCookieJumperHit(tile);

            }


            @Override
            public void onBulletBonus(float x, float y) {
                PlayScreen.this.onBulletCollected(x, y);

            }


            @Override
            public void onBossHit(float bossX, float bossY, float bulletX, float bulletY, MonsterTile bossTile) {
                PlayScreen.this.fireBullet(bossX, bossY, bulletX, bulletY, bossTile);

            }
        });
        // Input stays off while the mission dialog is up; resetWait is the method in this class
        // that turns it back on.
        this.board.setInteractive(false);

        // resetState left state at Wait, so the mission dialog opens here unless an onTimeChanged
        // override changed it.
        if (state == State.Wait) {
            this.timerRunning = false;
            this.state = State.Mission;

            this.missionMenu = new MissionDialog(this);
            this.b(this.missionMenu);
        }
    }




    public final int getScore() {
        return score;
    }


    public final LevelLoader getLevelData() {
        return levelData;
    }


    public float getScreenHeight() {
        return z();
    }


    /**
     * Empty hook, called from resetLevelViews and on every frame while the countdown ticks,
     * including the frame on which it reaches zero.
     */
    protected void onTimeChanged() {
    }


    /**
     * Runs each frame after super.a(delta). The score step is 5% of the gap, at least 5, and never
     * past score: with score 1000 and displayedScore 0 the step is 50; a gap of 60 gives 3, raised
     * to 5; at a gap of 3 the 5 would overshoot, so displayedScore is set to score.
     */
    @Override
    public void a(float delta) {
        super.a(delta);
        if (this.displayedScore < this.score) {
            int diff = (int) ((this.score - this.displayedScore) * 0.05);
            if (diff < 5) diff = 5;

            if (this.displayedScore + diff <= this.score) this.displayedScore += diff;
            else this.displayedScore = this.score;

        }
        if (this.timerRunning && this.hasTimer) {
            this.timeLeft -= delta;
            // At zero the countdown stops, the shown time is pinned to 0 and play is ended.
            // addTime does not set timerRunning again.
            if (this.timeLeft <= 0) {
                this.timerRunning = false;
                this.displayedTime = 0;
                SoundManager.getInstance().setLowerTimeActive(false);
                this.board.endPlay();
            } else {
                // Above 10 remaining the low-time sound is off, at 10 or less it is on, and this
                // is set again on every ticking frame.
                if (this.timeLeft > 10) {
                    SoundManager.getInstance().setLowerTimeActive(false);
                }
                else {
                    SoundManager.getInstance().setLowerTimeActive(true);
                }

                // displayedTime moves toward timeLeft by at most Spacing.displayedTimeSpeed times delta
                // per call. It snaps to timeLeft once within one step.
                if (this.displayedTime + Spacing.displayedTimeSpeed * delta < this.timeLeft)
                    this.displayedTime += Spacing.displayedTimeSpeed * delta;
                else if (this.displayedTime - Spacing.displayedTimeSpeed * delta > this.timeLeft)
                    this.displayedTime -= Spacing.displayedTimeSpeed * delta;
                else this.displayedTime = this.timeLeft;
            }
            onTimeChanged();
        }
        // Setting state to None before calling finishWin or finishLose makes the dialog get built
        // once rather than on every later frame.
        if (this.state == State.Finish && pendingEffects == 0) {
            this.state = State.None;
            this.finishWin();
        }
        else if (this.state == State.GameOver && pendingEffects == 0){
            this.state = State.None;
            this.finishLose();
        }
    }


    /**
     * Returns true here, so unless a subclass overrides it, showResult takes the win branch.
     */
    protected boolean isGoalReached() {
        return true;
    }


    @Override
    public void onBack() {
        if (this.state == State.Wait) {
            this.openPause();
        }
    }




    @Override
    public final void handleBack() {
        if (this.state == State.Wait) {
            this.openPause();
        } else if (this.state == State.Pause) {
            if (this.pauseMenu != null && this.pauseMenu.o()) {
                this.pauseMenu.dismiss();
            }
            this.resumeFromPause();
        } else if (this.state == State.Shop) {
            if (this.shopMenu != null && this.shopMenu.o()) {
                this.shopMenu.dismiss();
            }
            this.resumeFromShop();
        }
    }
}
