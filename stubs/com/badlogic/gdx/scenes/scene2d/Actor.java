// Stand-in for libGDX's scene2d Actor. The obfuscated Actor (f.a.b_2) extends it, so this one class
// serves both the plain and the obfuscated member names: a node of the actor tree with position,
// size, origin, scale, rotation, colour, visibility, touchable, z-order, actions, listeners and a
// hit test. Where a member has two names, the plain one delegates to the obfuscated one that
// project classes override (except act, whose obfuscated entry calls the plain body).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.math.k;
import java.util.ArrayList;

public abstract class Actor {
  h stage;
  Group parent;
  float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
  final com.badlogic.gdx.graphics.b_2 color = new com.badlogic.gdx.graphics.b_2(1, 1, 1, 1);
  boolean visible = true;
  i touchable = i.enabled;
  Object userObject;
  final ArrayList<Action> actions = new ArrayList<>();
  final ArrayList<d> listeners = new ArrayList<>();

  /** act(delta): the entry the engine calls, overridden by most project actors */
  public void a(float delta) {
    act(delta);
  }

  /** runs the actions; a finished action is dropped and let go of its actor */
  public void act(float delta) {
    for (Action action : new ArrayList<>(actions)) {
      if (actions.contains(action) && action.act(delta) && actions.remove(action))
        action.setActor(null);
    }
  }

  /** draw(batch, parentAlpha): nothing to draw for a bare actor */
  public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
  }

  /** setPosition */
  public void a_(float x, float y) {
    if (this.x != x || this.y != y) {
      this.x = x;
      this.y = y;
      c_();
    }
  }

  public void setPosition(float x, float y) {
    a_(x, y);
  }

  /** positionChanged() */
  protected void c_() {
  }

  /** setSize */
  public void b(float width, float height) {
    if (this.width != width || this.height != height) {
      this.width = width;
      this.height = height;
      b_();
    }
  }

  public void setSize(float width, float height) {
    b(width, height);
  }

  /** sizeChanged() */
  protected void b_() {
  }

  /** setWidth */
  public void d(float width) {
    b(width, height);
  }

  /** setHeight */
  public void e(float height) {
    b(width, height);
  }

  /** setOrigin */
  public void c(float originX, float originY) {
    this.originX = originX;
    this.originY = originY;
  }

  /** setRotation */
  public void a_(float degrees) {
    rotation = degrees;
  }

  /** rotateBy */
  public void f(float degrees) {
    a_(rotation + degrees);
  }

  /** setColor */
  public void a(float r, float g, float b, float a) {
    color.u = r;
    color.v = g;
    color.w = b;
    color.x = a;
  }

  public void setColor(float r, float g, float b, float a) {
    a(r, g, b, a);
  }

  /** setVisible */
  public void a(boolean visible) {
    this.visible = visible;
  }

  public void setVisible(boolean visible) {
    a(visible);
  }

  public boolean isVisible() {
    return visible;
  }

  /** setTouchable */
  public void a(i touchable) {
    this.touchable = touchable;
  }

  public void setTouchable(Touchable touchable) {
    a(i.valueOf(touchable.name()));
  }

  /** setUserObject */
  public void a(Object userObject) {
    this.userObject = userObject;
  }

  /** getUserObject() */
  public Object s() {
    return userObject;
  }

  /** addAction */
  public void a(Action action) {
    action.setActor(this);
    actions.add(action);
  }

  public void addAction(Action action) {
    a(action);
  }

  /** getActions(): a copy of the running actions, oldest first */
  public com.badlogic.gdx.utils.a_2<a_2> k() {
    com.badlogic.gdx.utils.a_2<a_2> copy = new com.badlogic.gdx.utils.a_2<>();
    for (Action action : actions)
      copy.a((a_2) action);
    return copy;
  }

  /** clearActions() */
  public void l() {
    for (Action action : new ArrayList<>(actions))
      action.setActor(null);
    actions.clear();
  }

  /** clear(): actions and listeners */
  public void m() {
    l();
    listeners.clear();
  }

  /** addListener */
  public boolean b(d listener) {
    if (listeners.contains(listener))
      return false;
    listeners.add(listener);
    return true;
  }

  public boolean addListener(d listener) {
    return b(listener);
  }

  public ArrayList<d> getListeners() {
    return listeners;
  }

  /** getStage() */
  public h n() {
    return stage;
  }

  public void setStage(h stage) {
    this.stage = stage;
  }

  /** hasParent() */
  public boolean o() {
    return parent != null;
  }

  /** getParent() */
  public Group p() {
    return parent;
  }

  /** remove() from the parent */
  public boolean j() {
    return parent != null && parent.removeActor(this);
  }

  public boolean remove() {
    return j();
  }

  /** toFront() */
  public void D() {
    d(Integer.MAX_VALUE);
  }

  public void toFront() {
    D();
  }

  /** toBack() */
  public void E() {
    d(0);
  }

  /** getZIndex(): the index among the parent's children, -1 without a parent */
  public int F() {
    return parent == null ? -1 : parent.children.indexOf(this);
  }

  /** setZIndex: moves this actor to that index among its siblings (clamped) */
  public void d(int index) {
    if (parent == null)
      return;
    ArrayList<Actor> siblings = parent.children;
    if (!siblings.remove(this))
      return;
    siblings.add(Math.max(0, Math.min(index, siblings.size())), this);
  }

  public void setZIndex(int index) {
    d(index);
  }

  /** getX() */
  public float t() {
    return x;
  }

  public float getX() {
    return t();
  }

  /** getY() */
  public float u() {
    return y;
  }

  public float getY() {
    return u();
  }

  /** getWidth() */
  public float v() {
    return width;
  }

  public float getWidth() {
    return v();
  }

  /** getHeight() */
  public float w() {
    return height;
  }

  public float getHeight() {
    return w();
  }

  /** getOriginX() */
  public float x() {
    return originX;
  }

  /** getOriginY() */
  public float y() {
    return originY;
  }

  /** getScaleX() */
  public float z() {
    return scaleX;
  }

  /** getScaleY() */
  public float A() {
    return scaleY;
  }

  /** getRotation() */
  public float B() {
    return rotation;
  }

  /** getColor(): the live colour */
  public com.badlogic.gdx.graphics.b_2 C() {
    return color;
  }

  /** the deepest actor at (x, y) in local coordinates; with touchable, skips untouchable ones */
  public Actor hit(float x, float y, boolean touchable) {
    if (touchable && this.touchable != i.enabled)
      return null;
    return x >= 0 && x < width && y >= 0 && y < height ? this : null;
  }

  /** turns a point in the parent's coordinates into this actor's (undoing position, origin, scale, rotation) */
  public k parentToLocalCoordinates(k point) {
    float px = point.d - x - originX, py = point.e - y - originY;
    double rad = Math.toRadians(rotation);
    float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
    point.d = (px * cos + py * sin) / scaleX + originX;
    point.e = (-px * sin + py * cos) / scaleY + originY;
    return point;
  }

  /** turns a point in stage coordinates into this actor's */
  public k stageToLocalCoordinates(k point) {
    if (parent != null)
      parent.stageToLocalCoordinates(point);
    return parentToLocalCoordinates(point);
  }
}
