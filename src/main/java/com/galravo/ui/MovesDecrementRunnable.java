/*
 * Decrements the board's pendingFalls counter by one each time it runs.
 */
package com.galravo.ui;

final class MovesDecrementRunnable
  implements Runnable
{
  private final GameBoard board;

  MovesDecrementRunnable(GameBoard board)
  {
    this.board = board;
  }

  @Override
  public final void run()
  {
    this.board.pendingFalls--;
  }
}
