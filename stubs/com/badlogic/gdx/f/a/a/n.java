// Stand-in for libGDX's SequenceAction (obfuscated f.a.a.n): runs its actions one after another.
package com.badlogic.gdx.f.a.a;

public class n extends g {
  private int index;

  @Override
  public boolean act(float delta) {
    if (index >= actions.size())
      return true;
    if (actions.get(index).act(delta)) {
      if (a == null)
        return true; // the actor dropped this action meanwhile
      index++;
    }
    return index >= actions.size();
  }

  @Override
  public void restart() {
    super.restart();
    index = 0;
  }
}
