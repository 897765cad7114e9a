// Stand-in for libGDX's SizeToAction and SizeByAction (obfuscated, name free): resizes the actor
// through its setSize b(w, h), to a size or by an amount (relative, so resizes can overlap).
package com.badlogic.gdx.f.a.a;

public class p extends q {
  float width, height;
  boolean by;
  private float startWidth, startHeight, done;

  @Override
  protected void a() {
    startWidth = a.v();
    startHeight = a.w();
    done = 0;
  }

  @Override
  protected void a(float percent) {
    if (by)
      a.b(a.v() + width * (percent - done), a.w() + height * (percent - done));
    else
      a.b(startWidth + (width - startWidth) * percent, startHeight + (height - startHeight) * percent);
    done = percent;
  }
}
