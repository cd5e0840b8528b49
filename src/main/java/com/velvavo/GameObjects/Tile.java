/*
 * One wall tile with a position, a shape type and a circular hit test; all tiles share one static
 * size.
 */
package com.velvavo.GameObjects;

import com.velvavo.GameWorld.GameWorld;

public class Tile {
	private float tileX, tileY;
	private tileType type;
	
	enum tileType {
		straight,
		ll,
		lr,
		rl,
		rr
	}
	
	public static int tileWidth = 0;
	public static int tileHeight = 0;
	
	public Tile(float posx, float posy) {
		tileX = posx;
		tileY = posy;
		type = tileType.straight;
	}
	
	public boolean collision(float playerX, float playerY) {
		// A hit is any point closer than gameWidth*20/480, which is 20 at a 480-wide screen.
		return (Math.sqrt(Math.pow((playerX - tileX), 2) + Math.pow((playerY - tileY), 2)) < (GameWorld.gameWidth * 20/480));
	}
	
	public void update(float dt) {
		// Ignores dt: each call moves the tile down one tile height.
		tileY += tileHeight;
	}
	
	public float getTileX() {
		return tileX;
	}
	
	public void setTileX(int x) {
		tileX = x;
	}
	
	public float getTileY() {
		return tileY;
	}
	
	public void setTileY(int y) {
		tileY = y;
	}
	
	public void setType(tileType t) {
		type = t;
	}
	
	public tileType getType() {
		return type;
	}

}
