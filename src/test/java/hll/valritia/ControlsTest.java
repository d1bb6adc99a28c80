/*
 * Robolectric tests that drive the game with taps, moves, back presses and simulated time, then
 * check buttons, toggles, the slider, music and effects, the ad banner and interstitial, the shop
 * dialog and paid items. The Pool shadow turns SoundPool play, autoPause and autoResume into
 * counters. Helpers walk from the title through the menu into battle, read private fields through
 * GameHost.field and fetch the shadow MediaPlayer behind a named track, with state reached through
 * getInstance singletons such as MusicManager, SoundPlayer and GameData.
 */
package hll.valritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdListener;
import com.google.ads.InterstitialAd;
import com.playphone.psgn.PSGNConst;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import game.turret.GameData;
import game.turret.ToolbarButton;
import hll.valritia.act.BillingCallback;
import hll.valritia.act.DefaultActivity;
import hll.valritia.act.GameMain;
import hll.valritia.boss.Enemy;
import hll.valritia.scene.GameScene;
import hll.valritia.text.SoundToggle;
import hll.valritia.text.ToggleButton;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.display.Node;
import valritia.yk.layer.Layer;
import valritia.yk.music.MusicManager;
import valritia.yk.music.Track;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;
import valritia.yk.ui.Slider;

