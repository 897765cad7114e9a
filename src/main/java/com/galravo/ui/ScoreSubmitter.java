package com.galravo.ui;

import com.galravo.app.ScreenManager;
import com.galravo.board.GameView;
import com.galravo.jellysmash.JellySmashGame;

import java.util.ArrayList;

/**
 * Button that submits locally saved level scores, and listens to the board through
 * GameView.BoardListener.
 */
public final class ScoreSubmitter extends PressableImage implements GameView.BoardListener{

    private GameView.Action listener = null;
    private com.badlogic.gdx.graphics.g2d.n texture;
    private com.badlogic.gdx.graphics.g2d.n cachedTexture = null;


    public ScoreSubmitter(com.badlogic.gdx.graphics.g2d.n submitTexture, GameView.Action onSubmit) {
        super(submitTexture);
        this.texture = submitTexture;
        this.listener = onSubmit;

        // Pressing the button while not connected only registers this listener, and onBoardSettled
        // finishes the job later. While connected, the press calls connect() and sets the pressed
        // texture.
        press(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                if(!ScreenManager.getInstance().getGame().isConnected()) {
                    ScreenManager.getInstance().getGame().hasPurchased(ScoreSubmitter.this);
                } else {
                    ScreenManager.getInstance().getGame().connect();
                    setNormalSprite(texture);
                }
            }
        } ));
    }

    /**
     * Does nothing until the game reports a connection, then removes itself so it reacts only once
     * per registration.
     */
    @Override
    public void onBoardSettled() {
        if(ScreenManager.getInstance().getGame().isConnected()) {
            if(cachedTexture != null) {
                setNormalSprite(cachedTexture);
            } else {
                a(false);
            }
            ScreenManager.getInstance().getGame().requestPurchase(this);
        }
    }

    @Override
    public void onBoardChanged(ArrayList<ArrayList<Integer>> boards) {


        // Runs once with i = 3; i prefixes every preference key, as in "3_Score12".
        for(int i=3; i<=3;i++) {
            ArrayList<Integer> unlockedLevels = new ArrayList<Integer>();
            ArrayList<Integer> board = boards.get(0);
            // The bound shrinks to one past the last scored level. If levels 1-5 have scores and
            // level 6 has 0, the scan stops after level 6 and levels 1-6 are marked active.
            int lastLevel = 200, openTo = 1;
            for(int level = 1; level <= lastLevel; level++) {
                if(board.size() >= level && board.get(level-1) > 0) {

                    // The local score is kept and queued only when the level is already active and
                    // beats the board's value; otherwise the board value overwrites it.
                    if(JellySmashGame.settings.b(Integer.toString(i) + "_Active" + level, false)
                            && JellySmashGame.settings.b(Integer.toString(i)  + "_Score" + level, 0) > board.get(level -1) ) {
                        unlockedLevels.add(level);
                    } else {
                        JellySmashGame.settings.a(Integer.toString(i) + "_Score" + level, board.get(level-1));
                    }
                    // keep scanning up to one level past each level that has a score
                    lastLevel = openTo = level + 1;
                } else if(JellySmashGame.settings.b(Integer.toString(i) + "_Active" + level, false)) {
                    unlockedLevels.add(level);
                }
            }
            if(listener != null)
                listener.run();

            for(int j = 1; j<=openTo;j++) {
                JellySmashGame.settings.a(Integer.toString(i) + "_Active" + j, true);
            }
            JellySmashGame.settings.a();

            for(int j = 0; j < unlockedLevels.size(); j++) {
                JellySmashGame game = ScreenManager.getInstance().getGame();
                int score = JellySmashGame.settings.b(Integer.toString(i)  + "_Score" + unlockedLevels.get(j), 0);
                int level = unlockedLevels.get(j);
                JellySmashGame.settings.b(Integer.toString(i)  + "_Star" + unlockedLevels.get(j), 0);
                game.submitScore(
                        score,
                        level,
                        false,
                        i,
                        null
                );
            }
        }

    }
}
