/*
 * Tests the engine core under Robolectric from several sides. The real game is driven through
 * GameHost for the title, menu, battle, page turns and back key. Bare scenes from
 * ActionsTest.stage cover touch routing, frame sheets, the dispatcher and detached nodes. A
 * RenderThread runs against the stub view Frames and is watched from the test thread by
 * busy-polling in await. DownloadSource is checked against a local HTTP server that counts
 * requests. Tests that call start or stage reset the game's singletons first.
 */
package hll.valritia.scene;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sun.net.httpserver.HttpServer;

import hll.valritia.GameHost;
import hll.valritia.act.GameMain;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import game.turret.Turret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import valritia.core.DownloadSource;
import valritia.core.GameView;
import valritia.core.Platform;
import valritia.core.RenderThread;
import valritia.yk.BitmapLoader;
import valritia.yk.action.Dispatcher;
import valritia.yk.action.Subscription;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Node;
import valritia.yk.display.Scene;
import valritia.yk.layer.TouchLayer;

/** Engine core: Director, scheduler, node members, types, bitmaps, touch and back key. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/**
	 * Starts the game as a user does and returns the running title scene, without stepping further
	 * frames.
	 */
	static MainScene title() {
		GameHost.start();
		return GameHost.find(MainScene.class);
	}

	@Test
	public void titleDrawsAndItsCharactersSlideIn() {
		MainScene title = title();
		// At 0.2 s the left character's centre is still left of the screen. After 2 s more it
		// rests at its scaled x of 74.
		GameHost.step(0.2f);
		assertTrue(GameHost.at(title.leftCharacter)[0] < 0);
		GameHost.step(2);
		assertEquals(Platform.scaleWidth(74), title.leftCharacter.getX(), 0.01f);
		float[] at = GameHost.at(title.leftCharacter);
		Bitmap face = BitmapLoader.load(59, Platform.scaleX, Platform.scaleY).getBitmap();
		// The character's left end is drawn where it came to rest.
		assertEquals(face.getPixel(10, face.getHeight() / 2), GameHost.draw().getPixel((int) at[0] - face.getWidth() / 2 + 10, (int) at[1]));
	}

	@Test
	public void releaseOffTheStartAreaKeepsTheTitle() {
		MainScene title = title();
		GameHost.step(2);
		// The press is on the back button, but the finger moves 100 px up and lifts there.
		float[] at = GameHost.at(title.backButton);
		GameHost.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		GameHost.touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
		GameHost.touch(MotionEvent.ACTION_MOVE, at[0], at[1] - 100);
		GameHost.touch(MotionEvent.ACTION_UP, at[0], at[1] - 100);
		// The wait outlasts the 1 s fade, so a scene change would have ended by the check.
		GameHost.step(1.1f);
		assertSame(title, GameHost.find(MainScene.class));
	}

	@Test
	public void releaseOnTheStartAreaFadesToTheMenu() {
		GameHost.start();
		MenuScene menu = GameHost.menu();
		// The fade has ended: the menu's scene runs.
		assertSame(menu.getParent(), GameHost.director().getRunningScene());
	}

	@Test
	public void backReachesTheScenesHandler() {
		GameHost.start();
		MenuScene menu = GameHost.menu();
		// After back, the menu still holds its touch handler, so back did not replace the menu.
		GameHost.back();
		assertNotNull(GameHost.find(menu, MenuTouchHandler.class));
		// This helper calls start again, which resets the singletons and launches a fresh game.
		GameScene game = GameHost.battleFromTheMenu();
		GameHost.back();
		// After back in the battle, the child found under that tag is a MenuLayer.
		assertTrue(game.findChild(94675) instanceof MenuLayer);
	}

	@Test
	public void aPushedScreenPopsBackToTheOneBelow() {
		GameHost.start();
		MenuScene menu = GameHost.menu();
		Scene below = GameHost.director().getRunningScene();
		// Tapping the second child of the menu's stage pushes a screen that holds a
		// ThreeButtonPanel.
		GameHost.tap((Node) menu.stage.getChildren().get(1));
		GameHost.step(1.1f);
		assertNotNull(GameHost.find(ThreeButtonPanel.class));
		// Back pops the pushed screen and brings back the scene captured before the push.
		GameHost.back();
		assertSame(below, GameHost.director().getRunningScene());
		assertTrue(menu.isAttached());
		// The menu's background, freed when it left, is drawn again.
		assertEquals(BitmapLoader.load(23, Platform.scaleX, Platform.scaleY).getBitmap().getPixel(10, 10), GameHost.draw().getPixel(10, 10));
	}

	/**
	 * A GameView stub that counts onUpdate calls and draws nothing. The count is synchronized
	 * because the render thread writes it and the test thread reads it.
	 */
	static final class Frames extends GameView {
		int updates;

		Frames() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		protected synchronized void onUpdate(long elapsed) {
			updates++;
		}

		synchronized int updates() {
			return updates;
		}

		@Override
		protected void drawFrame(Canvas canvas) {
		}

		public void surfaceCreated(SurfaceHolder holder) {
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	/** Waits up to five seconds for the condition, without sleeping. */
	static boolean await(BooleanSupplier condition) {
		// The deadline is five seconds from now. The loop only yields, so each check runs as soon
		// as the thread gets time again.
		long end = System.nanoTime() + 5_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) return false;
			Thread.yield();
		}
		return true;
	}

	@Test
	public void renderThreadStepsFramesUntilPausedOrShutDown() {
		Frames view = new Frames();
		RenderThread thread = new RenderThread(view);
		thread.start();
		// Frames start only after requestFrame, and the test waits for at least three.
		thread.requestFrame();
		assertTrue(await(() -> view.updates() >= 3));
		thread.pause();
		// Waiting with no time limit: only a pause keeps a requested frame from coming.
		assertTrue(await(() -> thread.getState() == Thread.State.WAITING));
		int paused = view.updates();
		// A request made while paused changes nothing: the thread returns to waiting and the count
		// holds.
		thread.requestFrame();
		assertTrue(await(() -> thread.getState() == Thread.State.WAITING));
		assertEquals(paused, view.updates());
		thread.resumeRendering();
		assertTrue(await(() -> view.updates() >= paused + 3));
		// The thread is no longer alive once shutdown returns.
		thread.shutdown();
		assertFalse(thread.isAlive());
	}

	@Test
	public void timeAwayIsNotPlayedAsOneFrameWhenTheGameComesBack() {
		// A real GameMain is used, but its surface calls are made by hand below.
		ActivityController<GameMain> host = Robolectric.buildActivity(GameMain.class, GameHost.answerSound(true)).setup();
		// Frames ticked, and the longest tick in seconds.
		float[] ticks = new float[2];
		// With delay 0 and the last argument false, the subscription fires every frame. It records
		// the frame count and the largest delta under the array's lock.
		Dispatcher.getInstance().add(new Subscription(delta -> {
			synchronized (ticks) {
				ticks[0]++;
				ticks[1] = Math.max(ticks[1], delta);
			}
		}, 0, false));
		SurfaceHolder holder = GameHost.director().getHolder();
		GameHost.director().surfaceCreated(holder);
		assertTrue(await(() -> ticked(ticks) >= 3));
		host.pause();
		GameHost.director().surfaceDestroyed(holder);
		// Ten seconds pass on the clock while the game is paused and its surface is gone.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		host.resume();
		float before = ticked(ticks);
		GameHost.director().surfaceCreated(holder);
		assertTrue(await(() -> ticked(ticks) >= before + 3));
		GameHost.director().surfaceDestroyed(holder);
		synchronized (ticks) {
			// No frame, before or after the break, is longer than one frame interval;
			// frameInterval is in ms, so dividing by 1000 gives seconds.
			assertTrue(ticks[1] <= RenderThread.frameInterval / 1000f);
		}
	}

	/**
	 * Reads under the same lock the listener writes with, because the two run on different
	 * threads.
	 */
	private static float ticked(float[] ticks) {
		synchronized (ticks) {
			return ticks[0];
		}
	}

	@Test
	public void backDuringAPageTurnIsDroppedAndTouchComesBack() {
		GameScene battle = GameHost.battleFromTheMenu();
		GameScreen screen = GameHost.upgrades(battle);
		// Tapping the first entry starts a page turn, and the back pressed during it is dropped.
		GameHost.tap((Node) screen.container.getChildren().get(0));
		GameHost.back();
		assertSame(screen, GameHost.find(GameScreen.class));
		// Once the turn is over, back closes the screen and the battle is shown again.
		GameHost.step(0.6f);
		GameHost.back();
		GameHost.step(1);
		assertSame(battle, GameHost.find(GameScene.class));
		// Opening the upgrades screen again works, so touch was restored.
		assertNotNull(GameHost.upgrades(battle));
	}

	@Test
	public void frameSheetDrawsAFrame() {
		ActionsTest.stage();
		// The bullet is placed at (50, 50). The pixel there has nonzero alpha, and (20, 20) stays
		// fully zero.
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(50, 50);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bullet.drawTree(new Canvas(bitmap));
		assertNotEquals(0, bitmap.getPixel(50, 50) >>> 24);
		assertEquals(0, bitmap.getPixel(20, 20));
		// A sheet that was never prerendered draws its entries straight from the atlas.
		Counter plain = new Counter(FrameSheet.load((short) 99, Platform.openPngB(6)));
		plain.setPosition(50, 50);
		bitmap.eraseColor(0);
		plain.drawTree(new Canvas(bitmap));
		assertNotEquals(0, bitmap.getPixel(50, 50) >>> 24);
		// A cache hit closes the stream it was handed, as a fresh read does.
		AtomicBoolean closed = new AtomicBoolean();
		// A second load of id 99 hits the cache, and the empty stream it was handed must still be
		// closed.
		FrameSheet.load((short) 99, new ByteArrayInputStream(new byte[0]) {
			@Override
			public void close() {
				closed.set(true);
			}
		});
		assertTrue(closed.get());
	}

	@Test
	public void downloadSourceFetchesOnceThenServesTheCopy() throws Exception {
		Platform.init(RuntimeEnvironment.getApplication());
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system choose a free port. The handler echoes the request path and
		// counts each request.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/base/", exchange -> {
			requests.incrementAndGet();
			byte[] body = exchange.getRequestURI().getPath().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			DownloadSource source = new DownloadSource();
			// A fresh temp directory makes the first open miss the cache and fetch over HTTP.
			source.cacheDir = Files.createTempDirectory("cache").toFile();
			source.baseUrl = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/base/");
			assertEquals("/base/data/a1", read(source.open("data/a1")));
			assertEquals(1, requests.get());
			// The second open returns the same body with no new request, so it is served from the
			// cached copy.
			assertEquals("/base/data/a1", read(source.open("data/a1")));
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Reads the whole stream as UTF-8 and closes it, even if reading fails.
	 */
	static String read(InputStream in) throws java.io.IOException {
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), "UTF-8");
		}
	}

	/**
	 * A touch layer that logs each event with its name. takes decides whether it claims a down;
	 * move and up always report handled.
	 */
	static final class Probe extends TouchLayer {
		final String name;
		final StringBuilder log;
		boolean takes = true;

		Probe(String name, StringBuilder log) {
			this.name = name;
			this.log = log;
			touchEnabled = true;
		}

		@Override
		public boolean onTouchDown(MotionEvent event) {
			log.append(name).append(" down ");
			return takes;
		}

		@Override
		public boolean onTouchMove(MotionEvent event) {
			log.append(name).append(" move ");
			return true;
		}

		@Override
		public boolean onTouchUp(MotionEvent event) {
			log.append(name).append(" up ");
			return true;
		}
	}

	@Test
	public void touchGoesToTheTopLayerFirstAndStaysWithIt() {
		Scene scene = ActionsTest.stage();
		StringBuilder log = new StringBuilder();
		Probe high = new Probe("high", log), under = new Probe("under", log), low = new Probe("low", log);
		Probe hidden = new Probe("hidden", log);
		hidden.setVisible(false);
		// The z orders are: hidden 9 (not visible), high 5, under inside high at -1, and low 0.
		scene.addChild(high, 5);
		high.addChild(under, -1);
		scene.addChild(low, 0);
		scene.addChild(hidden, 9);
		GameHost.tap(1, 1);
		// The invisible layer is skipped. high claims the down, so the move and up go only to
		// high.
		assertEquals("high down high move high up ", log.toString());
		log.setLength(0);
		high.takes = false;
		under.takes = false;
		GameHost.tap(1, 1);
		// When high and under refuse the down, it passes on to low, which then gets the rest of
		// the gesture.
		assertEquals("high down under down low down low move low up ", log.toString());
	}

	@Test
	public void backGoesToTheListenersThenStopsAtTheTopLayerThatTakesIt() {
		GameScene game = GameHost.battleFromTheMenu();
		// The first back opens the pause menu. The special gauge then holds its value through 0.2
		// s.
		GameHost.back();
		float held = game.specialGauge.getValue();
		GameHost.step(0.2f);
		assertEquals(held, game.specialGauge.getValue(), 0);
		// The pause menu closes; neither the scene's listener nor its layer opens another.
		GameHost.back();
		// The second back removes the pause menu, and the gauge fills again.
		assertNull(game.findChild(94675));
		GameHost.step(0.2f);
		assertTrue(game.specialGauge.getValue() > held);
	}

	@Test
	public void popWithNothingBelowEndsTheGame() {
		hll.valritia.act.GameMain game = GameHost.start();
		// Nothing was pushed over the title, so this pop finishes the activity.
		GameHost.director().popScene();
		assertTrue(game.isFinishing());
	}

	@Test
	public void detachedNodesActionsWaitUntilItIsAttached() {
		Scene scene = ActionsTest.stage();
		Node node = new Node();
		// The node is not yet attached, so its move does not advance during the 0.2 s.
		node.runAction(MoveBy.create(0.1f, 10, 0));
		GameHost.step(0.2f);
		assertEquals(0, node.getX(), 0);
		scene.addChild(node);
		// Once attached, 0.06 s of the 0.1 s move gives x 6.
		GameHost.step(0.06f);
		assertEquals(6, node.getX(), 0.01);
		// While detached the move is held at 6. After it is attached again, the remaining 0.04 s
		// finishes it at 10.
		scene.removeChild(node, false);
		GameHost.step(0.2f);
		assertEquals(6, node.getX(), 0.01);
		scene.addChild(node);
		GameHost.step(0.1f);
		assertEquals(10, node.getX(), 0.01);
	}

	@Test
	public void dispatcherFiresOnceAfterItsDelayOrEveryFrame() {
		Scene scene = ActionsTest.stage();
		StringBuilder once = new StringBuilder(), frames = new StringBuilder();
		// The one-shot subscription waits 0.05 s. It fires on the third 20 ms frame, the first at
		// or past its delay, and is handed the 0.06 s that has built up, which shows as 6.
		Dispatcher.getInstance().add(new Subscription(delta -> once.append(Math.round(delta * 100)).append(" "), 0.05f, true));
		Node node = scene.addChild(new Node());
		// The node's listener gets 0.02 s on each frame, shown as 2, so six frames log six
		// entries.
		node.addListener(delta -> frames.append(Math.round(delta * 100)).append(" "));
		GameHost.step(0.12f);
		assertEquals("6 ", once.toString());
		assertEquals("2 2 2 2 2 2 ", frames.toString());
		// While detached the node's listener does not run. Once it is attached again, each frame
		// adds an entry.
		scene.removeChild(node, false);
		GameHost.step(0.04f);
		assertEquals("2 2 2 2 2 2 ", frames.toString());
		scene.addChild(node);
		GameHost.step(0.02f);
		assertEquals("2 2 2 2 2 2 2 ", frames.toString());
	}
}
