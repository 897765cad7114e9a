// Stand-in for libGDX's AndroidApplicationConfiguration: only the fields the activity sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	/** useAccelerometer, useCompass (no sensors are read headless), useWakelock */
	public boolean h, i, k;
}
