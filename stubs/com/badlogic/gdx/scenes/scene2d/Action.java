// Stand-in for libGDX's scene2d Action under its plain name, the base of every action (the
// obfuscated Action f.a.a_2 and all concrete actions extend it). Field a is the actor it runs on.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
  protected Actor a;

  /** advances by delta seconds; true once done */
  public abstract boolean act(float delta);

  /** sets the action back to its start so it can run again */
  public void restart() {
  }

  /** an action let go of by its actor (finished or cleared) is set back, ready to be used again */
  public void setActor(Actor actor) {
    a = actor;
    if (actor == null)
      restart();
  }
}
