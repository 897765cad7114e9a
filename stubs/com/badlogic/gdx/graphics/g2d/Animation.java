// Stand-in for libGDX's Animation under its plain name, only as the holder of PlayMode: just
// Animation.PlayMode.LOOP_PINGPONG is used, and it must be the obfuscated enum's constant.
package com.badlogic.gdx.graphics.g2d;

public class Animation {
	public static final class PlayMode {
		public static final a_2.a_3 LOOP_PINGPONG = a_2.a_3.LOOP_PINGPONG;
	}
}
