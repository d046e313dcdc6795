/*
 * Starts the MIDlet and checks that the game screen is current and shows the English welcome and
 * prompt.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsGameScreenWithEnglishWelcome() throws Exception {
		Selmelor_2 midlet = Phone.start();
		GameScreen screen = (GameScreen) Phone.current();
		assertSame(screen, midlet.display.getCurrent());
		Phone.waitForMessage(2, "Press OK to start the game");
		assertEquals("Welcome to Selmelor", GameScreen.messages[0]);
	}
}
