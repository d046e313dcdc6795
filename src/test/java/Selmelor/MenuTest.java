/*
 * Runs each soft-key command on one headless MIDlet that all tests in the class share. Each
 * command that opens a panel is followed by a wait for the game loop to stop. Closing the panel
 * must bring back the same game screen with exactly one loop running. The checks read the MIDlet's
 * score store to see that choices were kept and reached the game's static fields. The last test
 * checks that a pause and restart keep the table and add no start messages.
 */
package Selmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The soft-key menu commands, each from the game screen and back to it. */
public class MenuTest {

	/**
	 * Shared by every test, so stored scores and settings carry from one test to the next; tests
	 * that pick French set the language back to 0.
	 */
	static Selmelor_2 midlet;
	static GameScreen screen;

	@BeforeClass
	public static void startPhone() throws Exception {
		midlet = Phone.start();
		screen = (GameScreen) Phone.current();
	}

	@Test
	public void scoreListsTheTableAndReturnsToOneGame() throws Exception {
		midlet.myScoreDataBase.PlayerName = "Ann";
		midlet.addScore(42, 3);
		Phone.open("Score", midlet.MyScoreList);
		// The list shows ten rows; Ann's 42 at level 3 tops it as rank 01, the score padded to
		// five digits 00042, then L3 and the name.
		assertEquals(10, midlet.MyScoreList.size());
		assertEquals("01_00042_L3:Ann", midlet.MyScoreList.getString(0));

		Phone.choose("OK");
		Phone.waitForCurrent(screen);
		Phone.waitForOneGameThread();
	}

	@Test
	public void settingsAreStoredShownBackAndReachTheGame() throws Exception {
		SettingsForm form = midlet.setScreen;
		Phone.open("Setting", form);
		// Index 2 is the difficulty that gives level 1 a countdown of 15, which is checked once
		// the game starts below.
		form.levelGroup.setSelectedIndex(2, true);
		form.speedGauge.setValue(10);
		form.sndGroup.setSelectedIndex(1, true);
		form.fairyGauge.setValue(3);
		form.magicSpeedGauge.setValue(8);
		form.magicCountGauge.setValue(2);
		Phone.choose("OK");
		Phone.waitForCurrent(screen);

		ScoreStore store = midlet.myScoreDataBase;
		assertEquals(2, store.difficulty);
		assertEquals(10, store.speed);
		assertEquals(1, store.sound);
		assertEquals(3, store.fairySpeed);
		assertEquals(8, store.magicSpeed);
		assertEquals(2, store.magicCount);
		// Speed 10 turns into a frame delay of 20 on the screen, and the magic speed and count
		// reach the scene's static shot fields.
		assertEquals(20, screen.frameDelay);
		assertEquals(8, GameScene.shotSpeed);
		assertEquals(2, GameScene.shotsPerFire);

		Phone.open("Setting", form);
		assertEquals(2, form.levelGroup.getSelectedIndex());
		assertEquals(10, form.speedGauge.getValue());
		assertEquals(1, form.sndGroup.getSelectedIndex());
		assertEquals(3, form.fairyGauge.getValue());
		assertEquals(8, form.magicSpeedGauge.getValue());
		assertEquals(2, form.magicCountGauge.getValue());
		// The game loop is stopped while the form is shown, so this is the only settings call.
		midlet.showSettings();
		// showSettings applies the stored fairy speed 3 to the butterfly's horizontal speed.
		assertEquals(3, Butterfly.speedX);
		Phone.choose("OK");
		Phone.waitForCurrent(screen);
		assertEquals(8, store.magicSpeed);
		assertEquals(2, store.magicCount);

		Phone.press(screen, Canvas.FIRE);
		Phone.waitForMessage(1, " 1- Sakura season");
		// Level 1 starts at a countdown of 15 under difficulty 2, so just after the start it is at
		// most 15 and still above 10.
		assertTrue(screen.logic.countdown <= 15 && screen.logic.countdown > 10);
		Phone.waitForOneGameThread();
		// Zeroing the countdown ends the shared game, so later tests find it at GAME OVER rather
		// than mid-level.
		screen.logic.countdown = 0;
		Phone.waitForMessage(0, "GAME OVER");
	}

	@Test
	public void frenchChosenInLanguageIsStoredAndUsedByHelp() throws Exception {
		Phone.open("Langue", midlet.langueList);
		midlet.langueList.setSelectedIndex(1, true);
		Phone.choose("OK");
		Phone.waitForCurrent(screen);
		assertEquals(1, midlet.myScoreDataBase.Language);

		Phone.choose("Help");
		// Help text follows the stored language, so index 1 gives the French text.
		assertTrue(showAlert().getString().startsWith("Jeux myst\u00e9rieux"));
		midlet.myScoreDataBase.Language = 0;
	}

	@Test
	public void helpAndAboutShowTheirAlertsOverTheGame() throws Exception {
		midlet.myScoreDataBase.Language = 0;
		Phone.choose("Help");
		Alert help = showAlert();
		assertTrue(help.getString().startsWith("Mysterious and poetical game"));
		assertEquals("Will you get the HIGH-SCORE ?", help.getTicker().getString());
		assertNotNull(help.getImage());

		Phone.choose("About");
		Alert about = showAlert();
		assertTrue(about.getString().startsWith("Selmelor V1.0 MIDP2"));
		assertEquals("www.hoshistudio.example by Hoshi Studio", about.getTicker().getString());
		assertNotNull(about.getImage());
	}

	/** Waits for the alert, dismisses it and checks that the game screen is back. */
	private static Alert showAlert() throws Exception {
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.current() instanceof Alert;
			}
		});
		Alert alert = (Alert) Phone.current();
		// Dismissing through the display acts like the phone's key; the MIDlet must then put the
		// game screen back.
		Phone.display().commandAction(Alert.DISMISS_COMMAND, alert);
		Phone.waitForCurrent(screen);
		return alert;
	}

	@Test
	public void initRestoresAndStoresTheDefaults() throws Exception {
		midlet.myScoreDataBase.PlayerName = "Ann";
		midlet.addScore(42, 3);
		midlet.myScoreDataBase.magicSpeed = 9;
		Phone.choose("Init");

		// A new store is filled from what was stored, so this shows that Init wrote the defaults
		// and did not only reset the MIDlet's copy.
		ScoreStore stored = new ScoreStore();
		assertEquals("No Name", stored.PlayerName);
		assertEquals(0, stored.Scores[0]);
		assertEquals(5, stored.magicSpeed);
		assertEquals(33, stored.speed);
		assertEquals(0, midlet.myScoreDataBase.Scores[0]);
		assertEquals(5, midlet.myScoreDataBase.magicSpeed);
	}

	@Test
	public void pauseThenResumeRunsOneGameWithoutRepeatingTheStartOrLosingScores() throws Exception {
		midlet.addScore(99999, 2);
		midlet.pauseApp();
		Phone.waitForGameThreads(0);

		midlet.startApp();
		Phone.waitForCurrent(screen);
		Phone.waitForOneGameThread();
		// The eight commands are the menu labels used here, Name/Nom, Score, Setting, Langue,
		// Help, About, Init and Quit, each once after the restart; zero messages means the welcome
		// was not shown again.
		assertEquals(8, Phone.commands(screen).size());
		assertEquals(0, GameScreen.messageCount);
		assertEquals(99999, midlet.myScoreDataBase.Scores[0]);
	}
}
