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
import hll.valritia.scene.GameScene;
import hll.valritia.scene.GameScreen;
import hll.valritia.scene.MenuScene;
import valritia.yk.Director;
import valritia.yk.action.Dispatcher;
import valritia.yk.action.Scheduler;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Node;
import valritia.yk.display.Scene;
import valritia.yk.input.TouchDispatcher;
import valritia.yk.music.MusicManager;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Container;
import valritia.yk.ui.Slider;

/**
 * The host's part of a start under Robolectric: the game's singletons are cleared between tests,
 * media info is given for every music file, and frames are stepped and drawn by hand because
 * Robolectric never creates the Director's surface.
 */
public final class GameHost {
	private GameHost() {
	}

	public static void reset() {
		for (Class<?> type : new Class<?>[] { Scheduler.class, Dispatcher.class, TouchDispatcher.class,
				MusicManager.class, SoundPlayer.class, GameData.class, Director.class }) {
			field(null, type, "instance", true);
		}
		// Sheets stay cached across tests; a screen that prerenders only some rows would leave
		// the others undrawable for the next test.
		((java.util.Map) field(null, FrameSheet.class, "cache", false)).clear();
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

	/** The screen point of a node's centre. */
	public static float[] at(Node node) {
		float x = node.getSizeWidth() / 2 - node.getOffset().width;
		float y = node.getSizeHeight() / 2 - node.getOffset().height;
		for (Node n = node; n != null; n = n.getParent()) {
			x += n.getX();
			y += n.getY();
		}
		return new float[] { x, y };
	}

	/** A tap on a node's centre. */
	public static void tap(Node node) {
		float[] p = at(node);
		tap(p[0], p[1]);
	}

	public static void back() {
		director().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The started game's title tapped through to the menu, its 1 s fade waited out. */
	public static MenuScene menu() {
		step(2);
		// The title's button, at (216, 159) from the screen centre: pressed and let go, no move.
		touch(MotionEvent.ACTION_DOWN, 643, 399);
		touch(MotionEvent.ACTION_UP, 643, 399);
		step(1.1f);
		return find(MenuScene.class);
	}

	/** Starts the game and reaches the battle as a first-time player: title, START, the help pages. */
	public static GameScene battleFromTheMenu() {
		start();
		// START, bitmap 24.
		tap((Node) find(menu(), Container.class).getChildren().get(0));
		step(1.1f);
		for (int page = 0; page < 3; page++) tap(427, 240);
		step(1.1f);
		return find(GameScene.class);
	}

	/** The battle's slider dragged to its far end: the upgrades screen, once it has come in. */
	public static GameScreen upgrades(GameScene battle) {
		Node slider = find(battle, Slider.class);
		float[] at = at(slider);
		float left = at[0] - slider.getSizeWidth() / 2 + 20;
		touch(MotionEvent.ACTION_DOWN, left, at[1]);
		touch(MotionEvent.ACTION_MOVE, left + slider.getSizeWidth(), at[1]);
		touch(MotionEvent.ACTION_UP, left + slider.getSizeWidth(), at[1]);
		step(0.6f);
		return find(GameScreen.class);
	}

	/** Shows a new battle, built as the menu's start builds it once the help was shown. */
	public static GameScene battle() {
		GameScene battle = new GameScene();
		director().replaceScene(Scene.createAttached(battle));
		return battle;
	}

	/** Reads a field by reflection (owner null for a static one), and clears it when asked. */
	public static Object field(Object owner, Class<?> type, String name, boolean clear) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			Object value = field.get(owner);
			if (clear) field.set(owner, null);
			return value;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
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
