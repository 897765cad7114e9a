// Stand-in for libGDX's Preferences (obfuscated m) on Android: the SharedPreferences of the same
// name, so the activity and the game share one store. Puts are visible at once; flush commits.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public class m {
	private final SharedPreferences prefs;

	public m(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void a(String key, boolean value) {
		putBoolean(key, value);
	}

	public void putInteger(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public void putInt(String key, int value) {
		putInteger(key, value);
	}

	public void a(String key, int value) {
		putInteger(key, value);
	}

	/** putLong */
	public void a(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean b(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public boolean a(String key) {
		return getBoolean(key);
	}

	public int getInteger(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return getInteger(key, defValue);
	}

	public int b(String key, int defValue) {
		return getInteger(key, defValue);
	}

	public int b(String key) {
		return getInteger(key, 0);
	}

	/** getLong(key) */
	public long d(String key) {
		return prefs.getLong(key, 0);
	}

	/** getString(key, default) */
	public String a(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	/** getString(key) */
	public String c(String key) {
		return a(key, "");
	}

	public void flush() {
		prefs.edit().commit();
	}

	public void a() {
		flush();
	}
}
