/*
 * Sweeps hits along the origin's row and column while two gun_effect animations play. It finishes
 * when both animations return false from o(). Each a(delta) asks MathHelper.interpolate for the
 * current cell in up to four directions and passes each new cell to the listener once. The last
 * argument is 0.1 per cell for horizontal sweeps and 0.08 per cell for vertical ones. Both
 * animations use the byte overload, so each plays once.
 */
package com.galravo.effect;

import com.galravo.board.GameView;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.galravo.assets.MathHelper;
import com.galravo.assets.SharedRegions;
import com.badlogic.gdx.f.a.e;

/**
 * Sweeps out from origin along both axes and hits each cell at most once. horizontalHits tracks
 * the horizontal sweep and verticalHits the vertical one.
 */
public final class GunShotEffect extends e {

    AnimatedActor startEffect;
    AnimatedActor endEffect;

    private double             time;
    private Position           origin;
    private GameView.CellListener listener;
    private GameView.Action    onDone;
    private MatchGroup         verticalHits;
    private MatchGroup         horizontalHits;
    private int columns;
    private int rows;

    public GunShotEffect(Position o, int columns, int rows, GameView.CellListener listener, GameView.Action onDone) {

        this.columns = columns;
        this.rows = rows;

        float startX = o.row * 72f;
        float startY = (rows - 1 - o.column) * 72f;

        startEffect = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.035f, (byte) 0);
        // x is -30, and y shifts the origin row's band down by half of (w() - 72).
        startEffect.a_(-30, startY - ((startEffect.w() - 72f) / 2));

        b(startEffect);

        endEffect = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.035f, (byte) 0);

        // endEffect sits at y -72 and is turned with a_(-90). c passes origin (v(), w()/2) on to
        // its frames.
        endEffect.a_(startX - endEffect.v() + 40, -72f);
        endEffect.a_(-90);
        endEffect.c(endEffect.v(), endEffect.w() / 2);

        b(endEffect);

        this.listener = listener;
        this.onDone = onDone;
        time = 0;
        origin = o;
        verticalHits = new MatchGroup();
        // Pre-adding origin keeps the sweeps from ever hitting it.
        verticalHits.add(o);

        horizontalHits = new MatchGroup();
        horizontalHits.add(o);
    }

    @Override
    public final void a(float delta) {

        time += delta;

        if(listener != null){

            if(origin.row > 0){
                // Covers 0.1 per cell toward index 0, so row 5 reaches 0 after 0.5. Each direction
                // hits at most one cell per frame, so a long frame can step past cells.
                int xP = Math.round(MathHelper.interpolate(time, origin.row, -origin.row, origin.row * 0.1f));
                if(!horizontalHits.containsCell(new Position(xP, origin.column))){
                    horizontalHits.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                }
            }

            if(columns - 1 - origin.row > 0){
                int xP = Math.round(MathHelper.interpolate(time, origin.row, columns - 1 - origin.row, (columns - 1 - origin.row) * 0.1f));
                if(!horizontalHits.containsCell(new Position(xP, origin.column))){
                    horizontalHits.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                }
            }

            if(origin.column > 0){
                // Vertical sweep toward column 0: column 3 passes 3, -3 and 0.24.
                int yP = Math.round(MathHelper.interpolate(time, origin.column, -origin.column ,origin.column * 0.08f));
                if(!verticalHits.containsCell(new Position(origin.row, yP))){
                    verticalHits.add(new Position(origin.row, yP));
                    listener.onCellHit(origin.row, yP);
                }
            }

            // Toward the last column: rows 9 and column 3 pass a count of 5 and 0.4. The hit cell
            // keeps origin.row as Position's first field.
            if(rows - 1 - origin.column > 0){
                int yP = Math.round(MathHelper.interpolate(time, origin.column, rows - 1 - origin.column, (rows - 1 - origin.column) * 0.08f));
                if(!verticalHits.containsCell(new Position(origin.row, yP))){
                    verticalHits.add(new Position(origin.row, yP));
                    listener.onCellHit(origin.row, yP);
                }
            }

        }

        // Finishing waits on both animations rather than on time. onDone is nulled, so this block
        // runs only once.
        if(!startEffect.o() && !endEffect.o()){
            if(onDone != null){
                onDone.run();
                onDone = null;
                j();
            }
        }
        super.a(delta);
    }
}
