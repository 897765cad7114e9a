// Stand-in for libGDX's RunnableAction (obfuscated f.a.a.m): runs its runnable once, then is done.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class m extends a_2 {
  private Runnable runnable;
  private boolean ran;

  @Override
  public boolean act(float delta) {
    if (!ran) {
      ran = true;
      runnable.run();
    }
    return true;
  }

  @Override
  public void restart() {
    ran = false;
  }

  /** getRunnable() */
  public Runnable a() {
    return runnable;
  }

  /** setRunnable */
  public void a(Runnable runnable) {
    this.runnable = runnable;
  }
}
