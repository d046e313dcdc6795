package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite of an item that falls down or rises up the screen.
 */
public class FallingItem extends Sprite
{

	/** Random generator. */
	static Random ra = new Random();
    /** Default Column for this item. */
	int col;
	
	/** Default Row for this item.*/
	int row;


    /**
     * true if this item is active.
     */
	boolean Active = true;

    /**
     * Item width.
     */
	static int FRAME_W = 7;

	/** Item height.*/
	static int FRAME_H = 7;


    /**
     * Area that this item can move in.
     */
	int minX, //  >=0 
	maxX, //  <= width
	minY, //  >=0 
	maxY; //  <= height
	
	/** Start X.*/
	int atX = 0;
	
	/** Start Y.*/
	int atY = 0;


    /**
     * Speed along X.
     */
	int speedX = 1;
	
	
	/** Speed along Y.*/
	int speedY = 2; // up->down>0 down->Up<0

    /** Movement kind: 1 rises, 2 falls. */
	int kind = 2;

	/** Sprite index.*/
	int FR = 0;

	/** Tick counter.*/
	int tick = 0;

	/** Delay counter.*/
	int delay = 0;

    /** Max tick. */
	int maxTick = 5;

    /** Hits. */
	int hits = 0;

	
	//<<<<<<<<<<<<<< item seq static define
	/** Level Nat.*/
	static int[] Nat_lev1 = {
			0,20
    };

	/** Level Panas.*/
	static int[] Panas_lev2 = {
			1,21
    };

	/** Death face.*/
	static int[] Death = {
			12,32
    };

	/** Sky.*/
	static int[] Sky = {
			13,33
    };

	/** ice.*/
	static int[] Ice_lev3 = {
            2,22,2,22
    };

	/** annimation.*/
	static int[] annimation =
    {
            3,23,2,25
    };

	/** Pywo.*/
	static int[] Pywo =
    {
        4,24,3,24
    };

	/** Sky Falling.*/
	static int[] sky_e =
    { 
        5,25,4,25
    };

    /** pp.*/
	static int[] pp =
    {
            6,26,5,26
    };

    /** shadow.*/
	static int[] shadow =
    {
            7,27,8,27
    };

	/** Maxi.*/
	static int[] Maxi =
    {
            8,28,9,28
    };

	/** Maxi2.*/
	static int[] Maxi2 =
    {
            9,29,10,29
    };

	/** machito top.*/
	static int[] machito =
    {
            10,30,11,30
    };

	/** machito virage.*/
	static int[] machito_un =
    {
            11,31,11,31
    };

	/** kanjitas.*/
	static int[] kanjitas =
    {
            15,16,15,35
    };

	/** kanjitasE.*/
	static int[] kanjitasE =
    {
            16,17,16,36
    };

	/** Kill Kill. */
	static int[] KILLt =
    {
            17,18,17,37
    };


	/** Kill Kill.*/
	static int[] KILL =
    {
            18,19,18,38
    };


	/** Kill Last Part.*/
	static int[] KILL2 =
    {
            19,39,19,39 
    };


    /**
     * Creates an item.
     * @param actualcol the home column (x)
     * @param actualli the home line (y)
     * @param areaW the screen width
     * @param areaH the screen height
     * @param _kind 1 to rise up, 2 to fall down
     * @param sequence the frame sequence index
     * @throws Exception the exception
     */
	public FallingItem(int actualcol, int actualli, int areaW, int areaH, int _kind, int sequence)
		throws Exception
	{
		// The icon sheet is cut into 7x7 frames; frame numbers in the sequences below index into
		// it.
		super(Image.createImage("/Ticone.png"), FRAME_W, FRAME_H);
		col = actualcol;
		row = actualli;
		minX = 0;
		// The right and bottom bounds keep the whole 7 pixel icon on screen.
		maxX = areaW - FRAME_W;
		minY = 0;
		maxY = areaH - FRAME_H;
		// The random x is clamped, but atX is not used for placing; the item starts at col, row.
		atX = (ra.nextInt() >>> 1) % maxX + 1;
		if (atX < minX)
		{
			atX = minX;
		}
		else if (atX > maxX)
		{
			atX = maxX;
		}

		/////////////// Position Y constance
		atY = -10;
		// -10 is always below minY, so atY always becomes 0.
		if (atY < minY)
		{
			atY = minY;
		}
		else if (atY > maxY)
		{
			atY = maxY;
		}

		defineReferencePixel(FRAME_W / 2, FRAME_H / 2);
		// position of falling
		setRefPixelPosition(col, row);
		// An index outside 0 to 16 leaves the sprite's default sequence unchanged.
		setFrameIndex(sequence);
		kind = _kind;
	}

