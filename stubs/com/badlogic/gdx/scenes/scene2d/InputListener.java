// Stand-in for libGDX's scene2d InputListener under its plain name: it bridges the obfuscated
// touch callbacks of f.a.g to the plain ones.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;

public class InputListener extends g {
  @Override
  public boolean a(f event, float x, float y, int pointer, int button) {
    return touchDown((InputEvent) event, x, y, pointer, button);
  }

  @Override
  public void a(f event, float x, float y, int pointer) {
    touchDragged((InputEvent) event, x, y, pointer);
  }

  @Override
  public void b(f event, float x, float y, int pointer, int button) {
    touchUp((InputEvent) event, x, y, pointer, button);
  }

  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return false;
  }

  public void touchDragged(InputEvent event, float x, float y, int pointer) {
  }

  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
  }
}
