package com.galravo.ui;

final class CellMoveRunnable
  implements Runnable
{
  private final GameBoard board;
  private final int blockRowOffset;
  private final int rowInBlock;
  private final int blockColumnOffset;
  private final int columnInBlock;

  CellMoveRunnable(GameBoard board, int blockRowOffset, int rowInBlock, int blockColumnOffset, int columnInBlock)
  {
    this.board = board;
    this.blockRowOffset = blockRowOffset;
    this.rowInBlock = rowInBlock;
    this.blockColumnOffset = blockColumnOffset;
    this.columnInBlock = columnInBlock;
  }

  @Override
  public final void run()
  {
    int basePoints = 0;

    // Only when both offset pairs cancel out, which is swapTarget itself, does the break use base
    // score 400 instead of 0.
    if ((this.blockRowOffset + this.rowInBlock == 0) && (this.blockColumnOffset + this.columnInBlock == 0)) {
      basePoints = 400;
    }
    // Row offset is blockRowOffset + rowInBlock and column offset is blockColumnOffset +
    // columnInBlock, relative to swapTarget.
    this.board.breakCell(this.board.swapTarget.row + this.blockRowOffset + this.rowInBlock, this.board.swapTarget.column + this.blockColumnOffset + this.columnInBlock, false, basePoints);
  }
}
