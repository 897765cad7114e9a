// Stand-in for libGDX's Gdx (obfuscated name f, renamed f_2): app, graphics, input, files, gl,
// set by the Android backend (AndroidApplication.initializeForView).
package com.badlogic.gdx;

public class f_2 {
	public static Application a;
	public static Graphics b;
	public static Input d;
	public static Files e;
	public static com.badlogic.gdx.graphics.GL20 g;
}
