package com.galravo.assets;

import com.badlogic.gdx.graphics.g2d.m;

/**
 * LoadingScreen assigns these fields once every atlas is loaded. JellySmashGame.b() sets every
 * one of them to null, so reads after that see null.
 */
public final class SharedRegions {

  public static m blurRegion;
  public static m textRegion;
  public static m effectsAtlas;
  public static m congraPeopleRegion;
  public static m gameRegion;
  public static m bossRegion;
  public static m effectRegion;
  public static m instructionBgRegion;
  public static m bossCatRegion;
  public static m chefRegion;
  public static m characterRegion;
  public static m candyRegion;
  public static m paintRegion;
  public static m gunRegion;
  public static m cookieAtlas;
}
