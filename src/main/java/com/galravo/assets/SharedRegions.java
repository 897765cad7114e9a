package com.galravo.assets;

import com.badlogic.gdx.graphics.g2d.m;

/**
 * Nothing in this class assigns these fields. JellySmashGame.b() sets every one of them to null,
 * so reads after that see null.
 */
public final class SharedRegions {

  public static m blurRegion;
  public static m menuRegion;
  public static m buttonRegion;
  public static m congraPeopleRegion;
  public static m gameRegion;
  public static m jellyRegion;
  public static m effectRegion;
  public static m instructionBgRegion;
  public static m popupRegion;
  public static m iconRegion;
  public static m levelRegion;
  public static m mapRegion;
  public static m scoreRegion;
  public static m boosterRegion;
  public static m tutorialRegion;
}
