// Stand-in for libGDX's Gdx under its plain name (only the graphics field is read by this name);
// the Android backend points it at the same object as f_2.b.
package com.badlogic.gdx;

public class Gdx {
	public static Graphics graphics;
}
