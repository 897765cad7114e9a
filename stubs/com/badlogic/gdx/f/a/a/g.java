// Stand-in for libGDX's ParallelAction (obfuscated f.a.a.g): runs its actions together until all
// are done.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;

public class g extends a_2 {
  final ArrayList<Action> actions = new ArrayList<>();
  private boolean complete;

  @Override
  public boolean act(float delta) {
    if (complete)
      return true;
    complete = true;
    for (int n = 0; n < actions.size(); n++) {
      if (!actions.get(n).act(delta))
        complete = false;
      if (a == null)
        return true; // the actor dropped this action meanwhile
    }
    return complete;
  }

  @Override
  public void restart() {
    complete = false;
    for (Action action : actions)
      action.restart();
  }

  @Override
  public void setActor(Actor actor) {
    for (Action action : actions)
      action.setActor(actor);
    super.setActor(actor);
  }

  /** addAction */
  public void a(Action action) {
    actions.add(action);
    if (a != null)
      action.setActor(a);
  }
}
