package Selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsGameScreenWithEnglishWelcome() throws Exception {
		Selmelor_2 midlet = Phone.start();
		GameScreen screen = (GameScreen) Phone.current();
		assertSame(screen, midlet.fr_oui.getCurrent());
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return GameScreen.messageCount == 3;
			}
		});
		assertEquals("Welcome to Selmelor", GameScreen.messages[0]);
		assertEquals("Press OK to start the game", GameScreen.messages[2]);
	}
}
