/*
 * Builds a scrolling tunnel from two walls of tiles kept in left and right lists, newest tile
 * last. start seeds one tile per wall; update appends a new row above the newest pair, stepping
 * each wall randomly and pushing one wall outward when they come within tunnelwidth. move slides
 * every tile down and drops those at or past height, and collision tests a ship against every tile
 * of both walls.
 */
package com.velvavo.GameObjects;

import com.velvavo.GameWorld.GameWorld;

import java.util.ArrayList;
import java.util.Random;

public class Tilemap {
	private ArrayList<Tile> tilesLeft;
	private ArrayList<Tile> tilesRight;
	private ArrayList<Tile> fill;
	private int width, height;
	private final int tunnelwidth;
	
	/**
	 * Pairs a left-wall tile with its right-wall partner in the same row.
	 */
	private class LR {
		public Tile L;
		public Tile R;

		public LR(Tile l, Tile r) {
			L = l;
			R = r;
		}

		public LR() {

		}
	}

	public Tilemap(int x, int y) {
		tilesLeft = new ArrayList<Tile>();
		tilesRight = new ArrayList<Tile>();
		fill = new ArrayList<Tile>();
		width = x;
		height = y;
		// Integer math: at width 480 the minimum gap is 150.
		tunnelwidth = width * 150 / 480;
	}
	
	public void start() {
		Tile t1 = new Tile(0, 0);
		tilesLeft.add(t1);
		Tile t2 = new Tile(width - Tile.tileWidth, 0);
		tilesRight.add(t2);
		// Adds a second row at once, so each wall ends up with two tiles.
		update(0);
	}
	
	public void update(float dt) {
		// Throws if either list is empty, since it reads the last tile of each.
		LR nextlr = findNext(new LR(getLeft(leftSize() - 1), getRight(rightSize() - 1)));
		//for each tile, if its going left, change the type to ll, lr for right.
		if (getLeft(leftSize() - 1).getTileX() < nextlr.L.getTileX()) {
			getLeft(leftSize() - 1).setType(Tile.tileType.lr);
		} else if (getLeft(leftSize() - 1).getTileX() > nextlr.L.getTileX()) {
			getLeft(leftSize() - 1).setType(Tile.tileType.ll);
		}
		if (getRight(rightSize() - 1).getTileX() < nextlr.R.getTileX()) {
			getRight(rightSize() - 1).setType(Tile.tileType.rr);
		} else if (getRight(rightSize() - 1).getTileX() > nextlr.R.getTileX()) {
			getRight(rightSize() - 1).setType(Tile.tileType.rl);
		}

		tilesLeft.add(nextlr.L);
		tilesRight.add(nextlr.R);
	}

	public void move(float dt) {
		int i;
		// After a removal the next tile shifts into index i, so i-- makes the loop check it too.
		for (i = 0; i < leftSize(); i++) {
			if (getLeft(i).getTileY() >= height) {
				removeLeft(i);
				i--;
			} else {
				getLeft(i).update(dt);
			}
		}
		for (i = 0; i < rightSize(); i++) {
			if (getRight(i).getTileY() >= height) {
				removeRight(i);
				i--;
			} else {
				getRight(i).update(dt);
			}
		}
	}
	
	private Tile next(Tile t) {
		// New tiles go one tile height above, at smaller Y.
		float nextY = t.getTileY() - Tile.tileHeight;
		// 0, 1 and 2 are about equally likely: right, left or straight.
		int n = new Random().nextInt(3);
		float nextX;
		if (n == 0) {
			// go right
			nextX = t.getTileX() + Tile.tileWidth;
			// Clamps to the screen; at width 480 and tileWidth 30, stepping right from 450 gives
			// 480, which is reset to 450.
			if (nextX >= width) {
				nextX = width - Tile.tileWidth; // So that the final changes do
												// not go beyond the window
			} else if (nextX <= 0) {
				nextX = 0; // So that the final changes do not go beyond the
							// window
			}

		} else if (n == 1) {
			// go left
			nextX = t.getTileX() - Tile.tileWidth;
			if (nextX >= width) {
				nextX = width - Tile.tileWidth; // So that the final changes do
												// not go beyond the window
			} else if (nextX <= 0) {
				nextX = 0; // So that the final changes do not go beyond the
							// window
			}
		} else {
			// straight
			nextX = t.getTileX();
		}
		return new Tile(nextX, nextY);
	}
	
