package Selmelor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Selmelor, a java game for mobile phones.
 * Main MIDlet: owns the screens, the menu commands and the score store.
 */
public class Selmelor_2 extends MIDlet implements CommandListener
{
	/** Display of this MIDlet. */
	Display display;

	/** Game screen, where the game runs. */
	private GameScreen gameScreen;

	/** Box to enter the player name or a magic word. */
	MagicCodeBox magicCodeBox = new MagicCodeBox(this);

	/** Score list. */
	ScoreList MyScoreList = new ScoreList(this);

	/** Language List. */
	LanguageList langueList = new LanguageList(this);

	/** Settings screen. */
	SettingsForm setScreen = new SettingsForm(this);

	/** Score data base. */
	ScoreStore myScoreDataBase;

	/** Quit command (exits the game). */
	private Command quitCommand = new Command("Quit", Command.EXIT, 99);

	/** Help command. */
	private Command helpCommand = new Command("Help", Command.HELP, 2);

	/** About command. */
	private Command aboutCommand = new Command("About", Command.SCREEN, 2);

	/** Score command. */
	private Command ScoreCommand = new Command("Score", Command.SCREEN, 1);

	/** Setting command. */
	private Command settingCommand = new Command("Setting", Command.SCREEN, 1);

	/** Language command. */
	private Command langueCommand = new Command("Langue", Command.SCREEN, 1);

	/** Name / magic word command. */
	private Command nameCommand = new Command("Name/Nom", Command.SCREEN, 1);
	private Command initCommand = new Command("Init", Command.SCREEN, 2);
	Form f =new Form("Selmelor");
	/** Return command: goes back to the game screen. */
	private Command backCmd = new Command("Return", Command.SCREEN, 1);

	/** Game mode. */
	public int Mode = 0;

	// Values chosen in the settings and language panels.
	/** Language index. */
	public int Language = 1;

	/** Sound choice, 0 for off and 1 for on. */
	public int sound = 0;

	/** Difficulty, the Level choice of the settings. */
	public int difficulty = 0;

	/** Game speed, the delay of a frame. */
	public int speed = 0;

	/** Fairy speed. */
	public int fairySpeed = 0;

	/** Magic speed. */
	public int magicSpeed = 0;

	/** Magic count, the shots per fire. */
	public int magicCount = 0;

	/** public int START  indicate that first game screen part is called or not. */
	public int START = 0; // For Startup Screen

	/** Settings index. */
	public int settingIndex = 0;

	/** Magic code or name entered by the user. */
	public String magicCode = "";


	// Override functions
	/**
	 * Invoked when the MIDlet is started or resumed. On first start it creates
	 * the game screen and adds its commands; then it starts the game screen
	 * and shows the welcome text.
	 *
	 * @throws MIDletStateChangeException
	 *             the MIDlet state change exception
	 */
	public void startApp() throws MIDletStateChangeException
	{
		// Fetched on every start or resume, so it is always set before any command can use it.
		display = Display.getDisplay(this);
		// getting Score data base on first start; a resume keeps the one in memory, with its unsaved
		// scores and settings
		if (myScoreDataBase == null)
			myScoreDataBase = new ScoreStore();

		// assign the MIDlet language and settings from the store
		takeSettings();

		// The screen is built only on first start; on a resume the same screen and command set are
		// reused, so commands are never added twice.
		if (gameScreen == null)
		{
			// Create the game screen (empty)
			gameScreen = new GameScreen(this, display);

			// Add commands to Game screen
			gameScreen.addCommand(quitCommand);
			gameScreen.addCommand(helpCommand);
			gameScreen.addCommand(aboutCommand);
			gameScreen.addCommand(ScoreCommand);
			gameScreen.addCommand(settingCommand);
			gameScreen.addCommand(langueCommand);
			gameScreen.addCommand(nameCommand);
			gameScreen.addCommand(initCommand);
			
			// This MIDlet handles every game screen command in commandAction, which matches them
			// by reference.
			gameScreen.setCommandListener(this);
		}

		// Start the game
		gameScreen.start2();

		// new game screen shows welcome
		showWelcome();
	}

