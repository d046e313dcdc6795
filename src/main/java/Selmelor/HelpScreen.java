package Selmelor;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

/**
 * The HelpScreen component describes the game and shows the keys.
 *
 */
public class HelpScreen {

    private HelpScreen() {
        /* only static methods */
    }

    /**
     * Shows the help screen.
     * 
     * @param d    the current display
     * @param l    the language, 1 for French
     */
    public static void show(Display d, int l) {
        // Description
      Alert a = new Alert("Help");
      // Stay until dismissed
      a.setTimeout(Alert.FOREVER);
      a.setTicker(new Ticker("Will you get the HIGH-SCORE ?"));
      
      // Only displays with more than two colours get the logo. A failure to load it throws and the
      // alert is not shown.
      if (d.numColors() > 2) {
         // Use a colored picture.
         String pic = "/Yan1Logo.png"; 
         try {
            a.setImage(Image.createImage(pic));
         } catch (IOException e) {
          throw new RuntimeException("KO Help Img: " + e);
         }
      }     
     // text:
      String text;
      // Language 1 selects the French text. Any other value selects English.
      if (l == 1) {
         text = "Jeux myst\u00e9rieux et po\u00e9tique\nKEY: ok: Jouer/Tir,\n Deplacement: Gauche, Droite.\nSettings: Faites votre configuration\n------------------------\nPasserez vous tous les niveaux\npour enregistrer le meilleur Score:\n1- Sakura season\n2- Snowing\n3- Panda ball\n4- Metamorphose\n5- Ahlem dream\n6- En cours... prochaine version!\n";
      } 
      else {
         text = "Mysterious and poetical game\nREM: Choose your language in the menu\nKEY: ok: Play/Fire,\n Move : Left, Right\nSettings: Make your own configuration\n------------------------\nWill you pass all levels\n and get the High-Score:\n1- Sakura season\n2- Snowing\n3- Panda ball\n4- Metamorphose\n5- Ahlem dream\n6- Wait..coming Version !\n - Next Levels in progress...\n";          
      }
      a.setString(text);
      d.setCurrent(a);                        
    }
    
    
}
