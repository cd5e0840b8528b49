/*
 * Scrolls a background down by a height-scaled speed each update, wrapping its Y back once it
 * passes a fixed bound.
 */
package com.velvavo.GameObjects;

import com.velvavo.GameWorld.GameWorld;

public class Background {
	private float bgX, bgY;
	private float speed;
	
	public Background(int bgx, int bgy) {
		bgX = bgx;
		bgY = bgy;
		speed = 0;
	}
	
	public void update(float dt) {
		// At gameHeight 800, speed 1 and dt 0.01, Y grows by 1.
		bgY += speed * dt * 100 * GameWorld.gameHeight / 800;
		if (bgY >= 2876) {
			bgY += -5752;
		}
	}
	
	public float getBgX() {
		return bgX;
	}
	
	public float getBgY() {
		return bgY;
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public void setBgX(int x) {
		bgX = x;
	}
	
	public void setBgY(int y) {
		bgY = y;
	}
	
	public void setSpeed(int s) {
		speed = s;
	}
}
