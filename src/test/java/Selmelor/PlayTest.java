/*
 * Plays one game through the real game loop: FIRE starts level 1, RIGHT scrolls the view, FIRE
 * puts a shot on screen, emptying the enemy count moves to level 2, and zeroing the countdown ends
 * the game. Each step waits on the loop's own state, not on a fixed sleep. The end checks that
 * score, name and reached level land in row 0 of the table.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

	@Test
	public void playFromFireThroughLevelOneIntoLevelTwoUntilGameOver() throws Exception {
		final Selmelor_2 midlet = Phone.start();
		final GameScreen screen = (GameScreen) Phone.current();
		final GameScene logic = screen.logic;

		Phone.press(screen, Canvas.FIRE);
		Phone.waitForMessage(1, " 1- Sakura season");
		assertEquals(1, logic.level);
		assertTrue(!logic.waiting);

		Phone.press(screen, Canvas.RIGHT);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return logic.viewX > 0;
			}
		});

		// The shot array is private, so it is read by reflection; a shot counts as fired once any
		// of its items is visible.
		Field field = GameScene.class.getDeclaredField("bullets");
		field.setAccessible(true);
		final FallingItem[] bullets = (FallingItem[]) field.get(logic);
		Phone.press(screen, Canvas.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				for (int i = 0; i < bullets.length; i++) {
					if (bullets[i].isVisible()) return true;
				}
				return false;
			}
		});

		// The last enemy of level 1 falls.
		logic.enemiesRemaining = 0;
		Phone.waitForMessage(1, " 2- Snowing");
		assertEquals(2, GameScene.crawlerActive);
		// The timer is sampled and must fall by more than 5, showing the loop keeps running in
		// level 2.
		final int timer = screen.timer;
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return screen.timer < timer - 5;
			}
		});

		logic.score = 42;
		logic.countdown = 0;
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return midlet.myScoreDataBase.Scores[0] == 42;
			}
		});
		assertEquals("GAME OVER", GameScreen.messages[0]);
		assertEquals("Score: 42", GameScreen.messages[1]);
		assertEquals(midlet.myScoreDataBase.PlayerName, midlet.myScoreDataBase.Names[0]);
		assertEquals(2, midlet.myScoreDataBase.Levels[0]);
		assertTrue(logic.waiting);
	}
}
