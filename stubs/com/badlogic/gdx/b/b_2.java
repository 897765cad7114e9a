// Stand-in for libGDX's Sound (obfuscated b.b_2): plays nothing, hands out sound ids and keeps
// the ids of the instances that are still sounding.
package com.badlogic.gdx.b;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
	private long nextId;
	private final Set<Long> looping = new HashSet<>();

	/** play() -> id */
	public long a() {
		return nextId++;
	}

	/** loop() -> id */
	public long b() {
		long id = nextId++;
		looping.add(id);
		return id;
	}

	/** stop(): every instance */
	public void c() {
		looping.clear();
	}
}