	/**
	 * Resets the item to its home point.
	 */
	void resetPosition()
	{
		setRefPixelPosition(col, row);
	}

	/**
	 * Places the item at the given position, and gives it a direction and
	 * speed.
	 *
	 * @param x the x
	 * @param y the y
	 * @param dx the dx
	 * @param dy the dy
	 *
	 */
	public void placeAt(int x, int y, int dx, int dy)
	{
		setRefPixelPosition(x, y);
		speedX = dx;
		speedY = dy;
	}

	/**
	 * Sets the sprite sequence according to the given index.
	 *
	 * @param lev the frame sequence index
	 */
	public void setFrameIndex(int lev)
	{
		switch (lev)
		{
		case 0:
			setFrameSequence(Nat_lev1);
			break;
		case 1:
			setFrameSequence(Panas_lev2);
			break;
		case 2:
			setFrameSequence(Ice_lev3);
			break;
		case 3:
			setFrameSequence(annimation);
			break;
		case 4:
			setFrameSequence(Pywo);
			break;
		case 5:
			setFrameSequence(sky_e);
			break;
		case 6:
			setFrameSequence(pp);
			break;
		case 7:
			// Index 7 picks the Death sequence, not shadow; shadow and Sky are not reachable from
			// this switch.
			setFrameSequence(Death);
			break;
		case 8:
			setFrameSequence(Maxi);
			break;
		case 9:
			setFrameSequence(Maxi2);
			break;
		case 10:
			setFrameSequence(machito);
			break;
		case 11:
			setFrameSequence(machito_un);
			break;
		case 12:
			setFrameSequence(kanjitas);
			break;
		case 13:
			setFrameSequence(kanjitasE);
			break;
		case 14:
			setFrameSequence(KILLt);
			break;
		case 15:
			setFrameSequence(KILL);
			break;
		case 16:
			setFrameSequence(KILL2);
			break;
		}
	}

	/**
	 * Advances the animation every six ticks and moves the item according to
	 * its kind.
	 *
	 * @param k tick counter
	 * @param gameSpeed game speed
	 */
	void animate(int k, int gameSpeed)
	{
		// The frame changes every sixth tick.
		if (k % 6 == 0)
		{
			nextFrame();
		}
		// Any other kind leaves the item in place, though it is still animated.
		if (kind == 1)
		{
			rise();
		}
		if (kind == 2)
		{
			fall();
		}
	}

	/**
	 * Moves the item up by two pixels. At the top it goes back to its home
	 * line at a random x.
	 */
	void rise()
	{
		if (getRefPixelY() > 0)
		{
			move(0, -2);
		}

		if (getRefPixelY() <= 0)
		{
			// random new X position
			int newX = (ra.nextInt() >>> 1) % maxX;
			if (newX < minX)
			{
				// After the modulo this branch cannot be reached while minX is 0.
				newX = 60;
			}
			else if (newX > maxX)
			{
				newX = maxX;
			}
			setRefPixelPosition(newX, row);
		}
	}

	/**
	 * Moves the item down with a small random jitter. At the bottom it goes
	 * back to the top at a random x and is hidden.
	 */
	void fall()
	{
		// A horizontal jitter of -2 to +2 pixels per tick.
		move((ra.nextInt() >>> 1) % 5 - 2, 0);

		if (getRefPixelY() < maxY)
		{
			// The vertical step is speedY plus a jitter of -1 to +2. With speedY 2, each tick
			// moves 1 to 4 pixels down.
			move(0, speedY + (ra.nextInt() >>> 1) % 4 - 1);
		}

		// Set Start position
		if (getRefPixelY() >= maxY)
		{
			int newX = (ra.nextInt() >>> 1) % maxX;
			if (newX < minX)
			{
				newX = 60;
			}
			else if (newX > maxX)
			{
				newX = maxX;
			}
			setRefPixelPosition(newX, minY);
			// The item is hidden at the top, and stays hidden until other code shows it again.
			setVisible(false);
		}
	}

}
