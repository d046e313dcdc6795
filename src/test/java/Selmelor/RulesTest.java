/*
 * Tests the rules on a scene and store of their own, with the MIDlet paused so no game loop
 * changes the shared static fields meanwhile. The store keeps its table ordered from high to low
 * and inserts a new score in place. The scene loads levels with countdowns per difficulty, ends
 * the game with the last life, keeps shot settings in bounds and picks butterfly targets inside
 * the area.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that play rests on, on a scene and a store of their own while the game is paused. */
public class RulesTest {

	static GameScene scene;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start().pauseApp();
		Phone.waitForGameThreads(0);
		// A scene with its own 176 by 208 area, started at level 0 so the tests can load levels on
		// it.
		scene = new GameScene(0, 0, 176, 208);
		scene.startLevel(0);
	}

	@Test
	public void addScoreKeepsTheTableOrdered() {
		ScoreStore store = new ScoreStore();
		store.setDefaults();
		for (int i = 1; i <= 10; i++) {
			store.PlayerName = "P" + i;
			store.addScore(i * 10, 1);
		}
		assertEquals("P10", store.Names[0]);
		// With ten rows from P10's 100 down to P1's 10, a score of 5 beats none and addScore
		// returns -1.
		assertEquals(-1, store.addScore(5, 1));

		store.PlayerName = "T";
		// 50 ranks below 100, 90, 80, 70 and 60, so it takes index 5, pushes P5 to index 6 and
		// drops P1's 10, leaving P2's 20 last.
		assertEquals(5, store.addScore(50, 2));
		assertEquals("T", store.Names[5]);
		assertEquals("P5", store.Names[6]);
		assertEquals(2, store.Levels[5]);
		assertEquals("P2", store.Names[9]);
		assertEquals(20, store.Scores[9]);
	}

	@Test
	public void loadLevelSetsEnemiesBossAndCountdown() {
		// The countdown of level 1 is set per difficulty 0 to 3, replacing the earlier 3 rather
		// than adding to it.
		int[] firstCountdown = { 30, 25, 15, 80 };
		for (int d = 0; d < firstCountdown.length; d++) {
			scene.difficulty = d;
			scene.countdown = 3;
			scene.loadLevel(1);
			assertEquals(firstCountdown[d], scene.countdown);
		}
		assertFalse(scene.waiting);
		assertFalse(scene.boss.isVisible());
		assertEquals(1, scene.enemiesRemaining);

		// level, countdown added, ducks plus boss, boss shown
		int[][] levels = { { 2, 15, 2, 0 }, { 3, 15, 4, 1 }, { 4, 20, 3, 1 }, { 5, 30, 6, 1 } };
		for (int i = 0; i < levels.length; i++) {
			scene.countdown = 10;
			scene.loadLevel(levels[i][0]);
			assertEquals(10 + levels[i][1], scene.countdown);
			assertEquals(levels[i][2], scene.enemiesRemaining);
			assertEquals(levels[i][3] == 1, scene.boss.isVisible());
		}

		// Levels 0 and 6 leave the waiting flag, the countdown of 40 and the six enemies from
		// level 5 as they were.
		scene.waiting = true;
		scene.loadLevel(0);
		scene.loadLevel(6);
		assertTrue(scene.waiting);
		assertEquals(40, scene.countdown);
		assertEquals(6, scene.enemiesRemaining);
	}

	@Test
	public void damagePlayerEndsTheGameWithTheLastLife() {
		scene.waiting = false;
		scene.player.lives = 2;
		scene.player.hp = 1;
		// With two lives and 1 hp, one point of damage costs a life but play goes on; the second
		// hit takes the last life and sets waiting.
		scene.damagePlayer(1);
		assertEquals(1, scene.lives);
		assertFalse(scene.waiting);

		scene.player.hp = 1;
		scene.damagePlayer(1);
		assertEquals(0, scene.lives);
		assertTrue(scene.waiting);
	}

	@Test
	public void butterflyTargetsFallInsideTheAreaOnStartAndWhenReached() throws Exception {
		boolean startInside = false;
		boolean nextInside = false;
		// The check runs twenty times and passes if any target falls strictly inside the bounds,
		// both at construction and after the target is reached.
		for (int i = 0; i < 20; i++) {
			Butterfly butterfly = new Butterfly(51, 40, scene.mapWidth, scene.mapHeight, null);
			startInside |= targetInside();
			butterfly.setRefPixelPosition(Butterfly.targetX, Butterfly.targetY);
			butterfly.updateMovement();
			nextInside |= targetInside();
		}
		assertTrue(startInside);
		assertTrue(nextInside);
	}

	private static boolean targetInside() {
		return Butterfly.targetX > Butterfly.minX && Butterfly.targetX < Butterfly.maxX
			&& Butterfly.targetY > Butterfly.minY && Butterfly.targetY < Butterfly.maxY;
	}

	@Test
	public void configureShotsKeepsItsBounds() {
		// Values out of range fall back to 1 for butterfly speed, shot speed and shots per fire;
		// 3, 2 and 5 are kept as given.
		scene.configureShots(0, 0, 0, 0, 6);
		assertEquals(1, Butterfly.speedX);
		assertEquals(1, GameScene.shotSpeed);
		assertEquals(1, GameScene.shotsPerFire);

		scene.configureShots(0, 0, 3, 2, 5);
		assertEquals(3, Butterfly.speedX);
		assertEquals(2, GameScene.shotSpeed);
		assertEquals(5, GameScene.shotsPerFire);
	}
}
