// Stand-in for libGDX's scene2d Group. It extends the obfuscated Actor (f.a.b_2) and the
// obfuscated Group (f.a.e) extends it, so this class serves both name sets: ordered children
// (drawing order = z-order), acting and drawing them, and hit testing them front to back.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.math.k;
import java.util.ArrayList;

public class Group extends b_2 {
  // every actor is an f.a.b_2 (plain Actor is abstract and only f.a.b_2 extends it)
  final ArrayList<Actor> children = new ArrayList<>();

  /** runs this group's actions, then acts each child through its obfuscated act */
  @Override
  public void act(float delta) {
    super.act(delta);
    for (Actor child : new ArrayList<>(children)) {
      if (child.parent == this)
        child.a(delta);
    }
  }

  /** draws the visible children with this group's alpha applied */
  @Override
  public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
    float alpha = parentAlpha * C().x;
    for (Actor child : new ArrayList<>(children)) {
      if (child.visible)
        child.a(batch, alpha);
    }
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    Actor self = this;
    if (touchable && self.touchable != i.enabled || !self.visible)
      return null;
    k point = new k(0, 0);
    for (int n = children.size() - 1; n >= 0; n--) {
      Actor child = children.get(n);
      if (!child.visible)
        continue;
      point.d = x;
      point.e = y;
      child.parentToLocalCoordinates(point);
      Actor hit = child.hit(point.d, point.e, touchable);
      if (hit != null)
        return hit;
    }
    return super.hit(x, y, touchable);
  }

  @Override
  public void setStage(h stage) {
    super.setStage(stage);
    for (Actor child : children)
      child.setStage(stage);
  }

  private void insert(int index, Actor child) {
    child.j();
    children.add(Math.min(index, children.size()), child);
    child.parent = this;
    child.setStage(n());
  }

  public void addActor(Actor actor) {
    insert(Integer.MAX_VALUE, actor);
  }

  /** addActor */
  public void b(Actor actor) {
    addActor(actor);
  }

  /** addActorAt(0, actor): behind the other children */
  public void c(Actor actor) {
    insert(0, actor);
  }

  /** addActorBefore(reference, actor): just behind the reference */
  public void a(Actor reference, Actor actor) {
    actor.j();
    insert(Math.max(0, children.indexOf(reference)), actor);
  }

  boolean removeActor(Actor actor) {
    if (!children.remove(actor))
      return false;
    actor.parent = null;
    actor.setStage(null);
    return true;
  }

  /** clearChildren() */
  public void J() {
    for (Actor child : new ArrayList<>(children))
      removeActor(child);
  }

  /** clear(): actions, listeners and children */
  @Override
  public void m() {
    super.m();
    J();
  }

  /** getChildren(): a copy, in drawing order */
  public com.badlogic.gdx.utils.a_2<b_2> K() {
    com.badlogic.gdx.utils.a_2<b_2> copy = new com.badlogic.gdx.utils.a_2<>();
    for (Actor child : children)
      copy.a((b_2) child);
    return copy;
  }

  public com.badlogic.gdx.utils.a_2<b_2> getChildren() {
    return K();
  }

  /** hasChildren() */
  public boolean L() {
    return !children.isEmpty();
  }
}
