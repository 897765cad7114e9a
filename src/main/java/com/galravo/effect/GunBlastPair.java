/*
 * Shows a gun_effect animation on each side of the origin that has cells, and reports cells on the
 * origin's row to the listener as two sweeps move toward index 0 and the last index. Both
 * animations use the byte overload of AnimatedActor, so each plays once. Completion depends on
 * time only: after 0.8, a(delta) runs onDone and calls j().
 */
package com.galravo.effect;

import com.galravo.assets.MathHelper;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.badlogic.gdx.f.a.e;

public final class GunBlastPair extends e {

    private AnimatedActor leftEffect;
    private AnimatedActor rightEffect;

    private double             time;
    private Position           origin;
    private GameView.CellListener listener;
    private GameView.Action    onDone;
    private MatchGroup         verticalHits;
    private MatchGroup         horizontalHits;
    private int columns;

    public GunBlastPair(Position o, int columns, int rows, GameView.CellListener listener, GameView.Action onDone) {

        this.columns = columns;
        float startX = o.row * 72f;
        float startY = (rows - 1 - o.column) * 72f;

        // There is no left effect for row 0, which matches the left sweep's guard origin.row > 0
        // below.
        if(o.row != 0){
            leftEffect = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte) 0);
            leftEffect.a_(startX - leftEffect.v() + 72f + 20, startY - ((leftEffect.w() - 72f) / 2));
            b(leftEffect);
        }

        // The right effect is turned with a_(-180), and c passes origin (0, w()/2) on to its
        // frames.
        if(o.row < columns - 1 ){
            rightEffect = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte) 0);
            rightEffect.a_(startX + rightEffect.v() - 20, startY - ((rightEffect.w() - 72f) / 2));
            rightEffect.a_(-180);
            rightEffect.c(0, rightEffect.w() / 2);
            b(rightEffect);
        }

        this.listener = listener;
        this.onDone = onDone;
        time = 0;
        origin = o;
        verticalHits = new MatchGroup();
        verticalHits.add(o);

        horizontalHits = new MatchGroup();
        horizontalHits.add(o);
    }

    @Override
    public final void a(float delta) {

        time += delta;

        if(this.listener != null){

            if(origin.row > 0){
                // Both directions share horizontalHits, so no cell is hit twice. Row 4 reaches
                // index 0 after 0.4.
                int xP = Math.round(MathHelper.interpolate(time, origin.row, -origin.row, origin.row * 0.1f));
                if(!horizontalHits.containsCell(new Position(xP, origin.column))){
                    horizontalHits.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                }
            }

            if(columns - 1 - origin.row > 0){
                // Right sweep: columns 8 and row 2 pass a count of 5 and 0.5 as the last argument.
                int xP = Math.round(MathHelper.interpolate(time, origin.row, columns - 1 - origin.row, (columns - 1 - origin.row) * 0.1f));
                if(!horizontalHits.containsCell(new Position(xP, origin.column))){
                    horizontalHits.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                }
            }
        }

        // Runs once, since onDone is nulled after it runs, and j() is called in the same step.
        if(time > 0.8f){
            if(onDone != null){
                onDone.run();
                onDone = null;
                j();
            }
        }

        super.a(delta);
    }

}
