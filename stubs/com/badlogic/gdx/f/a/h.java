// Stand-in for libGDX's scene2d Stage under its obfuscated name (f.a.h): a root group shown through
// an ExtendViewport (utils.c.a_2), acted and drawn once per frame, and the input processor that
// turns screen touches into events: hit test, bubbling from the actor hit up to the root, touch
// focus for the listeners that accepted a touch-down, and the key the screens handle.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.util.ArrayList;

public class h implements com.badlogic.gdx.j {
  private final com.badlogic.gdx.utils.c.a_2 viewport;
  private final com.badlogic.gdx.graphics.g2d.b_2 batch = new com.badlogic.gdx.graphics.g2d.b_2();
  private final e root = new e();
  private final ArrayList<Focus> focuses = new ArrayList<>();

  /** a listener that took a touch-down, with the actor it sits on and the actor that was hit */
  private static final class Focus {
    final d listener;
    final Actor listenerActor, target;
    final int pointer;

    Focus(d listener, Actor listenerActor, Actor target, int pointer) {
      this.listener = listener;
      this.listenerActor = listenerActor;
      this.target = target;
      this.pointer = pointer;
    }
  }

  public h(com.badlogic.gdx.utils.c.a_2 viewport) {
    this.viewport = viewport;
    root.setStage(this);
    if (f_2.b != null && f_2.b.getWidth() > 0 && f_2.b.getHeight() > 0)
      viewport.a(f_2.b.getWidth(), f_2.b.getHeight());
  }

  /** act(delta): the entry the screens call; PlayScreen overrides it, ArcadeStage the plain act */
  public void a(float delta) {
    act(delta);
  }

  public void act(float delta) {
    root.a(delta);
  }

  /** draw() */
  public void w() {
    if (root.isVisible())
      root.a(batch, 1);
  }

  /** getRoot(), for the host that prints what the game shows */
  public e getRoot() {
    return root;
  }

  /** getViewport() */
  public com.badlogic.gdx.utils.c.a_2 x() {
    return viewport;
  }

  public com.badlogic.gdx.graphics.j getCamera() {
    return viewport.getCamera();
  }

  public float getWidth() {
    return viewport.getWorldWidth();
  }

  /** getHeight() */
  public float z() {
    return viewport.getWorldHeight();
  }

  public float getHeight() {
    return z();
  }

  public void addActor(Actor actor) {
    root.b(actor);
  }

  /** addActor */
  public void b(Actor actor) {
    addActor(actor);
  }

  /** clear(): drops the touch focus and every actor */
  public void clear() {
    focuses.clear();
    root.m();
  }

  /** clear() */
  public void d() {
    clear();
  }

  public void dispose() {
    clear();
  }

  /** keyDown(keycode): no actor takes keys; the screens override this for the back key */
  public boolean a(int keycode) {
    return false;
  }

  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    f event = event(f.DOWN, screenX, screenY, pointer, button);
    Actor target = root.hit(event.stageX, event.stageY, true);
    event.target = target == null ? root : target;
    boolean handled = false;
    for (Actor actor = event.target; actor != null && !event.h(); actor = actor.p()) {
      for (d listener : new ArrayList<>(actor.getListeners())) {
        event.listenerActor = actor;
        if (listener.handle(event)) {
          handled = true;
          focuses.add(new Focus(listener, actor, event.target, pointer));
        }
      }
    }
    return handled;
  }

  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return toFocus(event(f.DRAGGED, screenX, screenY, pointer, 0), false);
  }

  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    return toFocus(event(f.UP, screenX, screenY, pointer, button), true);
  }

  /**
   * Tells the listeners that took this pointer's touch-down, ancestors first (the reverse of the
   * order they were found in), all with one event, so a drag that an ancestor cancels on touch-up
   * is seen as cancelled by the descendants.
   */
  private boolean toFocus(f event, boolean release) {
    ArrayList<Focus> told = new ArrayList<>();
    for (Focus focus : focuses) {
      if (focus.pointer == event.pointer)
        told.add(0, focus);
    }
    if (release)
      focuses.removeAll(told);
    for (Focus focus : told) {
      event.target = focus.target;
      event.listenerActor = focus.listenerActor;
      focus.listener.handle(event);
    }
    return !told.isEmpty();
  }

  private f event(int type, int screenX, int screenY, int pointer, int button) {
    l point = viewport.unproject(new l().a(screenX, screenY, 0));
    f event = new InputEvent(); // the plain kind, so both listener kinds can take it
    event.type = type;
    event.stageX = point.x;
    event.stageY = point.y;
    event.pointer = pointer;
    event.button = button;
    return event;
  }
}
