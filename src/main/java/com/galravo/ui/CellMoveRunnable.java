package com.galravo.ui;

final class CellMoveRunnable
  implements Runnable
{
  private final GameBoard board;
  private final int dx1;
  private final int dx2;
  private final int dy1;
  private final int dy2;

  CellMoveRunnable(GameBoard board, int dx1, int dx2, int dy1, int dy2)
  {
    this.board = board;
    this.dx1 = dx1;
    this.dx2 = dx2;
    this.dy1 = dy1;
    this.dy2 = dy2;
  }

  @Override
  public final void run()
  {
    int tempFallDelay = 0;

    // Only when both offset pairs cancel out, which is swapTarget itself, does the break use delay
    // 400 instead of 0.
    if ((this.dx1 + this.dx2 == 0) && (this.dy1 + this.dy2 == 0)) {
      tempFallDelay = 400;
    }
    // Row offset is dx1 + dx2 and column offset is dy1 + dy2, relative to swapTarget.
    this.board.breakCell(this.board.swapTarget.row + this.dx1 + this.dx2, this.board.swapTarget.column + this.dy1 + this.dy2, false, tempFallDelay);
  }
}
