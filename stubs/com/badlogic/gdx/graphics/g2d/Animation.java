// Stand-in for libGDX's Animation under its plain name; only Animation.PlayMode.LOOP_PINGPONG is
// used, and it must be the obfuscated enum's constant.
package com.badlogic.gdx.graphics.g2d;

public class Animation extends a_2 {
	public Animation(float frameDuration, com.badlogic.gdx.utils.a_2<? extends n> keyFrames, a_3 playMode) {
		super(frameDuration, keyFrames, playMode);
	}

	public static final class PlayMode {
		public static final a_2.a_3 LOOP_PINGPONG = a_2.a_3.LOOP_PINGPONG;
	}
}
