// Stand-in for libGDX's TextureAtlas (obfuscated m): parses the libGDX text atlas format (page
// image name, size/format/filter/repeat lines, then regions with rotate/xy/size/orig/index, or the
// newer bounds/offsets; the offsets of whitespace stripping are not kept, nothing is drawn) and loads
// each page image as a Texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import java.util.List;

public class m {
	private final List<a_2> regions = new ArrayList<>();

	public m(com.badlogic.gdx.c.a_2 packFile) {
		Texture page = null;
		a_2 region = null;
		for (String raw : packFile.readString().split("\r?\n")) {
			String line = raw.trim();
			if (line.isEmpty()) {
				page = null;
				region = null;
				continue;
			}
			int colon = line.indexOf(':');
			if (page == null) {
				page = new Texture(packFile.sibling(line));
			} else if (colon < 0) {
				region = new a_2(page, line);
				regions.add(region);
			} else if (region != null) {
				String key = line.substring(0, colon).trim();
				String[] v = line.substring(colon + 1).split(",");
				if (key.equals("rotate")) region.rotate = v[0].trim().equals("true") || v[0].trim().equals("90");
				else if (key.equals("index")) region.index = num(v, 0);
				else if (key.equals("xy")) {
					region.regionX = num(v, 0);
					region.regionY = num(v, 1);
				} else if (key.equals("size")) {
					region.regionWidth = num(v, 0);
					region.regionHeight = num(v, 1);
				} else if (key.equals("orig")) {
					region.originalWidth = num(v, 0);
					region.originalHeight = num(v, 1);
				} else if (key.equals("bounds")) {
					region.regionX = num(v, 0);
					region.regionY = num(v, 1);
					region.regionWidth = num(v, 2);
					region.regionHeight = num(v, 3);
				} else if (key.equals("offsets")) {
					region.originalWidth = num(v, 2);
					region.originalHeight = num(v, 3);
				}
			}
		}
		for (a_2 r : regions) {
			if (r.rotate) {
				int w = r.regionWidth;
				r.regionWidth = r.regionHeight;
				r.regionHeight = w;
			}
			if (r.originalWidth == 0 && r.originalHeight == 0) {
				r.originalWidth = r.regionWidth;
				r.originalHeight = r.regionHeight;
			}
		}
		regions.sort((r1, r2) -> Integer.compare(r1.index == -1 ? Integer.MAX_VALUE : r1.index,
				r2.index == -1 ? Integer.MAX_VALUE : r2.index));
	}

	private static int num(String[] values, int i) {
		return Integer.parseInt(values[i].trim());
	}

	/** findRegion(name): the first region of that name, null if there is none. */
	public a_2 a(String name) {
		for (a_2 r : regions) if (r.name.equals(name)) return r;
		return null;
	}

	public a_2 findRegion(String name) {
		return a(name);
	}

	/** findRegions(name), in index order. */
	public com.badlogic.gdx.utils.a_2<a_2> b(String name) {
		com.badlogic.gdx.utils.a_2<a_2> found = new com.badlogic.gdx.utils.a_2<>();
		for (a_2 r : regions) if (r.name.equals(name)) found.a(r);
		return found;
	}

	/** createSprites(name): a sprite for each region of that name, in index order. */
	public com.badlogic.gdx.utils.a_2<j> d(String name) {
		com.badlogic.gdx.utils.a_2<j> sprites = new com.badlogic.gdx.utils.a_2<>();
		for (a_2 r : b(name)) sprites.a(new j(r));
		return sprites;
	}

	/** AtlasRegion */
	public static class a_2 extends n {
		public final String name;
		public int index = -1, originalWidth, originalHeight;
		public boolean rotate;

		a_2(com.badlogic.gdx.graphics.m texture, String name) {
			super(texture, 0, 0, 0, 0);
			this.name = name;
		}
	}
}
