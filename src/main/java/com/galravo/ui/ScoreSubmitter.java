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

    private GameView.Action onSynced = null;
    private com.badlogic.gdx.graphics.g2d.n texture;
    private com.badlogic.gdx.graphics.g2d.n cachedTexture = null;


    public ScoreSubmitter(com.badlogic.gdx.graphics.g2d.n submitTexture, GameView.Action onSynced) {
        super(submitTexture);
        this.texture = submitTexture;
        this.onSynced = onSynced;

        // Pressing the button while not connected calls loginFacebook with this listener, and
        // onAccountLinked finishes the job later. While connected, the press calls logoutFacebook()
        // and sets the pressed texture.
        press(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                if(!ScreenManager.getInstance().getGame().isFacebookLoggedIn()) {
                    ScreenManager.getInstance().getGame().loginFacebook(ScoreSubmitter.this);
                } else {
                    ScreenManager.getInstance().getGame().logoutFacebook();
                    setNormalSprite(texture);
                }
            }
        } ));
    }

    /**
     * Does nothing until the game reports a Facebook login, then removes itself so it reacts only
     * once per registration.
     */
    @Override
    public void onAccountLinked() {
        if(ScreenManager.getInstance().getGame().isFacebookLoggedIn()) {
            if(cachedTexture != null) {
                setNormalSprite(cachedTexture);
            } else {
                a(false);
            }
            ScreenManager.getInstance().getGame().loadServerScores(this);
        }
    }

    @Override
    public void onScoresSynced(ArrayList<ArrayList<Integer>> boards) {


        // Runs once with mode = 3; mode prefixes every preference key, as in "3_Score12".
        for(int mode=3; mode<=3;mode++) {
            ArrayList<Integer> levelsToSubmit = new ArrayList<Integer>();
            ArrayList<Integer> serverScores = boards.get(0);
            // The bound shrinks to one past the last scored level. If levels 1-5 have scores and
            // level 6 has 0, the scan stops after level 6 and levels 1-6 are marked active.
            int lastLevel = 200, openTo = 1;
            for(int level = 1; level <= lastLevel; level++) {
                if(serverScores.size() >= level && serverScores.get(level-1) > 0) {

                    // The local score is kept and queued only when the level is already active and
                    // beats its serverScores value; otherwise the serverScores value overwrites it.
                    if(JellySmashGame.settings.b(Integer.toString(mode) + "_Active" + level, false)
                            && JellySmashGame.settings.b(Integer.toString(mode)  + "_Score" + level, 0) > serverScores.get(level -1) ) {
                        levelsToSubmit.add(level);
                    } else {
                        JellySmashGame.settings.a(Integer.toString(mode) + "_Score" + level, serverScores.get(level-1));
                    }
                    // keep scanning up to one level past each level that has a score
                    lastLevel = openTo = level + 1;
                } else if(JellySmashGame.settings.b(Integer.toString(mode) + "_Active" + level, false)) {
                    levelsToSubmit.add(level);
                }
            }
            if(onSynced != null)
                onSynced.run();

            for(int j = 1; j<=openTo;j++) {
                JellySmashGame.settings.a(Integer.toString(mode) + "_Active" + j, true);
            }
            JellySmashGame.settings.a();

            for(int j = 0; j < levelsToSubmit.size(); j++) {
                JellySmashGame game = ScreenManager.getInstance().getGame();
                int score = JellySmashGame.settings.b(Integer.toString(mode)  + "_Score" + levelsToSubmit.get(j), 0);
                int level = levelsToSubmit.get(j);
                JellySmashGame.settings.b(Integer.toString(mode)  + "_Star" + levelsToSubmit.get(j), 0);
                game.submitScore(
                        score,
                        level,
                        false,
                        mode,
                        null
                );
            }
        }

    }
}
