// Stand-in for libGDX's scene2d InputListener under its obfuscated name (f.a.g): turns a touch
// event into the touch-down, -dragged and -up callbacks, with the point in the coordinates of the
// actor the listener is attached to.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.k;

public class g implements d {
  public boolean handle(c_2 event) {
    if (!(event instanceof f))
      return false;
    f e = (f) event;
    k point = e.listenerActor.stageToLocalCoordinates(new k(e.stageX, e.stageY));
    if (e.type == f.DOWN)
      return a(e, point.d, point.e, e.pointer, e.button);
    if (e.type == f.UP)
      b(e, point.d, point.e, e.pointer, e.button);
    else
      a(e, point.d, point.e, e.pointer);
    return true;
  }

  /** touchDown; true asks for the drags and the touch-up of this pointer */
  public boolean a(f event, float x, float y, int pointer, int button) {
    return false;
  }

  /** touchDragged */
  public void a(f event, float x, float y, int pointer) {
  }

  /** touchUp */
  public void b(f event, float x, float y, int pointer, int button) {
  }
}
