/*
 * Drives one TrailEffect along the origin's row while its own clock reports cells to the listener.
 * The constructor only starts the trail when the origin is left of the last column, and counts it
 * in pending. The trail's final Runnable brings pending back to 0. a(delta) hits each new cell
 * once through hitCells. Once pending is 0 and the timed path has elapsed, it runs onDone and
 * calls j().
 */
package com.galravo.effect;

import com.galravo.assets.MathHelper;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.math.d;

/**
 * Moves one trail from origin to the last column and hits cells as the sweep passes them.
 */
public final class CookieSweep extends e {

    private final float               stepDelay;
    private final float               minDelayBase;
    private final float               stepInterval;
    private       int                 pending;
    private int                steps;
    private Position           origin;
    private GameView.CellListener listener;
    private GameView.Action    onDone;
    private MatchGroup         hitCells;
    private double             time;
    private int                columns;

    public CookieSweep(final Position o, final int columns, final int rows, final GameView.CellListener listener, final GameView.Action onDone) {

        stepDelay = 0.08f;
        minDelayBase = 0.1f;
        stepInterval = 0.16f;
        pending = 0;
        steps = 0;

        this.columns = columns;
        // Number of cells between the origin and the last column: columns 8 and row 2 give 5. x
        // comes from row, while y is flipped from column, so column 0 gets the largest y.
        int diffX = columns - 1 - o.row;
        if (diffX > 0) {
            final float x = o.row * 72f;
            final float y = (rows - 1 - o.column) * 72f;

            pending++;

            final TrailEffect effectPart = new TrailEffect(SharedRegions.boosterAntAtlas.d("cookieman"));
            effectPart.a_(x, y);

            effectPart.a(
                    a_2.a(
                            a_2.b(0, 0),
                            a_2.b(1, minDelayBase),
                            a_2.b(diffX * 72f, 0, Math.abs(diffX) * stepInterval, d.a),
                            a_2.a(new Runnable() {
                                @Override
                                public final void run() {
                                    // This decrement lets a(delta) finish; until it runs, the
                                    // elapsed time alone does not end the sweep.
                                    effectPart.j();
                                    pending--;
                                }
                            })));
            b(effectPart);
        }
        // Set even when no trail was made, so the finish check below still adds |diffX| *
        // stepInterval.
        steps = Math.abs(diffX);

        this.listener = listener;
        this.onDone = onDone;
        time = 0;
        origin = o;
        hitCells = new MatchGroup();
        hitCells.add(o);
    }

    @Override
    public final void a(float delta) {

        time += delta;

        if (listener != null && time >= 0) {

            int diffX = columns - 1 - origin.row;
            if (diffX > 0) {
                // For columns 8 and row 2 the arguments are time, 2, 5 and 0.7. A Position already
                // in hitCells is not reported again.
                int xP = (int) MathHelper.interpolate(time, origin.row, diffX, diffX * 0.14f);
                if (!hitCells.containsCell(new Position(xP, origin.column))) {
                    hitCells.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                }
            }
        }

        // With steps 5, finishing needs time above 0.1 + 5 * 0.16 = 0.9 and the trail's Runnable
        // to have run. onDone is nulled so it runs only once.
        if (pending == 0 &&
                time > minDelayBase + steps * stepInterval) {
            if (onDone != null) {
                onDone.run();
                onDone = null;
            }
            j();
        }
        super.a(delta);
    }
}
