/*
 * Runs the game as a libGDX application: create loads the assets, builds the world and its
 * renderer and routes input, and each render call steps the world by the frame time before drawing
 * it. Assets are loaded before the world is built and freed in dispose.
 */
package com.velvavo.spermspeed;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.velvavo.GameWorld.GameRenderer;
import com.velvavo.GameWorld.GameWorld;
import com.velvavo.Helpers.AssetLoader;
import com.velvavo.Helpers.IActivityRequestHandler;
import com.velvavo.Helpers.InputHandler;

public class MainGame extends ApplicationAdapter {
	private final IActivityRequestHandler requestHandler;
	private GameWorld world;
	private GameRenderer renderer;
	private float runTime;

	public MainGame(IActivityRequestHandler handler) {
		requestHandler = handler;
	}

	@Override
	public void create() {
		AssetLoader.load();
		world = new GameWorld(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), requestHandler);
		Stage stage = new Stage();
		renderer = new GameRenderer(world, stage);
		// The stage comes second, so it gets the touches InputHandler leaves: the highscores list
		// scrolls.
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputHandler(world), stage));
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		// Total of all frame times since create, never reset, and given to the renderer.
		runTime += delta;
		world.update(delta);
		renderer.render(runTime);
	}

	@Override
	public void dispose() {
		AssetLoader.dispose();
	}
}
