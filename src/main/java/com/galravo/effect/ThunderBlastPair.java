/*
 * Plays a stretched gun_effect animation on each side of the origin that has cells, with one
 * thunder sound per side created. It sweeps hits across the origin row, reporting both
 * origin.column and origin.column + 1 for each new cell. Completion waits on each created blast
 * through o(), and a side that was never created counts as done. onDone then runs once and j() is
 * called.
 */
package com.galravo.effect;

import com.galravo.app.SoundManager;
import com.galravo.assets.MathHelper;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.badlogic.gdx.f.a.e;

public final class ThunderBlastPair extends e {

    private AnimatedActor leftBlast;
    private AnimatedActor rightBlast;

    private double             time;
    private Position           origin;
    private GameView.CellListener listener;
    private GameView.Action    onDone;
    private MatchGroup         verticalHits;
    private MatchGroup         horizontalHits;
    private int columns;

    public ThunderBlastPair(Position o, int columns, int rows, GameView.CellListener listener, GameView.Action onDone) {

        this.columns = columns;
        float startX = o.row * 72f;
        float startY = (rows - 1 - o.column) * 72f;

        if(o.row != 0){
            SoundManager.getInstance().playSound(SoundManager.SoundId.Thunder);

            time = 0;
            leftBlast = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte) 0);
            // Passes w() * 2 as the height to the b override, which forwards it to every frame.
            // The y set below also subtracts a further 40.
            leftBlast.b(leftBlast.v(), leftBlast.w() * 2);
            leftBlast.a_(startX - leftBlast.v() + 72f + 20, startY - ((leftBlast.w() - 72f) / 2) - 40);
            b(leftBlast);
        }


        // When both sides exist, the thunder sound plays twice during construction.
        if(o.row < columns - 1 ){
            SoundManager.getInstance().playSound(SoundManager.SoundId.Thunder);

            time = 0;
            rightBlast = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte) 0);
            rightBlast.b(rightBlast.v(), rightBlast.w() * 2);
            rightBlast.a_(startX + rightBlast.v() - 20, startY - ((rightBlast.w() - 72f) / 2) - 40);
            rightBlast.a_(-180);
            rightBlast.c(0, rightBlast.w() / 2);
            b(rightBlast);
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

            // the doubled blast covers the cell row and the one next to it
            if(origin.row > 0){
                int xP = Math.round(MathHelper.interpolate(time, origin.row, -origin.row, origin.row * 0.1f));
                if(!horizontalHits.containsCell(new Position(xP, origin.column))){
                    horizontalHits.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                    // Only origin.column is recorded in horizontalHits, so the neighbour is hit
                    // exactly when the origin-row cell is.
                    listener.onCellHit(xP, origin.column + 1);
                }
            }

            if(columns - 1 - origin.row > 0){
                // Right sweep: columns 8 and row 6 pass a count of 1 and 0.1, so only cell 7 is
                // reported, along with its column + 1 neighbour.
                int xP = Math.round(MathHelper.interpolate(time, origin.row, columns - 1 - origin.row, (columns - 1 - origin.row) * 0.1f));
                if(!horizontalHits.containsCell(new Position(xP, origin.column))){
                    horizontalHits.add(new Position(xP, origin.column));
                    listener.onCellHit(xP, origin.column);
                    listener.onCellHit(xP, origin.column + 1);
                }
            }
        }

        // A null blast counts as done, so an origin at an edge waits only for the other side.
        if( ( leftBlast == null || !leftBlast.o() ) && ( rightBlast == null || !rightBlast.o() ) ){
            if(onDone != null){
                onDone.run();
                onDone = null;
                j();
            }
        }

        super.a(delta);
    }

}
