/*
 * Checks the magic-word box: a word like L3 sets the level that FIRE then starts, and a plain word
 * such as Ann becomes the player name stored with the score.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MagicWordTest {

	@Test
	public void levelWordChoosesStartLevelAndOtherWordNamesThePlayer() throws Exception {
		final Selmelor_2 midlet = Phone.start();
		final GameScreen screen = (GameScreen) Phone.current();

		Phone.open("Name/Nom", midlet.magicCodeBox);
		midlet.magicCodeBox.setString("L3");
		Phone.choose("OK");
		Phone.waitForCurrent(screen);
		assertEquals("* MAGIC WORD Level 3 *", GameScreen.messages[0]);

		Phone.press(screen, Canvas.FIRE);
		Phone.waitForMessage(1, " 3- Panda ball");
		assertEquals(3, screen.logic.level);

		Phone.open("Name/Nom", midlet.magicCodeBox);
		midlet.magicCodeBox.setString("Ann");
		Phone.choose("OK");
		assertEquals("* NAME = Ann", GameScreen.messages[0]);

		// Zeroing the countdown ends the game, so score 7 is written to row 0 with the name Ann
		// and the level 3 reached.
		screen.logic.score = 7;
		screen.logic.countdown = 0;
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return midlet.myScoreDataBase.Scores[0] == 7;
			}
		});
		assertEquals("Ann", midlet.myScoreDataBase.Names[0]);
		assertEquals(3, midlet.myScoreDataBase.Levels[0]);
	}
}
