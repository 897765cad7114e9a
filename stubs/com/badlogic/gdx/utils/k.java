// Stand-in for libGDX's IntMap (obfuscated k): values by int key.
package com.badlogic.gdx.utils;

import java.util.HashMap;
import java.util.Map;

public class k<V> {
	private final Map<Integer, V> map = new HashMap<>();

	/** clear() */
	public void a() {
		map.clear();
	}

	/** get(key) */
	public V a(int key) {
		return map.get(key);
	}

	/** put(key, value) -> the old value */
	public V a(int key, V value) {
		return map.put(key, value);
	}

	/** values() */
	public Iterable<V> b() {
		return map.values();
	}

	/** containsKey(key) */
	public boolean c(int key) {
		return map.containsKey(key);
	}
}
