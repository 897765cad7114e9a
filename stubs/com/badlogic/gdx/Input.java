// Stand-in for libGDX's Input (type of f_2.d): holds the input processor the backend hands touches
// and keys to, the catch-back-key flag and the number of pointers down.
package com.badlogic.gdx;

public class Input {
	public j processor;
	public boolean catchBackKey;
	public int pointersDown;

	/** setInputProcessor(p), null allowed */
	public void a(j p) {
		processor = p;
	}

	/** setCatchBackKey(catchBack) */
	public void a(boolean catchBack) {
		catchBackKey = catchBack;
	}

	/** isTouched() */
	public boolean c() {
		return pointersDown > 0;
	}
}
