// Stand-in for libGDX's RemoveActorAction (obfuscated, name free): removes its actor from the
// parent, once (a run action whose runnable is that removal).
package com.badlogic.gdx.f.a.a;

public class i extends m {
  public i() {
    a(() -> a.j());
  }
}
