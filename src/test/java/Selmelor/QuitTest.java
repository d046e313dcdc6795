/*
 * Checks that Quit stores the session and destroys the MIDlet: the settings form is dropped, and a
 * new store holds Ann's 42 and magic speed 7.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QuitTest {

	@Test
	public void quitStoresTheSessionAndDestroysTheMidlet() throws Exception {
		final Selmelor_2 midlet = Phone.start();
		midlet.myScoreDataBase.PlayerName = "Ann";
		midlet.addScore(42, 3);
		midlet.myScoreDataBase.magicSpeed = 7;
		Phone.choose("Quit");

		assertNull(midlet.setScreen);
		ScoreStore stored = new ScoreStore();
		assertEquals("Ann", stored.Names[0]);
		assertEquals(42, stored.Scores[0]);
		assertEquals(7, stored.magicSpeed);
	}
}