/**
 * Buttons, containers, the slider, sound effects and music; and the jobs that go through the ad,
 * billing and analytics stand-ins. Driven as a player drives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ControlsTest.Pool.class)
public class ControlsTest {
	/** Counts what the game asks of the sound pool. */
	@Implements(SoundPool.class)
	public static class Pool extends ShadowSoundPool {
		/**
		 * Counters start at zero in each shadow; tests mostly compare against a baseline read
		 * earlier, since earlier steps may have played sounds.
		 */
		int plays, pauses, resumes;

		/**
		 * Takes the place of the native play; returning the running count gives each play a
		 * distinct nonzero stream id.
		 */
		@Implementation
		protected int _play(int id, float left, float right, int priority, int loop, float rate, int player) {
			return ++plays;
		}

		/**
		 * Counted instead of pausing streams; SoundPlayer.pause and resume reach this pair through
		 * autoPause and autoResume.
		 */
		@Implementation
		protected void autoPause() {
			pauses++;
		}

		@Implementation
		protected void autoResume() {
			resumes++;
		}
	}

	private static Pool pool() {
		return Shadow.extract(GameHost.field(SoundPlayer.getInstance(), SoundPlayer.class, "pool", false));
	}

	private static ShadowMediaPlayer player(String name) {
		// Fetch before the track is released: Track.release sets player to null, and the shadow
		// fetched earlier keeps reporting the released player's state.
		Track track = MusicManager.getInstance().get(name);
		return shadowOf((MediaPlayer) GameHost.field(track, Track.class, "player", false));
	}

	private static void tap(Node node) {
		GameHost.tap(node);
		GameHost.idle();
	}

	/** The title screen tapped through to the menu; returns the menu's buttons. */
	private static Container menu() {
		return GameHost.find(GameHost.menu(), Container.class);
	}

	/** From the menu into battle, the help already seen. */
	private static GameScene battle(Container menu) {
		GameData.getInstance().markHelpShown();
		tap((Node) menu.getChildren().get(0));
		GameHost.step(1);
		return GameHost.find(GameScene.class);
	}

	/**
	 * DefaultActivity's dialog answered; returns the intent it sends. The click reaches the
	 * listener through the main looper.
	 */
	private static Intent answer(boolean yes) {
		GameHost.reset();
		DefaultActivity first = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		assertTrue(first.isFinishing());
		return shadowOf(first).getNextStartedActivity();
	}

	/** Down at the first point, moves through the rest, up at the last. */
	private static void press(float... xy) {
		// Example: press(x, y, x, y + 100) sends down at (x, y), one move to (x, y + 100) and up
		// at (x, y + 100); with a single point there is no move and up lands where down did.
		GameHost.touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) GameHost.touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		GameHost.touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	private static void endLevel() {
		// Adding minus the maximum empties the main gauge; three steps then let the level's end
		// play out.
		GameScene.instance.mainGauge.add(-GameScene.instance.mainGauge.getMax());
		GameHost.step(3);
	}

	private static void buy(int item) {
		// The two entries the billing callback reads: the running GameMain and the purchased item
		// id.
		HashMap result = new HashMap();
		result.put(PSGNConst.HASH_VALUES_ACTIVITY, GameMain.instance);
		result.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, Integer.valueOf(item));
		new BillingCallback().onSuccess(result);
		GameHost.idle();
	}

	private static Button button(Container stage, int index) {
		return (Button) stage.getChildren().get(index);
	}

	/** Taps each button of the container, each one alone hearing its tap; returns how many. */
	private static int tapEach(Container container) {
		Vector<Event> clicks = new Vector<>();
		for (Object button : container.getChildren().toArray()) {
			Listener listener = (Listener) GameHost.field(button, Button.class, "listener", false);
			((Button) button).setListener(clicks::add);
			tap((Node) button);
			((Button) button).setListener(listener);
			// Only the tapped button records into clicks, so exactly one entry, itself, shows it
			// alone answered; remove(0) empties the vector for the next button.
			assertEquals(1, clicks.size());
			assertSame(button, clicks.remove(0));
		}
		return container.getChildren().size();
	}

	@Test
	public void menuButtonsCallTheirListenersOnlyWhileEnabled() {
		GameHost.start();
		Container stage = menu();
		assertEquals(7, tapEach(stage));
		Vector<Event> clicks = new Vector<>();
		button(stage, 2).setListener(clicks::add);
		button(stage, 2).setEnabled(false);
		tap(button(stage, 2));
		assertTrue(clicks.isEmpty());
		// the battle's pause menu
		GameScene scene = battle(stage);
		// Back during battle opens the pause menu: a Layer whose Container holds five buttons.
		GameHost.back();
		assertEquals(5, tapEach(GameHost.find(GameHost.find(scene, Layer.class), Container.class)));
	}

	/** Whether the toggle's off icon, bitmap 4, is drawn where the toggle draws it. */
	private static boolean offIcon(ToggleButton toggle) {
		float[] at = GameHost.at(toggle);
		// Example: the toggle's top-left is its position minus its offset; the icon sits 32 across
		// and 27 down from there, and 11 more lands inside it, matched against pixel (11, 11) of
		// bitmap 4.
		int x = (int) (at[0] - toggle.getOffset().width) + 32 + 11;
		int y = (int) (at[1] - toggle.getOffset().height) + 27 + 11;
		return GameHost.draw().getPixel(x, y) == BitmapLoader.load(4, 1, 1).getBitmap().getPixel(11, 11);
	}

	@Test
	public void togglesSwitchMusicAndSoundAndDrawTheirOffIcon() {
		GameHost.start();
		Container stage = menu();
		ToggleButton music = (SoundToggle) button(stage, 4);
		ToggleButton sound = (ToggleButton) button(stage, 5);
		assertFalse(offIcon(music) || offIcon(sound));
		int clicks = pool().plays;
		tap(music);
		assertFalse(MusicManager.getInstance().isEnabled());
		assertTrue(SoundPlayer.getInstance().isEnabled());
		// Music off pauses the title track kj through MusicManager.pause rather than stopping it.
		assertEquals(State.PAUSED, player("kj").getState());
		assertTrue(offIcon(music));
		assertFalse(offIcon(sound));
		// The tap on the music toggle plays one click, sound still being on.
		assertEquals(clicks + 1, pool().plays);
		// the click follows the switch: none as sound goes off, one as it comes back on
		tap(sound);
		assertFalse(SoundPlayer.getInstance().isEnabled());
		assertTrue(offIcon(sound));
		tap(music);
		assertEquals(clicks + 1, pool().plays);
		tap(sound);
		assertEquals(clicks + 2, pool().plays);
		assertTrue(MusicManager.getInstance().isEnabled() && SoundPlayer.getInstance().isEnabled());
		// Music on again resumes the track pause() paused, from PAUSED to STARTED.
		assertEquals(State.STARTED, player("kj").getState());
		assertFalse(offIcon(music) || offIcon(sound));
	}

	@Test
	public void titleMusicPlaysThenStopsAndIsReleased() {
		GameHost.start();
		ShadowMediaPlayer kj = player("kj");
		assertEquals(State.STARTED, kj.getState());
		// After 1.1 seconds of main looper time the title track has been released; a released
		// MediaPlayer reports END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(State.END, kj.getState());
		// The released track is started by the menu and stopped by the battle: both do nothing.
		battle(menu());
		assertEquals(State.END, kj.getState());
	}

	@Test
	public void soundDialogStartsTheGameWithItsAnswer() {
		Intent yes = answer(true);
		assertEquals(GameMain.class.getName(), yes.getComponent().getClassName());
		// Default false, so only an extra really set to true passes; the default is true below for
		// the same reason.
		assertTrue(yes.getBooleanExtra("sound", false));
		Intent no = answer(false);
		assertEquals(GameMain.class.getName(), no.getComponent().getClassName());
		assertFalse(no.getBooleanExtra("sound", true));
		// GameMain started with the no intent turns both effects and music off.
		Robolectric.buildActivity(GameMain.class, no).setup();
		assertFalse(SoundPlayer.getInstance().isEnabled());
		assertFalse(MusicManager.getInstance().isEnabled());
		menu();
		// With music disabled Track.start returns early, so kj never starts.
		assertNotEquals(State.STARTED, player("kj").getState());
		assertEquals(0, pool().plays);
	}

	@Test
	public void battleMusicCyclesWithACrossFade() {
		GameHost.start();
		battle(menu());
		int first = 0;
		while (MusicManager.getInstance().get("bg" + first) == null) first++;
		int next = (first + 1) % 3;
		ShadowMediaPlayer old = player("bg" + first);
		assertEquals(State.STARTED, old.getState());
		GameHost.step(176);
		// After 176 seconds, up to 20 half-second steps wait for the next track to be loaded.
		for (int i = 0; i < 20 && MusicManager.getInstance().get("bg" + next) == null; i++) GameHost.step(0.5f);
		ShadowMediaPlayer now = player("bg" + next);
		assertEquals(State.STARTED, now.getState());
		// Mid cross-fade: both tracks play and the new one is still under half volume.
		assertEquals(State.STARTED, old.getState());
		assertTrue(now.getLeftVolume() < 0.5f);
		GameHost.step(2.1f);
		// 2.1 seconds on, the fade is over: the old track is released and dropped from
		// MusicManager, and the new one plays at full volume.
		assertEquals(State.END, old.getState());
		assertNull(MusicManager.getInstance().get("bg" + first));
		assertEquals(1.0f, now.getLeftVolume(), 0.01f);
		assertEquals(State.STARTED, now.getState());
	}

	@Test
	public void pausingTheActivityPausesSoundAndMusicUntilFocusReturns() {
		ActivityController<GameMain> game = Robolectric.buildActivity(GameMain.class, answer(true)).setup();
		GameHost.idle();
		Pool pool = pool();
		int resumes = pool.resumes;
		game.pause();
		assertEquals(1, pool.pauses);
		assertEquals(State.PAUSED, player("kj").getState());
		game.resume();
		game.windowFocusChanged(true);
		assertEquals(resumes + 1, pool.resumes);
		assertEquals(State.STARTED, player("kj").getState());
		// music the player turned off stays off
		tap(button(menu(), 4));
		game.pause();
		game.resume();
		game.windowFocusChanged(true);
		// MusicManager.resume returns early while music is disabled, so kj stays PAUSED.
		assertEquals(State.PAUSED, player("kj").getState());
	}

	@Test
	public void aPressMovedOffItsButtonIsCancelled() {
		GameHost.start();
		Button button = button(menu(), 6);
		Vector<Event> clicks = new Vector<>();
		button.setListener(clicks::add);
		float[] at = GameHost.at(button);
		float x = at[0], y = at[1];
		// Moving off clears pressed and the up lands outside, so no click.
		press(x, y, x, y + 100);
		assertTrue(clicks.isEmpty());
		// Moving back over the button presses it again, so the up on it clicks.
		press(x, y, x, y + 100, x, y);
		assertEquals(1, clicks.size());
		// a press begun off the button never reaches it
		press(x, y + 100, x, y);
		assertEquals(1, clicks.size());
	}

	@Test
	public void sliderFiresOnlyWhenDraggedToTheFarEnd() {
		GameHost.start();
		Slider slider = GameHost.find(battle(menu()), Slider.class);
		Vector<Event> clicks = new Vector<>();
		slider.setListener(clicks::add);
		// A tap leaves the thumb at 0, short of the end, so nothing fires.
		tap(slider);
		// the thumb travels 56: 45 is not the end, and the thumb goes back on release
		float[] at = GameHost.at(slider);
		// Five pixels in from the track's left edge, where the resting thumb lies.
		float x = at[0] - slider.getOffset().width + 5, y = at[1];
		// 90% of 56 is 50.4: a drag of 45 puts thumbX at 45 and falls short, twice, the second
		// showing the thumb went back to 0.
		press(x, y, x + 45, y);
		press(x, y, x + 45, y);
		assertTrue(clicks.isEmpty());
		// A drag of 51 puts thumbX at 51, past 50.4 and within 56, so one click.
		press(x, y, x + 51, y);
		assertEquals(1, clicks.size());
	}

	@Test
	public void bannerShowsOutsideBattleAndHidesInIt() {
		GameMain game = GameHost.start();
		LinearLayout banner = game.adContainer;
		// a banner's height at the top of the title screen
		assertSame(game.bannerAd, banner.getChildAt(0));
		assertTrue(banner.isShown());
		assertEquals(50, game.bannerAd.getHeight());
		assertEquals(0, game.bannerAd.getTop());
		Container stage = menu();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// In the menu the banner stays visible, placed at the bottom.
		assertEquals(Gravity.BOTTOM, banner.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		GameScene scene = battle(stage);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// the upgrades screen, and back
		assertNotNull(GameHost.upgrades(scene));
		assertEquals(View.VISIBLE, banner.getVisibility());
		GameHost.back();
		GameHost.step(1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// the pause menu hides it, whatever showed it
		banner.setVisibility(View.VISIBLE);
		GameHost.back();
		GameHost.idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		GameHost.back();
		// Back closes the pause menu; a finished level shows the banner again.
		endLevel();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void shopPurchaseFailsThroughTheStandInAndTheBattleGoesOn() {
		GameHost.start();
		GameScene scene = battle(menu());
		Button button = button(GameHost.find(scene, Container.class), 6);
		tap(button);
		AlertDialog shop = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		float gauge = scene.specialGauge.getValue();
		GameHost.step(1);
		// The shop pauses the battle: a second of steps leaves the special gauge unchanged.
		assertEquals(gauge, scene.specialGauge.getValue(), 0);
		// the paused battle's buttons take no taps
		tap(button);
		assertSame(shop, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(shop).clickOnItem(2);
		GameHost.idle();
		// Choosing item 2 ends in this failure toast.
		assertEquals("Order Get 5000 pts ($3.99) Falire !!!", ShadowToast.getTextOfLatestToast());
		GameHost.step(1);
		assertTrue(scene.specialGauge.getValue() > gauge);
		// a shop left with the back key resumes the battle too
		tap(button);
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(shop, again);
		gauge = scene.specialGauge.getValue();
		again.cancel();
		GameHost.idle();
		GameHost.step(1);
		assertTrue(scene.specialGauge.getValue() > gauge);
	}

	@Test
	public void paidItemsAddGoldRefillLifeAndSlayEnemies() {
		GameHost.start();
		GameScene scene = battle(menu());
		int gold = GameData.getInstance().getGold();
		buy(1865);
		buy(1866);
		buy(1867);
		// Items 1865, 1866 and 1867 together add 8000 gold, written to the gamedata preferences at
		// once.
		assertEquals(gold + 8000, GameData.getInstance().getGold());
		assertEquals(gold + 8000, Platform.context.getSharedPreferences("gamedata", 0).getInt("gold", 0));
		scene.mainGauge.add(-50);
		buy(1869);
		// After losing 50, item 1869 refills the main gauge to its maximum.
		assertEquals(scene.mainGauge.getMax(), scene.mainGauge.getValue(), 0);
		GameHost.step(1.5f);
		Vector<Enemy> enemies = new Vector<>();
		for (Object child : scene.getChildren()) {
			if (child instanceof Enemy) enemies.add((Enemy) child);
		}
		assertFalse(enemies.isEmpty());
		float special = scene.specialGauge.getValue();
		buy(1868);
		// Item 1868 leaves the special gauge as it was, and three seconds later every enemy
		// collected has life below zero.
		assertEquals(special, scene.specialGauge.getValue(), 0);
		GameHost.step(3);
		for (Enemy enemy : enemies) {
			assertTrue(enemy.getLife() < 0);
		}
	}

	@Test
	public void interstitialShowsOnEveryThirdFinishedLevel() {
		GameMain game = GameHost.start();
		final AdListener listener = (AdListener) GameHost.field(game.interstitialAd, InterstitialAd.class,
				"listener", false);
		final int[] presented = new int[1];
		// Wraps the game's own listener: the proxy counts onPresentScreen and forwards every call,
		// so the game's handling still runs.
		game.interstitialAd.setAdListener((AdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AdListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("onPresentScreen")) presented[0]++;
					return method.invoke(listener, args);
				}));
		battle(menu());
		for (int level = 1; level <= 3; level++) {
			endLevel();
			// Integer division: levels 1 and 2 expect 0, level 3 expects 1, so only the third
			// finished level shows the ad.
			assertEquals(level / 3, presented[0]);
			Layer end = (Layer) GameHost.find(GameScene.instance, Layer.class);
			// The end layer's toolbar button leads on to the next level.
			tap(GameHost.find(end, ToolbarButton.class));
			GameHost.step(1.5f);
		}
	}
}
