// Stand-in for libGDX's TemporalAction under its obfuscated name (f.a.a.q): an action that runs for
// a duration, calling begin once and then update with the eased share of time gone (0..1).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.math.d;

public abstract class q extends a_2 {
  private float duration, time;
  private d interpolation;
  private boolean began, complete;

  @Override
  public boolean act(float delta) {
    if (complete)
      return true;
    if (!began) {
      a();
      began = true;
    }
    time += delta;
    complete = time >= duration;
    float percent = complete ? 1 : time / duration;
    a(interpolation == null ? percent : interpolation.apply(percent));
    return complete;
  }

  @Override
  public void restart() {
    time = 0;
    began = false;
    complete = false;
  }

  /** begin() */
  protected void a() {
  }

  /** update(percent) */
  protected abstract void a(float percent);

  /** setInterpolation */
  public void a(d interpolation) {
    this.interpolation = interpolation;
  }

  /** setDuration */
  public void e(float duration) {
    this.duration = duration;
  }
}
