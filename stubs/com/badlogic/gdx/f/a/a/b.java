// Stand-in for libGDX's AlphaAction (obfuscated, name free; the project never names it): fades the
// actor's colour alpha to a target.
package com.badlogic.gdx.f.a.a;

public class b extends q {
  float alpha;
  private float start;

  @Override
  protected void a() {
    start = a.C().x;
  }

  @Override
  protected void a(float percent) {
    a.C().x = start + (alpha - start) * percent;
  }
}
