/*
 * Holds the game state and advances it once per update call: while Running it moves the player,
 * steps the tile map gamespeed times, adds to the score, and on collision switches to Dead, shows
 * ads and stores a new best score. Most fields are static, so GameRenderer reads the state, score,
 * buttons and submittable flag directly. Button and tile sizes are scaled from a 480 by 800
 * reference layout. update also waits so that calls come no faster than about 30 per second.
 */
package com.velvavo.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.velvavo.GameObjects.Button;
import com.velvavo.GameObjects.Ship;
import com.velvavo.GameObjects.Tile;
import com.velvavo.GameObjects.Tilemap;
import com.velvavo.Helpers.AssetLoader;
import com.velvavo.Helpers.IActivityRequestHandler;

public class GameWorld {
	public enum GameState {
		Ready, Running, Dead, Pause, Highscores
	}

	public static GameState state;
	public static int score = 0;
	private final int initGamespeed = 9;
	private int gamespeed;
	public static int gameHeight, gameWidth;
	private Ship player;
	Tilemap tiles;
	public static Button start, back, replay, pause, submit, highscores, check;
	private final boolean available;
	private IActivityRequestHandler myRequestHandler;
	public static boolean submittable;

	public GameWorld(int width, int height,IActivityRequestHandler iarh) {
		gamespeed = initGamespeed;
		gameWidth = width;
		gameHeight = height;
		myRequestHandler = iarh;
		// The accelerometer check box is created only when the device has one; elsewhere check
		// stays null and the code here and in GameRenderer tests for null.
		available = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
		if(available){
			check = new Button(gameWidth-(gameWidth*155)/480, gameHeight/3+(gameHeight*85)/800, (gameWidth*47)/480, (gameHeight*38)/800);
		}
		player = new Ship(gameWidth / 2 - 25, gameHeight - (gameHeight * 140) / 800);
		tiles = new Tilemap(gameWidth, gameHeight);
		// Tile sizes are static and scaled from a 7-unit reference tile; reset does not change
		// them.
		Tile.tileHeight = gameHeight * 7 / 800;
		Tile.tileWidth = gameWidth * 7 / 480;
		tiles.start();
		state = GameState.Ready;
		// Sizes scale from the 480 by 800 reference: on a 960 wide screen the start button is 482
		// wide, then centred by setX.
		start = new Button(0, gameHeight / 3, (gameWidth * 241) / 480,(gameHeight * 77) / 800);
		start.setX(gameWidth / 2 - start.getWidth() / 2);
		pause = new Button(gameWidth-(gameWidth*75)/480, gameWidth * 3 / 480, (gameWidth * 69) / 480, (gameHeight * 57) / 800);
		replay = new Button((gameWidth *200) / 480, gameHeight / 4, (gameWidth * 69) / 480, (gameHeight * 57) / 800);
		highscores = new Button(0, gameHeight - (gameHeight * 350) / 800,(gameWidth * 241) / 480, (gameHeight * 77) / 800);
		highscores.setX(gameWidth / 2 - highscores.getWidth() / 2);
		back = new Button(3, 3, (gameWidth * 152) / 480, (gameHeight * 60)/ 800);
		submit = new Button(0, gameHeight - (gameHeight * 200) / 800,(gameWidth * 152) / 480, (gameHeight * 60) / 800);
		submit.setX(gameWidth / 2 - submit.getWidth() / 2);
		submittable = false;
		lastLoopTime = System.nanoTime();
	}
	final int TARGET_FPS = 30;
	/**
	 * 1000000000 / 30 gives 33,333,333 ns per update.
	 */
	final long OPTIMAL_TIME = 1000000000 / TARGET_FPS;
	long lastLoopTime;

	public void update(float deltaTime) {
		System.out.println(1/deltaTime);
		if (state == GameState.Running) {
			player.update(deltaTime);
			if(check != null){
				if(check.isPressed()){
					accelerometer();
				}
			}
			// Each unit of gamespeed is one more tile step per update, so raising gamespeed from 9
			// to 10 speeds the walls up by a ninth.
			for (int i = 0; i < gamespeed; i++) {
				tiles.update(deltaTime);
				tiles.move(deltaTime);
			}
			score += 14;
			// With 14-point steps, each window matches exactly one update, so gamespeed rises by
			// one at each threshold.
			if (score >= 5000 && score<5014) gamespeed++;
			if ( score >= 15000 && score<15014)	gamespeed++;
			if (tiles.collision(player)) {
				myRequestHandler.showAds(true);
				submittable = true;
				state = GameState.Dead;
				if(check != null){
					// The check box moves to a lower position for the death screen layout.
					check.setY((gameHeight * 150)/800);
					if(check.isPressed()){
						// Accelerometer runs keep their own best score under acHighscore.
						if(AssetLoader.prefs.getInteger("acHighscore") < score){
							AssetLoader.prefs.putInteger("acHighscore", score);
							AssetLoader.prefs.flush();
						}
					}
					else{
						if(AssetLoader.prefs.getInteger("highscore") < score){
							AssetLoader.prefs.putInteger("highscore", score);
							AssetLoader.prefs.flush();
						}
					}
				}
				else{
					if(AssetLoader.prefs.getInteger("highscore") < score){
						AssetLoader.prefs.putInteger("highscore", score);
						AssetLoader.prefs.flush();
					}
				}
			}
		}
		// Sleeps in 1 ms steps until 33,333,333 ns have passed since the last update ended.
		while (System.nanoTime() - lastLoopTime < OPTIMAL_TIME) {
			Thread.yield();
			try {Thread.sleep(1);} catch(Exception e) {} 
		}
		lastLoopTime = System.nanoTime();
	}
	public Tilemap getTiles() {
		return tiles;
	}
	public static int getScore() {
		return score;
	}
	public static void setScore(int score) {
		GameWorld.score = score;
	}
	public Ship getPlayer() {
		return player;
	}
	public void setPlayer(Ship player) {
		this.player = player;
	}
	public void accelerometer(){
		float ax = Gdx.input.getAccelerometerX();
		// Tilt between -1 and 1 is a dead zone. For example, ax = -3.7 gives a right speed of
		// (int) 7.4 = 7 and stops left movement.
		if(ax < -1) {
			player.setSpeedRight((int) (-2 * ax));
			player.setRight(true);
			player.setSpeedLeft(0);
			player.setLeft(false);
		}
		else if (ax > 1) {
			player.setSpeedLeft((int) (2 * ax));
			player.setLeft(true);
			player.setSpeedRight(0);
			player.setRight(false);
		}
		else {
			player.setSpeedRight(0);
			player.setRight(false);
			player.setSpeedLeft(0);
			player.setLeft(false);
		}
	}
	/**
	 * Puts the run back to its start values; state is not changed here.
	 */
	public void reset() {
		player.setPlayerX(gameWidth / 2 - 25);
		player.setSpeedLeft(0);
		player.setSpeedRight(0);
		score = 0;
		gamespeed = initGamespeed;
		tiles = new Tilemap(gameWidth, gameHeight);
		tiles.start();
		GameRenderer.timeleft = 0;
	}
	public void showAds(boolean show) {
		myRequestHandler.showAds(show);
	}
}
