package com.galravo.start;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.facebook.Session;
import com.galravo.app.ScreenManager;
import com.galravo.board.Board;
import com.galravo.board.MatchGroup;
import com.galravo.board.Position;
import com.galravo.board.Square;
import com.galravo.jellysmash.PikachuActivity;
import com.galravo.ui.GameBoard;
import com.galravo.util.AsyncApp42ServiceApi;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's host here: Robolectric builds PikachuActivity (create, start, resume) as Android
 * would, and the main looper's clock runs the game's frames. A player's input reaches the game
 * through the activity's game view as MotionEvents and key events, in the game's 640-wide
 * coordinates (y from the bottom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h960dp-mdpi")
public abstract class GameHost {

	protected PikachuActivity activity;
	protected View gameView;
	private ActivityController<PikachuActivity> controller;

	/**
	 * Launches the app as a new process would (no earlier game's input or screens, no Facebook
	 * session, no App42 user; the stores stay) and builds the activity, without waiting.
	 */
	protected void launch() {
		f_2.d = null;
		ScreenManager.getInstance().dispose();
		Session.setActiveSession(null);
		AsyncApp42ServiceApi.instance().fbUserID = "";
		AsyncApp42ServiceApi.instance().strListFriends = "";
		controller = Robolectric.buildActivity(PikachuActivity.class).setup();
		activity = controller.get();
		gameView = findGameView(activity.getWindow().getDecorView());
	}

	/** Launches the app and plays until the main menu shows. */
	protected void start() {
		launch();
		waitForMenu();
	}

	/** Plays until the main menu shows (at most 30 s). */
	protected void waitForMenu() {
		for (int i = 0; i < 60 && !"MainMenuStage".equals(screen()); i++) {
			waitFor(0.5f);
		}
	}

	/** Ends the app as Android does (pause, stop, destroy), unless it is gone already. */
	@After
	public void finish() {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		controller = null;
	}

	private static View findGameView(View view) {
		if (view.getClass().getName().startsWith("com.badlogic.gdx")) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findGameView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the game run for the given seconds of the main looper's clock. */
	protected void waitFor(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	protected h stage() {
		return (h) f_2.d.processor;
	}

	/** The screen that takes the input now (the loading screen takes none). */
	protected String screen() {
		return f_2.d == null || f_2.d.processor == null ? "Loading" : f_2.d.processor.getClass().getSimpleName();
	}

	/** Game coordinates (y up) to the game view's pixels (y down). */
	private float[] toScreen(float x, float y) {
		l origin = stage().x().unproject(new l().a(0, 0, 0));
		l corner = stage().x().unproject(new l().a(gameView.getWidth(), gameView.getHeight(), 0));
		return new float[] {
				(x - origin.x) / (corner.x - origin.x) * gameView.getWidth(),
				(y - origin.y) / (corner.y - origin.y) * gameView.getHeight() };
	}

	private void touch(int action, float x, float y) {
		float[] p = toScreen(x, y);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
		gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFor(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFor(0.05f);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			waitFor(0.02f);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitFor(0.05f);
	}

	protected void back() {
		gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(0.05f);
	}

	/** Every actor on the current screen, parents before children. */
	protected List<Actor> actors() {
		List<Actor> all = new ArrayList<Actor>();
		if (f_2.d.processor instanceof h) {
			collect(stage().getRoot(), all);
		}
		return all;
	}

	private static void collect(Actor actor, List<Actor> all) {
		all.add(actor);
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).K()) {
				collect(child, all);
			}
		}
	}

	/** The actors of a type on the current screen, parents before children. */
	protected <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : actors()) {
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
		}
		return found;
	}

	/** The position of an actor on the screen. */
	protected static float[] at(Actor actor) {
		float x = 0, y = 0;
		for (Actor a = actor; a != null; a = a.p()) {
			x += a.t();
			y += a.u();
		}
		return new float[] { x, y };
	}

	/** Taps the middle of an actor, as a player would. */
	protected void tapActor(Actor actor) {
		float[] p = at(actor);
		tap(p[0] + actor.getWidth() / 2, p[1] + actor.getHeight() / 2);
	}

	/** The open dialogs of the game (com.galravo.dialog). */
	protected List<String> dialogs() {
		List<String> names = new ArrayList<String>();
		for (Actor actor : actors()) {
			if (actor.getClass().getName().startsWith("com.galravo.dialog.")) {
				names.add(actor.getClass().getSimpleName());
			}
		}
		return names;
	}

	/** The texts of the labels that show. */
	protected List<String> labels() {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : actors()) {
			Object text = field(actor, "text");
			if (text != null && shows(actor)) {
				texts.add(text.toString());
			}
		}
		return texts;
	}

	private static boolean shows(Actor actor) {
		for (Actor a = actor; a != null; a = a.p()) {
			if (!a.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/** A field's value, declared in the object's class or above (null when there is none). */
	protected static Object field(Object object, String name) {
		for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (ReflectiveOperationException e) {
				// declared higher up
			}
		}
		return null;
	}

	/** Piece codes by Square.TileType: colours 1-6 (tiered too), S special, K key, B boat, M monster, # hole, L locker, X box, G gift, C cookie star, . empty. */
	private static final String PIECES = ".123456123456123456SKBMMM#LXLGC";
	/** Special marks by Square.stack: - clears its row, | its column, @ a boom. */
	private static final String SPECIALS = "  -|@";
	/** Bonus marks by Square.Bonus: t time, v and h thunder, s special, b boom, p power, m hammer, c coin, a painter, g gun, u bullet. */
	private static final String BONUSES = "-tvhsbpmcagu";

	/**
	 * The board on the screen, after its state and where its cells lie, top row first: each
	 * cell's piece, special and bonus, "+" when a blocker covers it, "~" for ice under it, "*" for
	 * a jumping cookie; the highlighted cells (a tutorial step's, or the hint's) in brackets.
	 */
	protected List<String> board() {
		List<String> rows = new ArrayList<String>();
		for (GameBoard board : all(GameBoard.class)) {
			Board model = (Board) field(board, "model");
			MatchGroup highlighted = (MatchGroup) field(board, "highlightCells");
			float[] corner = at(board);
			rows.add("board (" + field(board, "state") + "): cell (c, r) at x " + Math.round(corner[0] + 36) + " + 72c, y " + Math.round(corner[1] + 72 * model.height - 36) + " - 72r");
			for (int r = 0; r < model.height; r++) {
				StringBuilder row = new StringBuilder(r + ":");
				for (int c = 0; c < model.width; c++) {
					Square cell = model.getCell(c, r);
					String code = PIECES.charAt(cell.getType().ordinal()) + (cell.stack > 1 ? "" + SPECIALS.charAt(cell.stack) : "")
							+ (cell.bonus == Square.Bonus.None ? "" : "" + BONUSES.charAt(cell.bonus.ordinal()))
							+ (cell.covered ? "+" : "") + (cell.shield > 0 ? "~" : "") + (cell.frozen ? "*" : "");
					row.append(String.format("%-6s", highlighted.containsCell(new Position(c, r)) ? "[" + code + "]" : " " + code));
				}
				rows.add(row.toString().trim());
			}
		}
		return rows;
	}

	/** The views of an Android dialog that show, by their text or, for a clickable view without one, their id name. */
	private void collect(View view, Map<String, View> found) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			found.put(((TextView) view).getText().toString(), view);
		} else if (view.hasOnClickListeners() && view.getId() != View.NO_ID) {
			found.put(activity.getResources().getResourceEntryName(view.getId()), view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/** The views of the open Android dialogs. */
	private Map<String, View> dialogViews() {
		Map<String, View> found = new LinkedHashMap<String, View>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				collect(dialog.getWindow().getDecorView(), found);
			}
		}
		return found;
	}

	/** Clicks the view of the open Android dialog whose text or id name is the given one. */
	protected void press(String name) {
		View view = dialogViews().get(name);
		if (view != null) {
			view.performClick();
		}
		waitFor(0.3f);
	}

	/** The activity that the game last started for a result. */
	private ShadowActivity.IntentForResult forResult;
	private int toastsShown, notificationsShown;

	/** Gives the result (RESULT_OK or RESULT_CANCELED) to the activity that the game last started for a result. */
	protected void answer(int resultCode) {
		if (forResult != null) {
			shadowOf(activity).receiveResult(forResult.intent, resultCode, null);
			forResult = null;
			waitFor(0.5f);
		}
	}

	/** Delivers the alarm that the game set, as Android does when it falls due: the receiver, then the services it starts. */
	protected void alarm() throws ClassNotFoundException {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		waitFor(0.1f);
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
		}
	}

	/** The activities started since the last call, in order. */
	protected List<Intent> startedActivities() {
		List<Intent> started = new ArrayList<Intent>();
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			started.add(0, intent);
		}
		return started;
	}

	/** An intent's action, data, type and extras (an intent that it carries in brackets). */
	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) {
			text.append(' ').append(intent.getData());
		}
		if (intent.getType() != null) {
			text.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? new TreeSet<String>() : new TreeSet<String>(extras.keySet())) {
			Object value = extras.get(key);
			text.append(' ').append(key.substring(key.lastIndexOf('.') + 1)).append("=")
					.append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : "\"" + value + "\"");
		}
		return text.toString();
	}

	protected void printState(String step) {
		System.out.println("> " + step);
		System.out.println("screen: " + screen());
		System.out.println("dialogs: " + dialogs());
		System.out.println("labels: " + labels());
		for (String row : board()) {
			System.out.println(row);
		}
		Map<String, View> views = dialogViews();
		if (!views.isEmpty()) {
			List<String> names = new ArrayList<String>();
			for (Map.Entry<String, View> view : views.entrySet()) {
				Drawable picture = view.getValue() instanceof ImageView ? ((ImageView) view.getValue()).getDrawable() : null;
				names.add(view.getKey() + (picture == null ? "" : " (picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + ")"));
			}
			System.out.println("android dialog: " + names);
		}
		List<Intent> forResults = new ArrayList<Intent>();
		for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
			if (started.requestCode >= 0) { // startActivity comes here too, with no request code
				forResult = forResults.isEmpty() ? started : forResult;
				forResults.add(started.intent);
			}
		}
		for (Intent intent : startedActivities()) {
			System.out.println("started: " + describe(intent) + (forResults.contains(intent) ? " (for a result)" : ""));
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("toast: " + field(Shadow.extract(toasts.get(toastsShown)), "text"));
		}
		List<Notification> notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; notificationsShown < notifications.size(); notificationsShown++) {
			Bundle extras = notifications.get(notificationsShown).extras;
			System.out.println("notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		if (activity.isFinishing()) {
			System.out.println("app: finishing");
		}
	}
}
