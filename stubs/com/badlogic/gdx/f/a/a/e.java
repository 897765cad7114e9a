// Stand-in for libGDX's MoveByAction (obfuscated f.a.a.e), which also serves moveTo: moves the
// actor through its setPosition a_(x, y), by an amount (relative, so moves can overlap) or to a
// point. The size action p steps the actor's size the same way.
package com.badlogic.gdx.f.a.a;

public class e extends q {
  float x, y;
  boolean by;
  private float startX, startY, done;

  /** the actor's pair this action changes: its position */
  float currentX() {
    return a.t();
  }

  float currentY() {
    return a.u();
  }

  void set(float x, float y) {
    a.a_(x, y);
  }

  @Override
  protected void a() {
    startX = currentX();
    startY = currentY();
    done = 0;
  }

  @Override
  protected void a(float percent) {
    if (by)
      set(currentX() + x * (percent - done), currentY() + y * (percent - done));
    else
      set(startX + (x - startX) * percent, startY + (y - startY) * percent);
    done = percent;
  }
}
