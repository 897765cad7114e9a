/*
 * Calls j() on the given SpriteImage each time it is run.
 */
package com.galravo.ui;

final class PieceFollowRunnable
  implements Runnable
{
  private final SpriteImage pointer;

  PieceFollowRunnable(SpriteImage pointer)
  {
    this.pointer = pointer;
  }

  @Override
  public final void run()
  {
    this.pointer.j();
  }
}
