package Selmelor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
 * Text box where the player enters a magic word or a name.
 */
class MagicCodeBox extends TextBox implements CommandListener
{
	/** OK command.*/
	static final Command okCommand = new Command("OK", Command.BACK, 1);

	/** Clear command.*/
	static final Command clearCommand = new Command("Clear", Command.SCREEN, 2);

	/** Main game.*/
	Selmelor_2 game;

	/**
	 * Creates the text box.
	 *
	 * @param _game Main game information
	 */
	public MagicCodeBox(Selmelor_2 _game)
	{
		// Entry is limited to 50 characters of any kind.
		super("Magic code ", "", 50, TextField.ANY);
		game = _game;
		setTicker(new Ticker("Get Magic code www.game-portal.example"));
		addCommand(okCommand);
		addCommand(clearCommand);
		setCommandListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable x)
	{
		if (c == clearCommand)
		{
			setString("");
		}
		else if (c == okCommand)
		{
			// The code is copied before the check, because checkMagicCode reads game.magicCode.
			game.magicCode = getString();
			
			// Both a level code and a name restart the game, since checkMagicCode resumes the game
			// screen.
			game.checkMagicCode();
		}
	}
}
