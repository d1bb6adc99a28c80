/*
 * Drives the battle scene through GameHost under Robolectric. Each test starts the game, advances
 * simulated time, taps nodes and then checks enemies' lives, the gauges, gold and the calls
 * reported to PSGN. The helpers keep only living enemies, kill one by draining its life, advance a
 * single 0.02 s frame and walk a node tree for a type. Tests rely on the GameData singleton, which
 * each test sets up for itself; some clear static fields through GameHost.field to force fresh
 * state. The last tests work on Gauge, PageInfo and WaveSpawner directly.
 */
package hll.valritia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.playphone.psgn.PSGN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.turret.GameData;
import game.turret.Gauge;
import game.turret.PageInfo;
import game.turret.SpawnCallback;
import game.turret.WaveSpawner;
import hll.valritia.GameHost;
import hll.valritia.act.GameMain;
import hll.valritia.boss.Bird;
import hll.valritia.boss.Crab;
import hll.valritia.boss.Enemy;
import hll.valritia.boss.Snake;
import hll.valritia.text.GlyphString;
import valritia.yk.display.Node;
import valritia.yk.display.Scene;
import valritia.yk.display.Sprite;

/**
 * The battle scene's jobs: waves, turret, special bombs, the life button, items, the end of a level
 * and achievements, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	/** The turret's centre in scene units: its position plus the turning sprite's. */
	private static final float TURRET_X = -352, TURRET_Y = -137, RANGE = 560;

	private static List<Enemy> alive(GameScene game) {
		List<Enemy> list = new ArrayList<>();
		// Iterates over a copy, so spawns or removals made while the caller acts on the list
		// cannot disturb the loop.
		for (Enemy e : new ArrayList<>(game.enemies)) {
			if (!e.isDead()) list.add(e);
		}
		return list;
	}

	private static void kill(Enemy enemy) {
		// Passes a change one larger than the current life, so a crab at 200 receives -201 and
		// drops below zero whatever its life was.
		enemy.update(-enemy.getLife() - 1);
	}

	private static void frame() {
		// One frame is 0.02 s, fifty a second, so loops that count frames measure time: 1500
		// frames are 30 s.
		GameHost.step(0.02f);
	}

	/**
	 * Depth-first over the whole subtree; the children are copied to an array before recursing,
	 * and every match is added to the caller's list, which is also returned.
	 */
	private static <T> List<T> all(Node node, Class<T> type, List<T> found) {
		if (type.isInstance(node)) found.add(type.cast(node));
		for (Object child : node.getChildren().toArray()) all((Node) child, type, found);
		return found;
	}

	/** Achievement badges: children at z 10000. */
	private static int badges(GameScene game) {
		int n = 0;
		// Counts direct children only; badges nested deeper are not seen.
		for (Object child : game.getChildren().toArray()) if (((Node) child).getZOrder() == 10000) n++;
		return n;
	}

	@Test
	public void wavesArriveWalkInHitTheGaugeAndChainToTheNextKinds() {
		GameHost.start();
		GameScene game = GameHost.battle();
		GameHost.step(0.98f);
		// At 0.98 s only the first crab may be out.
		assertTrue("the second crab waits a second or more", game.enemies.size() <= 1);
		GameHost.step(1.04f);
		List<Enemy> first = alive(game);
		// By 2.02 s in total, both crabs of the first wave are on the field.
		assertEquals(2, first.size());
		float x = first.get(0).getX();
		GameHost.step(1);
		// One second later it is 40 units further left, within 1: a walking speed of about 40 a
		// second.
		assertEquals("walks left", x - 40, first.get(0).getX(), 1);
		kill(first.get(0));
		GameHost.step(2.5f);
		assertEquals("one death spawns nothing", 1, alive(game).size());
		kill(first.get(1));
		GameHost.step(2.02f);
		List<Enemy> second = alive(game);
		assertEquals("the second death spawns the next wave", 2, second.size());
		assertTrue(second.get(0) instanceof Crab && second.get(1) instanceof Crab);
		// Steps until the gauge first falls below its maximum, giving up after 30 s; a single crab
		// hit must leave 190.
		for (int i = 0; i < 1500 && game.mainGauge.getValue() == game.mainGauge.getMax(); i++) frame();
		assertEquals("a crab at the shore hits the life gauge", 190, game.mainGauge.getValue(), 0.01);
		// Kill every unit as it comes: each spawner expands in time and starts the next kind.
		List<String> kinds = new ArrayList<>();
		// At most 2000 steps of 0.1 s; the loop stops once five kinds are recorded, in order of
		// first appearance.
		for (int i = 0; i < 2000 && kinds.size() < 5; i++) {
			for (Enemy e : alive(game)) {
				String kind = e.getClass().getSimpleName();
				if (!kinds.contains(kind)) kinds.add(kind);
				kill(e);
			}
			GameHost.step(0.1f);
		}
		assertEquals("[Crab, Fish, Snake, BossActor, Bird]", kinds.toString());
	}

	@Test
	public void everyEnemyOnTheScreenIsDrawnOverTheScenery() {
		GameScene game = GameHost.battleFromTheMenu();
		GameHost.step(6);
		Bitmap battle = GameHost.draw();
		int shown = 0;
		for (Enemy enemy : alive(game)) {
			// Skips enemies whose screen x lies outside the 854-wide frame, since hiding them
			// could not change the drawing.
			float x = GameHost.at(enemy)[0];
			if (x < 0 || x > 854) continue;
			enemy.setVisible(false);
			assertFalse("hiding an enemy changes the screen", battle.sameAs(GameHost.draw()));
			enemy.setVisible(true);
			shown++;
		}
		assertTrue(shown > 0);
	}

	@Test
	public void turretTurnsToTheNearestEnemyInRangeAndHitsItByItsLevelUntilItDies() {
		GameHost.start();
		GameScene game = GameHost.battle();
		GameData data = GameData.getInstance();
		// Bought level 5: 5.2 a turret shot; the helper's first item hits 7.8.
		data.levels[0].level = 5;
		game.mainGauge.setValue(100);
		// The second child of the turret's first child is the turning sprite whose rotation is
		// checked.
		Node aim = (Node) ((Node) game.turret.getChildren().get(0)).getChildren().get(1);
		Map<Enemy, Float> lives = new HashMap<>();
		Enemy target = null;
		int shots = 0;
		for (int i = 0; i < 1000 && (target == null || !target.isDead()); i++) {
			frame();
			for (Enemy e : new ArrayList<>(game.enemies)) {
				Float before = lives.put(e, e.getLife());
				// A life's drop over one frame; an enemy seen for the first time counts as no hit.
				float hit = before == null ? 0 : before - e.getLife();
				// Only a turret shot counts: 5.2 alone, or 13 when it lands in the same frame as
				// the helper's 7.8 (5.2 + 7.8).
				if (Math.abs(hit - 5.2f) > 0.01f && Math.abs(hit - 13f) > 0.01f) continue;
				double dx = e.getX() - TURRET_X, dy = e.getY() - TURRET_Y;
				assertTrue("shoots only in range", Math.hypot(dx, dy) < RANGE);
				if (target == null) {
					target = e;
					for (Enemy other : alive(game)) {
						// Every other living enemy is at least as far from the turret centre as
						// the first one shot.
						assertTrue("the nearest", Math.hypot(other.getX() - TURRET_X, other.getY() - TURRET_Y) >= Math.hypot(dx, dy));
					}
				}
				assertSame("keeps its target", target, e);
				// The sprite's rotation sits 20 degrees below the true bearing; the next line
				// folds it into 0..360, so -30 becomes 330.
				float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - 20;
				// The shot that kills it starts the turn back.
				if (!e.isDead()) assertEquals("turned to it", (angle % 360 + 360) % 360, aim.getRotation(), 0.5f);
				shots++;
			}
		}
		assertNotNull(target);
		assertTrue("shot until it died", target.isDead() && shots > 10);
		// A single kill: gold 5, phase 5, and the gauge up 3 from the 100 set above.
		assertEquals(5, data.getGold());
		assertEquals(5, game.phase);
		assertEquals(103, game.mainGauge.getValue(), 0.01);
	}

	@Test
	public void specialButtonWorksOnlyOnAFullGaugeAndBombsEveryEnemy() {
		GameHost.start();
		GameScene game = GameHost.battle();
		// The bomb upgrade at level 1: 55 a bomb.
		GameData.getInstance().levels[4].level = 1;
		GameHost.step(1);
		// After 1 s the special gauge reads about 1, so it fills about one unit a second.
		assertEquals("fills with time", 1, game.specialGauge.getValue(), 0.05);
		assertFalse(game.specialButton.isEnabled());
		GameHost.tap(game.specialButton);
		assertEquals("not full: no bombs", 1, game.specialGauge.getValue(), 0.05);
		// Adding the maximum fills it whatever it held, since the gauge clamps at its maximum.
		game.specialGauge.add(game.specialGauge.getMax());
		assertTrue(game.specialButton.isEnabled());
		GameHost.tap(game.specialButton);
		assertEquals(0, game.specialGauge.getValue(), 0);
		assertFalse(game.specialButton.isEnabled());
		// Far right, out of the turret's and the helper's reach, the crabs feel the bombs alone.
		GameHost.step(1.05f);
		List<Enemy> crabs = alive(game);
		assertEquals(2, crabs.size());
		GameHost.step(2);
		// Four bombs of 55 in the following 2 s: 200 - 220 = -20.
		for (Enemy e : crabs) assertEquals(200 - 4 * 55, e.getLife(), 0.01);
		// Two kills at 5 gold each.
		assertEquals(10, GameData.getInstance().getGold());
	}

	@Test
	public void lifeButtonBuysLifeWithNoMoreGoldThanThereIs() {
		GameHost.start();
		GameScene game = GameHost.battle();
		ScoreDrainer button = GameHost.find(game, ScoreDrainer.class);
		GameData data = GameData.getInstance();
		// 150 of 200 life with 30 gold: the tap turns all 30 gold into life, reaching 180.
		game.mainGauge.setValue(150);
		data.addGold(30);
		GameHost.tap(button);
		assertEquals(0, data.getGold());
		assertEquals(180, game.mainGauge.getValue(), 0.01);
		// With 100 gold only the 20 still missing are bought, leaving 80; a third tap at full life
		// takes nothing.
		data.addGold(100);
		GameHost.tap(button);
		assertEquals("only what was missing", 80, data.getGold());
		assertEquals(200, game.mainGauge.getValue(), 0.01);
		GameHost.tap(button);
		assertEquals(80, data.getGold());
	}

	@Test
	public void itemButtonsMoveTheSelectorAndSwitchTheHelpersItem() {
		GameScene game = GameHost.battleFromTheMenu();
		// battleFromTheMenu passes through the help pages, so they are marked seen.
		assertTrue("help seen", GameData.getInstance().isHelpShown());
		Vector buttons = game.buttonLayer.getChildren();
		Node first = (Node) buttons.get(0), second = (Node) buttons.get(1), third = (Node) buttons.get(2);
		// The selector is found under tag 110 of the selected button; the first button starts
		// selected.
		assertSame(game.selector, first.findChild(110));
		GameHost.tap(second);
		assertSame(game.selector, second.findChild(110));
		assertNull(first.findChild(110));
		// Item two hits the nearest for 12.6 every 1.5 s; taps on it while selected change nothing,
		// not even its timing. The crabs stay out of the turret's reach meanwhile.
		Map<Enemy, Float> lives = new HashMap<>();
		List<Float> hits = new ArrayList<>();
		for (int i = 1; i <= 325; i++) {
			// Taps the already selected button once a second; 325 frames are 6.5 s.
			if (i % 50 == 0) GameHost.tap(second);
			frame();
			for (Enemy e : new ArrayList<>(game.enemies)) {
				Float before = lives.put(e, e.getLife());
				// The Float is unboxed against the float, so this compares values, not references.
				if (before != null && before != e.getLife()) hits.add(before - e.getLife());
			}
		}
		assertTrue(hits.toString(), hits.size() >= 2);
		for (float hit : hits) assertEquals(12.6f, hit, 0.01f);
		GameHost.tap(third);
		assertSame(game.selector, third.findChild(110));
		assertNull(second.findChild(110));
	}

	@Test
	public void lifeAtZeroEndsTheLevelOnceAndShowsThePhaseAfterADelay() {
		GameHost.start();
		GameScene game = GameHost.battle();
		GameData data = GameData.getInstance();
		// 37 gold plus the kill's 5 makes the 42 reported as the leaderboard score.
		data.addGold(37);
		GameHost.step(2.02f);
		kill(alive(game).get(0));
		Sprite title = game.titleSprite;
		// Adding minus the maximum clamps the gauge at zero, which ends the level.
		game.mainGauge.add(-game.mainGauge.getMax());
		assertTrue(game.gameOver);
		assertEquals(Integer.valueOf(42), PSGN.getLastLeaderboardScore());
		assertEquals(Integer.valueOf(213), PSGN.getLastLeaderboardId());
		GameHost.tap(GameHost.find(game, ScoreDrainer.class));
		assertEquals("input stops", 42, data.getGold());
		// Further gold and a further loss of life after the end must not report a second score.
		data.addGold(8);
		game.mainGauge.add(-10);
		assertEquals("once", Integer.valueOf(42), PSGN.getLastLeaderboardScore());
		assertEquals(1, GameMain.counter);
		// Exactly one result panel exists anywhere in the tree.
		assertEquals(1, all(game, SettingsLayer.class, new ArrayList<>()).size());
		SettingsLayer panel = GameHost.find(game, SettingsLayer.class);
		// At 1.2 s the title art has changed but the panel is still hidden; by 2.6 s it shows.
		GameHost.step(1.2f);
		assertNotSame("the end animation swaps the title art", title, game.titleSprite);
		assertFalse(panel.isVisible());
		GameHost.step(1.4f);
		assertTrue(panel.isVisible());
		GlyphString phase = GameHost.find(panel, GlyphString.class);
		// Reads the private text of the panel's first GlyphString: the phase reached.
		assertEquals("5", String.valueOf(GameHost.field(phase, GlyphString.class, "text", false)));
	}

	@Test
	public void goldTotalsUnlockAchievementsOnceAndProgressSurvivesARestart() {
		GameHost.start();
		GameScene game = GameHost.battle();
		// Clears PSGN's static last achievement, so any non-null value afterwards is a new report.
		GameHost.field(null, PSGN.class, "lastAchievementId", true);
		GameData data = GameData.getInstance();
		// 95 gold plus the coming kill's 5 reaches 100, which unlocks the first item.
		data.addGold(95);
		assertNull(PSGN.getLastAchievementId());
		GameHost.step(2.02f);
		kill(alive(game).get(0));
		assertTrue(data.getItems()[0].isUnlocked());
		assertEquals(Integer.valueOf(910), PSGN.getLastAchievementId());
		assertEquals(1, badges(game));
		GameHost.field(null, PSGN.class, "lastAchievementId", true);
		// Dropping to 50 and climbing back to 100 crosses the threshold again without a second
		// report or badge.
		data.addGold(-50);
		data.addGold(50);
		assertNull("reported once", PSGN.getLastAchievementId());
		assertEquals(1, badges(game));
		data.levels[2].unlock();
		data.markHelpShown();
		// The pause menu saves.
		GameHost.back();
		// Clearing the singleton makes getInstance build a new GameData from what the pause menu
		// saved.
		GameHost.field(null, GameData.class, "instance", true);
		GameData again = GameData.getInstance();
		assertNotSame(data, again);
		assertEquals(100, again.getGold());
		assertTrue(again.getItems()[0].isUnlocked());
		assertFalse(again.getItems()[1].isUnlocked());
		assertEquals(1, again.levels[2].getLevel());
		assertTrue(again.isHelpShown());
		again.addGold(400);
		assertTrue("the lifetime total was kept", again.getItems()[1].isUnlocked());
	}

	@Test
	public void snakeAndBirdHitBelowAThirdOfTheirLifeDuringAWindUpWindUpAgain() {
		Scene scene = ActionsTest.stage();
		Gauge health = new Gauge();
		health.init(100);
		for (Enemy enemy : new Enemy[] { new Snake(), new Bird() }) {
			// Both enemies share one health gauge, and each walks from scratch in the same stage.
			enemy.setHealth(health);
			scene.addChild(enemy);
			enemy.onStart();
			// 5 s of walking, then 1 s in phase 1: the wind-up row.
			GameHost.step(6.05f);
			assertEquals(2, enemy.getRow());
			// Takes away four fifths of its life, leaving a fifth, which is below a third.
			enemy.update(-enemy.getLife() * 0.8f);
			assertEquals(0, enemy.getRow());
			GameHost.step(1.05f);
			assertEquals(2, enemy.getRow());
		}
	}

	@Test
	public void gaugeKeepsItsValueBetweenZeroAndMaxAndReportsEveryChange() {
		Gauge gauge = new Gauge();
		List<String> heard = new ArrayList<>();
		// Records every notification, even those that leave the value unchanged.
		gauge.setListener((curr, max) -> heard.add(curr + "/" + max));
		gauge.init(10);
		gauge.add(5);
		gauge.add(-4);
		gauge.add(-20);
		gauge.setValue(-1);
		gauge.reset(20);
		// init reports 10/10; add(5) clamps at 10 and still reports; -4 gives 6; -20 clamps at 0;
		// setValue(-1) stays at 0; reset(20) reports 20/20.
		assertEquals("[10.0/10.0, 10.0/10.0, 6.0/10.0, 0.0/10.0, 0.0/10.0, 20.0/20.0]", heard.toString());
	}

	@Test
	public void upgradePriceDoublesWithEachLevelAndRankStopsAtSeven() {
		// Type 2 starts at level 0 with price 100 and rank 0.
		PageInfo info = new PageInfo((byte) 2);
		assertEquals(100, info.getPrice());
		assertEquals(0, info.getRank());
		for (int i = 0; i < 9; i++) info.unlock();
		assertEquals(9, info.getLevel());
		assertEquals(7, info.getRank());
		// Nine unlocks double the price nine times, 100 × 512 = 51200, while the rank stops at 7.
		assertEquals(51200, info.getPrice());
	}

	@Test
	public void helperRestsWhilePausedAndStopsForGoodAtTheEnd() {
		GameHost.start();
		GameScene game = GameHost.battle();
		// A crab walks into the helper's reach (item one: 3.15 every 0.5 s), not yet the turret's.
		GameHost.step(6);
		Enemy crab = alive(game).get(0);
		// The first back opens the pause menu, and the second closes it.
		GameHost.back();
		float life = crab.getLife();
		GameHost.step(2);
		assertEquals("held while paused", life, crab.getLife(), 0);
		GameHost.back();
		GameHost.step(1);
		assertTrue("runs again", crab.getLife() <= life - 3.15f);
		game.mainGauge.setValue(0);
		life = crab.getLife();
		// With life at zero, showing another level's progress must not restart the helper.
		game.progressBar.setLevel(GameData.getInstance().levels[1]);
		GameHost.step(3);
		assertEquals("stopped for good", life, crab.getLife(), 0);
	}

	@Test
	public void spawnerGrowsItsWaveAfterCapacityUnitsAndHearsEachDeathOnce() {
		GameHost.start();
		Scene scene = Scene.create();
		GameHost.director().replaceScene(scene);
		List<Enemy> units = new ArrayList<>();
		int[] expansions = { 0 };
		SpawnCallback callback = new SpawnCallback() {
			public void onSpawn(Enemy enemy) {
				units.add(enemy);
				scene.addChild(enemy);
			}

			public void onExpand() {
				expansions[0]++;
			}
		};
		// Kind 9 spawns nothing after a second and expands nothing.
		new WaveSpawner(9, 1, 1, 0, 0).setListener(callback);
		GameHost.step(1.02f);
		assertTrue("an unknown kind spawns nothing", units.isEmpty() && expansions[0] == 0);
		new WaveSpawner(0, 2, 1, 450, 185).setListener(callback);
		GameHost.step(1.02f);
		// One unit a second into the wave.
		assertEquals(1, units.size());
		kill(units.get(0));
		// The second unit fills the capacity: the same pass adds a third, stronger one.
		GameHost.step(2.02f);
		assertEquals(3, units.size());
		assertEquals(1, expansions[0]);
		// The unit that fills the capacity triggers one expansion in the same pass, and the added
		// unit has 300 life.
		assertEquals(300, units.get(2).getLife(), 0);
		kill(units.get(1));
		// Killing the same unit twice must count as one death.
		kill(units.get(1));
		GameHost.step(2.02f);
		assertEquals("a death is heard once: one of the two the wave needs", 3, units.size());
		kill(units.get(2));
		GameHost.step(2.02f);
		// The second of the two deaths the wave needs brings two more units.
		assertEquals(5, units.size());
	}
}
