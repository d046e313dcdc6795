package Selmelor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/** List of the high scores.
 */
public class ScoreList extends List implements CommandListener
{
	/** Command. */
	static final Command okCommand = new Command("OK", Command.BACK, 1);
	
	/** Data.*/
	static final String EMPTY_ROWS[] = {
		"", "", "", "", "", "", "", "", "", ""
    };

	/** Main game.*/
	Selmelor_2 game;

/////////////////////////////
	/**
	 * Instantiates a new list.
	 *
	 * @param _game the game
	 */
	public ScoreList(Selmelor_2 _game)
	{
		// Ten empty rows are made so that fill can set rows 0 to 9 with set().
		super("Score", List.IMPLICIT, EMPTY_ROWS, null);
		game = _game;
		setTicker(new Ticker("High Score Selmelor, www.game-portal.example"));
		addCommand(okCommand);
		setCommandListener(this);
	}

	/**
	 * Fill the list with the high scores.
	 *
	 * @param n Names
	 * @param p Scores
	 * @param s Levels
	 */
	public void fill(String n[], int p[], int s[])
	{
		String rank = "0";
		String score = "";
		
		final int ROW_COUNT = 10;
        
        final int SCORE_WIDTH = 7;
        
        // Exactly ten rows are read, so each array passed in needs at least ten entries.
        for (int i = 0; i < ROW_COUNT; i++)
        {
            // rank, zero padded to two digits
            rank = (i + 1) + "_";
            // The rank is padded to two digits: "01_" through "09_", then "10_".
            if (i<9) rank = "0"+rank;

            // The score and "_L" are zero padded to 7 characters, so 42 becomes "00042_L". A
            // longer score is left as it is.
            score = p[i] + "_L";
            while (score.length() < SCORE_WIDTH) score = "0" + score;
            
            // setting text method
            set(i, (rank + score + s[i] + ":" + n[i]), null);
        }
	}

	/**
	 * Returns to the game.
	 *
	 * @param c command
	 * @param f list [displayable form]
	 *
	 */
	public void commandAction(Command c, Displayable f)
	{
		// From List Menu
		if (c == ScoreList.SELECT_COMMAND)
		{
			// Both ways of leaving the list call applySettings, which also resumes the game.
			game.applySettings();
		} 
		else
		// from OK command
		if (c == okCommand)
		{
			game.applySettings();
			
		}
		
	}
}
