package com.galravo.assets;

import com.badlogic.gdx.graphics.g2d.m;

/**
 * LoadingScreen assigns these fields once every atlas is loaded. JellySmashGame.b() sets every
 * one of them to null, so reads after that see null.
 */
public final class SharedRegions {

  public static m allAtlas;
  public static m textAtlas;
  public static m thunderAtlas;
  public static m peopleAtlas;
  public static m iconAtlas;
  public static m bossAtlas;
  public static m spriteAtlas;
  public static m dialogAtlas;
  public static m bossCatAtlas;
  public static m chefAtlas;
  public static m crabAtlas;
  public static m boosterCandyAtlas;
  public static m boosterPaintAtlas;
  public static m boosterGunAtlas;
  public static m boosterAntAtlas;
}
