// Stand-in for libGDX's Actions under its plain name: the obfuscated factories are inherited from
// f.a.a.a_2, the plain ones delegate to them.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.scenes.scene2d.Action;

public class Actions extends a_2 {
  public static com.badlogic.gdx.f.a.a.b alpha(float alpha, float duration) {
    return b(alpha, duration);
  }

  public static com.badlogic.gdx.f.a.a.c delay(float duration) {
    return a(duration);
  }

  public static com.badlogic.gdx.f.a.a.j forever(Action action) {
    return c(action);
  }

  public static com.badlogic.gdx.f.a.a.g parallel(Action... actions) {
    return b(actions);
  }

  public static com.badlogic.gdx.f.a.a.m run(Runnable runnable) {
    return a(runnable);
  }

  public static com.badlogic.gdx.f.a.a.n sequence(Action... actions) {
    return a(actions);
  }
}
