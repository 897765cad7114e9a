// Stand-in for libGDX's BitmapFontLoader (obfuscated a.a.c), only as the holder of its parameters.
package com.badlogic.gdx.a.a;

public class c {
	/** BitmapFontParameter: minFilter d, magFilter e. */
	public static class a_2 extends com.badlogic.gdx.a.AssetLoaderParameters {
		public com.badlogic.gdx.graphics.m.a_2 d, e;
	}
}
