// Stand-in for libGDX's Animation (obfuscated a_2, not generic): key frames shown for a fixed
// time each, in the order the play mode gives.
package com.badlogic.gdx.graphics.g2d;

public class a_2 {
	private final float frameDuration;
	private final n[] frames;
	private a_3 playMode;

	public a_2(float frameDuration, com.badlogic.gdx.utils.a_2<? extends n> keyFrames, a_3 playMode) {
		this.frameDuration = frameDuration;
		frames = new n[keyFrames.b];
		for (int i = 0; i < frames.length; i++) frames[i] = keyFrames.a(i);
		this.playMode = playMode;
	}

	/** getPlayMode() */
	public a_3 a() {
		return playMode;
	}

	/** setPlayMode(mode) */
	public void a(a_3 mode) {
		playMode = mode;
	}

	/** getFrameDuration() */
	public float b() {
		return frameDuration;
	}

	/** getKeyFrame(stateTime) */
	public n a(float stateTime) {
		int count = frames.length;
		int frame = (int) (stateTime / frameDuration);
		if (count == 1) return frames[0];
		switch (playMode) {
			case LOOP:
				return frames[frame % count];
			case LOOP_PINGPONG:
				frame %= count * 2 - 2;
				return frames[frame >= count ? count * 2 - 2 - frame : frame];
			default:
				return frames[Math.min(count - 1, frame)];
		}
	}

	/** isAnimationFinished(stateTime) */
	public boolean b(float stateTime) {
		return (int) (stateTime / frameDuration) > frames.length - 1;
	}

	/** PlayMode */
	public enum a_3 {
		NORMAL, LOOP, LOOP_PINGPONG
	}
}
