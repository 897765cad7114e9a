/*
 * Chains a tile-specific strike in stages: a first flash sprite, then a ThunderBlastPair along the
 * row, then a second flash, then a ThunderBoltEffect. A thunder sound plays at each hand-off. Each
 * stage starts from the Runnable or Action the previous stage runs, so the group's own update does
 * no timing. After the bolt finishes, j() is called and then onDone.
 */
package com.galravo.effect;

import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView;
import com.galravo.board.Position;
import com.galravo.board.Square;
import com.galravo.ui.SpriteImage;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.e;

public final class ThunderStrike extends e {

    public ThunderStrike(final Position pos, final Square.TileType tileType, final int columns, final int rows, final GameView.CellListener listener, final GameView.Action onDone) {

        // Row 2, column 1 on 9 rows gives x 180 and y 468. That is half a cell right of row * 72
        // and half a cell below (rows - 1 - column) * 72.
        final float x = (pos.row + 0.5f) * 72f;
        final float y = (rows - 1 - pos.column - 0.5f) * 72f;

        // The region key is tileType's string plus "2"; the second flash uses "3".
        final SpriteImage flash = new SpriteImage(SharedRegions.iconAtlas.a(tileType + "2"), 72f, 72f);
        flash.a_(x, y);
        flash.a(1, 1, 1, 0);
        // 86.4 is 1.2 times the 72 used for cell spacing throughout these effects.
        flash.a(
                a_2.a(
                        a_2.a(0.1f),
                        a_2.b(1f, 0f),
                        a_2.d(86.4f, 86.4f, 0.2f, null),
                        a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                flash.j();
                                SoundManager.getInstance().playSound(SoundManager.SoundId.Thunder);

                                // Runs when the ThunderBlastPair finishes. That starts the second
                                // flash, then the ThunderBoltEffect.
                                final GameView.Action onBlastPairDone = new GameView.Action() {
                                    @Override
                                    public final void run() {

                                        final SpriteImage flash2 = new SpriteImage(SharedRegions.iconAtlas.a(tileType + "3"), 72f, 72f);
                                        flash2.a_(x, y);

                                        flash2.a(
                                                a_2.a(
                                                        a_2.d(86.4f, 86.4f, 0.2f, null),
                                                        a_2.a(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                flash2.j();
                                                                SoundManager.getInstance().playSound(SoundManager.SoundId.Thunder);
                                                                GameView.Action onBoltDone = new GameView.Action() {
                                                                    @Override
                                                                    public final void run() {
                                                                        j();
                                                                        // onDone runs only after the ThunderBoltEffect has
                                                                        // finished, at the very end of the chain.
                                                                        if (onDone != null) onDone.run();
                                                                    }
                                                                };
                                                                // The bolt gets pos, rows and listener, but not
                                                                // columns. Its completion triggers onBoltDone.
                                                                b(new ThunderBoltEffect(pos, rows, listener, onBoltDone));

                                                            }
                                                        })
                                                )
                                        );
                                        b(flash2);
                                    }
                                };

                                // The pair gets the same listener, so the row hits happen in this
                                // stage. Its onDone starts flash2.
                                b(new ThunderBlastPair(pos, columns, rows, listener, onBlastPairDone));
                            }
                        })
                )
        );
        b(flash);

    }
}
