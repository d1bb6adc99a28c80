package hll.valritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Vector;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import game.turret.GameData;
import hll.valritia.act.DefaultActivity;
import hll.valritia.act.GameMain;
import valritia.yk.Director;
import valritia.yk.action.Dispatcher;
import valritia.yk.action.Scheduler;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Node;
import valritia.yk.input.TouchDispatcher;
import valritia.yk.music.MusicManager;
import valritia.yk.sound.SoundPlayer;

/**
 * The host's part of a start under Robolectric: the game's singletons are cleared between tests,
 * media info is given for every music file, and frames are stepped and drawn by hand because
 * Robolectric never creates the Director's surface.
 */
public final class GameHost {
	private GameHost() {
	}

	public static void reset() {
		try {
			for (Class<?> type : new Class<?>[] { Scheduler.class, Dispatcher.class, TouchDispatcher.class,
					MusicManager.class, SoundPlayer.class, GameData.class, Director.class }) {
				Field field = type.getDeclaredField("instance");
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		try {
			// Sheets stay cached across tests; a screen that prerenders only some rows would leave
			// the others undrawable for the next test.
			Field cache = FrameSheet.class.getDeclaredField("cache");
			cache.setAccessible(true);
			((java.util.Map) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		GameMain.counter = 0;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** DefaultActivity's dialog answered YES or NO; returns the intent it sends. */
	public static Intent answerSound(boolean yes) {
		reset();
		DefaultActivity first = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click reaches the listener through the main looper.
		idle();
		return shadowOf(first).getNextStartedActivity();
	}

	/** Starts the game as a user does, with sound. */
	public static GameMain start() {
		GameMain game = Robolectric.buildActivity(GameMain.class, answerSound(true)).setup().get();
		idle();
		return game;
	}

	public static Director director() {
		return Director.getInstance();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Steps frames of 20 ms for the given seconds, then runs what was posted to the main thread. */
	public static void step(float seconds) {
		for (int n = Math.round(seconds * 50); n > 0; n--) {
			director().onUpdate(20);
		}
		idle();
	}

	public static Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		director().drawFrame(new Canvas(bitmap));
		return bitmap;
	}

	public static void touch(int action, float x, float y) {
		director().onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A tap at a screen point: down, a small move, up. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public static void back() {
		director().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The first node of the type in the running scene, depth first, or null. */
	public static <T> T find(Class<T> type) {
		return find(director().getRunningScene(), type);
	}

	public static <T> T find(Node node, Class<T> type) {
		if (type.isInstance(node)) return type.cast(node);
		Vector children = node.getChildren();
		for (int i = 0; i < children.size(); i++) {
			T found = find((Node) children.get(i), type);
			if (found != null) return found;
		}
		return null;
	}
}
