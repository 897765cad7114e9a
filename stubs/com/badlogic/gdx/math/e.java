// Stand-in for libGDX's MathUtils under its obfuscated name (math.e): random numbers from one
// shared generator, and float-to-int rounding.
package com.badlogic.gdx.math;

import java.util.Random;

public class e {
  /** the one generator every random call draws from; tests may seed it */
  public static final Random random = new Random();

  /** randomBoolean() */
  public static boolean a() {
    return random.nextBoolean();
  }

  /** random(start, end), end exclusive */
  public static float a(float start, float end) {
    return start + random.nextFloat() * (end - start);
  }

  /** random(start, end), both inclusive */
  public static int a(int start, int end) {
    return start + random.nextInt(end - start + 1);
  }

  /** floor(x) */
  public static int f(float x) {
    return (int) Math.floor(x);
  }

  /** the other float-to-int rounding the code calls; the callers pass non-negative values */
  public static int g(float x) {
    return f(x);
  }
}
