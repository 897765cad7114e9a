// Stand-in for libGDX's RemoveActorAction (obfuscated, name free): removes its actor from the
// parent, once.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class i extends a_2 {
  private boolean removed;

  @Override
  public boolean act(float delta) {
    if (!removed) {
      removed = true;
      a.j();
    }
    return true;
  }

  @Override
  public void restart() {
    removed = false;
  }
}
