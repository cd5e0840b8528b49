/*
 * Base for the game tests: the static block starts a headless libGDX application once, so the Gdx
 * globals exist. Before each test a fresh Input mock replaces Gdx.input and a new world and
 * handler are built. Ad requests go into a list so tests can check their order, and tap and
 * hitWall drive the world as a player would.
 */
package com.velvavo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.velvavo.GameObjects.Ship;
import com.velvavo.GameObjects.Tile;
import com.velvavo.GameWorld.GameWorld;
import com.velvavo.Helpers.InputHandler;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import static org.mockito.Mockito.mock;

/**
 * Joins GameWorld and InputHandler as the start does, in a 480x800 world on libGDX's headless
 * backend, with no native library. Gdx.input is a stand-in device with no accelerometer.
 */
public abstract class GameTestCase {
	static {
		GdxNativesLoader.disableNativesLoading = true;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative render interval keeps the headless loop from rendering, so only the tests
		// step the world.
		config.renderInterval = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
	}

	/** Each showAds call, in order. */
	protected final List<Boolean> ads = new ArrayList<Boolean>();
	protected GameWorld world;
	protected InputHandler input;

	@Before
	public void useStandInDevice() {
		Gdx.input = mock(Input.class);
		// check is static, so it is cleared here; otherwise one test's value would carry into the
		// next.
		GameWorld.check = null;
		startGame();
	}

	protected void startGame() {
		world = new GameWorld(480, 800, ads::add);
		input = new InputHandler(world);
	}

	protected void tap(int x, int y) {
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	/** One step with a wall tile placed to meet the ship once the step has moved the tunnel. */
	protected void hitWall() {
		Ship ship = world.getPlayer();
		world.getTiles().addLeft(new Tile(ship.getPlayerX() + 20, ship.getPlayerY() + 30 - 9 * Tile.tileHeight));
		world.update(0.01f);
	}
}
