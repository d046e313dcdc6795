/*
 * Drives a panda sprite through poses 0 to 6, one frame each. Callers trigger attackA, attackB or
 * retreat to jump into the sequence, and update then walks the later poses on timers before
 * wrapping back to idle. Each trigger returns the state it reached, or 0 when nothing changed.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The Panda class extends Sprite to animate the panda
 * through its attack and retreat states.
 */
public class Panda extends Sprite {

    static Random random = new Random();
    int startX;
    int startY;
    static int width = 25;
    static int height = 54;
    int minX;
    int maxX;
    int restY;
    int floorY;
    static int unusedSize = 40;
    int state = 0;
    int timer = 0;
    int level = 0;
    static int hitCount = 0;
    static int bonus = 0;
    static int limit = 5;
    // Animation sequences (frame indices)
    static int[] idleFrames = {0};
    static int[] frames1 = {1};
    static int[] frames2 = {2};
    static int[] frames3 = {3};
    static int[] frames4 = {4};
    static int[] frames5 = {5};
    static int[] frames6 = {6};
    static int counter = 0;
    final int maxHealth = 15;
    int health = maxHealth;

    /**
     * Creates a Panda sprite.
     *
     * @param sx Starting x coordinate
     * @param sy Starting y coordinate
     * @param tw Width
     * @param th Height
     * @param l level
     */
    public Panda(int sx, int sy, int tw, int th, int l) throws Exception {

        super(Image.createImage("/SAnimP.png"), width, height );
        level = l;
        startX = sx;
        startY = sy;
        restY = (height/2);
        floorY = th-(height/2); // feet on ground level
        minX = (width/2);
        maxX = tw-(width/2);
        defineReferencePixel(width/2, height/2);
        setRefPixelPosition(startX,startY);
        setFrameSequence(idleFrames);    
    }

    /**
     * Writes state 0 directly; update never advances state 0, so the panda stays idle until
     * attackB starts it. The timer grows with level, for example 16 ticks at level 2.
     */
    void reset()
    {
        setRefPixelPosition(startX,startY);
        setTransform(TRANS_NONE);        
        setFrameSequence(idleFrames);
        health = maxHealth;
        state = 0;
        timer = 10+(level*3);
    }
    
    /**
     * Acts only from state 2, the holding pose, moving to 3 and returning 3.
     */
    int attackA(int baseLevel)
    {
        int nState = state+1;        
        if(nState==3) {
            setState(nState);
            return 3;
        }
        return 0;
    }
    
    /**
     * From idle, starts the sequence at 1; from the holding pose 2, moves on to 3; otherwise
     * returns 0.
     */
    int attackB(int baseLevel)
    {
        int nState = state+1;        
        if(nState==1) {
            setState(nState);
            return 1;
        }
        else if(nState==3) {
            setState(nState);
            return 3;
        }
        return 0;
    }    
    
    /**
     * Forces pose 3 from any state; if the state is already 3, setState returns early and the
     * running timer is kept.
     */
    int retreat()
    {
            setState(3);
        return 0;
    }
       
    
    void update(int step,int playerX) {
        if(timer<=0) {
            // States 0 and 2 wait for a trigger, and the others advance when their timer runs out:
            // 1 goes to 2, then 3 runs through 4, 5 and 6 on timers of 25, 30, 30 and 30, and 6
            // wraps to idle.
            if((state>0)&&(state!=2)) {
                int next = state+1;
                if(next<7) setState(next);
                else setState(0);
            }
        }
        else {
            timer--;
        }
        if ( step % 4 == 0) {
            nextFrame();
        }
    }

    /**
     * Timers count update ticks; values outside 0 to 6 leave state and timer unchanged.
     */
    public void setState(int newstate) {
        if(state == newstate) { // No Change
                return; 
        }
        
        switch(newstate) {
            case 0:
                state = 0;
                timer = 25;
                setFrameSequence(idleFrames);
                break;
            case 1:
                state = 1;
                timer = 25;
                setFrameSequence(frames1);
                break;
            case 2:
                state = 2;
                timer = 25;
                setFrameSequence(frames2);
                break;
            case 3:
                state = 3;
                timer = 25;
                setFrameSequence(frames3);
                break;
            case 4:
                state = 4;
                timer = 30;                
                setFrameSequence(frames4);
                break;
            case 5:
                state = 5;
                timer = 30;
                setFrameSequence(frames5);
                break;
            case 6:
                state = 6;
                timer = 30;
                setFrameSequence(frames6);
                break;
        }
    }
}
