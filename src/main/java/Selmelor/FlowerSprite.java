/*
 * A sakura flower sprite that steps through growth states 0 to 5. Each state has its own frame
 * sequence and a cooldown. tick counts the cooldown down and, at zero, moves states 0 through 4
 * forward, wrapping from 4 back to 0. nextStage and advanceToBloom move forward on demand, and
 * countDown hides the flower after lifeCount calls.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class FlowerSprite extends Sprite {

	static Random rx = new Random();

	static int FRAME_W = 32;

	static int FRAME_H = 32;
	
	final int lifeCount = 2;
	int remaining = lifeCount;
	
	int minX;
	int maxX;
	int baseX;
	static int MARGIN = 40;

	int minY;
	int maxY;
	int baseY;
	int targetX = 0;
	int targetY = 0;
	
	int speed = 2;
	int dir = 1;

	int cooldown = 0;
	
	int depth = 0;
	int hitCount = 0;
	int pauseCount = 0;

	// initial state
	int state = 0;
	// upper bound of the automatic state cycle
	int stateCount = 5;

	/**
	 * The frame sequences use frames 0 to 5, so the image must hold six 32x32 frames.
	 */
	static int[] frameSeq0 = { 0, 1, 0, 0, 1 };
	static int[] frameSeq1 = { 1, 0, 1, 1, 2 };

	static int[] frameSeq2 = { 2, 2, 2, 2, 2 };
	static int[] frameSeq3 = { 3, 3, 3, 3, 3 };

	static int[] frameSeq4 = { 4, 4, 4, 4, 4 };
	static int[] frameSeq5 = { 5, 5, 5, 5, 5 };
	
	TiledLayer tileLayer = null;
	
	/**
	 * Flower placed by its index inside the given area.
	 */
	public FlowerSprite(int x, int y, int areaW, int areaH, TiledLayer layer, int idx) throws Exception {
		super(Image.createImage("/SakuraFlower.png"), FRAME_W, FRAME_H);
		this.tileLayer = layer;
		int wi = areaW / FRAME_W * idx;
		
		this.depth = idx;		
		// The depth staggers each flower: areaW 240 and idx 2 give 7 * 2 + 2 * 3 = 20 px right of
		// x and 6 px below y.
		this.baseX = x + wi + this.depth * 3;
		this.baseY = y + this.depth * 3;
		
		this.minX = 32 + (FRAME_W / 2);
		this.maxX = areaW - (FRAME_W / 2) - 32;
		this.minY = FRAME_H / 2;
		this.maxY = areaH - (FRAME_H / 2);

		// pick a random target inside the bounds
		this.targetX = (rx.nextInt() >>> 1) % maxX + 1;
		// targetX is 1..maxX here, so the clamp only raises it to minX.
		if (this.targetX < minX) this.targetX = minX;
		else if (this.targetX > maxX) this.targetX = maxX;
		
		this.targetY = (rx.nextInt() >>> 1) % maxY + 1;
		if (this.targetY < minY) this.targetY = minY;
		else if (this.targetY > maxY) this.targetY = maxY;

		// reference pixel at the frame center
		defineReferencePixel(FRAME_W / 2, FRAME_H / 2);
		// position on screen
		setRefPixelPosition(this.baseX, this.baseY);
		// set initial frame sequence
		this.setFrameSequence(frameSeq0);
	}

	void reset() {
		this.setRefPixelPosition(this.baseX, this.baseY);
		this.setTransform(Sprite.TRANS_MIRROR);
		this.setFrameSequence(frameSeq0);
		this.remaining = lifeCount;
		this.state = 0;
		// Deeper flowers wait longer before their first change: depth 2 gives a cooldown of 16.
		this.cooldown = 10 + (this.depth * 3);
	}
	
	/**
	 * Returns 4 on reaching state 4 and 1 on states 1 to 3. It returns 0 without changing anything
	 * from state 4 or 5.
	 */
	int nextStage(int frame) {
		int newState = this.state + 1;
		if (newState < 5) {
			setState(newState);
			return (this.state == 4 ? 4 : 1);
		}
		return 0;
	}
	
	/**
	 * Only state 4 can move forward here, and it then returns 5; every other state returns 0.
	 */
	int advanceToBloom(int frame) {
		int newState = this.state + 1;
		if (newState == 5) {
			setState(newState);
			return (this.state == 5 ? 5 : 1);
		}
		return 0;		
	}
	
	/**
	 * lifeCount is 2, so the second call hides the sprite and returns true; later calls keep
	 * returning true.
	 */
	boolean countDown(int frame) {
		remaining --;
		if (remaining <= 0) {
			this.setVisible(false);
			return true;
		}
		return false;
	}
	
	void tick(int elapsed, int frameCount) {
		// process states
		if (this.cooldown <= 0) {
			int newState = this.state + 1;
			if (newState < 5) {
				this.setState(newState);
			} else {
				this.setState(0);
			}
		} else {
			this.cooldown --;
		}
		// update animation frames
		if (elapsed % 4 == 0) {
			this.nextFrame();
		}	
	}
	
	public void setState(int newState) {
		// setFrameSequence also restarts the animation at its first frame, so the early return
		// keeps a running animation from restarting.
		if (this.state == newState) return;
		
		switch (newState) {
		case 0:
			this.state = 0;
			this.cooldown = 25;
			this.setFrameSequence(frameSeq0);
			break;
		case 1:
			this.state = 1;
			this.cooldown = 25;
			this.setFrameSequence(frameSeq1);
			break;
		case 2:
			this.state = 2;
			this.cooldown = 25;
			this.setFrameSequence(frameSeq2);
			break;
		case 3:
			this.state = 3;
			this.cooldown = 25;
			this.setFrameSequence(frameSeq3);
			break;
		case 4:
			this.state = 4;
			// States 4 and 5 last longer than the earlier states.
			this.cooldown = 30;
			this.setFrameSequence(frameSeq4);
			break;
		case 5:
			this.state = 5;
			this.cooldown = 30;
			this.setFrameSequence(frameSeq5);
			break;
		}
	}
}
