/*
 * Three public, mutable static ints that other code reads by name.
 */
package com.galravo.assets;

public final class Spacing {

  public static int smallPadding = 6;
  public static int powerBoostSeconds = 10;
  public static int displayedTimeSpeed = 14;
}
