/*
 * A lotus sprite pinned to a fixed row near the bottom of the area. It plays one of two two-frame
 * loops, idle or bloom, and animate moves it on every sixth tick.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LotusSprite extends Sprite {

	static Random rx = new Random();

	static int FRAME_W = 30;

	static int FRAME_H = 24;
	
	int originX;
	int originY;
	
	boolean active = true;
	
	int oy = 0;
	
	int vy = 0;

	static int[] frameSeq0 = { 0, 1 };
	static int[] frameSeq1 = { 2, 3 };
	
	int ix;
	int iy;
	
	int state = 1;
	int frameCount = 0;
	
	public LotusSprite(int x, int y, int areaW, int areaH, int frameSeqId) throws Exception {
		super(Image.createImage("/SLotus.png"), FRAME_W, FRAME_H);
		this.ix = areaW - FRAME_W;
		// Lifts the sprite 22 px off the area's bottom edge: areaH 320 gives a top Y of 274.
		this.iy = areaH - FRAME_H - 22;
		
		this.originX = x;
		this.originY = this.iy;

		// reference pixel at the top-left corner
		defineReferencePixel(0, 0);
		// position on screen
		setRefPixelPosition(this.originX, this.originY);

		// Only ids 1 and 2 select a loop. Any other id keeps the sprite's default sequence but is
		// still stored in state.
		this.setSequence(frameSeqId);
		this.state = frameSeqId;
	}

	/**
	 * setIdle and setBloom switch the frames only; the state field keeps its old value.
	 */
	void setIdle() {
		this.setSequence(1);
	}

	void setBloom() {
		this.setSequence(2);
	}

	public void setSequence(int state) {
		switch (state) {
		case 1:
			this.setFrameSequence(frameSeq0);
			break;
		case 2:
			this.setFrameSequence(frameSeq1);
			break;
		}
	}

	void animate(int elapsed, int frame) {
		// advance the animation every sixth tick
		if (elapsed % 6 == 0) {
			nextFrame();
		}
	}
}
