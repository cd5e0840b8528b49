/*
 * Holds the player ship's position and moves it sideways each update by its right speed minus its
 * left speed, scaled to screen width, while the left and right flags stop motion at the screen
 * edges.
 */
package com.velvavo.GameObjects;

import com.velvavo.GameWorld.GameWorld;

public class Ship {
	private float playerX, playerY; //location
	private float speedLeft, speedRight; //speed
	private boolean left, right;
	
	public Ship(float px, float py) {
		playerX = px;
		playerY = py;
		speedLeft = 0;
		speedRight = 0;
		left = false;
		right = false;
	}
	
	public void update(float dt) {
		// At an edge with the matching flag set, the ship stays put and neither speed applies.
		if(playerX <= 0 && left) {
			playerX = playerX;
		} else if (playerX >= GameWorld.gameWidth - 50 * GameWorld.gameWidth / 480 && right) {
			playerX = playerX;
		} else {
			// At gameWidth 480, speedRight 2 and dt 0.01, X grows by 2.
			playerX += speedRight * dt * 100 * GameWorld.gameWidth / 480;
			playerX -= speedLeft * dt * 100 * GameWorld.gameWidth / 480;
		}
	}
	
	public float getPlayerX() {
		return playerX;
	}
	
	public float getPlayerY() {
		return playerY;
	}
	
	public float getSpeedRight() {
		return speedRight;
	}
	
	public void setSpeedRight(int value) {
		speedRight = value;
	}
	
	public float getSpeedLeft() {
		return speedLeft;
	}
	
	public void setSpeedLeft(int speed) {
		speedLeft = speed;
	}
	
	public boolean isLeft() {
		return left;
	}
	
	public void setLeft(boolean b) {
		left = b;
	}
	
	public boolean isRight() {
		return right;
	}
	
	public void setRight(boolean b) {
		right = b;
	}
	
	public void setPlayerX(float playerX) {
		this.playerX = playerX;
	}
	
	public void setPlayerY(float playerY) {
		this.playerY = playerY;
	}
}
