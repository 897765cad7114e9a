// Stand-in for libGDX's Texture (obfuscated m): nothing is uploaded; the size is read from the
// PNG or JPEG header of the file, which must exist.
package com.badlogic.gdx.graphics;

public class m {
	private final int width, height;

	public m(com.badlogic.gdx.c.a_2 file) {
		byte[] d = file.readBytes();
		int[] size = size(d);
		if (size == null) throw new RuntimeException("Couldn't load file: " + file + " (not a PNG or JPEG image)");
		width = size[0];
		height = size[1];
	}

	private static int[] size(byte[] d) {
		if (d.length >= 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
			return new int[]{int32(d, 16), int32(d, 20)};
		if (d.length < 4 || (d[0] & 0xff) != 0xff || (d[1] & 0xff) != 0xd8) return null;
		for (int i = 2; i + 9 < d.length; ) {
			if ((d[i] & 0xff) != 0xff) return null;
			int marker = d[i + 1] & 0xff;
			if (marker == 0xff) {
				i++;
				continue;
			}
			if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc)
				return new int[]{int16(d, i + 7), int16(d, i + 5)};
			i += 2 + int16(d, i + 2);
		}
		return null;
	}

	private static int int16(byte[] d, int i) {
		return (d[i] & 0xff) << 8 | d[i + 1] & 0xff;
	}

	private static int int32(byte[] d, int i) {
		return int16(d, i) << 16 | int16(d, i + 2);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** setFilter(min, mag): filtering only matters when drawing */
	public void b(a_2 min, a_2 mag) {
	}

	/** TextureFilter */
	public enum a_2 {
		Linear
	}
}
