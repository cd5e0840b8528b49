/*
 * Plays the game through the handler and world with fixed time steps, covering start, steering,
 * pause, death, replay and the tilt mode, then tests Ship and Tilemap directly. Tap coordinates
 * are button positions in the 480x800 layout with Y from the top. Score and state are static on
 * GameWorld, so tests read and set them there.
 */
package com.velvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.velvavo.GameObjects.Ship;
import com.velvavo.GameObjects.Tile;
import com.velvavo.GameObjects.Tilemap;
import com.velvavo.GameWorld.GameWorld;
import com.velvavo.GameWorld.GameWorld.GameState;
import com.velvavo.Helpers.AssetLoader;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

public class PlayTest extends GameTestCase {
	private static final int START_X = 240, START_Y = 300, PAUSE_X = 440, PAUSE_Y = 30;
	private static final int REPLAY_X = 234, REPLAY_Y = 228, CHECK_X = 348, CHECK_Y = 370;

	@Test
	public void startRunsTheTunnelWhichSpeedsUpAt5000() {
		assertEquals(GameState.Ready, GameWorld.state);
		tap(START_X, START_Y);
		assertEquals(GameState.Running, GameWorld.state);
		assertEquals(Arrays.asList(false), ads);
		world.update(0.01f);
		assertEquals(14, GameWorld.score);
		assertEquals(2 + 9, world.getTiles().leftSize());
		// From 4990 the second step crosses 5000, and the left wall then holds 11 + 9 + 10 tiles.
		GameWorld.score = 4990;
		world.update(0.01f);
		world.update(0.01f);
		assertEquals(11 + 9 + 10, world.getTiles().leftSize());
	}

	@Test
	public void touchesOnEitherHalfAndArrowKeysSteer() {
		tap(START_X, START_Y);
		Ship ship = world.getPlayer();
		float x = ship.getPlayerX();
		input.touchDown(100, 400, 0, 0);
		world.update(0.1f);
		// One 0.1 step with a touch held on the left half moves the ship 40 left; a touch on the
		// right half moves it back by as much.
		assertEquals(x - 40, ship.getPlayerX(), 0.01);
		input.touchUp(100, 400, 0, 0);
		input.touchDown(300, 400, 0, 0);
		world.update(0.1f);
		assertEquals(x, ship.getPlayerX(), 0.01);
		input.touchUp(300, 400, 0, 0);
		input.keyDown(Keys.LEFT);
		world.update(0.1f);
		input.keyUp(Keys.LEFT);
		// The step after keyUp adds nothing, so the key steers only while held.
		world.update(0.1f);
		assertEquals(x - 40, ship.getPlayerX(), 0.01);
	}

	@Test
	public void pauseButtonStopsAndResumesPlay() {
		tap(START_X, START_Y);
		tap(PAUSE_X, PAUSE_Y);
		assertEquals(GameState.Pause, GameWorld.state);
		world.update(0.1f);
		// While paused, update scores nothing.
		assertEquals(0, GameWorld.score);
		tap(PAUSE_X, PAUSE_Y);
		assertEquals(GameState.Running, GameWorld.state);
		// Pausing shows ads and resuming hides them again.
		assertEquals(Arrays.asList(false, true, false), ads);
	}

	@Test
	public void hittingAWallEndsTheRunAndStoresOnlyABetterScore() {
		// The stored best is 1000, so the run's 2014 replaces it, while the replay's death at 14
		// leaves it.
		AssetLoader.prefs.putInteger("highscore", 1000);
		tap(START_X, START_Y);
		GameWorld.score = 2000;
		hitWall();
		assertEquals(GameState.Dead, GameWorld.state);
		assertTrue(GameWorld.submittable);
		assertEquals(Arrays.asList(false, true), ads);
		// A new HeadlessPreferences reads the file, so this checks that the value was flushed and
		// not just held in memory.
		assertEquals(2014, new HeadlessPreferences("Highscore", ".prefs/").getInteger("highscore"));
		tap(REPLAY_X, REPLAY_Y);
		hitWall();
		assertEquals(2014, AssetLoader.prefs.getInteger("highscore"));
	}

