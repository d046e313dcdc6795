/*
 * A small level indicator that shows a single frame chosen by number. The constructor sets the
 * reference pixel to the top-left corner, places the sprite at the given position and calls
 * setLevel. setLevel then picks one of fifteen one-frame sequences.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LevelSprite extends Sprite {

	static Random rx = new Random();

	static int FRAME_W = 11;

	static int FRAME_H = 11;
	
	int minX;
	int maxX;
	int posX;

	int minY;
	int maxY;
	int posY;

	boolean active = true;

	static int[] frameSeq0 = { 0 };
	static int[] frameSeq1 = { 1 };

	static int[] frameSeq2 = { 2 };
	static int[] frameSeq3 = { 3 };

	static int[] frameSeq4 = { 4 };
	static int[] frameSeq5 = { 5 };

	static int[] frameSeq6 = { 6 };
	static int[] frameSeq7 = { 7 };
	
	static int[] frameSeq8 = { 8 };
	static int[] frameSeq9 = { 9 };

	static int[] frameSeq10 = { 10 };
	static int[] frameSeq11 = { 11 };

	static int[] frameSeq12 = { 12 };
	static int[] frameSeq13 = { 13 };

	static int[] frameSeq14 = { 14 };
	
	/**
	 * Level indicator at given position with given area.
	 */
	public LevelSprite(int x, int y, int areaW, int areaH, int lvl) throws Exception {
		// The image must hold fifteen 11x11 frames, indexed 0 to 14.
		super(Image.createImage("/SLevel.png"), FRAME_W, FRAME_H);

		this.posX = x;
		this.posY = y;
		
		this.minX = 0;
		// The bounds keep the whole 11-pixel frame inside the area: areaW 240 gives maxX 229.
		this.maxX = areaW - FRAME_W;
		this.minY = 0;
		this.maxY = areaH - FRAME_H;

		// reference pixel at the top-left corner
		defineReferencePixel(0, 0);
		// position on screen
		setRefPixelPosition(this.posX, this.posY);
		// set data
		this.setLevel(lvl);
	}

	/**
	 * Levels 0 to 14 map to the frame with the same index, so level 3 shows frame 3.
	 */
	public void setLevel(int lvl) {
		switch(lvl) {
		case 0:
			this.setFrameSequence(frameSeq0);
			break;
		case 1:
			this.setFrameSequence(frameSeq1);
			break;
		case 2:
			this.setFrameSequence(frameSeq2);
			break;
		case 3:
			this.setFrameSequence(frameSeq3);
			break;
		case 4:
			this.setFrameSequence(frameSeq4);
			break;
		case 5:
			this.setFrameSequence(frameSeq5);
			break;
		case 6:
			this.setFrameSequence(frameSeq6);
			break;
		case 7:
			this.setFrameSequence(frameSeq7);
			break;
		case 8:
			this.setFrameSequence(frameSeq8);
			break;
		case 9:
			this.setFrameSequence(frameSeq9);
			break;
		case 10:
			this.setFrameSequence(frameSeq10);
			break;
		case 11:
			this.setFrameSequence(frameSeq11);
			break;
		case 12:
			this.setFrameSequence(frameSeq12);
			break;
		case 13:
			this.setFrameSequence(frameSeq13);
			break;
		case 14:
			this.setFrameSequence(frameSeq14);
			break;
		// Negative or larger levels fall back to frame 0.
		default:
			this.setFrameSequence(frameSeq0);
			break;
		}
	}
}
