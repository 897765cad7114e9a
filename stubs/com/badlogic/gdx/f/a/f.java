// Stand-in for libGDX's scene2d InputEvent under its obfuscated name (f.a.f): a touch at a stage
// point, with the actor hit (target) and the actor whose listener is being told.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class f extends c_2 {
  static final int DOWN = 0, UP = 1, DRAGGED = 2;
  int type;
  float stageX, stageY;
  int pointer, button;
  Actor target, listenerActor;

  public Actor getListenerActor() {
    return listenerActor;
  }
}