	@Test
	public void replayStartsANewRunFromZero() {
		tap(START_X, START_Y);
		hitWall();
		tap(REPLAY_X, REPLAY_Y);
		assertEquals(GameState.Running, GameWorld.state);
		assertEquals(0, GameWorld.score);
		assertEquals(Arrays.asList(false, true, false), ads);
	}

	@Test
	public void accelerometerModeSteersByTiltAndKeepsItsOwnBest() {
		when(Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)).thenReturn(true);
		when(Gdx.input.getAccelerometerX()).thenReturn(-3.6f);
		// The world reads the device when built, so a new one is started after the mocks are set.
		startGame();
		assertNotNull(GameWorld.check);
		tap(CHECK_X, CHECK_Y);
		tap(CHECK_X, CHECK_Y);
		assertFalse(GameWorld.check.isPressed());
		// Each tap toggles the box: two taps leave it off, as it started, and a third turns it on.
		tap(CHECK_X, CHECK_Y);
		assertTrue(GameWorld.check.isPressed());
		AssetLoader.prefs.putInteger("highscore", 0);
		AssetLoader.prefs.putInteger("acHighscore", 0);
		tap(START_X, START_Y);
		Ship ship = world.getPlayer();
		float x = ship.getPlayerX();
		// A touch does not steer in this mode; the tilt sets a right speed of 7 after the first step.
		input.touchDown(100, 400, 0, 0);
		world.update(0.1f);
		world.update(0.1f);
		assertEquals(x + 70, ship.getPlayerX(), 0.01);
		hitWall();
		// 42 is three 14-point steps, the two updates and hitWall's, and it is kept under
		// acHighscore only.
		assertEquals(42, AssetLoader.prefs.getInteger("acHighscore"));
		assertEquals(0, AssetLoader.prefs.getInteger("highscore"));
	}

	@Test
	public void shipStopsAtTheScreenEdges() {
		Ship left = new Ship(0, 660);
		left.setSpeedLeft(4);
		left.setLeft(true);
		left.update(1);
		assertEquals(0, left.getPlayerX(), 0);
		Ship right = new Ship(430, 660);
		right.setSpeedRight(4);
		right.setRight(true);
		right.update(1);
		// Moving past either edge leaves x at 0 or 430 in a 480-wide screen.
		assertEquals(430, right.getPlayerX(), 0);
	}

	@Test
	public void tunnelKeepsItsMinimumWidthAndDropsTilesPastTheBottom() {
		Tilemap tunnel = new Tilemap(480, 800);
		tunnel.addLeft(new Tile(165, 0));
		tunnel.addRight(new Tile(315, 0));
		for (int i = 0; i < 20; i++) {
			tunnel.update(0);
		}
		for (int i = 0; i < tunnel.leftSize(); i++) {
			// The walls start 150 apart, and every pair added over twenty updates must keep at
			// least that gap.
			assertTrue(tunnel.getRight(i).getTileX() - tunnel.getLeft(i).getTileX() >= 150);
		}
		Tilemap bottom = new Tilemap(480, 800);
		bottom.addLeft(new Tile(0, 793));
		bottom.addLeft(new Tile(0, 800));
		bottom.move(0);
		assertEquals(1, bottom.leftSize());
		assertEquals(800, bottom.getLeft(0).getTileY(), 0);
		bottom.move(0);
		assertEquals(0, bottom.leftSize());
	}

	@Test
	public void collisionIsWithin20OfTheShipsTestPoint() {
		Tilemap tiles = new Tilemap(480, 800);
		tiles.addRight(new Tile(320, 630));
		assertTrue(tiles.collision(new Ship(281, 600)));
		assertFalse(tiles.collision(new Ship(279, 600)));
		// Ship x 281 hits the tile and 279 misses; lifting the ship to y 570 misses as well.
		assertFalse(tiles.collision(new Ship(300, 570)));
	}
}
