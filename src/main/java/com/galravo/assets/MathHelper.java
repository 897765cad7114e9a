package com.galravo.assets;

public final class MathHelper {

  /**
   * Performs linear interpolation on a value.
   *
   * @param elapsed the total time elapsed
   * @param start the start of the interpolation
   * @param diff the difference between the start
   * and the end of the interpolation
   * @param duration the total duration of the interpolation
   * @return the float value of the field at the given elapsed time
   */
  public static float interpolate(double elapsed, float start, float diff,
      double duration) {

    // Linear in elapsed, so elapsed beyond duration extrapolates: start 2, diff 10, elapsed 1,
    // duration 4 gives 4.5. Zero duration yields infinity or NaN, not an exception.
    return (float) (diff * elapsed / duration + start);
  }
}
