/*
 * A cloud sprite that sweeps left and right inside a bounded area. The caller calls animate every
 * tick. Every eighth tick, drift moves it one pixel toward targetX and faces it that way through
 * setState. A step that would touch the tile layer is undone, and once the target is reached it
 * switches to the opposite bound.
 */
package Selmelor;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class CloudSprite extends Sprite {

	static Random rx = new Random();

	static int FRAME_W = 60;

	static int FRAME_H = 31;
	
	int minX;
	int maxX;
	int startX;
	static int MARGIN = 40;

	int minY;
	int maxY;
	int baseY;
	int targetX = 0;
	int targetY = 0;
	
	int speed = 1;
	int speedScale = 1;

	int pauseTimer = 0;
	final int maxPause = 15;
	int pauseTime = maxPause;
	
	int depth = 0;
	int hitCount = 0;

	// initial state
	int state = 5;

	static int[] frameSeq0 = { 0, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 1, 0 };

	int frameTimer = 5;
		
	TiledLayer tileLayer = null;
	
	/**
	 * Cloud placed by its index inside the given area.
	 */
	public CloudSprite(int x, int y, int areaW, int areaH, TiledLayer layer, int idx) throws Exception {
		super(Image.createImage("/SNuage.png"), FRAME_W, FRAME_H);
		this.tileLayer = layer;
		// The division happens first: areaW 240 gives 240 / 60 = 4, so idx 2 starts 8 px right of
		// x.
		int wi = areaW / FRAME_W * idx;
		this.startX = x + wi;
		this.baseY = y;
		
		this.minX = 32 + (FRAME_W / 2);
		this.maxX = areaW - (FRAME_W / 2) - 32;
		this.minY = FRAME_H / 2;
		this.maxY = areaH - (FRAME_H / 2);

		// pick a random target inside the bounds
		this.targetX = (rx.nextInt() >>> 1) % maxX + 1;
		if (this.targetX < minX) this.targetX = minX;
		else if (this.targetX > maxX) this.targetX = maxX;
		
		this.targetY = (rx.nextInt() >>> 1) % maxY + 1;
		if (this.targetY < minY) this.targetY = minY;
		else if (this.targetY > maxY) this.targetY = maxY;

		defineReferencePixel(FRAME_W / 2, FRAME_H / 2);
		setRefPixelPosition(this.startX, this.baseY);
		this.setFrameSequence(frameSeq0);
	}

	/**
	 * Restores the start position, animation and state 1, which the mirrored transform belongs to,
	 * but keeps the current speed and targetX.
	 */
	void reset() {
		this.setRefPixelPosition(this.startX, this.baseY);
		this.setTransform(Sprite.TRANS_MIRROR);
		this.state = 1;
		this.setFrameSequence(frameSeq0);
		this.pauseTime = 15;
	}
	
	void animate(int elapsed, int frame) {
		// process states
		if (elapsed % 8 == 0 && this.state > 0) {
			drift();
		}
		// update animation frames
		if (elapsed % 6 == 0) {
			this.nextFrame();
		}
	}
	

	/**
	 * The initial state 5 matches neither direction, so the first call always sets a transform.
	 */
	void drift() {
		int curX = this.getX();
		// move towards targetX
		if (this.getRefPixelX() < this.targetX) {
			this.move(this.speed, 0);
			this.setState(1);
		} else {
			this.move(-this.speed, 0);
			this.setState(2);
		}
		// reset previous position if about to collide
		if (this.tileLayer != null && this.collidesWith(this.tileLayer, true)) {
			// Puts back the top-left X saved before the move, which cancels the step; Y never
			// changes here.
			this.setPosition(curX, getY());
		}
		// check reached targetX, with margin of 5 px
		if (this.isWithin(this.getRefPixelX(), targetX, 5)) {
			// A cloud that reaches its target while moving right (state 1) heads next for minX,
			// otherwise for maxX.
			if (this.state == 1) {
				this.targetX = this.minX;
			} else {
				this.targetX = this.maxX;
			}
			this.pauseTimer = 10;
		}
	}
	
	/**
	 * The window includes both ends: base 100 with margin 5 accepts 95 through 105.
	 */
	boolean isWithin(int x, int base, int margin) {
		if (x >= base - margin && x <= base + margin) return true;
		return false;
	}
	
	public void setState(int newState) {
		// Returns early when the state is unchanged, so the transform is only reset when the
		// direction flips.
		if (this.state == newState) return;

		switch (newState) {
		case 0:
			this.state = 0;
			this.speed = 0;
			this.speedScale = 0;
			break;
		case 1:
			this.state = 1;
			this.speed = 1;
			this.speedScale = 1;
			this.setTransform(Sprite.TRANS_MIRROR);
			break;
		case 2:
			this.state = 2;
			this.speed = 1;
			this.speedScale = 1;
			this.setTransform(Sprite.TRANS_NONE);
			break;
		}
	}	
}
