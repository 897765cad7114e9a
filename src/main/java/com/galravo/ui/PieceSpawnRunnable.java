package com.galravo.ui;

import com.galravo.assets.SharedRegions;
import com.galravo.board.Position;
import com.galravo.effect.AnimatedActor;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.e;

final class PieceSpawnRunnable
  implements Runnable
{
  private final GameBoard board;
  private final AnimatedActor animated;
  private final Position cell;
  private final b_2 actor;

  PieceSpawnRunnable(GameBoard board, AnimatedActor animated, Position cell, b_2 actor)
  {
    this.board = board;
    this.animated = animated;
    this.cell = cell;
    this.actor = actor;
  }

  @Override
  public final void run()
  {
    this.animated.j();
    // The cell's bonus is cleared with its current type before the variant changes, so clearBonus
    // sees the old cell.
    this.board.clearBonus(this.cell.row, this.cell.column, this.board.model.getCell(this.cell.row, this.cell.column).getType());
    // The stack is set on the model cell before applyState, so the tile is bound to the updated
    // cell.
    this.board.model.getCell(this.cell.row, this.cell.column).stack = e.a(2, 4);
    MonsterTile tile = (MonsterTile)this.actor;
    tile.applyState(this.board.model.getCell(this.cell.row, this.cell.column));
    tile.a(a_2.a(a_2.d(18.0F, 18.0F, 0.1F, d.o), a_2.a(0.1F), a_2.d(-18.0F, -18.0F, 0.05F, d.o)));
    SpriteImage image = new SpriteImage(SharedRegions.allAtlas.a("pointer_circle"), 40.0F, 40.0F);
    // A 40-unit pointer inside a 72-unit square is offset by (72 - 40) / 2 = 16 on each axis.
    image.a_(tile.t() + (72.0F - image.v()) / 2.0F, tile.u() + (72.0F - image.w()) / 2.0F);
    this.board.boardLayer.c(image);
    image.a(a_2.a(a_2.b(a_2.d(720.0F, 720.0F, 0.5F, null), a_2.b(0.2F, 0.5F)), a_2.a(new PieceFollowRunnable(image))));
  }
}
