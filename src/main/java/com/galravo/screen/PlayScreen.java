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

    protected int score;
    protected int displayedScore;
    protected boolean hasTimer;
    protected double timeLeft;
    protected double startTime;
    protected double displayedTime;
    protected int remainingCoins;
    protected int totalCoins;
    protected boolean hasCoins;
    protected boolean timerRunning = false;
    protected int pendingEffects;

    protected LevelLoader levelData;
    protected Board level;
    protected GameBoard hud = null;
    // Dialog
    private PauseDialog pauseMenu;
    private MissionDialog missionMenu;
    private ShopDialog shopMenu;

    @Override
    public void onStart() {
        this.d();
    }


    protected void finishWin() {
        if (this.pauseMenu != null && this.pauseMenu.o()) {
            this.pauseMenu.j();
        }
        // The countdown and low-time sound stop before the dialog so neither keeps running behind
        // it.
        SoundManager.getInstance().setLowerTimeActive(false);
        this.timerRunning = false;
        WinDialog2 winGame = new WinDialog2(this);
        this.b(winGame);
        SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, false);
    }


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


    public void openPause() {
        // Pausing works only from Wait. A second back press finds Pause, so it cannot open another
        // pause dialog.
        if (this.state == State.Wait) {
            this.timerRunning = false;
            SoundManager.getInstance().setLowerTimeActive(false);
            SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, false);
            this.state = State.Pause;
            this.pauseMenu = new PauseDialog(this);
            this.b(this.pauseMenu);
        }

    }


    public void resumeFromPause() {
        this.state = State.Wait;
        // On untimed levels timerRunning stays false when resuming.
        if (this.hasTimer) this.timerRunning = true;
        SoundManager.getInstance().updateMusic(SoundManager.MusicScene.Play, true);
    }


    public void resetWait() {
        this.state = State.Wait;
        this.hud.playIntro();
        this.hud.setInteractive(true);
    }


    public void openShop() {
        if (state == State.Wait) {
            // The shop stops the countdown but leaves the music and the low-time sound alone.
            // Resuming goes through resumeFromPause.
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
        this.score += score;
    }


    @SuppressWarnings("unused")
    protected void addTime(float x, float y) {
        // Each call adds 5 to timeLeft; the position arguments are ignored.
        this.timeLeft += 5;
    }


    @SuppressWarnings("unused")
    protected void onStarCollected(MonsterTile member, Square.TileType state) {
        member.bounce();
    }


    @SuppressWarnings("unused")
    protected void onIceBroken(com.badlogic.gdx.scenes.scene2d.Actor monster) {
        monster.j();
    }


    @SuppressWarnings("unused")
    protected void onBlockBroken(MonsterTile bubble) {
        bubble.clearChain();
    }


    @SuppressWarnings("unused")
    protected void onMonsterKilled(MonsterTile bubble, Square.TileType tile) {
        bubble.bounce();
    }


    @SuppressWarnings("unused")
    protected void onTargetCollected(MonsterTile bubble, Square.TileType tile, boolean fade) {
        bubble.bounce();
    }


    @SuppressWarnings("unused")
    protected void onCookieJumperHit(MonsterTile monster) {
        monster.bounce();
    }


    @SuppressWarnings("unused")
    protected void addCoin(float x, float y) {
        // The coin count is kept per game mode under the mode code followed by _Coin. It is read,
        // raised by one and written back.
        int count = JellySmashGame.settings.b(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Coin", 0);
        count += 1;
        JellySmashGame.settings.a(LevelLoader.GameMode.getModeCode(levelData.mode) + "_Coin", count);
        JellySmashGame.settings.a();
    }


    @SuppressWarnings("unused")
    protected void onCoinCollected(float x, float y) {
    }


    @SuppressWarnings("unused")
    protected void fireBullet(float sx, float sy, float rx, float ry, MonsterTile skipBubble) {
    }


    protected final void showResult() {
        if (canShowResult()) {

            SoundManager.getInstance().playSound(SoundManager.SoundId.WinDancingBg);
            // This count makes the win dialog wait for the text sequence, and the Runnable at its
            // end gives it back. The fireworks and the chef are not counted.
            pendingEffects++;
            AnimatedActor firewoks1 = new AnimatedActor(
                    SharedRegions.effectRegion.d("firework_blue"), 0.1f, (byte) 0);
            firewoks1.a_(320 - firewoks1.v() / 2.0f, 410
                                                     - firewoks1.w() / 2.0f);
            firewoks1.setDelay(0.2f);
            b(firewoks1);

            AnimatedActor firewoks2 = new AnimatedActor(
                    SharedRegions.effectRegion.d("firework_blue"), 0.1f, (byte) 0);
            firewoks2.a_(130 - firewoks2.v() / 2.0f, 815 - firewoks2.w() / 2.0f);
            firewoks2.setDelay(0.2f);
            b(firewoks2);


            AnimatedActor firewoks3 = new AnimatedActor(
                    SharedRegions.effectRegion.d("firework_blue"), 0.1f, (byte) 0);
            firewoks3.a_(510 - firewoks3.v() / 2.0f, 815 - firewoks3.w() / 2.0f);
            firewoks3.setDelay(0.2f);
            b(firewoks3);

            AnimatedActor firewoks4 = new AnimatedActor(
                    SharedRegions.effectRegion.d("firework_violet"), 0.1f, (byte) 0);
            firewoks4.a_(320 - firewoks4.v() / 2.0f, 660 - firewoks4.w() / 2.0f);
            b(firewoks4);

            AnimatedActor guy = new AnimatedActor(
                    SharedRegions.congraPeopleRegion.d("chef_win"), 0.055F, (byte) 0);
            guy.a_(320 - guy.v() / 2.0f, -180);
            guy.setDelay(0.5f);
            b(guy);

            SoundManager.getInstance().playSound(SoundManager.SoundId.WinDancingVoice);

            final SpriteImage text = new SpriteImage(
                    SharedRegions.textRegion.a("you_win"));
            float dw = text.v();
            float dh = text.w();
            float sx = (640 - text.v()) / 2.0f;

            text.a_(sx, 680);
            text.b(dw / 3, dh / 3);
            text
                    .a(1f, 1f, 1f, 0f);
            text
                    .a(
                            a_2.a(
                                    a_2.a(0.6f),
                                    a_2.b(
                                            a_2.c(
                                                    dw, dh, 0.2f, d.I),
                                            a_2.b(1, 0.2f)),
                                    a_2.a(1),
                                    a_2.a(sx, -dh, 0.2f, null),
                                    a_2
                                            .a(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This must balance the increment above, or the
                                                    // Finish check in a(float) never sees zero.
                                                    pendingEffects -= 1;
                                                    text.j();
                                                }
                                            })));
            this.b(text);

            // State is set after the actors are queued. The check in a(float) acts on it once
            // pendingEffects reaches zero.
            this.state = State.Finish;

        }
        else {
            // Kill, KillBoss and KillBullet goals play an extra sound before the two fail sounds.
            // KillCookie plays a different one, and other goals play none.
            if (level.level.goalType == GoalType.KillBoss
                || level.level.goalType == GoalType.KillBullet
                || level.level.goalType == GoalType.Kill) {
                SoundManager.getInstance().playSound(SoundManager.SoundId.BadMonsterWinOrAppear);
            }
            else if (level.level.goalType == GoalType.KillCookie){
                SoundManager.getInstance().playSound(SoundManager.SoundId.CookieJumperWinOrAppear);
            }
            SoundManager.getInstance().playSound(SoundManager.SoundId.FailMission);
            SoundManager.getInstance().playSound(SoundManager.SoundId.FailMission2);

            // This is counted as in the win branch and released by the Runnable below.
            pendingEffects++;

            AnimatedActor guy = new AnimatedActor(
                    SharedRegions.congraPeopleRegion.d("chef_fail"), 0.075F, (byte) 0);
            guy.b(600, 600);
            guy.a_((640 - guy.v()) / 2.0f, -30);
            b(guy);

            final SpriteImage text = new SpriteImage(
                    SharedRegions.textRegion.a("txt_you_lose"));
            float dw = text.v();
            float dh = text.w();
            float sx = (640 - text.v()) / 2.0f;

            text.a_(sx, 550);
            text.b(dw / 3, dh / 3);
            text
                    .a(1f, 1f, 1f, 0f);
            text
                    .a(
                            a_2.a(
                                    a_2.a(0.6f),
                                    a_2.b(
                                            a_2.c(
                                                    dw, dh, 0.2f, d.I),
                                            a_2.b(1, 0.2f)),
                                    a_2.a(1),
                                    a_2.a(sx, -dh, 0.2f, null),
                                    a_2
                                            .a(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pendingEffects -= 1;
                                                    text.j();
                                                }
                                            })));
            this.b(text);

            // The check in a(float) opens the lose dialog once pendingEffects reaches zero.
            this.state = State.GameOver;

        }
    }


    protected final void markFinish() {
        this.state = State.Finish;
    }


    @SuppressWarnings("unused")
    protected void tick(boolean animated) {
        // A move limit takes precedence. With hasCoins set, the timer is never started from here,
        // even if the level also has a time.
        if (hasCoins) {
            remainingCoins--;
            levelData.moves = remainingCoins;
            // Only the call that brings remainingCoins to exactly 0 with animated set stops auto
            // play.
            if (remainingCoins == 0 && animated) {
                hud.stopAutoPlay();
            }
        } else if (hasTimer) {
            // The countdown starts on the first animated call, not when the level opens.
            if (!timerRunning && animated) {
                timerRunning = true;
            }
        }
    }


    protected void onStarsChanged(int state) {

    }


    protected void showShopHelp() {
    }


    protected void resetState() {
        hasTimer = false;
        timerRunning = false;
        // All three time fields start from the level's time. A time of 0 or less leaves the level
        // untimed.
        this.startTime = this.timeLeft = this.displayedTime = levelData.time;
        if (levelData.time > 0) hasTimer = true;
        hasCoins = false;
        // A maxMoves of 0 or less disables the move count.
        remainingCoins = totalCoins = levelData.maxMoves;
        if (levelData.maxMoves > 0) hasCoins = true;

        score = 0;
        displayedScore = 0;
        pendingEffects = 0;

        this.state = State.Wait;
    }


    protected void disposeMenus() {
        if (this.pauseMenu != null && this.pauseMenu.o()) this.pauseMenu.j();
        if (this.hud != null) this.hud.j();
        onLevelReady();
    }


    protected void loadLevel() {
        levelData = new LevelLoader();
    }


    public void start() {

        // levelData must exist before resetState reads its time and move limits.
        loadLevel();

        resetState();

        // The previous hud is dismissed here, before the field is replaced below.
        disposeMenus();

        Boolean isSpecialGameMode = levelData.goalType == GoalType.Kill
                                    || levelData.goalType == GoalType.KillBoss;
        Boolean isSpecialGameMode2 = levelData.goalType == GoalType.KillBullet
                                     || levelData.goalType == GoalType.KillCookie;
        SoundManager.getInstance().switchMusic(
                SoundManager.MusicScene.Play, isSpecialGameMode, isSpecialGameMode2);

        this.level = new Board();
        this.level.loadLevel(levelData, false);

        this.hud = new GameBoard(level);
        // The second coordinate grows by half of what z() exceeds 960. z() = 1060 gives 94; z() =
        // 960 gives 44.
        this.hud.a_(32,
                        44 + (z() - 960) / 2.0f);
        this.hud.build();
        this.hud.setListener(new GameView.ActorView() {

            @Override
            public void onScore(float x, float y, int score) {
                PlayScreen.this.addScore(x, y, score);
            }


            @Override
            public void onItemDropped(MonsterTile tile, Square.TileType state) {
                PlayScreen.this.onStarCollected(tile, state);
            }


            @Override
            public void onBackplaneBroken(b_2 monster) {
                PlayScreen.this.onIceBroken(monster);

            }


            @Override
            public void onChainBroken(MonsterTile monster) {
                PlayScreen.this.onBlockBroken(monster);
            }


            @Override
            public void onMonsterKilled(MonsterTile tile, Square.TileType state) {
                PlayScreen.this.onMonsterKilled(tile, state);
            }


            @Override
            public void onCollected(MonsterTile tile, Square.TileType state, boolean delay) {
                PlayScreen.this.onTargetCollected(tile, state, delay);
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
            public void onPraise(int state) {
                PlayScreen.this.onStarsChanged(state);

            }


            @Override
            public void onBoardReady() {
                PlayScreen.this.showShopHelp();

            }


            @Override
            public void onMoveStarted(boolean animated) {
                PlayScreen.this.tick(animated);

            }


            @Override
            public void onFrozenHit(MonsterTile bubble) {
                PlayScreen.this.onCookieJumperHit(bubble);

            }


            @Override
            public void onBulletBonus(float x, float y) {
                PlayScreen.this.onCoinCollected(x, y);

            }


            @Override
            public void onBossHit(float sx, float sy, float rx, float ry, MonsterTile skipBubble) {
                PlayScreen.this.fireBullet(sx, sy, rx, ry, skipBubble);

            }
        });
        // Input stays off until resetWait turns it on.
        this.hud.setInteractive(false);

        // resetState left state at Wait, so the mission dialog opens here unless an onLevelReady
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


    protected void onLevelReady() {
    }


    @Override
    public void a(float delta) {
        super.a(delta);
        if (this.displayedScore < this.score) {
            // This step closes 5% of the gap but never less than 5 points. A score of 1000 shown
            // as 0 steps by 50; a gap of 60 steps by 5.
            int diff = (int) ((this.score - this.displayedScore) * 0.05);
            if (diff < 5) diff = 5;

            // The last step is clamped so displayedScore never passes score. A gap of 3 jumps
            // straight to score.
            if (this.displayedScore + diff <= this.score) this.displayedScore += diff;
            else this.displayedScore = this.score;

        }
        if (this.timerRunning && this.hasTimer) {
            this.timeLeft -= delta;
            // At zero the countdown stops, the shown time is pinned to 0 and auto play is stopped.
            // addTime does not set timerRunning again.
            if (this.timeLeft <= 0) {
                this.timerRunning = false;
                this.displayedTime = 0;
                SoundManager.getInstance().setLowerTimeActive(false);
                this.hud.stopAutoPlay();
            } else {
                // The low-time sound is on from 10 down to just above 0, in the same units as
                // delta.
                if (this.timeLeft > 10) {
                    SoundManager.getInstance().setLowerTimeActive(false);
                }
                else {
                    SoundManager.getInstance().setLowerTimeActive(true);
                }

                // displayedTime moves toward timeLeft by at most Spacing.largePadding times delta
                // per call. It snaps to timeLeft once within one step.
                if (this.displayedTime + Spacing.largePadding * delta < this.timeLeft)
                    this.displayedTime += Spacing.largePadding * delta;
                else if (this.displayedTime - Spacing.largePadding * delta > this.timeLeft)
                    this.displayedTime -= Spacing.largePadding * delta;
                else this.displayedTime = this.timeLeft;
            }
            // This runs on every call while the countdown runs, not only when a level is set up.
            onLevelReady();
        }
        // The result dialog waits until every effect counted in pendingEffects is done. State goes
        // to None first so that finishWin or finishLose runs only once.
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
     * A subclass returns false here to make showResult take the lose branch.
     */
    protected boolean canShowResult() {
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
        // Back is resolved here by state and never reaches onBack. States other than Wait, Pause
        // and Shop ignore it.
        if (this.state == State.Wait) {
            this.openPause();
        } else if (this.state == State.Pause) {
            if (this.pauseMenu != null && this.pauseMenu.o()) {
                this.pauseMenu.dismiss();
            }
            // Resuming restarts the music and, on timed levels, the countdown.
            this.resumeFromPause();
        } else if (this.state == State.Shop) {
            if (this.shopMenu != null && this.shopMenu.o()) {
                this.shopMenu.dismiss();
            }
            this.resumeFromShop();
        }
    }
}