	/**
	 * Invoked when the MIDlet is paused. It stops the game screen.
	 */
	public void pauseApp()
	{
		// pause the game screen
		gameScreen.pause();
	}

	/**
	 * Invoked when the MIDlet is destroyed.
	 *
	 * @param unconditional
	 *            the unconditional
	 * @throws MIDletStateChangeException
	 *             the MIDlet state change exception
	 */
	public void destroyApp(boolean unconditional)
		throws MIDletStateChangeException
	{
		// stop and release the game
		gameScreen.pause();
		// Clearing these references lets the collector free the screens; no screen may be used
		// after destroyApp.
		gameScreen = null;
		magicCodeBox = null;
		MyScoreList = null;
		setScreen = null;

		// ask the garbage collector to run
		System.gc();
	}
	// command function
	/**
	 * Handles the menu commands.
	 *
	 * @param c the command
	 * @param s the displayable
	 */
	public void commandAction(Command c, Displayable s)
	{
		// Commands are matched by identity, so each branch needs the same Command instance that
		// was added to the screen.
		if (c == aboutCommand)
		{
			AboutScreen.show(display);
		}
		else if (c == ScoreCommand)
		{
			// All three arrays share the same index per entry and must hold at least ten entries,
			// since ScoreList fills ten rows.
			MyScoreList.fill(myScoreDataBase.Names, myScoreDataBase.Scores,
				myScoreDataBase.Levels);
			pauseApp();
			display.setCurrent(MyScoreList);
		}
		else if (c == langueCommand)
		{
			// Updates entries of languages
			langueList.refreshItems(myScoreDataBase.Language);

			// The game is paused before any modal panel is shown, and applySettings or
			// checkMagicCode restart it on return.
			pauseApp();
			// Shows the panel
			display.setCurrent(langueList);
		}
		else if (c == settingCommand)
		{
			// The value -5 is set here and used by no shown code.
			settingIndex = -5;
			setScreen.restoreSettings(myScoreDataBase.Language,
				myScoreDataBase.sound, myScoreDataBase.difficulty,
				myScoreDataBase.speed, myScoreDataBase.fairySpeed,
				myScoreDataBase.magicSpeed, myScoreDataBase.magicCount);
			pauseApp();
			display.setCurrent(setScreen);
		}
		else if (c == nameCommand)
		{
			pauseApp();
			// Cleared before the box is shown, so a cancelled entry leaves no earlier code behind.
			magicCode = "";
			display.setCurrent(magicCodeBox);
		}
		else if (c == initCommand)
		{
			// Restores defaults and rewrites the store at once, so earlier scores are lost.
			resetData();
		}
		else if (c == helpCommand)
		{
			HelpScreen.show(display, myScoreDataBase.Language);
		}
		else if (c == quitCommand)
		{

			// The store is written out again before the MIDlet is destroyed, so settings and
			// scores survive a normal quit.
			myScoreDataBase.recreateStore();
			// Close the midlet
			try
			{
				// destroyApp must run before notifyDestroyed; its exception is ignored, since the
				// MIDlet is closing anyway.
				destroyApp(true);
				notifyDestroyed();
			}
			catch (MIDletStateChangeException ok){}
		}
		 else if (c == backCmd) {
			 // backCmd is never added to a screen in this class, so this branch only runs if
			 // another screen adds that same instance.
			 gameScreen.start2();		
		 }
	}

	/**
	 * Resets all score data to the default values.
	 * This method is called when Init is selected.
	 */
 	public void resetData()
	{
		myScoreDataBase.resetAll();
		takeSettings();
	}

	/**
	 * Takes the language and settings from the score data base.
	 */
	private void takeSettings()
	{
		Language = myScoreDataBase.Language;
		speed = myScoreDataBase.speed;
		sound = myScoreDataBase.sound;
		difficulty = myScoreDataBase.difficulty;
		fairySpeed = myScoreDataBase.fairySpeed;
		magicSpeed = myScoreDataBase.magicSpeed;
		magicCount = myScoreDataBase.magicCount;
	}

