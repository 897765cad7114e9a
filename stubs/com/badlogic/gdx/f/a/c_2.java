// Stand-in for libGDX's scene2d Event (obfuscated name f.a.c, which cannot be written next to the
// package f.a.c, hence c_2): an event that a listener can cancel.
package com.badlogic.gdx.f.a;

public class c_2 {
  boolean cancelled;

  /** cancel(): stops the event from going further and tells later listeners it was cancelled */
  public void b() {
    cancelled = true;
  }

  /** isCancelled() */
  public boolean h() {
    return cancelled;
  }
}
