/*
 * Walks through the app's screens with GameHost, tapping screen points or nodes it finds and
 * stepping time so transitions finish. It checks which scene is current, that the drawn frame is
 * not mostly black, what the Robolectric shadows show in dialogs, and GameData, music and sound
 * state. openMenu leads from the title to the menu, and most tests start there or from
 * GameHost.battle. The last test plays rows of frame sheets through Counter and Scale and listens
 * for their steps.
 */
package hll.valritia.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import game.turret.GameData;
import hll.valritia.GameHost;
import hll.valritia.act.GameMain;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Node;
import valritia.yk.display.Scale;
import valritia.yk.display.Sprite;
import valritia.yk.music.MusicManager;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;

/**
 * The screens as a user goes through them: menu, help, about, achievements, exit, the battle's
 * upgrades screen, pause menu, result panel and shop; and the frame sheets the enemies play.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void startShowsTheHelpOnceThenGoesStraightIntoTheBattle() throws Exception {
		MenuScene menu = openMenu();
		// The menu's first button starts a game; the first time, the help dialog comes first.
		GameHost.tap(child(menu.stage, 0));
		GameHost.step(1.5f);
		assertNotNull(GameHost.find(ConfirmDialogScene.class));
		assertShows();
		// Three taps at the centre of the 854 × 480 frame turn through the help pages, the last of
		// which leads on to the battle.
		for (int page = 0; page < 3; page++) GameHost.tap(427, 240);
		GameHost.step(1.5f);
		GameScene battle = GameHost.find(GameScene.class);
		assertNotNull(battle);
		assertShows();
		// Back to the menu through the pause menu's "more" and its confirmation.
		GameHost.back();
		MenuLayer pause = GameHost.find(MenuLayer.class);
		// The toolbar's third button asks to leave, and PanelButtonA confirms.
		GameHost.tap(child(find(pause, Container.class), 2));
		GameHost.tap(GameHost.find(PanelButtonA.class));
		GameHost.step(1.5f);
		menu = GameHost.find(MenuScene.class);
		assertNotNull(menu);
		// Help was seen once already, so starting again goes straight to a new battle.
		GameHost.tap(child(menu.stage, 0));
		GameHost.step(1);
		assertNull(GameHost.find(ConfirmDialogScene.class));
		assertNotNull(GameHost.find(GameScene.class));
		assertNotSame(battle, GameHost.find(GameScene.class));
	}

	@Test
	public void helpAndAboutFromTheMenu() throws Exception {
		MenuScene menu = openMenu();
		// The second menu button opens the help; paging through it returns to the same menu.
		GameHost.tap(child(menu.stage, 1));
		GameHost.step(1.5f);
		assertNotNull(GameHost.find(ThreeButtonPanel.class));
		for (int page = 0; page < 3; page++) GameHost.tap(427, 240);
		GameHost.step(1);
		assertSame(menu, GameHost.find(MenuScene.class));
		assertShows();

		GameHost.tap(child(menu.stage, 2));
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		try (InputStream in = Platform.context.getAssets().open("about.txt")) {
			// Runs of CR and LF collapse into one newline, so blank lines in the asset vanish too.
			String text = new String(in.readAllBytes(), "UTF-8").replaceAll("[\r\n]++", "\n");
			assertEquals(text, shadowOf(about).getMessage().toString());
		}
	}

	@Test
	public void achievementsShowNineTilesThatScrollWithinBounds() throws Exception {
		MenuScene menu = openMenu();
		// 100 gold unlocks one of the nine achievements, so eight tiles keep the image counted as
		// locked.
		GameData.getInstance().addGold(100);
		GameHost.tap(child(menu.stage, 6));
		GameHost.step(1);
		WheelMenu wheel = GameHost.find(WheelMenu.class);
		Vector tiles = wheel.wheelRoot.getChildren();
		assertEquals(9, tiles.size());
		int locked = 0;
		for (Object tile : tiles) {
			// Reads each tile's first sprite's private bitmap reference through reflection.
			Object image = GameHost.field(child((Node) tile, 0), Sprite.class, "bitmapRef", false);
			if (image == BitmapLoader.get(78)) locked++;
		}
		assertEquals(8, locked);
		assertShows();
		// A 2000-unit drag left overshoots, so the wheel must stop at -scrollLimit; dragging right
		// stops at 0.
		drag(600, 240, -2000);
		assertEquals(-wheel.scrollLimit, wheel.wheelRoot.getX(), 1);
		assertTrue(wheel.scrollLimit > 0);
		drag(100, 240, 2000);
		assertEquals(0, wheel.wheelRoot.getX(), 0);
		GameHost.tap(find(wheel, Button.class));
		GameHost.step(1);
		assertSame(menu, GameHost.find(MenuScene.class));
	}

	@Test
	public void exitAsksFirstFromTheBackKeyAndTheBackButton() throws Exception {
		MenuScene menu = openMenu();
		GameMain game = GameMain.instance;
		// The back key opens the exit prompt, and tapping OptionSprite closes it without
		// finishing.
		GameHost.back();
		assertNotNull(GameHost.find(MenuTouchHandler.class));
		GameHost.tap(GameHost.find(OptionSprite.class));
		GameHost.step(0.1f);
		assertNull(GameHost.find(MenuTouchHandler.class));
		assertFalse(game.isFinishing());
		// The fourth menu button asks the same question; EmptyOverlay confirms and finishes the
		// activity.
		GameHost.tap(child(menu.stage, 3));
		GameHost.tap(GameHost.find(EmptyOverlay.class));
		assertTrue(game.isFinishing());
	}

	@Test
	public void upgradesTurnPagesAndBuyAfterConfirmation() throws Exception {
		GameHost.start();
		GameData data = GameData.getInstance();
		// Level 2 with 700 gold; the purchase below costs 400 and leaves 300.
		data.levels[4].level = 2;
		data.setGold(700);
		GameScene battle = GameHost.battle();
		GameHost.step(0.1f);
		GameScreen screen = GameHost.upgrades(battle);
		assertNotNull(screen);
		assertShows();
		// The arrows wrap from the first page to the last and back; swipes turn on and back.
		Node left = child(screen.container, 0);
		Node right = child(screen.container, 1);
		// Left from page 0 wraps to page 4, which shows two pips for its level 2.
		GameHost.tap(left);
		GameHost.step(0.6f);
		assertEquals(4, screen.pageIndex);
		assertEquals(2, pips(screen));
		assertTrue(screen.prevButton.isVisible());
		GameHost.tap(right);
		GameHost.step(0.6f);
		assertEquals(0, screen.pageIndex);
		assertEquals(0, pips(screen));
		// A drag left by 200 turns to the next page, and a drag right turns back.
		drag(427, 240, -200);
		GameHost.step(0.6f);
		assertEquals(1, screen.pageIndex);
		drag(427, 240, 200);
		GameHost.step(0.6f);
		assertEquals(0, screen.pageIndex);
		GameHost.tap(left);
		GameHost.step(0.6f);
		assertEquals(4, screen.pageIndex);
		// Cancelling takes nothing; confirming takes the price once and raises the level.
		GameHost.tap(screen.prevButton);
		GameHost.tap(GameHost.find(EmptyButtonSprite.class));
		GameHost.step(0.1f);
		assertEquals(700, data.getGold());
		assertEquals(2, data.levels[4].level);
		GameHost.tap(screen.prevButton);
		GameHost.tap(GameHost.find(EmptyFrameSprite.class));
		GameHost.step(0.1f);
		assertEquals(300, data.getGold());
		assertEquals(3, data.levels[4].level);
		assertEquals(3, pips(screen));
		assertFalse(screen.prevButton.isVisible());
		assertNull(GameHost.find(EmptyFrameSprite.class));
		GameHost.back();
		GameHost.step(1);
		assertSame(battle, GameHost.find(GameScene.class));
	}

	@Test
	public void pauseMenuResumesRestartsAndClosesItsConfirmation() throws Exception {
		GameHost.start();
		GameScene battle = GameHost.battle();
		GameHost.step(0.1f);
		GameHost.back();
		MenuLayer pause = find(battle, MenuLayer.class);
		assertNotNull(pause);
		// While paused the special gauge stays where it was.
		float gauge = battle.specialGauge.getValue();
		GameHost.step(0.5f);
		assertEquals(gauge, battle.specialGauge.getValue(), 0);
		Container toolbar = find(pause, Container.class);
		boolean music = MusicManager.getInstance().isEnabled();
		boolean sound = SoundPlayer.getInstance().isEnabled();
		// Toolbar buttons four and five flip music and sound.
		GameHost.tap(child(toolbar, 3));
		GameHost.tap(child(toolbar, 4));
		assertEquals(!music, MusicManager.getInstance().isEnabled());
		assertEquals(!sound, SoundPlayer.getInstance().isEnabled());
		// PanelButtonB closes the leave confirmation and gives the toolbar back its touches.
		GameHost.tap(child(toolbar, 2));
		GameHost.tap(find(pause, PanelButtonB.class));
		GameHost.step(0.1f);
		assertNull(find(pause, PanelLayer.class));
		assertTrue(toolbar.isTouchEnabled());
		// The first button resumes: the layer tagged 94675 is gone and the gauge fills again.
		GameHost.tap(child(toolbar, 0));
		GameHost.step(0.5f);
		assertNull(battle.findChild(94675));
		assertTrue(battle.specialGauge.getValue() > gauge);
		GameHost.back();
		// The second button restarts with a new battle scene.
		GameHost.tap(child(find(find(battle, MenuLayer.class), Container.class), 1));
		GameHost.step(1.5f);
		assertNotNull(GameHost.find(GameScene.class));
		assertNotSame(battle, GameHost.find(GameScene.class));
	}

	@Test
	public void resultPanelStartsANewBattleOrReturnsToTheMenu() throws Exception {
		GameHost.start();
		GameScene battle = GameHost.battle();
		GameHost.step(0.1f);
		// Result button 0 starts a new battle; button 1 returns to the menu, so no battle scene is
		// left.
		for (int button = 0; button < 2; button++) {
			// Life runs out: the result panel shows after its fade-in.
			battle.mainGauge.add(-battle.mainGauge.getMax());
			// 3 s covers the 1.2 s and 1.4 s delays before the panel shows.
			GameHost.step(3);
			GameHost.tap(child(find(find(battle, SettingsLayer.class), Container.class), button));
			GameHost.step(1.5f);
			assertNotSame(battle, GameHost.find(GameScene.class));
			battle = GameHost.find(GameScene.class);
		}
		assertNull(battle);
		assertNotNull(GameHost.find(MenuScene.class));
	}

	@Test
	public void shopPausesTheBattleUntilCancelled() throws Exception {
		GameHost.start();
		GameScene battle = GameHost.battle();
		GameHost.step(0.1f);
		// The seventh button opens the shop dialog, which holds the battle.
		GameHost.tap(child(battle.buttonLayer, 6));
		AlertDialog shop = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Get 1000 pts ($1.99)", "Get 2000 pts ($2.99)", "Get 5000 pts ($3.99)",
				"Recover HP ($3.99)", "Slay all enemy on the screen ($5.99)" }, shadowOf(shop).getItems());
		float gauge = battle.specialGauge.getValue();
		GameHost.step(0.5f);
		assertEquals(gauge, battle.specialGauge.getValue(), 0);
		shop.cancel();
		// Lets the work queued by the cancel run before time is stepped.
		GameHost.idle();
		GameHost.step(0.5f);
		assertTrue(battle.specialGauge.getValue() > gauge);
		assertTrue(battle.buttonLayer.isTouchEnabled());
	}

	/** Rows the code plays, and the step its listener waits for (-1: none). */
	@Test
	public void sheetsHoldTheRowsAndStepsTheirListenersWaitFor() throws Exception {
		GameHost.start();
		int[][] plays = { { 7, 1, 8 }, { 2, 2, 6 }, { 0, 2, 6 }, { 1, 1, 2 }, { 3, 2, -1 }, { 3, 5, -1 }, { 4, 0, -1 },
				{ 4, 1, -1 }, { 6, 0, -1 }, { 6, 1, -1 }, { 6, 2, -1 }, { 6, 3, -1 }, { 6, 4, -1 }, { 6, 5, -1 },
				{ 6, 11, -1 } };
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		for (int[] play : plays) {
			FrameSheet sheet = FrameSheet.load((short) play[0], Platform.openPngB(play[0]));
			sheet.prerender(Platform.scaleX, Platform.scaleY);
			Counter counter = new Counter(sheet);
			Set<Integer> steps = new HashSet<>();
			// Packs a row and a step into one integer, row × 100 + step, so row 2 step 6 is 206;
			// this holds only while steps stay below 100.
			counter.addListener((row, step) -> steps.add(row * 100 + step));
			Scale scale = new Scale(play[1], 0);
			scale.start(counter);
			// At most 100 ticks of 0.1 s, 10 s in all, for the row to finish.
			for (int n = 0; n < 100 && !scale.isDone(); n++) {
				counter.drawTree(canvas);
				scale.tick(0.1f);
			}
			String name = "sheet " + play[0] + " row " + play[1];
			assertTrue(name, scale.isDone());
			// A step of -1 skips the listener check.
			assertTrue(name, play[2] < 0 || steps.contains(play[1] * 100 + play[2]));
		}
	}

	private static int pips(GameScreen screen) {
		int shown = 0;
		for (Sprite pip : screen.pageSprites) if (pip.isVisible()) shown++;
		return shown;
	}

	private static MenuScene openMenu() {
		GameHost.start();
		GameHost.step(2);
		assertNotNull(GameHost.find(MainScene.class));
		assertShows();
		// The title's button, at (216, 159) from the screen centre.
		GameHost.tap(643, 399);
		GameHost.step(1.5f);
		MenuScene menu = GameHost.find(MenuScene.class);
		assertNotNull(menu);
		assertShows();
		return menu;
	}

	private static void drag(float x, float y, float dx) {
		GameHost.touch(MotionEvent.ACTION_DOWN, x, y);
		// Ten moves of a tenth each, so -2000 goes in steps of -200.
		for (int i = 1; i <= 10; i++) GameHost.touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
		GameHost.touch(MotionEvent.ACTION_UP, x + dx, y);
	}

	private static Node child(Node node, int index) {
		return (Node) node.getChildren().get(index);
	}

	private static <T> T find(Node node, Class<T> type) {
		return GameHost.find(node, type);
	}

	/** The frame drawn now is not blank: the screen's placeholders cover most of it. */
	private static void assertShows() {
		Bitmap frame = GameHost.draw();
		int black = 0;
		// Samples every eighth pixel: 107 columns by 60 rows, 6420 in all; the check fails when
		// 642 or more of them are opaque black.
		for (int x = 0; x < 854; x += 8) {
			for (int y = 0; y < 480; y += 8) if (frame.getPixel(x, y) == 0xff000000) black++;
		}
		assertTrue("black " + black, black < 107 * 60 / 10);
	}
}
