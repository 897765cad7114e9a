// Stand-in for libGDX's ParticleEffect (obfuscated f): loading reads the .p file and looks up
// every emitter's image in the atlas (failing when one is missing); no particles are simulated.
package com.badlogic.gdx.graphics.g2d;

public class f {
	/** load(effectFile, atlas) */
	public void a(com.badlogic.gdx.c.a_2 effectFile, m atlas) {
		boolean images = false;
		for (String raw : effectFile.readString().split("\r?\n")) {
			String line = raw.trim();
			if (line.startsWith("- Image Path")) {
				images = true;
			} else if (line.isEmpty() || line.startsWith("- ")) {
				images = false;
			} else if (images) {
				String name = line.replace('\\', '/');
				name = name.substring(name.lastIndexOf('/') + 1);
				int dot = name.lastIndexOf('.');
				if (dot >= 0) name = name.substring(0, dot);
				if (atlas.a(name) == null) throw new IllegalArgumentException("SpriteSheet missing image: " + name);
			}
		}
	}

	/** start() */
	public void a() {
	}

	/** update(delta) */
	public void a(float delta) {
	}

	/** setPosition(x, y) */
	public void a(float x, float y) {
	}

	/** draw(batch): headless, nothing is drawn. */
	public void a(b_2 batch) {
	}
}
