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
	 * Interactive gauge with range 0..100, starting at 33. The value goes to parent.speed, the
	 * delay of a frame, so a higher value is slower.
	 */
	Gauge speedGauge = new Gauge("Speed (Max-->Min)", true, 100, 33);
	
	ChoiceGroup sndGroup = new ChoiceGroup("Sound", ChoiceGroup.EXCLUSIVE, sndItems, null);

	Gauge fairyGauge = new Gauge("Fairy Speed (Min-->Max)", true, 10, 1);

	Gauge magicSpeedGauge = new Gauge("Magic Speed (Min-->Max)", true, 10, 1);
	Gauge magicCountGauge = new Gauge("Magic NB    (Min-->Max)", true, 5, 1);
	
	public SettingsForm(Selmelor_2 parent) {
		super("Settings", null);
		this.parent = parent;

		setTicker(new Ticker("Modify the settings"));
		
		append(levelGroup);
		
		append(speedGauge);
		
		append(sndGroup);
		
		append(fairyGauge);
		
		append(magicSpeedGauge);
		append(magicCountGauge);
		
		addCommand(okCommand);
		// Registering the form's command listener.
		setCommandListener(this);		
	}
	
	/**
	 * The index arguments must be valid for their groups: difficulty 0..2 and sound 0..1.
	 * language is never read.
	 */
	public void restoreSettings(int language, int sound, int difficulty, int speed, int fairySpeed, int magicSpeed, int magicCount ) {
		
		levelGroup.setSelectedIndex(difficulty, true);
		
		speedGauge.setValue(speed);
		
		sndGroup.setSelectedIndex(sound, true);
		
		fairyGauge.setValue(fairySpeed);

		magicSpeedGauge.setValue(magicSpeed);
		magicCountGauge.setValue(magicCount);
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			switch (levelGroup.getSelectedIndex()) {
			case 0:
				parent.difficulty = 0;
				break;
			case 1:
				parent.difficulty = 1;
				break;
			case 2:
				parent.difficulty = 2;
				break;
			default:
				parent.difficulty = 0;
			}		
			
			// Gauge values are handed over unchanged, with no scaling: 0..100 here and 0..10 or
			// 0..5 below.
			parent.speed = speedGauge.getValue();
			
			parent.fairySpeed = fairyGauge.getValue();
			
			parent.magicSpeed = magicSpeedGauge.getValue();
			parent.magicCount = magicCountGauge.getValue();
			
			// The Sound choice sets parent.sound, 0 for OFF and 1 for ON. Any other index
			// falls back to 0.
			switch (sndGroup.getSelectedIndex()) {
			case 0:
				parent.sound = 0;
				break;
			case 1:
				parent.sound = 1;
				break;
			default:
				parent.sound = 0;
			}
			
			parent.applySettings();
		}		
	}
}
