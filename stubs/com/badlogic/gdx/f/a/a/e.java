// Stand-in for libGDX's MoveByAction (obfuscated f.a.a.e), which also serves moveTo: moves the
// actor through its setPosition a_(x, y), by an amount (relative, so moves can overlap) or to a
// point.
package com.badlogic.gdx.f.a.a;

public class e extends q {
  float x, y;
  boolean by;
  private float startX, startY, done;

  @Override
  protected void a() {
    startX = a.t();
    startY = a.u();
    done = 0;
  }

  @Override
  protected void a(float percent) {
    if (by)
      a.a_(a.t() + x * (percent - done), a.u() + y * (percent - done));
    else
      a.a_(startX + (x - startX) * percent, startY + (y - startY) * percent);
    done = percent;
  }
}
