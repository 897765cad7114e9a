/*
 * Plays strike frames once over a fixed 0.6 total, hits the 3x3 block around the origin once half
 * of that has passed, and runs callback from onFinish when the animation ends.
 */
package com.galravo.effect;

import com.galravo.board.GameView;
import com.galravo.board.Position;
import com.badlogic.gdx.graphics.g2d.j;

public final class TileStrikeEffect extends AnimatedActor {

    private GameView.Action callback;
    private double elapsed;
    private GameView.CellListener   tileListener;
    private Position       origin;
    private static float duration = 0.6f;

    public TileStrikeEffect(com.badlogic.gdx.utils.a_2<j> frames, Position o, GameView.CellListener listener, GameView.Action callback) {
        // Spreads 0.6 over frames.b entries, so 12 entries give 0.05 each. The byte overload plays
        // once, so onFinish is reached.
        super(frames, duration / frames.b, (byte) 0);
        tileListener = listener;
        this.callback = callback;
        elapsed = 0;
        origin = o;
    }

    @Override
    public final void a(float delta){
        // elapsed is separate from AnimatedActor's time, so setDelay delays the frames but not the
        // hit.
        elapsed += delta;

        // halfway through, the 3x3 block around the origin is hit once
        if (elapsed > duration / 2 && tileListener != null) {
            for (int col = origin.row - 1; col <= origin.row + 1; col++) {
                for (int row = origin.column - 1; row <= origin.column + 1; row++) {
                    tileListener.onCellHit(col, row);
                }
            }
            tileListener = null;
        }
        super.a(delta);
    }

    /**
     * Replaces the default onFinish, so a callback given through setCallback is not run here.
     */
    @Override
    protected final void onFinish() {
        if (callback != null) {
            callback.run();
        }
    }

}
