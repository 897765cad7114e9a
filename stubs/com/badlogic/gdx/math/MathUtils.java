// Stand-in for libGDX's MathUtils under its plain name: the obfuscated members are inherited from
// math.e, the plain ones delegate to them.
package com.badlogic.gdx.math;

public class MathUtils extends e {
  public static int random(int start, int end) {
    return a(start, end);
  }

  public static boolean randomBoolean() {
    return a();
  }
}
