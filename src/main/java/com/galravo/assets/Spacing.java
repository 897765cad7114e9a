package com.galravo.assets;

/**
 * These are mutable statics, so a change here affects every reader.
 */
public final class Spacing {

  public static int smallPadding = 6;
  public static int mediumPadding = 10;
  public static int largePadding = 14;
}
