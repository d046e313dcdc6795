/*
 * Drives a wandering butterfly sprite. On each update a countdown timer decides when to roll a new
 * behaviour state, and states 5 to 7 move its centre pixel toward a random target inside bounds
 * set by the constructor, undoing any step that overlaps the tiled layer. Almost all movement and
 * behaviour fields are static, so every instance shares one target, speed, timer and state, and
 * each new instance recomputes the bounds and target for all of them. The turn method lets a
 * caller steer it, and loseLife drains hit points into lives.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The Butterfly class extends Sprite to provide the random flight
 * and animation behavior of the butterfly.
 */
public class Butterfly extends Sprite {

    static Random random = new Random();
   int startX;
   int startY;
   boolean visible = true;
   static int width = 48;
   static int height = 48;
   static int minX;
   static int maxX;
   static int minY;
   static int maxY;
   
   /**
    * Update rolls 1 to 50; a roll above this threshold, 41 to 50, picks the turning state, a
    * one-in-five chance.
    */
   static int turnThreshold = 40;
   static int targetX = 0;
   static int targetY = 0;
   static int speedX = 2;
   static int speedY = 3;
   /**
    * Behaviour state: 0 idle, 1 turning, 2 fly, 3 rest, 4 land, 5 left, 6 right, 7 glide; only 5
    * and above move the sprite.
    */
   static int state = 5;
   static int timer = 0;
   static int turnCount = 0;
   static int flipCount = 0;
   static int facing = 5;
   // Animation sequences
   static int[] idleFrames = {2};
   static int[] flyFrames = {0, 1, 2, 1};
   static int[] glideFrames = {0, 1, 2, 1};
   static int[] restFrames = {1,0,1,0,1,0};
   static int[] landFrames = {1,0,1,0,1,0};
   static int[] turnFrames = {0, 1, 2, 1};
   static int[] leftFrames = {0, 1, 2, 1};
   static int[] rightFrames = {0, 1, 2, 1};
   static int counter = 0;
   TiledLayer layer = null;
   
   // State parameters
   final int maxHp = 100;
   int hp = maxHp;
   int lives = 3;
    
    /**
     * Creates a Butterfly sprite.
     *
     * @param sx Left x coordinate
     * @param sy Starting y coordinate (unused)
     * @param tw Width
     * @param th Height
     * @param t layer to collide with
     */
    public Butterfly(int sx, int sy, int tw, int th, TiledLayer t) throws Exception {
        super(Image.createImage("/FairyPapillonx48.png"), width, height );
        layer = t;
        startX = sx+30;
        startY = 70;
        minX = 25+(width/2);
        maxX = tw-(width/2);
        minY = (height/2);
        maxY = th-(height/2);
        // Shifting off the sign bit makes the value non-negative, so the modulus gives 0 to maxX-1
        // and the result 1 to maxX before clamping; with tw 176, maxX is 152 and minX is 49, so a
        // draw of 11 is raised to 49.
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
        setFrameSequence(flyFrames);
        setVisible(true);
    }
    
    /**
     * Each call removes one hit point; on the hundredth call from full, a life is lost, hit points
     * refill to 100 and true is returned.
     */
    boolean loseLife(int turn)
    {
        hp--;
        if(hp<=0) {
            lives--;
            hp=100;
            return true;
        }
        return false;
    }
    
    void update(int delta,int gameTurn) {
            int nstate = 0;
            if (timer <= 0) {
                int roll = (random.nextInt() >>> 1) % 50 + 1;
                speedX = (random.nextInt() >>> 1) % 3; // Variable Speed
                // A roll of 7 to 40 picks left flight, and 1 to 6 picks that state number
                // directly; for example, a roll of 3 rests for 80 ticks.
                if (roll > turnThreshold) {
                    nstate = 1;
                }
                else if (roll > 6) {
                    nstate = 5;
                }
                else {
                    nstate = roll;
                }
                
                // If the chosen state equals the current one, setState returns without resetting
                // the timer, so the timer stays at zero or below and the next update rolls again.
                setState(nstate);
            }
            else {
                timer--;
            }
               
            if(state>4) {
                updateMovement();
                // Frequency calculation
                if(turnCount!=facing)
                {
                    // Once turnCount is cleared it never matches facing, so flipCount grows on
                    // every moving tick; on the sixth tick, setState(facing) applies the
                    // orientation, mirrored for right, and turnCount records it.
                    turnCount=0;
                    flipCount++;
                    
                }
                if(flipCount>5)
                {
                    turnCount=facing;
                    flipCount=0;  
                    setState(facing);
                }// flip
            }

            if ( delta  % 4 == 0) {
                  nextFrame();
            }
    }
    

