// Stand-in for libGDX's ParticleEffect (obfuscated f): loading reads the .p file and looks up
// every emitter's image in the atlas (failing when one is missing); no particles are simulated.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public class f {
	private final List<j> sprites = new ArrayList<>();
	private float x, y, time;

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
				m.a_2 region = atlas.a(name);
				if (region == null) throw new IllegalArgumentException("SpriteSheet missing image: " + name);
				sprites.add(new j(region));
			}
		}
	}

	/** start() */
	public void a() {
		time = 0;
	}

	/** update(delta) */
	public void a(float delta) {
		time += delta;
	}

	/** setPosition(x, y) */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** draw(batch): headless, nothing is drawn. */
	public void a(b_2 batch) {
	}
}
