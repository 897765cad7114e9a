// Stand-in for libGDX's BitmapFont (obfuscated c): reads a BMFont text .fnt file (line height,
// page images, glyph advances and kernings) so text can be measured; drawing draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class c {
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");
	private static final String CAPITALS = "MNBDCEFKAGHIJLOPQRSTUVWXYZ";

	private final Map<Integer, Integer> advances = new HashMap<>();
	private final Map<Long, Integer> kernings = new HashMap<>();
	private final List<Texture> pages = new ArrayList<>();
	private float lineHeight, capHeight, scale = 1;

	public c(com.badlogic.gdx.c.a_2 fontFile) {
		Map<Integer, Integer> heights = new HashMap<>();
		for (String line : fontFile.readString().split("\r?\n")) {
			line = line.trim();
			String tag = line.split("\\s+", 2)[0];
			Map<String, String> v = new HashMap<>();
			for (Matcher mt = PAIR.matcher(line); mt.find(); ) v.put(mt.group(1), mt.group(2).replace("\"", ""));
			if (tag.equals("common")) lineHeight = Integer.parseInt(v.get("lineHeight"));
			else if (tag.equals("page")) pages.add(new Texture(fontFile.sibling(v.get("file"))));
			else if (tag.equals("char")) {
				int id = Integer.parseInt(v.get("id"));
				advances.put(id, Integer.parseInt(v.get("xadvance")));
				heights.put(id, Integer.parseInt(v.get("height")));
			} else if (tag.equals("kerning"))
				kernings.put(pair(Integer.parseInt(v.get("first")), Integer.parseInt(v.get("second"))),
						Integer.parseInt(v.get("amount")));
		}
		for (char ch : CAPITALS.toCharArray()) {
			if (heights.containsKey((int) ch)) {
				capHeight = heights.get((int) ch);
				break;
			}
		}
	}

	private static long pair(int first, int second) {
		return (long) first << 32 | second;
	}

	/** getLineHeight() */
	public float a() {
		return lineHeight * scale;
	}

	/** getBounds(text): the sum of the glyph advances and kernings, and the cap height. */
	public d a(CharSequence text) {
		int width = 0, last = -1;
		for (int i = 0; i < text.length(); i++) {
			int ch = text.charAt(i);
			Integer advance = advances.get(ch);
			if (advance == null) continue;
			if (last >= 0) width += kernings.getOrDefault(pair(last, ch), 0);
			width += advance;
			last = ch;
		}
		d bounds = new d();
		bounds.a = width * scale;
		bounds.b = capHeight * scale;
		return bounds;
	}

	/** setScale(scale) */
	public void a(float scale) {
		this.scale = scale;
	}

	/** setColor(r, g, b, a): the colour only matters when drawing */
	public void a(float r, float g, float b, float a) {
	}

	/** draw(batch, text, x, y): headless, only the bounds of the text. */
	public d a(b_2 batch, CharSequence text, float x, float y) {
		return a(text);
	}

	/** TextBounds */
	public static class d {
		public float a, b;
	}
}
