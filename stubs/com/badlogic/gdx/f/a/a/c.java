// Stand-in for libGDX's DelayAction (obfuscated, name free): done once its time has passed.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class c extends a_2 {
  float duration;
  private float time;

  @Override
  public boolean act(float delta) {
    time += delta;
    return time >= duration;
  }

  @Override
  public void restart() {
    time = 0;
  }
}
