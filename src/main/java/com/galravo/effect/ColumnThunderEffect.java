package com.galravo.effect;

import com.galravo.assets.MathHelper;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView.Action;
import com.galravo.board.GameView.CellListener;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.badlogic.gdx.f.a.e;

/**
 * Sweeps outward along the origin's row in both column directions, hitting each swept cell at most
 * once through the listener. It runs onDone once, after 0.8 time units.
 */
public final class ColumnThunderEffect extends e {
    private AnimatedActor leftGun;
    private AnimatedActor rightGun;
    private MatchGroup originGroup;
    private MatchGroup hitGroup;
    private Position origin;
    private CellListener listener;
    private Action onDone;
    private int rows;
    private double time;

    public ColumnThunderEffect(final Position origin, final int rows, final CellListener listener, final Action onDone) {
        this.rows = rows;
        // Cells are 72 units, with x taken from the row and y from the column counted from the
        // last one. For example, 8 rows with origin column 2 gives y = 5 * 72 = 360.
        final float startX = origin.row * 72.0f;
        final float startY = (rows - 1 - origin.column) * 72.0f;
        // A gun is added only on a side that has columns to sweep, so an origin in column 0 gets
        // no left gun.
        if (origin.column != 0) {
            (this.leftGun = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte)0)).a_(startX - this.leftGun.v() + 40.0f, startY - (this.leftGun.w() - 72.0f) / 2.0f - 45.0f);
            this.leftGun.a_(-90.0f);
            this.leftGun.c(this.leftGun.v(), this.leftGun.w() / 2.0f);
            this.b(this.leftGun);
        }
        if (origin.column < rows - 1) {
            (this.rightGun = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte)0)).a_(startX - this.rightGun.v() + 35.0f, startY - (this.rightGun.w() - 72.0f) / 2.0f + 45.0f);
            this.rightGun.a_(90.0f);
            this.rightGun.c(this.rightGun.v(), this.rightGun.w() / 2.0f);
            this.b(this.rightGun);
        }
        this.listener = listener;
        this.onDone = onDone;
        // hitGroup is seeded with the origin below, so neither sweep ever hits the origin cell.
        this.time = 0.0;
        (this.originGroup = new MatchGroup()).add(this.origin = origin);
        (this.hitGroup = new MatchGroup()).add(origin);
    }

    @Override
    public final void a(final float dt) {
        this.time += dt;
        if (this.listener != null) {
            // sweep from the origin towards column 0, hitting each cell once
            final int left = this.origin.column;
            if (left > 0) {
                // The last argument grows 0.08 per column of distance, so origin column 5 passes
                // 0.4. Rounding can give the same column on several frames, which the hitGroup
                // check absorbs.
                final int i = Math.round(MathHelper.interpolate(this.time, left, -left, left * 0.08f));
                if (!this.hitGroup.containsCell(new Position(this.origin.row, i))) {
                    this.hitGroup.add(new Position(this.origin.row, i));
                    this.listener.onCellHit(this.origin.row, i);
                }
            }
            // sweep from the origin towards the last column
            final int right = this.rows - 1 - this.origin.column;
            if (right > 0) {
                final int j = Math.round(MathHelper.interpolate(this.time, this.origin.column, right, right * 0.08f));
                if (!this.hitGroup.containsCell(new Position(this.origin.row, j))) {
                    this.hitGroup.add(new Position(this.origin.row, j));
                    this.listener.onCellHit(this.origin.row, j);
                }
            }
        }
        // onDone is cleared so it runs only once. The timer runs even when the listener is null.
        if (this.time > 0.8f && this.onDone != null) {
            this.onDone.run();
            this.onDone = null;
            this.j();
        }
        super.a(dt);
    }
}
