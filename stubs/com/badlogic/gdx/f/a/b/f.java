// Stand-in for libGDX's scene2d.ui Table under its obfuscated name (f.a.b.f): a group whose add
// returns a cell for chaining (headless, nothing is laid out or drawn).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class f extends com.badlogic.gdx.f.a.e {
  /** add(actor): adds it as a child and returns its cell */
  public a e(Actor actor) {
    b(actor);
    return new a();
  }

  // setBackground and the layout calls below (their exact libGDX meaning is unknown, see the
  // notes) only affect how the table would be laid out and drawn.
  public void a(k background) {
  }

  public void h() {
  }

  public void i() {
  }

  public void P() {
  }

  public void T() {
  }
}
