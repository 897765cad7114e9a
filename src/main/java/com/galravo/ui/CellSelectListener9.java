package com.galravo.ui;

import com.galravo.board.GameView.CellListener;
import com.galravo.board.Position;

final class CellSelectListener9
  implements CellListener
{
  private final GameBoard board;
  private final Position cell;

  CellSelectListener9(GameBoard board, Position cell)
  {
    this.board = board;
    this.cell = cell;
  }

  @Override
  public final void onCellHit(int row, int column)
  {
    // Hits on this listener's own cell, or on cells the model rejects, are ignored. Other hits
    // break with base score 50.
    if (((this.cell.row != row) || (this.cell.column != column)) && (this.board.model.isInBounds(row, column)))
      this.board.breakCell(row, column, true, 50);
  }
}
