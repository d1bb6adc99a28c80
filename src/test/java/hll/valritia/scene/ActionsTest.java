/*
 * Runs the engine's actions frame by frame under Robolectric and checks where nodes end up. Each
 * test either builds a bare running scene with stage() or reaches the real game through GameHost.
 * It then advances time with GameHost.step, which runs 20 ms frames and then idles the main
 * looper, or with frame, which runs one update of any length. It asserts positions, rotations,
 * alpha, callback logs or life, and every expected number follows from those frame sizes.
 */
package hll.valritia.scene;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import hll.valritia.GameHost;
import hll.valritia.boss.Crab;
import game.turret.Turret;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valritia.yk.Director;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Repeat;
import valritia.yk.action.Speed;
import valritia.yk.action.TimedAction;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.RotateTo;
import valritia.yk.action.interval.Spawn;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Node;
import valritia.yk.display.Scale;
import valritia.yk.display.Scene;
import valritia.yk.display.Sprite;

/** Actions: sequences, moves, fades, repeats, callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

	/** An empty running scene. */
	static Scene stage() {
		// Clearing the singletons first lets the frames that the tests send through
		// GameHost.director() reach the Director built next, and not one left from an earlier
		// test.
		GameHost.reset();
		Director director = new Director(RuntimeEnvironment.getApplication());
		Scene scene = Scene.create();
		director.runScene(scene);
		return scene;
	}

	/**
	 * One update of any length with no looper idle, so a single long frame shows how actions hand
	 * on leftover time.
	 */
	static void frame(int ms) {
		GameHost.director().onUpdate(ms);
	}

	@Test
	public void titleCharactersSlideInAndTheSpinnerCircles() {
		MainScene title = EngineTest.title();
		float left = title.leftCharacter.getX(), right = title.rightCharacter.getX();
		// 0.36 s rounds to 18 frames of 20 ms, which falls between the two start times of 0.3 s
		// and 0.4 s.
		GameHost.step(0.36f);
		// The left one sets off after 0.3 s, the right one after 0.4 s.
		assertTrue(title.leftCharacter.getX() > left);
		assertEquals(right, title.rightCharacter.getX(), 0);
		// This makes 1.5 s in all, so the spinner's first second has passed.
		GameHost.step(1.14f);
		float x = title.spinner.getX(), y = title.spinner.getY();
		// After its first second it circles round (-309, 91) with radius 5.
		assertEquals(5, Math.hypot(x + 309, y - 91), 0.01);
		GameHost.step(0.5f);
		assertEquals(5, Math.hypot(title.spinner.getX() + 309, title.spinner.getY() - 91), 0.01);
		// The spinner stays on the circle yet has moved more than a unit in half a second, so it
		// is circling and not standing still.
		assertTrue(Math.hypot(title.spinner.getX() - x, title.spinner.getY() - y) > 1);
	}

	@Test
	public void sequenceRunsItsStepsInOrder() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		StringBuilder log = new StringBuilder();
		node.runAction(Sequence.create(MoveTo.create(0.1f, 10, 0), new CallFunc(() -> log.append("at " + node.getX() + ";")),
				MoveBy.create(0.1f, 0, 10), new CallFunc(() -> log.append("then " + node.getY()))));
		// Three frames make 0.06 s, which is short of the first 0.1 s move, so no callback has run
		// yet.
		GameHost.step(0.06f);
		assertEquals("", log.toString());
		// By 0.26 s both 0.1 s moves are done, and each callback logs the value its preceding move
		// set.
		GameHost.step(0.2f);
		assertEquals("at 10.0;then 10.0", log.toString());
	}

	@Test
	public void actionStoppedByTagStopsWhileOthersGoOn() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		// The x move carries tag 2 and the y move has none, so stopping tag 2 leaves the y move
		// running.
		node.runAction(MoveBy.create(1, 100, 0), 2);
		node.runAction(MoveBy.create(1, 0, 100));
		GameHost.step(0.5f);
		node.stopActionByTag(2);
		GameHost.step(1);
		// Half of the x move ran before the stop: 0.5 s of 1 s gives 50 of 100. The y move runs to
		// its end during the extra second.
		assertEquals(50, node.getX(), 0.01);
		assertEquals(100, node.getY(), 0.01);
	}

	@Test
	public void removeSelfTakesTheNodeOut() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		node.runAction(Repeat.forever(MoveBy.create(1, 100, 0)));
		// After 0.1 s the sequence removes the node, while the endless move is still running.
		node.runAction(Sequence.create(Delay.create(0.1f), RemoveSelf.create()));
		GameHost.step(0.2f);
		assertNull(node.getParent());
		assertFalse(scene.getChildren().contains(node));
		float x = node.getX();
		GameHost.step(0.2f);
		// Its other actions went with it.
		assertEquals(x, node.getX(), 0);
	}

	@Test
	public void turretTurnsToTheNearestEnemyAndAttacks() {
		Scene scene = stage();
		Vector enemies = new Vector();
		Turret turret = new Turret(enemies);
		turret.setPosition(0, 0);
		scene.addChild(turret);
		// The far crab is added to the list first, so choosing the near one cannot come from list
		// order.
		Crab near = new Crab(), far = new Crab();
		near.setPosition(300, 103);
		far.setPosition(500, 103);
		for (Crab crab : new Crab[] { far, near }) {
			enemies.add(crab);
			scene.addChild(crab);
		}
		Sprite barrel = (Sprite) GameHost.field(turret, Turret.class, "turret", false);
		// The loop runs frames until the near crab first loses life, for at most 50 frames, which
		// is 1 s.
		for (int i = 0; i < 50 && near.getLife() == 200; i++) frame(20);
		// Turned to the near one (level on the turret's centre, less its 20 degrees) and hit it.
		assertEquals(340, barrel.getRotation(), 0.01);
		assertSame(near, GameHost.field(turret, Turret.class, "target", false));
		// One hit takes 2.1 life, and the far crab is untouched.
		assertEquals(200 - 2.1f, near.getLife(), 0.001);
		assertEquals(200, far.getLife(), 0);
	}

	@Test
	public void dyingEnemyPlaysItsDeathRowFadesAndIsRemoved() {
		Scene scene = stage();
		Crab crab = new Crab();
		scene.addChild(crab);
		// The value passed to update is the crab's life plus five, negated. Afterwards its row is
		// 5.
		crab.update(-crab.getLife() - 5);
		assertEquals(5, crab.getRow());
		// At 2.1 s the crab is still attached and only partly faded. By 2.4 s it has been removed.
		GameHost.step(2.1f);
		assertSame(scene, crab.getParent());
		int alpha = crab.getPaint().getAlpha();
		assertTrue(alpha > 0 && alpha < 255);
		GameHost.step(0.3f);
		assertNull(crab.getParent());
	}

	@Test
	public void pageSwipeOnTheUpgradesScreenMovesPages() {
		// A 200 px drag to the left from the screen centre, released, turns to the next page.
		GameScreen screen = GameHost.upgrades(GameHost.battleFromTheMenu());
		GameHost.touch(MotionEvent.ACTION_DOWN, 427, 240);
		GameHost.touch(MotionEvent.ACTION_MOVE, 227, 240);
		GameHost.touch(MotionEvent.ACTION_UP, 227, 240);
		GameHost.step(0.1f);
		// Touch is off while the pages move.
		GameHost.touch(MotionEvent.ACTION_DOWN, 427, 240);
		assertFalse(screen.dragging);
		// By 0.6 s the page move has ended: page 1 rests at x 0 and a new press starts a drag
		// again.
		GameHost.step(0.5f);
		assertEquals(1, screen.pageIndex);
		assertEquals(0, screen.pageViews[1].getX(), 0);
		GameHost.touch(MotionEvent.ACTION_DOWN, 427, 240);
		assertTrue(screen.dragging);
	}

	@Test
	public void leftoverTimeGoesToTheNextStep() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		node.runAction(Sequence.create(MoveBy.create(0.1f, 10, 0), new CallFunc(() -> {
		}), MoveBy.create(0.1f, 0, 10)));
		// 150 ms finishes the first 0.1 s move (x 10). The callback takes no time, and the
		// leftover 50 ms runs half of the last move (y 5).
		frame(150);
		assertEquals(10, node.getX(), 0.001);
		assertEquals(5, node.getY(), 0.001);
		Node other = scene.addChild(new Node());
		// A spawn hands on the time since its last action ended.
		other.runAction(Sequence.create(Spawn.create(MoveBy.create(0.1f, 10, 0), MoveBy.create(0.2f, 0, 10)), MoveBy.create(0.1f, 10, 0)));
		// The spawn lasts as long as its longer move, 0.2 s. The remaining 50 ms of 250 runs half
		// of the final move: x is 10 + 5 = 15 and y is 10.
		frame(250);
		assertEquals(15, other.getX(), 0.001);
		assertEquals(10, other.getY(), 0.001);
	}

	@Test
	public void repeatRestartsWithTheTimeLeft() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		node.runAction(Repeat.forever(Sequence.create(MoveBy.create(0.1f, 10, 0))));
		// 250 ms covers two whole 0.1 s repeats (20) and half of a third (5), giving 25.
		frame(250);
		assertEquals(25, node.getX(), 0.001);
		int[] calls = new int[1];
		node.runAction(Repeat.forever(new CallFunc(() -> calls[0]++)));
		frame(20);
		frame(20);
		// An action that takes no time runs once per frame.
		assertEquals(3, calls[0]);
	}

	@Test
	public void timedAndSpeededActionsKeepTheirOwnClock() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		// After 25 ms only 0.02 s of the 1 s move has run, which is two whole ticks of 0.01 s.
		// That gives x = 2.
		node.runAction(TimedAction.create(MoveBy.create(1, 100, 0), 0.01f));
		frame(25);
		assertEquals(2, node.getX(), 0.001);
		node.runAction(Speed.create(MoveBy.create(1, 0, 100), 4));
		// At speed 4, 100 ms plays as 0.4 s of the 1 s move, so y is 40.
		frame(100);
		assertEquals(40, node.getY(), 0.001);
	}

	@Test
	public void rotateToTurnsTheShorterWay() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		// From 340 to 0 the shorter way is +20 through 360, so halfway, at 0.1 s, the rotation
		// reads 350.
		node.setRotation(340);
		node.runAction(RotateTo.create(0.2f, 0));
		GameHost.step(0.1f);
		assertEquals(350, node.getRotation(), 0.01);
		GameHost.step(0.1f);
		assertEquals(0, node.getRotation(), 0.01);
	}

	@Test
	public void zeroLengthFadeEndsOnItsFirstFrame() {
		Scene scene = stage();
		Node node = scene.addChild(new Node());
		// A fade of length zero must still finish, with alpha 0, after one frame.
		node.runAction(FadeOut.create(0));
		frame(20);
		assertEquals(0, node.getPaint().getAlpha());
	}

	@Test
	public void frameRowPlaysOnceOrLoops() {
		Scene scene = stage();
		StringBuilder once = new StringBuilder(), loop = new StringBuilder();
		// Both counters use the same bullet sheet. By the assertions, Scale(11, 0) plays row 11
		// once and Scale(11, -1) loops it.
		Counter single = new Counter(Turret.bulletTexture), looping = new Counter(Turret.bulletTexture);
		single.addListener((row, col) -> once.append(col));
		looping.addListener((row, col) -> loop.append(col));
		scene.addChild(single);
		scene.addChild(looping);
		single.runAction(new Scale(11, 0));
		looping.runAction(new Scale(11, -1));
		// Row 11 has four steps, one each 0.1 s.
		GameHost.step(0.8f);
		assertEquals("123", once.toString());
		assertTrue(loop.toString(), loop.toString().startsWith("1230123"));
	}
}
