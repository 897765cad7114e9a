// Stand-in for libGDX's TextureAtlasLoader (obfuscated a.a.n), only as the holder of its parameters.
package com.badlogic.gdx.a.a;

public class n {
	/** TextureAtlasParameter */
	public static class a_2 extends com.badlogic.gdx.a.AssetLoaderParameters {
	}
}
