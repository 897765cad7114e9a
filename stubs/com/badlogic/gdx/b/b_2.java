// Stand-in for libGDX's Sound (obfuscated b.b_2): plays nothing, hands out sound ids.
package com.badlogic.gdx.b;

public class b_2 {
	private long nextId;

	/** play() -> id */
	public long a() {
		return nextId++;
	}

	/** loop() -> id */
	public long b() {
		return a();
	}

	/** stop(): every instance; silent, so nothing to stop */
	public void c() {
	}
}
