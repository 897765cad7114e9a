// Stand-in for libGDX's FileHandle (obfuscated c.a_2): an app asset (internal, read through the
// Android AssetManager) or a file on disk (external/local).
package com.badlogic.gdx.c;

import android.content.res.AssetManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class a_2 {
	private final String path;
	private final File file;
	private final AssetManager assets;

	/** An internal file when assets is given, else the file on disk. */
	public a_2(String path, File file, AssetManager assets) {
		this.path = path;
		this.file = file;
		this.assets = assets;
	}

	/** exists() */
	public boolean c() {
		if (file != null) return file.exists();
		try (InputStream in = assets.open(path)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** write(false): overwrites the file, creating its directories. */
	public OutputStream n() {
		if (file == null) throw new RuntimeException("Cannot write to an internal file: " + path);
		file.getParentFile().mkdirs();
		try {
			return new FileOutputStream(file);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + path, e);
		}
	}

	public InputStream read() {
		try {
			return file != null ? new FileInputStream(file) : assets.open(path);
		} catch (IOException e) {
			throw new RuntimeException("File not found: " + path, e);
		}
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	/** The file of the given name in this file's directory. */
	public a_2 sibling(String name) {
		int slash = path.lastIndexOf('/');
		return new a_2(path.substring(0, slash + 1) + name,
				file == null ? null : new File(file.getParentFile(), name), assets);
	}

	@Override
	public String toString() {
		return path;
	}
}
