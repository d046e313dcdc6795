/*
 * Drives a duck sprite that swims back and forth horizontally between minX and maxX, setting its
 * mirror transform to face its direction and advancing its two-frame animation every fourth step.
 * Unlike Butterfly, bounds, target, speed and state are kept per instance. applyDamage hides the
 * duck once its hit points run out, and reset puts it back at its start.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Duck extends Sprite {

    static Random random = new Random();
    int startX;
    int startY;
    static int width = 24;
    static int height = 22;
    int minX;
    int maxX;
    int minY;
    int maxY;
    static int unusedSize = 40;
    int targetX = 0;
    int targetY = 0;
    int speed = 2;
    int moving = 1;
    /**
     * 0 means stopped, 1 swimming right with the mirrored image, and 2 swimming left; the initial
     * 5 matches none of these, so the first setState call always applies.
     */
    int state = 5;
    int timer = 0;
    int turnCount = 0;
    int flip = 0;
    int frameCount = 5;
    static int[] swimFrames = {0, 1};

   final int maxHp = 100;
   int hp = maxHp;
   TiledLayer layer = null;

    public Duck(int sx, int sy, int tw, int th, TiledLayer t, int id) throws Exception {

        super(Image.createImage("/SDuck.png"), width, height );
        layer = t;
        // Spreads ducks by id: with tw 176, 176/24 is 7, so duck 2 starts 14 pixels right of sx.
        startX = sx+((tw/width)*id); // Shifting
        startY = sy;
        minX = (width/2)+32;
        maxX = tw-(width/2)-32;
        minY = (height/2);
        maxY = th-(height/2);
        targetX = (random.nextInt() >>> 1) % maxX + 1; // range    
        if(targetX < minX) {
            targetX = minX;
        }
        else if(targetX > maxX) {
            targetX = maxX;
        }
        targetY = (random.nextInt() >>> 1) % maxY + 1;
        if(targetY < minY) {
            targetY = minY;
        }
        else if(targetY > maxY) {
            targetY = maxY;
        }
        defineReferencePixel(width/2, height/2);
        setRefPixelPosition(startX,startY);
        setFrameSequence(swimFrames);    
    }

    void reset()
    {
        setRefPixelPosition(startX,startY);
        setTransform(TRANS_MIRROR);        
        state = 1;
        setFrameSequence(swimFrames);
        hp = maxHp;
    }
    
    /**
     * From 100 hit points, two hits of 50 hide the duck and return true; each later hit keeps
     * returning true.
     */
    boolean applyDamage(int hit)
    {
        hp -= hit;
        if(hp<=0) {
            setVisible(false);
            return true;
        }
        return false;
    }
        
    
    void update(int step,int arg) {
        if(state>0) updateMovement();
        if ( step % 4 == 0) {
            nextFrame();
        }
    }

    void updateMovement()
    {
        int oldX = getX();
        // Calling setState every tick costs little because it returns early unless the direction
        // changed; when x equals the target, the duck steps left.
        if(getRefPixelX() < targetX) {
            move(speed,0);
            setState(1);//RIGHT
        }
        else {
            move(-speed,0);            
            setState(2);//LEFT
        }
        if (layer != null) {
            if (collidesWith(layer, true)) {
                setPosition(oldX, getY());
            }
        }// layer
        // Check if we've reached our target X position
        if(isNear(getRefPixelX(), targetX, 5)) {
            // On arrival the target jumps to the edge behind the current direction, so a duck that
            // was moving right now aims at minX.
            if(state==1) {
                targetX = minX;
            }
            else {
                targetX = maxX;
            }
            timer = 10;
        } 
    } 
          
    boolean isNear(int pos, int targetPos, int limit) {
        if (pos >= targetPos-limit && pos <= targetPos+limit) {
            return true;
        }
        return false; 
    }    
    
    public void setState(int newState) {
        if(state == newState) { // No Change
                return; 
        }
        switch(newState) {
            case 0:
                state = 0;
                speed = 0;
                moving = 0;
                break;
            case 1:
                state = 1;
                speed = 2;
                moving = 1;
                setTransform(TRANS_MIRROR);        
                break;
            case 2:
                state = 2;
                speed = 2;
                moving = 1;
                setTransform(Sprite.TRANS_NONE);        
                break;
        }
    }
}
