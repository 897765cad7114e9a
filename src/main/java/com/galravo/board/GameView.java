/*
 * Declares the link between the game and its platform host. GameView's methods are calls the game
 * makes for scores, achievements, login, sharing, tracking, store pages and exit. The nested
 * interfaces carry results and board events back as callbacks, each passed in where a call needs
 * an answer later.
 */
package com.galravo.board;

import com.galravo.ui.MonsterTile;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game asks of the platform host. Only isFacebookLoggedIn, loginFacebook and
 * getCustomLevelXml return values; other results come back through the listener interfaces below.
 */
public interface GameView {
    /**
     * Passed to loadServerScores and loginFacebook. Scores arrive as a list of integer lists.
     */
    public interface BoardListener {
        void onScoresSynced(ArrayList<ArrayList<Integer>> levelScores);
        void onAccountLinked();
    }

    /**
     * Passed to loadFriendScores. Results come as one list of names and one list of integers.
     */
    public interface ScoreListener {
        void onScore(List<String> names, List<Integer> values);
    }

    /**
     * Passed to loadFriendLastLevels, with the same two-list shape as ScoreListener.
     */
    public interface ResultListener {
        void onResult(List<String> names, List<Integer> values);
    }

    public interface CellListener {
        void onCellHit(int row, int column);
    }

    public interface Action {
        void run();
    }

    /**
     * Events tied to a place pass it as float x and y. onBossHit passes both the boss's and the
     * bullet's, plus the boss tile.
     */
    public interface ActorView {
        void onFinished();
        void onBackplaneBroken(com.badlogic.gdx.f.a.b_2 actor);
        void onMoveStarted(boolean playerMove);
        void onCoinBonus(float x, float y);
        void onBossHit(float bossX, float bossY, float bulletX, float bulletY, MonsterTile bossTile);
        void onScore(float x, float y, int score);
        void onPraise(int praiseLevel);
        void onChainBroken(MonsterTile actor);
        void onItemDropped(MonsterTile actor, Square.TileType tileType);
        void onCollected(MonsterTile actor, Square.TileType tileType, boolean doubled);
        void onRefreshFailed();
        void onTimeBonus(float x, float y);
        void onFrozenHit(MonsterTile actor);
        void onMonsterKilled(MonsterTile actor, Square.TileType tileType);
        void onBoardReady();
        void onBulletBonus(float x, float y);
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * The FinishListener is how a caller learns that the score has been saved.
     */
    void submitScore(int score, int level, boolean nextLevelUnlocked, int mode, FinishListener listener);
    boolean isFacebookLoggedIn();
    void unlockPlayerAchievement(int level);
    void showLeaderboards();
    void showAchievements();
    void reportPerfectScore();
    void reportMonsterKill();
    void reportStarsCollected();
    void warnIfOffline();
    void shareGame();
    void loadServerScores(BoardListener listener);
    void logoutFacebook();
    void rateApp();
    void submitStarTotal(int totalStars);
    void trackScreen(String screenName);
    boolean loginFacebook(BoardListener listener);
    String getCustomLevelXml();
    void confirmExit();
    /**
     * Takes mode first, while loadFriendLastLevels takes it last.
     */
    void loadFriendScores(int mode, int level, ScoreListener listener);
    /**
     * Takes the score before the level, unlike submitWinLevel, which takes the level first.
     */
    void shareLevelResult(int score, int level, int stars);
    void submitWinLevel(int level, int score, int failCount, int mode);
    void loadFriendLastLevels(ResultListener listener, int mode);
    void openStorePage(String appPackage);
    void trackEvent(String category, String action);
    void maybeShowInterstitial(int mode);
    void shareNewRecord(int score, int level);
}
