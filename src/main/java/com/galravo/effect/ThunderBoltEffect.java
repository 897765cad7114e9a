package com.galravo.effect;

import com.galravo.app.SoundManager;
import com.galravo.assets.MathHelper;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView.Action;
import com.galravo.board.GameView.CellListener;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.badlogic.gdx.f.a.e;

/**
 * Same outward sweep as ColumnThunderEffect, but each swept column hits both the origin row and the
 * row below it.
 */
public final class ThunderBoltEffect extends e {
    private AnimatedActor leftGun;
    private AnimatedActor rightGun;
    private MatchGroup originGroup;
    private MatchGroup hitGroup;
    private Position origin;
    private CellListener listener;
    private Action onDone;
    private int rows;
    private double time;

    public ThunderBoltEffect(final Position origin, final int rows, final CellListener listener, final Action onDone) {
        this.rows = rows;
        // Same 72-unit cell mapping as ColumnThunderEffect, with y counted from the last column.
        final float startX = origin.row * 72.0f;
        final float startY = (rows - 1 - origin.column) * 72.0f;
        // The sound plays once per gun, so an origin away from both edges plays Thunder twice.
        if (origin.column != 0) {
            SoundManager.getInstance().playSound(SoundManager.SoundId.Thunder);
            this.time = 0.0;
            (this.leftGun = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte)0)).b(this.leftGun.v(), this.leftGun.w() * 2.0f);
            this.leftGun.a_(startX - this.leftGun.v() + 78.0f, startY - (this.leftGun.w() - 72.0f) / 2.0f - 72.0f + 15.0f);
            this.leftGun.a_(-90.0f);
            this.leftGun.c(this.leftGun.v(), this.leftGun.w() / 2.0f);
            this.b(this.leftGun);
        }
        if (origin.column < rows - 1) {
            SoundManager.getInstance().playSound(SoundManager.SoundId.Thunder);
            this.time = 0.0;
            (this.rightGun = new AnimatedActor(SharedRegions.thunderAtlas.d("gun_effect"), 0.05f, (byte)0)).b(this.rightGun.v(), this.rightGun.w() * 2.0f);
            this.rightGun.a_(startX - this.rightGun.v() + 70.0f, startY - (this.rightGun.w() - 72.0f) / 2.0f + 50.0f);
            this.rightGun.a_(90.0f);
            this.rightGun.c(this.rightGun.v(), this.rightGun.w() / 2.0f);
            this.b(this.rightGun);
        }
        this.listener = listener;
        this.onDone = onDone;
        // Seeding hitGroup with the origin keeps both sweeps from hitting the origin column in
        // either row.
        this.time = 0.0;
        (this.originGroup = new MatchGroup()).add(this.origin = origin);
        (this.hitGroup = new MatchGroup()).add(origin);
    }

    @Override
    public final void a(final float dt) {
        this.time += dt;
        if (this.listener != null) {
            // sweep from the origin towards column 0, hitting two rows at once
            final int left = this.origin.column;
            if (left > 0) {
                // The last argument grows 0.08 per column of distance, so origin column 4 passes
                // 0.32.
                final int i = Math.round(MathHelper.interpolate(this.time, left, -left, left * 0.08f));
                if (!this.hitGroup.containsCell(new Position(this.origin.row, i))) {
                    this.hitGroup.add(new Position(this.origin.row, i));
                    // Only the origin-row cell is recorded in hitGroup, and the row-below hit
                    // shares that check. So each column hits both rows together, at most once.
                    this.listener.onCellHit(this.origin.row, i);
                    this.listener.onCellHit(this.origin.row + 1, i);
                }
            }
            // sweep from the origin towards the last column
            final int right = this.rows - 1 - this.origin.column;
            if (right > 0) {
                final int j = Math.round(MathHelper.interpolate(this.time, this.origin.column, right, right * 0.08f));
                if (!this.hitGroup.containsCell(new Position(this.origin.row, j))) {
                    this.hitGroup.add(new Position(this.origin.row, j));
                    this.listener.onCellHit(this.origin.row, j);
                    this.listener.onCellHit(this.origin.row + 1, j);
                }
            }
        }
        // finish once both bolt animations have stopped
        if ((this.leftGun == null || !this.leftGun.o()) && (this.rightGun == null || !this.rightGun.o()) && this.onDone != null) {
            this.onDone.run();
            this.onDone = null;
            this.j();
        }
        super.a(dt);
    }
}