	/**
	 * Adds a score to the score data base.
	 *
	 * @param Score the score
	 * @param Level the level
	 */
	public void addScore(int Score, int Level)
	{
		// Only changes the tables in memory; they reach the RMS only through a later
		// recreateStore.
		myScoreDataBase.addScore(Score, Level);
	}

    /**
     * Configures the game screen with the stored settings.
     */
	public void showSettings()
	{
		gameScreen.configure(myScoreDataBase.Language,
			myScoreDataBase.sound, myScoreDataBase.difficulty,
			myScoreDataBase.speed, myScoreDataBase.fairySpeed,
			myScoreDataBase.magicSpeed, myScoreDataBase.magicCount);
	}

	/**
	 * Applies the settings made through the setting or language panel and
	 * goes back to the game screen.
	 */
	public void applySettings()
	{
		myScoreDataBase.Language = Language;
		myScoreDataBase.speed = speed;
		myScoreDataBase.sound = sound;
		myScoreDataBase.difficulty = difficulty;
		myScoreDataBase.fairySpeed = fairySpeed;
		myScoreDataBase.magicSpeed = magicSpeed;
		myScoreDataBase.magicCount = magicCount;

		// The game screen is configured before it is restarted, so the new values apply from the
		// first resumed frame.
		gameScreen.configure(Language, sound, difficulty, speed, fairySpeed,
			magicSpeed, magicCount);
		// Go to the game screen
		gameScreen.start2();
		gameScreen.resume();
	}

	/**
	 * Checks the entered magic code. "L2" to "L5" select a level; any other
	 * text is taken as the player name.
	 */
	public void checkMagicCode()
	{

		// The level digit and a closing "*" are added to this prefix, so a message reads "* MAGIC
		// WORD Level 3 *".
		String Prefix = "* MAGIC WORD Level ";
		// This to quite from menu command
		gameScreen.start2();

		// The old messages are cleared first, so only the result of this entry is shown.
		gameScreen.clearMessages();
		// level select
		if (magicCode.equals("L2"))
		{
			gameScreen.addMessage(Prefix + "2 *");
			myScoreDataBase.LastIndex = 2;
		}
		else if (magicCode.equals("L3"))
		{
			gameScreen.addMessage(Prefix + "3 *");
			myScoreDataBase.LastIndex = 3;
		}
		else if (magicCode.equals("L4"))
		{
			gameScreen.addMessage(Prefix + "4 *");
			myScoreDataBase.LastIndex = 4;
		}
		else if (magicCode.equals("L5"))
		{
			gameScreen.addMessage(Prefix + "5 *");
			myScoreDataBase.LastIndex = 5;
		}
		else
		{ // else other is considered as NAME
			// Any text that is not a level code becomes the name, including an empty string.
			myScoreDataBase.PlayerName = magicCode;
			gameScreen.addMessage("* NAME = " + magicCode);
		}
		gameScreen.resume();
	}

	/**
	 * Shows the welcome text, in French or English, the first time it is
	 * called.
	 */
	public void showWelcome()
	{
		gameScreen.clearMessages();
		// Startup Screen we add welcome only When Midlet is on very first
		// Start.
		if (START == 0)
		{
			// The flag is set before the messages, so a resume never shows the welcome text again.
			START = 1;
			// if language slected is Fr then show Fr
			if (myScoreDataBase.Language == 1)
			{
				gameScreen.addMessage("Bienvenu dans Selmelor");
				gameScreen.addMessage("");
				gameScreen.addMessage("Appuyez sur OK pour jouer");
			}
			else
			// else show english
			{
				gameScreen.addMessage("Welcome to Selmelor");
				gameScreen.addMessage("");
				gameScreen.addMessage("Press OK to start the game");
			}
		}
	}
}
