// Stand-in for libGDX's scene2d.utils ClickListener under its obfuscated name (f.a.c.c): calls a()
// (clicked) when a touch that went down on the actor comes up over it again, unless an ancestor
// cancelled the touch (a drag) or the actor is not touchable.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;

public class c extends g {
  private int pressedPointer = -1;

  @Override
  public boolean a(f event, float x, float y, int pointer, int button) {
    if (pressedPointer != -1)
      return false;
    pressedPointer = pointer;
    return true;
  }

  @Override
  public void b(f event, float x, float y, int pointer, int button) {
    if (pointer != pressedPointer)
      return;
    pressedPointer = -1;
    if (!event.h() && event.getListenerActor().hit(x, y, true) != null)
      a();
  }

  /** clicked() */
  public void a() {
  }
}
