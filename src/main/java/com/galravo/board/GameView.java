package com.galravo.board;

import com.galravo.ui.MonsterTile;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the game screen. Only isAnimating, isHighlighted and getStatus return values; other
 * results come back through the listener interfaces below.
 */
public interface GameView {
    public interface BoardListener {
        void onBoardChanged(ArrayList<ArrayList<Integer>> grid);
        void onBoardSettled();
    }

    public interface ScoreListener {
        void onScore(List<String> names, List<Integer> values);
    }

    public interface ResultListener {
        void onResult(List<String> names, List<Integer> values);
    }

    public interface CellListener {
        void onCellTap(int column, int row);
    }

    public interface Action {
        void run();
    }

    public interface ActorView {
        void onFinished();
        void onBackplaneBroken(com.badlogic.gdx.f.a.b_2 actor);
        void onMoveStarted(boolean enabled);
        void onCoinBonus(float x, float y);
        void onBossHit(float x, float y, float width, float height, MonsterTile tile);
        void onScore(float x, float y, int score);
        void onPraise(int state);
        void onChainBroken(MonsterTile actor);
        void onItemDropped(MonsterTile actor, Square.TileType tileType);
        void onCollected(MonsterTile actor, Square.TileType tileType, boolean fade);
        void onRefreshFailed();
        void onTimeBonus(float dx, float dy);
        void onFrozenHit(MonsterTile actor);
        void onMonsterKilled(MonsterTile actor, Square.TileType tileType);
        void onBoardReady();
        void onBulletBonus(float x, float y);
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * The FinishListener is how a caller learns that the drawing has ended.
     */
    void drawBoard(int frame, int highlight, boolean hint, int extra, FinishListener listener);
    boolean isAnimating();
    void setLevelNumber(int level);
    void hideHint();
    void onLevelComplete();
    void onGameOver();
    void pauseGame();
    void resumeGame();
    void showHint();
    void updateCounters();
    void highlightCell(BoardListener listener);
    void clearHighlights();
    void rateApp();
    void showLevel(int level);
    void playSound(String sound);
    boolean isHighlighted(BoardListener listener);
    String getStatus();
    void clearBoard();
    void showTile(int mode, int level, ScoreListener listener);
    /**
     * Takes row before column, unlike animateSwap and CellListener, which take the column first.
     */
    void animateFall(int row, int col, int direction);
    void animateSwap(int c1, int r1, int c2, int r2);
    void showResult(ResultListener listener, int resultId);
    void showMessage(String message);
    void showDialog(String dialog, String message);
    void showScore(int score);
    void showCellAt(int index, int anim);
}
