package Selmelor;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Ticker;

/**
 * Settings screen: restoreSettings loads the controls from stored values, and OK copies them back
 * to the parent and calls applySettings.
 */
public class SettingsForm extends Form implements CommandListener {
	Selmelor_2 parent;
	
	/**
	 * Typed BACK so the device may place it on its back key. The only command, so commandAction
	 * acts on nothing else.
	 */
	static final Command okCommand = new Command("OK", Command.BACK, 1);
	
	String[] sndItems = { "OFF", "ON" };
	String[] lvlItems = { "Easy-Facile", "Medium-Moyen", "Expert" };

	ChoiceGroup levelGroup = new ChoiceGroup("Level", ChoiceGroup.EXCLUSIVE, lvlItems, null);
	
	/**
	 * Interactive gauge with range 0..100, starting at 33. The value goes to parent.lives, not to
	 * a speed.
	 */
	Gauge frog2Gauge = new Gauge("Speed (Max-->Min)", true, 100, 33);
	
	ChoiceGroup sndGroup = new ChoiceGroup("Sound", ChoiceGroup.EXCLUSIVE, sndItems, null);

	Gauge fairyGauge = new Gauge("Fairy Speed (Min-->Max)", true, 10, 1);

	/**
	 * The gauge labelled speed feeds parent.bruitage (stored as endLevel), and the gauge below
	 * labelled NB feeds parent.music (stored as livesSetting), as restoreSettings shows them.
	 */
	Gauge magicCountGauge = new Gauge("Magic Speed (Min-->Max)", true, 10, 1);
	Gauge magicSpeedGauge = new Gauge("Magic NB    (Min-->Max)", true, 5, 1);
	
	public SettingsForm(Selmelor_2 parent) {
		super("Settings", null);
		this.parent = parent;

		setTicker(new Ticker("Modify the settings"));
		
		append(levelGroup);
		
		append(frog2Gauge);
		
		append(sndGroup);
		
		append(fairyGauge);
		
		append(magicCountGauge);
		append(magicSpeedGauge);
		
		addCommand(okCommand);
		// Registering the form's command listener.
		setCommandListener(this);		
	}
	
	/**
	 * The index arguments must be valid for their groups: gameLevel 0..2 and soundLevel 0..1.
	 * numPlayers is never read.
	 */
	public void restoreSettings(int numPlayers, int soundLevel, int gameLevel, int winningScore, int bonus, int musicLevel, int specialsPerGame ) {
		
		levelGroup.setSelectedIndex(gameLevel, true);
		
		frog2Gauge.setValue(winningScore);
		
		sndGroup.setSelectedIndex(soundLevel, true);
		
		fairyGauge.setValue(bonus);

		magicCountGauge.setValue(musicLevel);
		magicSpeedGauge.setValue(specialsPerGame);
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			switch (levelGroup.getSelectedIndex()) {
			case 0:
				parent.speedgame = 0;
				break;
			case 1:
				parent.speedgame = 1;
				break;
			case 2:
				parent.speedgame = 2;
				break;
			default:
				parent.speedgame = 0;
			}		
			
			// Gauge values are handed over unchanged, with no scaling: 0..100 here and 0..10 or
			// 0..5 below.
			parent.lives = frog2Gauge.getValue();
			
			parent.bonus = fairyGauge.getValue();
			
			parent.bruitage = magicCountGauge.getValue();
			parent.music = magicSpeedGauge.getValue();
			
			// The Sound choice sets parent.difficulty, 0 for OFF and 1 for ON. Any other index
			// falls back to 0.
			switch (sndGroup.getSelectedIndex()) {
			case 0:
				parent.difficulty = 0;
				break;
			case 1:
				parent.difficulty = 1;
				break;
			default:
				parent.difficulty = 0;
			}
			
			parent.applySettings();
		}		
	}
}
