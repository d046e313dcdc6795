package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The Flower class extends Sprite to animate a flower through its
 * growth states and move it towards a target in the play area.
 */
public class Flower extends Sprite {

    static Random random = new Random();
    int startX;
    int startY;
    static int width = 50;
    static int height = 34;
    int minX;
    int maxX;
    int restY;
    int floorY;
    static int unusedSize = 40;
    int targetX = 0;
    int targetY = 0;
    int speed = 2;
    int step = 1;
    int state = 5;
    int timer = 0;
    int level = 0;
    int bonus = 0;
    int pending = 0;
    int facing = 5;
    // Animation sequences (frame indices)
    static int[] idleFrames = {0};
    static int[] frames1 = {1, 2};
    static int[] frames2 = {1, 2, 3};
    static int[] frames3 = {4, 5, 6, 7, 8};
    static int[] frames4 = {9};
    static int[] frames5 = {10, 11};
    static int[] frames6 = {12};
    final int maxHealth = 15;
    int health = maxHealth;
    TiledLayer layer = null;
    
    /**
     * Creates a Flower sprite.
     *
     * @param sx Starting x coordinate
     * @param sy Starting y coordinate
     * @param tw Width
     * @param th Height
     * @param t layer to collide with
     * @param l level
     */
    public Flower(int sx, int sy, int tw, int th, TiledLayer t, int l) throws Exception {

        // The sheet is cut into 50x34 frames, and the reference pixel below is placed at the frame
        // centre.
        super(Image.createImage("/SAnimFlower.png"), width, height );
        layer = t;
        level = l;
        
        startX = sx;
        startY = sy;
        // The horizontal bounds keep the frame centre 32 px inside each edge. For tw=240 this
        // gives minX=57 and maxX=183.
        minX = (width/2)+32;
        maxX = tw-(width/2)-32;
        restY = (height/2);
        // The lowest centre position lies 20 px above the bottom edge. For th=320 this gives
        // floorY=320-17-20=283.
        floorY = th-(height/2)-20; // feet on ground level
        // The random start target is forced into [minX, maxX] by the clamp below.
        targetX = (random.nextInt() >>> 1) % maxX + 1; // range    
        if(targetX < minX) {
            targetX = minX;
        }
        else if(targetX > maxX) {
            targetX = maxX;
        }
        targetY = restY;
        defineReferencePixel(width/2, height/2);
        setRefPixelPosition(startX,startY);
        setFrameSequence(idleFrames);    
    }

    /**
     * This returns the flower to its start position at full health in state 0. Higher levels get a
     * longer first wait: 10+3*level ticks.
     */
    void reset()
    {
        setRefPixelPosition(startX,startY);
        setTransform(TRANS_NONE);        
        setFrameSequence(idleFrames);
        health = maxHealth;
        state = 0;
        timer = 10+(level*3);
        targetY = restY;
    }
    
    /**
     * This only acts when the flower is in state 2. It moves the flower to state 3 and then
     * returns 5. From any other state it returns 0 and changes nothing.
     */
    int nextStage(int baseLevel)
    {
        int nState = state+1;        
        if(nState==3) {
            setState(nState);
            return (state==3?5:1);
        }
        return 0;
    }
    
    boolean applyDamage(int hit)
    {
        // Health starts at 15. Any hit that brings it to 0 or below switches to state 5, the fast
        // descent.
        health -= hit;
        if(health<=0) {
            setState(5);
            return true;
        }
        return false;
    }
        
    
    /**
     * The step parameter here is the frame counter, not the field step that sets vertical speed in
     * updateMovement.
     */
    void update(int step,int playerX) {
        if(timer<=0) {
            int nextstate = state+1;
            // An expiring timer advances the state only up to 4. State 5 is entered only through
            // applyDamage or setState.
            if(nextstate<5) // NO DESCEND YET!
            setState(nextstate);
        }
        else {
            timer--;
        }
        // States 0 and 1 stay still. From state 2 on, the flower moves every tick.
        if(state>1) updateMovement();
        // The animation frame advances once every 4 ticks.
        if ( step % 4 == 0) {
            nextFrame();
        }
    }

    /**
     * Every state restarts the timer at 30 ticks. States 4 and 5 also set the vertical target and
     * the pixels moved per tick.
     */
    public void setState(int newstate) {
        if(state == newstate) { // No Change
                return; 
        }
        switch(newstate) {
            case 0:
                state = 0;
                timer = 30;
                setFrameSequence(idleFrames);
                break;
            case 1:
                state = 1;
                timer = 30;
                setFrameSequence(frames1);
                break;
            case 2:
                state = 2;
                timer = 30;
                setFrameSequence(frames2);
                break;
            case 3:
                state = 3;
                timer = 30;
                setFrameSequence(frames3);
                break;
            case 4:
                state = 4;
                timer = 30;                
                setFrameSequence(frames4);
                targetY = restY;
                step = 2;
                break;
            case 5:
                state = 5;
                timer = 30;
                setFrameSequence(frames5);
                targetY = floorY;
                step = 5;// faster down
                break;
            case 6:
                state = 6;
                timer = 30;
                setFrameSequence(frames6);
                break;
        }
    }
    
    void updateMovement()
    {
        int oldX = getX();
        int oldY = getY();
        
        // Passing below floorY ends the run. The flower goes back to state 0 and is hidden, but
        // this tick's movement still runs below.
        if(getRefPixelY() > floorY) {
            setState(0);
            setVisible(false);
        }
        // Horizontal movement, undone on collision with the layer
        if(getRefPixelX() < targetX) {
            move(speed,0);
            facing = 6;//RIGHT
        }
        else {
            move(-speed,0);            
            facing = 5;//LEFT
        }
        if (layer != null) {
            if(collidesWith(layer, true) ) {
                // Only the horizontal move is undone, so the flower can still slide vertically
                // along a wall.
                setPosition(oldX, getY());
            }
        }// layer
        // Vertical movement, undone on collision with the layer
        if(getRefPixelY() < targetY) {
            // The vertical move is skipped when one more pixel would cross floorY or restY.
            if((getRefPixelY()+1) <= floorY) // real limit - case out map = ground level
            move(0,step);
        }
        else {
            if((getRefPixelY()-1) >= restY) // real limit - case out map = top level
            move(0,-step);
        }
        if (layer != null) {
            if(collidesWith(layer, true) ) {
                setPosition(getX(), oldY);
            }   
        }// layer
        // Check if we've reached our target Y position
        if(isNear(getRefPixelY(), targetY, 5)) {
            setState(0);
            setVisible(false);
        } 
    } 
          
    /**
     * The window includes both ends. For target 17 and limit 5, positions 12 through 22 count as
     * near.
     */
    boolean isNear(int pos, int targetPos, int limit) {
        if (pos >= targetPos-limit && pos <= targetPos+limit) {
            return true;
        }
        return false; 
    }    
}
