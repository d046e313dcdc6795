/*
 * Checks on one MIDlet that settings put in the store survive a pause and restart. It also checks
 * that opening the score list changes none of them, that Init sets the defaults, and that the
 * language list changes only the language.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The score and language lists go back to the game without losing the stored settings. */
public class StoredSettingsTest {

	static Selmelor_2 midlet;
	static GameScreen screen;

	@Test
	public void storedSettingsSurviveAStartAnInitAndTheLists() throws Exception {
		midlet = Phone.start();
		screen = (GameScreen) Phone.current();
		ScoreStore store = midlet.myScoreDataBase;
		store.sound = 1;
		store.speed = 12;
		store.difficulty = 2;
		store.fairySpeed = 3;
		store.magicSpeed = 8;
		store.magicCount = 2;
		// recreateStore writes the changed values, so the pause and restart below must bring them
		// back unchanged.
		store.recreateStore();
		MIDletAccess phone = MIDletBridge.getMIDletAccess();
		phone.pauseApp();
		Phone.waitForGameThreads(0);
		phone.startApp();
		Phone.waitForOneGameThread();

		openAndCloseScore();
		assertEquals("0 1 12 2 3 8 2", stored());

		Phone.choose("Init");
		openAndCloseScore();
		// Init gives sound 0, speed 33, difficulty 2, fairy speed 4, magic speed 5 and count 4,
		// and the score list keeps them.
		assertEquals("0 0 33 2 4 5 4", stored());

		Phone.open("Langue", midlet.langueList);
		midlet.langueList.setSelectedIndex(1, true);
		Phone.choose("OK");
		Phone.waitForCurrent(screen);
		// Choosing French changes only the first field, the language.
		assertEquals("1 0 33 2 4 5 4", stored());
	}

	private static void openAndCloseScore() throws Exception {
		Phone.open("Score", midlet.MyScoreList);
		Phone.choose("OK");
		Phone.waitForCurrent(screen);
		Phone.waitForOneGameThread();
	}

	/** Language, sound, speed, difficulty, fairySpeed, magicSpeed and magicCount of the MIDlet's store. */
	private static String stored() {
		ScoreStore s = midlet.myScoreDataBase;
		return s.Language + " " + s.sound + " " + s.speed + " " + s.difficulty + " " + s.fairySpeed + " "
			+ s.magicSpeed + " " + s.magicCount;
	}
}
