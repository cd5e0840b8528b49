/*
 * Keeps a rectangle and a pressed flag: inBound tests a touch point against position and size,
 * while press and release only flip the flag, so the caller decides when a touch counts. The
 * setters move the button, but its size is fixed once built.
 */
package com.velvavo.GameObjects;

/**
 * A rectangle on the screen that can be held down. Its position is in screen coordinates, with Y
 * from top to bottom, like the touches it is tested against.
 */
public class Button {
	private float x, y;
	private float width, height;
	private boolean pressed;

	public Button(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		pressed = false;
	}

	/**
	 * True when the screen point lies on the button, edges included.
	 */
	public boolean inBound(int screenX, int screenY) {
		// With x 100 and width 50, screenX 100 through 150 hit and 151 misses.
		return screenX >= x && screenX <= x + width && screenY >= y && screenY <= y + height;
	}

	public void press() {
		pressed = true;
	}

	public void release() {
		pressed = false;
	}

	public boolean isPressed() {
		return pressed;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
