// Stand-in for libGDX's Actions under its obfuscated name (f.a.a.a_2): the action factories, by
// their obfuscated names. A null interpolation means linear.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.d;
import com.badlogic.gdx.scenes.scene2d.Action;

public class a_2 {
  /** action(type): a new action of that type */
  public static <T extends Action> T a(Class<T> type) {
    try {
      // Builds a fresh action by reflection on each call, whereas libGDX's Actions takes one from
      // a pool and gives it that pool, so actions here are never pooled or reused.
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot create action " + type.getName(), e);
    }
  }

  /** removeActor() */
  public static i a() {
    return new i();
  }

  /** run(runnable) */
  public static m a(Runnable runnable) {
    m action = new m();
    action.a(runnable);
    return action;
  }

  /** delay(duration) */
  public static c a(float duration) {
    c action = new c();
    action.duration = duration;
    return action;
  }

  /** alpha(alpha, duration) */
  public static b b(float alpha, float duration) {
    b action = new b();
    action.alpha = alpha;
    action.e(duration);
    return action;
  }

  /** rotateTo(degrees, duration) */
  public static k a(float rotation, float duration) {
    return rotate(rotation, duration, null, false);
  }

  /** rotateBy(degrees, duration, interpolation) */
  public static k a(float amount, float duration, d interpolation) {
    return rotate(amount, duration, interpolation, true);
  }

  private static k rotate(float rotation, float duration, d interpolation, boolean by) {
    k action = new k();
    action.rotation = rotation;
    action.by = by;
    action.e(duration);
    action.a(interpolation);
    return action;
  }

  /** moveTo(x, y, duration, interpolation) */
  public static e a(float x, float y, float duration, d interpolation) {
    return pair(new e(), x, y, duration, interpolation, false);
  }

  /** moveBy(x, y, duration, interpolation) */
  public static e b(float x, float y, float duration, d interpolation) {
    return pair(new e(), x, y, duration, interpolation, true);
  }

  /** sizeTo(width, height, duration, interpolation) */
  public static p c(float width, float height, float duration, d interpolation) {
    return pair(new p(), width, height, duration, interpolation, false);
  }

  /** sizeBy(width, height, duration, interpolation) */
  public static p d(float width, float height, float duration, d interpolation) {
    return pair(new p(), width, height, duration, interpolation, true);
  }

  private static <T extends e> T pair(T action, float x, float y, float duration, d interpolation, boolean by) {
    action.x = x;
    action.y = y;
    action.by = by;
    action.e(duration);
    action.a(interpolation);
    return action;
  }

  /** repeat(count, action) */
  public static j a(int count, Action action) {
    j repeat = new j();
    repeat.action = action;
    repeat.count = count;
    return repeat;
  }

  /** forever(action) */
  public static j c(Action action) {
    return a(-1, action);
  }

  /** sequence(actions...) */
  public static n a(Action... actions) {
    n sequence = new n();
    for (Action action : actions)
      sequence.a(action);
    return sequence;
  }

  /** parallel(actions...) */
  public static g b(Action... actions) {
    g parallel = new g();
    for (Action action : actions)
      parallel.a(action);
    return parallel;
  }
}
