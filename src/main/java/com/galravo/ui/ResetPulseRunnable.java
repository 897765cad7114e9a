/*
 * When run, restores the booster's background using the width and height captured by Booster, with
 * 0,0 and 1,1,1,1. enabled is always true.
 */
package com.galravo.ui;

final class ResetPulseRunnable
  implements Runnable
{
  private final Booster booster;
  private final boolean enabled;

  ResetPulseRunnable(Booster booster)
  {
    this.booster = booster;
    this.enabled = true;
  }

  @Override
  public final void run()
  {
    if (this.enabled) {
      this.booster.background.b(this.booster.width, this.booster.height);
      this.booster.background.a_(0.0F, 0.0F);
      this.booster.background.a(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }
}
