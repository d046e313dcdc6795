package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The Fir class extends Sprite to animate a decorative fir tree.
 */
public class Fir extends Sprite {

    static Random random = new Random();
   int startX;
   int startY;
   boolean active = true; 
   static int width = 30;
   static int height = 53;
   static int minX;
   static int maxX;
   static int minY;
   static int maxY;
   static int unusedSize = 40;
   /**
    * These fields are static, so every Fir shares one state and one blinkTimer.
    */
   static int state = 0;
   static int blinkTimer = 0;
   static int level = 0;
   static int bonus = 0;
   static int limit = 5;
   static int[] frames = {0, 1};
   static int counter = 0;
    /**
     * Creates a Fir sprite.
     *
     * @param sx Starting x coordinate
     * @param sy Starting y coordinate
     * @param tw Width
     * @param th Height
     */
    public Fir(int sx, int sy, int tw, int th) throws Exception {
        super(Image.createImage("/Sapin.png"), width, height );
        startX = sx;
        startY = sy;
        minY = (height/2);
        maxY = th-(height/2);
        minX = (width/2);
        maxX = tw-(width/2);
        defineReferencePixel(width/2, height/2);
        setRefPixelPosition(startX,startY);
        setFrameSequence(frames);    
    }
    
    void update(int delta,int arg) {
            // Each Fir's update lowers the shared blinkTimer, so several firs make it run out
            // faster.
            if (blinkTimer > 0) {
               blinkTimer -= 1;
            }

            // The two-frame animation advances every 4th tick.
            if ( delta  % 4 == 0) {
                  nextFrame();
            }
    }
    
    
}
