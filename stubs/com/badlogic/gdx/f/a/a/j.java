// Stand-in for libGDX's RepeatAction (obfuscated, name free): runs its action a number of times,
// restarting it after each run; a negative count repeats forever.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class j extends a_2 {
  Action action;
  int count;
  private int executed;

  @Override
  public boolean act(float delta) {
    if (executed == count)
      return true;
    if (action.act(delta)) {
      if (a == null)
        return true; // the actor dropped this action meanwhile
      if (++executed == count)
        return true;
      action.restart();
    }
    return false;
  }

  @Override
  public void restart() {
    executed = 0;
    action.restart();
  }

  @Override
  public void setActor(Actor actor) {
    action.setActor(actor);
    super.setActor(actor);
  }
}
