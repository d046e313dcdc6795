/*
 * Builds an About alert that stays on screen until the user dismisses it. The alert has a
 * scrolling ticker, a fixed multi-line credits text, and a logo image only on displays reporting
 * more than two colours. It then becomes the current screen of the given display.
 */
package Selmelor;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

/** The AboutScreen component describes the company and shows credits.
 */
public class AboutScreen {

    private AboutScreen() {
        /* only static methods */
    }

    /**
     * Shows the About-screen.
     * @param d the current display
     */
    public static void show(Display d) {
        // Description
        Alert a = new Alert("About");
        // Stay until dismissed
        a.setTimeout(Alert.FOREVER);
        a.setTicker(new Ticker("www.hoshistudio.example by Hoshi Studio"));

        String pic;
        if (d.numColors() > 2) {
            // Use a colored picture.
            pic = "/Yan1Logo.png";
            try {
                a.setImage(Image.createImage(pic));
            } catch (IOException e){
                // Wraps the IOException as an unchecked exception so show needs no throws clause;
                // a missing logo resource aborts the call before the alert is displayed.
                throw new RuntimeException("KO About Img: " + e);
            }
        }
        String text;
        // About text:
        text = "Selmelor V1.0 MIDP2,\nFreeware Logiciel gratuit\nAlso PalmOS Version\n-----------------\nBy Hoshi Studio\nCopyright (c) 2007 Hoshi Studio,\nAll rights reserved\nContact: contact@hoshistudio.example\nwww.hoshistudio.example\nwap.hoshistudio.example\nwww.social.example/hoshistudio" +
                 "\n----------------------\nArt gallery : \nhttp://gallery.hoshistudio.example" +
                 "\nwww.artists.example/hoshistudio" +
                 "\n-----------------\nPlease to read your mail\nfor any suggestions..." +
                 "\n-----------------\nBuilt using Sun Java ToolKit";
        a.setString(text);
        // Under MIDP, an Alert shown this way returns to the previously current screen once the
        // user dismisses it.
        d.setCurrent(a);
    }
}
