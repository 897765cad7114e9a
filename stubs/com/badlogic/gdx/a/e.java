// Stand-in for libGDX's AssetManager (obfuscated a.e): queued files are read from Gdx.files
// internal paths, one per update() call, and fail when missing. For textures and fonts it always
// creates the plain-named subclass (Texture, BitmapFont), so either class name fetches the asset.
package com.badlogic.gdx.a;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class e {
	private final Map<String, Object> assets = new HashMap<>();
	private final Deque<Object[]> queue = new ArrayDeque<>();

	/** load(path, type): queue */
	public <T> void b(String path, Class<T> type) {
		a(path, type, null);
	}

	/** load(path, type, parameters): queue */
	public <T> void a(String path, Class<T> type, AssetLoaderParameters parameters) {
		if (!assets.containsKey(path)) queue.add(new Object[]{path, type, parameters});
	}

	/** update(): loads the next queued asset; true once the queue is empty. */
	public boolean a() {
		Object[] next = queue.poll();
		if (next != null) load((String) next[0], (Class<?>) next[1], (AssetLoaderParameters) next[2]);
		return queue.isEmpty();
	}

	/** finishLoading() */
	public void b() {
		while (!a()) ;
	}

	/** get(path, type) */
	public <T> T a(String path, Class<T> type) {
		Object asset = assets.get(path);
		if (asset == null) throw new RuntimeException("Asset not loaded: " + path);
		return type.cast(asset);
	}

	/** dispose(): unloads everything and empties the queue. */
	public void r() {
		assets.clear();
		queue.clear();
	}

	private void load(String path, Class<?> type, AssetLoaderParameters parameters) {
		if (assets.containsKey(path)) return;
		com.badlogic.gdx.c.a_2 file = f_2.e.b(path);
		Object asset;
		if (com.badlogic.gdx.graphics.m.class.isAssignableFrom(type)) {
			Texture texture = new Texture(file);
			if (parameters instanceof com.badlogic.gdx.a.a.o.b_2) {
				com.badlogic.gdx.a.a.o.b_2 p = (com.badlogic.gdx.a.a.o.b_2) parameters;
				texture.b(p.f, p.g);
			}
			asset = texture;
		} else if (com.badlogic.gdx.graphics.g2d.c.class.isAssignableFrom(type)) {
			asset = new BitmapFont(file);
		} else if (type == com.badlogic.gdx.graphics.g2d.m.class) {
			asset = new com.badlogic.gdx.graphics.g2d.m(file);
		} else if (type == com.badlogic.gdx.b.a_2.class || type == com.badlogic.gdx.b.b_2.class) {
			if (!file.c()) throw new RuntimeException("File not found: " + path);
			asset = type == com.badlogic.gdx.b.a_2.class ? new com.badlogic.gdx.b.a_2() : new com.badlogic.gdx.b.b_2();
		} else {
			throw new RuntimeException("No loader for type: " + type.getSimpleName());
		}
		assets.put(path, asset);
	}
}
