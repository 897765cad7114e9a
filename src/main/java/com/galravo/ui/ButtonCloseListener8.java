/*
 * Implements Action with a run method that does nothing when called.
 */
package com.galravo.ui;

import com.galravo.board.GameView.Action;

final class ButtonCloseListener8
  implements Action
{
  @Override
  public final void run()
  {
  }
}