    void updateMovement()
    {
        int oldX = getX();
        int oldY = getY();
        
        // Horizontal movement, undone on collision with the layer
        if(getRefPixelX() < targetX && getRefPixelX() < maxX) {
            move(speedX,0);
            facing=6;//RIGHT
        }
        else if(getRefPixelX()>30) {
            move(-speedX,0);            
            facing=5;//LEFT
        }
        if (layer != null) {
            if (collidesWith(layer, true)) {
                setPosition(oldX, getY());
            }
        }// layer
        // Vertical movement, undone on collision with the layer
        if(getRefPixelY() < targetY) {
            // Vertical steps apply only while the centre plus 24, half the frame height, stays
            // within maxY going down or at least minY going up.
            if((getRefPixelY()+24) <= maxY) // real limit - case out map = ground level
            move(0,speedY);
        }
        else {
            if((getRefPixelY()+24) >= minY) // real limit - case out map = top level
            move(0,-speedY);
        }
        if (layer != null) {
            if (collidesWith(layer, true)) {
                setPosition(getX(), oldY);
            }
        }// layer
        // Check if we've reached our target X position
        if(isNear(getRefPixelX(), targetX, 5)) {
            targetX = (random.nextInt() >>> 1) % maxX + 1; // range   
            targetY = (random.nextInt() >>> 1) % maxY + 1;
            clampTarget();
            setFrameSequence(restFrames);
            timer = 10;
            speedX = 2;
            speedY = 2;
        } 
        if(isNear(getRefPixelY(), targetY, 5)) {
            targetY = (random.nextInt() >>> 1) % maxY + 1;
            clampTarget();
            timer = 10;
            speedX = 1;
            speedY = 2;                
        } 

    } 
    
          
    void clampTarget()
    {
        if(targetX < minX) {
            targetX = minX;
        }
        else if(targetX > maxX) {
            targetX = maxX;
        }
        if(targetY < minY) {
            targetY = minY;
        }
        else if(targetY > maxY) {
            targetY = maxY;
        }

    }
    
    boolean isNear(int pos, int targetPos, int limit) {
        if (pos >= targetPos-limit && pos <= targetPos+limit) {
            return true;
        }
        return false; 
    }    
       
        
    public void setState(int nstate)
    {
        // Idle is absorbing: once state is 0, every request becomes 0 and returns at once, so only
        // turn, which writes state directly, leaves it.
        if(state==0) nstate = 0;
        if(state == nstate) { // No Change
                return; 
        }
        // Each case sets a timer in update ticks; only cases 5 and 6 change the transform, and
        // values outside 0 to 7 change nothing.
        switch(nstate) {
            case 0:
                state = 0;
                setFrameSequence(idleFrames);
                break;
            case 1:
                state = 1;
                timer = 500;
                setFrameSequence(turnFrames);
                break;
            case 2:
                state = 2;
                timer = 120;
                setFrameSequence(flyFrames);
                break;
            case 3:
                state = 3;
                timer = 80;
                setFrameSequence(restFrames);
                break;

            case 4:
                state = 4;
                timer = 50;                
                setFrameSequence(landFrames);
                break;
            case 5:
                state = 5;
                timer = 100;
                setFrameSequence(leftFrames);
                setTransform(Sprite.TRANS_NONE);  
                break;
            case 6:
                state = 6;
                timer = 120;
                setFrameSequence(rightFrames);
                setTransform(Sprite.TRANS_MIRROR);
                break;
                
           case 7:
                state = 7;
                timer = 60;
                setFrameSequence(glideFrames);
                break;
            }
    }

    public void turn(int direction) {
        switch(direction) {
            case 1:
                speedX = 1;
                speedY = 2;
                targetY = minY;
                setFrameSequence(flyFrames);
                setTransform(Sprite.TRANS_NONE);                 
                break;
            case 2:
                speedX = 1;
                speedY = 2;
                targetY = maxY;
                setFrameSequence(flyFrames);
                setTransform(Sprite.TRANS_NONE);                 
                break;                
            case 3:
                // Steering the way the butterfly already faces speeds it up to at most 3, while
                // the opposite way first slows it toward 0; for example, facing right at speed 2,
                // turn(3) drops speed to 1 and aims at minX.
                if(facing==5) { if(speedX<3) speedX ++; }
                else if (speedX > 0) speedX --;
                    targetX = minX;
                setFrameSequence(leftFrames);
                setTransform(Sprite.TRANS_NONE);                
                break;
                
            case 4:
                if(facing==6) { if(speedX<3) speedX ++; }
                else if (speedX > 0) speedX --;
                    targetX = maxX;
                setFrameSequence(rightFrames);
                setTransform(Sprite.TRANS_MIRROR);
                break;
        }
        // State and timer are written directly, bypassing setState, so any direction value, even
        // an unknown one, leaves idle and holds this steering for 30 ticks before the next roll.
        state = 5;
        timer = 30;
    }
    
}
