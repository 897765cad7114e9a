// Stand-in for libGDX's TextureLoader (obfuscated a.a.o), only as the holder of its parameters.
package com.badlogic.gdx.a.a;

public class o {
	/** TextureParameter: minFilter f, magFilter g. */
	public static class b_2 extends com.badlogic.gdx.a.AssetLoaderParameters {
		public com.badlogic.gdx.graphics.m.a_2 f, g;
	}
}
