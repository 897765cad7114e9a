// Stand-in for libGDX's Android backend activity (AndroidApplication): headless, draws nothing.
// initializeForView returns a View that hands touches and keys to Gdx.input's processor, and runs
// the listener from the main looper: create once onCreate has finished, resize, one render a frame
// (about 60 a second), pause/resume/dispose with the activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.j;
import com.badlogic.gdx.m;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidApplication extends Activity {
	private static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Graphics graphics = new Graphics();
	private final Input input = new Input();
	private final List<Runnable> runnables = new ArrayList<>();
	private final Map<String, m> preferences = new HashMap<>();
	private ApplicationListener listener;
	private boolean created, resumed, paused, destroyed, looping;
	private long lastFrame;

	/**
	 * Each frame runs on the main looper, posted every FRAME_MILLIS ms with no GL context, whereas
	 * libGDX's AndroidApplication renders on a GLSurfaceView's GL thread.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!looping) return;
			long now = SystemClock.uptimeMillis();
			graphics.deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			List<Runnable> due;
			synchronized (runnables) {
				due = new ArrayList<>(runnables);
				runnables.clear();
			}
			for (Runnable r : due) r.run();
			listener.e();
			if (looping) handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/**
	 * Only the wake-lock flag k of the configuration is read and the sensor flags h and i are
	 * ignored; the returned View draws nothing, unlike libGDX, which builds an OpenGL ES surface
	 * view.
	 */
	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		if (config.k) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View view = new GameView();
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		f_2.a = new Application() {
			@Override
			public void a(Runnable r) {
				synchronized (runnables) {
					runnables.add(r);
				}
			}

			@Override
			public m c(String name) {
				return preferences.computeIfAbsent(name, n -> new m(getSharedPreferences(n, MODE_PRIVATE)));
			}

			@Override
			public void p() {
				handler.post(AndroidApplication.this::finish);
			}
		};
		f_2.b = Gdx.graphics = graphics;
		f_2.d = input;
		f_2.e = new Files(this);
		f_2.g = new GL20();
		// The activity is still in onCreate: create runs from the looper once that has returned.
		handler.post(this::create);
		return view;
	}

	private void create() {
		if (created || destroyed) return;
		listener.a();
		created = true;
		listener.a(graphics.width, graphics.height);
		if (resumed) startLoop();
	}

	private void startLoop() {
		if (looping) return;
		looping = true;
		lastFrame = SystemClock.uptimeMillis() - FRAME_MILLIS;
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	private void stopLoop() {
		looping = false;
		handler.removeCallbacks(frame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (created) {
			if (paused) listener.d();
			paused = false;
			startLoop();
		}
	}

	@Override
	protected void onPause() {
		resumed = false;
		stopLoop();
		if (created && !paused) {
			paused = true;
			listener.c();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		stopLoop();
		if (created) listener.b();
		created = false;
		destroyed = true;
		super.onDestroy();
	}

	/** The game's surface: its size is the graphics size; touches and keys go to the processor. */
	private final class GameView extends View {
		GameView() {
			super(AndroidApplication.this);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			requestFocus();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (w <= 0 || h <= 0) return;
			graphics.width = w;
			graphics.height = h;
			if (created) listener.a(w, h);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			j processor = input.processor;
			int index = event.getActionIndex();
			int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					input.pointersDown++;
					if (processor != null) processor.touchDown(x, y, pointer, 0);
					break;
				case MotionEvent.ACTION_MOVE:
					for (int i = 0; i < event.getPointerCount() && processor != null; i++)
						processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					input.pointersDown = Math.max(0, input.pointersDown - 1);
					if (processor != null) processor.touchUp(x, y, pointer, 0);
					break;
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (input.processor != null) input.processor.a(keyCode);
			return caught(keyCode) || super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Key releases never reach the input processor here, and onKeyDown passes only
			// keyDown, whereas libGDX's backend also calls keyUp and keyTyped on the processor.
			return caught(keyCode) || super.onKeyUp(keyCode, event);
		}

		private boolean caught(int keyCode) {
			return keyCode == KeyEvent.KEYCODE_BACK && input.catchBackKey;
		}
	}
}
