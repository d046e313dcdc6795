package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Panda bear sprite that walks left and right.
 */
public class PandaBear extends Sprite
{

	/** Random generator. */
	static Random pa = new Random();

	/** Home x position.*/
	int homeX;

	/** Home y position.*/
	int homeY;

	/** Frame width.*/
	static int FRAME_W = 48;

	/** Frame height.*/
	static int FRAME_H = 38;
	
	/** Min X.*/
	int minX;

	/** Max X.*/
	int maxX;

	/** Min Y.*/
	int minY;

	/** Max Y.*/
	int maxY;

	/** Target x position.*/
	int targetX = 0;

	/** Wander timer.*/
	int wanderTimer = 0;

	/** how fast the bear moves, in coordinate units per tick.*/
	int speed = 2;

	/** 0: still; 1: walking.*/
	int state = 0;

	/** 0: none; 1: left; 2: right.*/
	int direction = 0;

	/** turnDelay.*/
	int turnDelay = 0;

	/** waitTicks.*/
	int waitTicks = 0;

	/** pauseTicks.*/
	int pauseTicks = 0;

	/** hitCount.*/
	int hitCount = 5;

	/** Start value of the countdown.*/
	int resetCount = 30;

	/** Countdown before the panda is hidden.*/
	int countdown = resetCount;


	/** Sprite Frames data.*/
	static int[] STAND_FRAMES = { 0,1 };

	/** Tiled Layer.*/
	TiledLayer tileLayer = null;



	/**
	 * Creates the panda bear.
	 *
	 * @param hx home x
	 * @param hy home y
	 * @param sw screen width
	 * @param sh screen height
	 * @param p the tiled layer used for collisions
	 *
	 * @throws Exception the exception message
	 */
	public PandaBear(int hx, int hy, int sw, int sh, TiledLayer p) throws Exception
	{
		super(Image.createImage("/SPandaBearx48.png"), FRAME_W, FRAME_H);

        tileLayer = p;
		homeX = hx;
		homeY = hy;

		// The movement area is inset 32 pixels plus half a frame from each edge. For a 240 pixel
		// wide screen, minX = 56 and maxX = 184.
		minY = 32 + (FRAME_H/2);
		maxY = sh-(FRAME_H/2) - 32;

		minX = 32 + (FRAME_W/2);
		maxX = sw-(FRAME_W/2) - 32;

		 // define a pixel in the sprite that will be used as its reference point.
        // it's easier to set a sprite's position by its center than by the upper
        // left corner
		defineReferencePixel(FRAME_W/2, FRAME_H/2);
		 // set initial position
		setRefPixelPosition(homeX, homeY);
		// The sprite cycles through frames 0 and 1 while it stands.
		setFrameSequence(STAND_FRAMES);
		
	}

    /**
     * Puts the panda back at its home position, unmirrored, and restarts the
     * countdown.
     */
	void reset()
	{
		setRefPixelPosition(homeX, homeY);
		setTransform(Sprite.TRANS_NONE);
		setFrameSequence(STAND_FRAMES);
		countdown = resetCount;
	}

	/**
	 * Counts down; when the countdown runs out the panda is hidden.
	 * @param gSpeed the g speed
	 * @return true if the countdown has run out
	 */
	boolean tickCountdown(int gSpeed)
	{
		// The gSpeed value is not used, so the panda hides after resetCount calls whatever the
		// game speed. With 30 that is the 30th call.
		countdown--;
		if (countdown <= 0)
		{
			setVisible(false);
			return true;
		}
		return false;
	}


	//------------------------update.
	/**
	 * Moves the panda while it has a direction, and every four ticks advances
	 * the animation frame.
	 *
	 * @param k tick counter
	 * @param gameSpeed game speed
	 */
	void update(int k,int gameSpeed)
	{
		if (direction > 0)
		{
			moveTowardTarget();
		}

		// Advance the animation of this panda
		if (k%4==0)
		{
			nextFrame();
		}
	}

	/**
	 * Moves the panda toward its target. On a collision with the tiled layer
	 * it keeps its previous x. Near the target a new target is chosen.
	 */
	void moveTowardTarget()
	{
		// The position is saved before the move so that a blocked step can be undone.
		int safeX = getX();

		if (getRefPixelX() < targetX)
		{
			move(speed, 0);
			// setMode keeps the old transform unless the direction changes, so the bear is
			// mirrored only when it turns.
			setMode(1);
		}
		else
		{
			move(-speed, 0);
			setMode(2);
		}

		// wall check
		if (tileLayer != null)
			if (collidesWith(tileLayer, true))
			{
				// Only x is restored; y is never changed by this move.
				setPosition(safeX, getY());
			}

		// A 5 pixel tolerance absorbs the 2 pixel step, which may jump over the exact target.
		if (isNear(getRefPixelX(), targetX, 5))
		{
			if (direction == 1)
			{
				// Direction 1 means the bear walks left, so the next target is the left bound.
				targetX = minX;
			}
			else
			{
				targetX = maxX;
			}
			turnDelay = 10;
		}
	}

	/**
	 * IsNear function Check if a value 'pos' is "near" (within dist) another
	 * given position 'target'.
	 * @param pos current position
	 *
	 * @param target determined target position
	 * @param dist the number of pixels
	 *
	 * @return true, o.w false
	 */
	boolean isNear(int pos, int target, int dist)
	{
		// Both ends are inclusive, so target±dist counts as near.
		if (pos >= target - dist && pos <= target + dist)
		{
			return true;
		}
		return false;
	}

	/**
	 * Sets the direction of the panda. Mode 0 stops it; modes 1 and 2 make it
	 * walk, with the sprite mirrored for mode 1.
	 *
	 * @param m Mode Direction.
	 */
	public void setMode(int m)
	{
		// don't allow unnecessary state changes
		if (direction == m)
		{
			// Returning early keeps speed and transform unchanged when the mode is set again to
			// the same value.
			return;
		}

		// Depending on the new state...
		switch (m)
		{
		case 0: // do nothing.
			direction = 0;
			speed = 0;
			state = 0;
			break;
		case 1:
			direction = 1;
			speed = 2;
			state = 1;
			setTransform(TRANS_MIRROR);
			break;
		case 2:
			direction = 2;
			speed = 2;
			state = 1;
			setTransform(TRANS_NONE);
			break;
		}
	}

}