	private LR findNext(LR old) {
		Tile newerL, newerR;
		newerL = next(old.L);
		newerR = next(old.R);
		LR newLR;
		// If the new gap is under tunnelwidth, one random wall instead steps one tile outward from
		// its old X, without clamping.
		if (abs(newerL.getTileX() - newerR.getTileX()) < tunnelwidth) {
			int n = new Random().nextInt(2);
			if (n == 0) {
				newLR = new LR();
				newLR.L = new Tile(old.L.getTileX() - Tile.tileWidth, newerL.getTileY());
				newLR.R = newerR;
			} else {
				newLR = new LR();
				newLR.L = newerL;
				newLR.R = new Tile(old.R.getTileX() + Tile.tileWidth, newerR.getTileY());
			}
		} else {
			newLR = new LR();
			newLR.L = newerL;
			newLR.R = newerR;
		}
		return newLR;
	}
	
	public boolean collision(Ship ship) {
		// Tests a single point offset from the ship position, by 20 and 30 units on a 480x800
		// screen.
		float y = ship.getPlayerY() + (GameWorld.gameHeight * 30/800);
		float x = ship.getPlayerX() + (GameWorld.gameWidth * 20/480);
		int i;
		for (i = 0; i < tilesLeft.size(); i++) {
			if (getLeft(i).collision(x, y)) {
				return true;
			}
		}
		for (i = 0; i < tilesRight.size(); i++) {
			if(getRight(i).collision(x, y)) {
				return true;
			}
		}
		return false;
		
	}
	
	public void clear() {
		tilesLeft.clear();
		tilesRight.clear();
		fill.clear();
		
	}
	private void fill() {
		// Adds filler tiles in the newest row, from X 0 up to the left wall and from just right of
		// the right wall up to width.
		float x = getLeft(leftSize() - 1).getTileX();
		float y = getLeft(leftSize() - 1).getTileY();
		int i;
		for (i = 0; i < x; i += Tile.tileWidth) {
			fill.add(new Tile(i, y));
		}
		x = getRight(rightSize() - 1).getTileX();
		y = getRight(rightSize() - 1).getTileY();
		for (i = (int) x + Tile.tileWidth; i < width; i += Tile.tileWidth) {
			fill.add(new Tile(i, y));
		}
	}
	
	private float abs(float val) {
		if (val < 0) {
			return -val;
		}
		return val;
	}
	
	public void addLeft(Tile t) {
		tilesLeft.add(t);
	}
	
	public void addRight(Tile t) {
		tilesRight.add(t);
	}
	
	public Tile getLeft(int i) {
		return tilesLeft.get(i);
	}
	
	public Tile getRight(int i) {
		return tilesRight.get(i);
	}
	
	public int leftSize() {
		return tilesLeft.size();
	}
	
	public int rightSize() {
		return tilesRight.size();
	}
	
	public void removeLeft(int i) {
		tilesLeft.remove(i);
	}
	
	public void removeRight(int i) {
		tilesRight.remove(i);
	}
	
	public int fillSize() {
		return fill.size();
	}
	
	public Tile getFill(int i) {
		return fill.get(i);
	}
	
	public void removeFill(int i) {
		fill.remove(i);
	}
	
	// Only the first 170 tiles are checked.
	public float min() {
		// With no left tiles the sentinel 9999999 is returned; max likewise returns -9999999 when
		// the right list is empty.
		float min = 9999999;
		for (int i = 0; i < Math.min(leftSize(), 170); i++) {
			min = Math.min(min, getLeft(i).getTileX());
		}
		return min;
	}

	public float max() {
		float max = -9999999;
		for (int i = 0; i < Math.min(rightSize(), 170); i++) {
			max = Math.max(max, getRight(i).getTileX());
		}
		return max;
	}
	
}
