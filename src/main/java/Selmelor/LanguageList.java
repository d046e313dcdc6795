package Selmelor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * List of languages used to change the language of the game.
 */

public class LanguageList extends List implements CommandListener
{
	/** Command. */
	static final Command okCommand = new Command("OK", Command.BACK, 1);

	/** Java LANGUAGES. */
	static final String LANGUAGES[] =
    { 
            "English",
			"Francais",
			"Italian",
			"Spanish",
			"German",
			"Brazileiro",
			"Polish",
			"Japan"
    };

	/** javaGame.*/
	Selmelor_2 game;

	/**
	 * Creates the list of the available languages.
	 *
	 * @param _game Java Game information
	 *
	 * @see Selmelor.LanguageList#refreshItems
	 */
	public LanguageList(Selmelor_2 _game)
	{
		// The list gets the eight names at once; refreshItems expects exactly this count.
		super("LANGUE", IMPLICIT, LANGUAGES, null); 
		game = _game;
		setTicker(new Ticker("Visit www.game-portal.example"));
		addCommand(okCommand);
		setCommandListener(this);
	}

	/** Updates the texts of the items in the language list with the
	 * language names.
	 *
	 * @param language the language index
	 */
	public void refreshItems(int language)
	{
		// The language argument is not used.
		for (int i = 0; i < LANGUAGES.length; i++)
		{
			set(i, LANGUAGES[i], null);
		}
	}

	/** Applies the selected language.
	 * When the item or the "OK" command is selected, the language is set to
	 * the item selected in the list and the settings are applied.
	 *
	 * @param c the c
	 * @param f the f
	 */
	public void commandAction(Command c, Displayable f)
	{
		// Returns On select command or ok command
		if (c==LanguageList.SELECT_COMMAND || c == okCommand)
		{
			// The selected index becomes the language code directly; 1 is French, as used by
			// showWelcome.
			game.Language = getSelectedIndex();
			// This stores the choice and resumes the game; it does not write to the RMS.
			game.applySettings();
		}
	}
}
