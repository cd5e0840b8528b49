/*
 * Draws each frame from the state held by GameWorld, choosing a layout by GameState: the player
 * sprite, red tile walls, score and flash messages while playing or paused, an end panel on death,
 * a start menu when ready, and a scene2d highscore list. All drawing uses a y-down orthographic
 * camera sized to the game, which is why fonts get a negative y scale. Shapes and sprites are
 * drawn in separate begin/end blocks so only one renderer is open at a time. The static
 * fillHighscores adds its table to the stage stored by the constructor, so a renderer must be
 * built before it is called.
 */
package com.velvavo.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.velvavo.GameObjects.Button;
import com.velvavo.GameObjects.Tile;
import com.velvavo.GameObjects.Tilemap;
import com.velvavo.GameWorld.GameWorld.GameState;
import com.velvavo.Helpers.AssetLoader;

import java.util.List;
import java.util.Map;

public class GameRenderer {
	private GameWorld myWorld;
	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batcher;
	private int gameHeight;
	private int gameWidth;
	/**
	 * Current highscore table, kept so the next fillHighscores call can remove it before adding a
	 * new one.
	 */
	private static Table container;
	/**
	 * Frames left to show flashString; render counts it down while Running and GameWorld.reset
	 * sets it back to 0.
	 */
	public static int timeleft;
	String flashString;
	private static Stage stage;
	private float stateTime;
	float R, G, B;

	public GameRenderer(GameWorld world, Stage currentStage) {
		myWorld = world;
		gameHeight = myWorld.gameHeight;
		gameWidth = myWorld.gameWidth;
		cam = new OrthographicCamera();
		// Passing true makes y grow downward from the top-left corner, matching the coordinates
		// GameWorld uses for the player and buttons.
		cam.setToOrtho(true, gameWidth, gameHeight);
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);
		timeleft = 0;
		stage = currentStage;
		// Clear colour channels: each hex byte divided by 255 gives the 0..1 value that
		// glClearColor expects.
		R = (float)0xef/255;
		G = (float)0x53/255;
		B = (float)0x50/255;
	}

	public void render(float runTime) {
		GameState state = myWorld.state;
		Gdx.gl.glClearColor(R, G, B, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float sw = gameWidth/480f;
		float sh = gameHeight/800f;
		if (state == GameState.Running || state == GameState.Dead || state == GameState.Pause) {
			batcher.begin();
			// The animation loops only while Running, so in Dead and Pause the frame is taken
			// without looping.
			batcher.draw(AssetLoader.sperm.getKeyFrame(runTime,state == GameState.Running), myWorld.getPlayer().getPlayerX(), myWorld.getPlayer().getPlayerY(), gameWidth*40/480, gameHeight*200/800);
			batcher.end();

			Tilemap tiles = myWorld.getTiles();
			float minX = tiles.min();
			float maxX = tiles.max();
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(183/256f, 28/256f, 28/256f, 1);
			// At most 170 tiles per side are drawn, and the loops stop at size-1 because each step
			// joins tile i to tile i+1.
			int leftSize = Math.min(tiles.leftSize(), 170);
			int rightSize = Math.min(tiles.rightSize(), 170);
			for (int i = 0; i < leftSize - 1; i++) {
				// The left wall is traced along the right edges of its tiles (x plus tileWidth), a
				// line tileWidth thick between consecutive tiles.
				shapeRenderer.rectLine(tiles.getLeft(i).getTileX()+Tile.tileWidth, tiles.getLeft(i).getTileY(),
						tiles.getLeft(i + 1).getTileX()+Tile.tileWidth, tiles.getLeft(i + 1).getTileY(),
						Tile.tileWidth);
				shapeRenderer.rect(tiles.getLeft(i).getTileX(),tiles.getLeft(i).getTileY(),Tile.tileWidth,Tile.tileHeight);
				// Fills the row from minX up to the tile in tileWidth steps, so the wall is solid
				// to the left of its edge.
				for (int j = (int)minX; j < tiles.getLeft(i).getTileX(); j+=Tile.tileWidth){
					shapeRenderer.rect(j,tiles.getLeft(i).getTileY(),Tile.tileWidth,Tile.tileHeight);
				}
			}
			// Solid bands outside the span from minX to maxX cover the screen edges that the
			// per-row fills do not reach.
			shapeRenderer.rect(0, 0, minX, gameHeight);
			shapeRenderer.rect(maxX,0,gameWidth,gameHeight);
			for (int i = 0; i < rightSize - 1; i++) {
				shapeRenderer.rectLine(tiles.getRight(i).getTileX(), tiles.getRight(i).getTileY(),
						tiles.getRight(i + 1).getTileX(), tiles.getRight(i + 1).getTileY(), Tile.tileWidth);
				shapeRenderer.rect(tiles.getRight(i).getTileX(),tiles.getRight(i).getTileY(),Tile.tileWidth,Tile.tileHeight);
				// Mirror of the left fill: starts just past the tile's right edge and steps toward
				// maxX.
				for (int j = (int)tiles.getRight(i).getTileX()+Tile.tileWidth; j < (int)maxX; j+=Tile.tileWidth){
					shapeRenderer.rect(j,tiles.getRight(i).getTileY(),Tile.tileWidth,Tile.tileHeight);
				}
			}
			shapeRenderer.end();
			batcher.begin();
			// The y scale is negative because the camera flips y; without it the text would draw
			// upside down.
			AssetLoader.font.setScale(gameWidth / 480f, -gameWidth / 480f);
			AssetLoader.font.draw(batcher, Integer.toString(myWorld.getScore()), 4, 2);
			if (state == GameState.Running) {
				drawButton(batcher, AssetLoader.pauseButton1, AssetLoader.pauseButton2,myWorld.pause);
				// GameWorld adds 14 to the score per update, so exactly one score value lands in
				// this 14-wide window and the flash starts once, on the same update that raises
				// gamespeed.
				if (myWorld.getScore() >= 5000 && myWorld.getScore() < 5014){
					timeleft = 60;
					flashString = "SPEED UP!!";
				}
				if(myWorld.getScore() >= 15000 && myWorld.getScore() < 15014){
					timeleft = 60;
					flashString = "SPEED UP!!";
				}
				int highscore;
				// The best score compared against depends on the mode: acHighscore while the
				// accelerometer box is ticked, highscore otherwise.
				if(myWorld.check != null && myWorld.check.isPressed()) highscore = AssetLoader.prefs.getInteger("acHighscore");
				else	highscore = AssetLoader.prefs.getInteger("highscore");
				// With a 7-wide window and 14-point steps, at most one frame sets the flash when
				// the score reaches the stored best.
				if(myWorld.getScore() >= highscore && myWorld.getScore() < highscore+7){
					timeleft = 60;
					flashString = "HIGHSCORE!!";
				}
				// timeleft is set to 60, so the message stays for 60 rendered frames while
				// Running.
				if(timeleft > 0){
					AssetLoader.font.draw(batcher, flashString, gameWidth/3, gameHeight/3);
					timeleft--;
				}
			}
			if (state == GameState.Pause) {
				drawButton(batcher, AssetLoader.playButton1,AssetLoader.playButton2, myWorld.pause);
			}
			if (state == GameState.Dead) {
				// Panel position and size are scaled from reference sizes of 400 and 720 rather
				// than 480 and 800.
				batcher.draw(AssetLoader.textHolder, gameWidth / 8, gameHeight / 4 + (gameHeight * 10/ 720), (gameWidth * 300) / 400, (gameHeight * 200) / 720);
				AssetLoader.font.setScale(gameWidth / 800f, -gameWidth / 800f);
				AssetLoader.font.draw(batcher, "DEAD!!", gameWidth / 5, gameHeight / 3);
				AssetLoader.font.setScale(gameWidth / 1000f, -gameWidth / 1000f);
				AssetLoader.font.draw(batcher, "YOUR SCORE: "+myWorld.getScore(), gameWidth / 5, gameHeight / 3+(gameHeight*50)/800);
				drawButton(batcher, AssetLoader.replayButton1, AssetLoader.replayButton2, myWorld.replay);
				if(myWorld.check != null){
					AssetLoader.font.setScale(gameWidth / 1000f, -gameWidth / 1000f);
					// The label is placed to the left of the check box, offset by 220/480 of the
					// width.
					AssetLoader.font.draw(batcher, "ACCELEROMETER: ", myWorld.check.getX()-(gameWidth*220)/480, myWorld.check.getY()+(gameHeight*10)/800);
					AssetLoader.font.setScale(gameWidth / 1000f, -gameWidth / 1000f);
					if(myWorld.check.isPressed()){
						batcher.draw(AssetLoader.checkButton2, myWorld.check.getX(),myWorld.check.getY(),myWorld.check.getWidth(),myWorld.check.getHeight());
						String highscore = Integer.toString(AssetLoader.prefs.getInteger("acHighscore"));
						AssetLoader.font.draw(batcher, "HIGHSCORE: "+ highscore, gameWidth / 5, gameHeight / 3+(gameHeight*100)/800);
					}
					else{
						batcher.draw(AssetLoader.checkButton1, myWorld.check.getX(),myWorld.check.getY(),myWorld.check.getWidth(),myWorld.check.getHeight());
						String highscore = Integer.toString(AssetLoader.prefs.getInteger("highscore"));
						AssetLoader.font.draw(batcher, "HIGHSCORE: "+ highscore, gameWidth / 5,gameHeight / 3+(gameHeight*100)/800);
					}
				}
				else{
					AssetLoader.font.setScale(gameWidth / 1000f, -gameWidth / 1000f);
					String highscore = Integer.toString(AssetLoader.prefs.getInteger("highscore"));
					AssetLoader.font.draw(batcher, "HIGHSCORE: "+ highscore, gameWidth / 5,gameHeight / 3+(gameHeight*100)/800);
				}
				// submittable is set true by GameWorld when the player dies.
				if(myWorld.submittable){
					drawButton(batcher, AssetLoader.submit1, AssetLoader.submit2, myWorld.submit);
					AssetLoader.font.setScale(gameWidth / 1000f, -gameWidth / 1000f);
					AssetLoader.font.draw(batcher, "SUBMIT YOUR SCORE: ", myWorld.submit.getX()-(gameWidth*45)/480, myWorld.submit.getY()-(gameHeight*35)/800);
				}
				drawButton(batcher, AssetLoader.high1, AssetLoader.high2, myWorld.highscores);
			}
			batcher.end();
		}
		else if (state == GameState.Ready) {
			batcher.begin();
			// In the start menu the sprite always loops.
			batcher.draw(AssetLoader.sperm.getKeyFrame(runTime,true), gameWidth/2-25, gameHeight*5/6, gameWidth * 40/ 480, gameHeight * 200 / 800);
			drawButton(batcher,AssetLoader.newStart, AssetLoader.newStartPressed, myWorld.start);
			drawButton(batcher, AssetLoader.high1, AssetLoader.high2, myWorld.highscores);
			if(myWorld.check != null){
				AssetLoader.font.setScale(gameWidth / 1000f, -gameWidth / 1000f);
				AssetLoader.font.draw(batcher, "ACCELEROMETER: ", myWorld.check.getX()-(gameWidth*220)/480, myWorld.check.getY()+(gameHeight*10)/800);

				drawButton(batcher, AssetLoader.checkButton1, AssetLoader.checkButton2, myWorld.check);
			}
			batcher.end();
		}
		else if (myWorld.state == GameState.Highscores) {//highscores screen
			// Clears again with the list's own colour, overwriting the clear done at the top of
			// render.
			Gdx.gl.glClearColor((float)0xb7/255, (float)0x1c/255, (float)0x1c/255, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// The stage holds the table built by fillHighscores; act advances its actors, such as
			// scroll, before drawing.
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
			batcher.begin();
			drawButton(batcher, AssetLoader.back1, AssetLoader.back2, myWorld.back);
			batcher.end();
		}
	} 
	/**
	 * Draws the pressed image when the button reports pressed, else the normal one, in the
	 * button's own bounds.
	 */
	private void drawButton(SpriteBatch batcher, TextureRegion img1, TextureRegion img2, Button button) {
		if (button.isPressed()) {
			batcher.draw(img2, button.getX(), button.getY(), button.getWidth(), button.getHeight());
		} else {
			batcher.draw(img1, button.getX(), button.getY(), button.getWidth(), button.getHeight());
		}
	}
	/**
	 * Rebuilds the highscore list: each entry must be a Map whose "Name" and "Score" values are
	 * Strings, and entries are numbered from 1 in list order.
	 */
	public static void fillHighscores(List highscores) {
		// The previous list is taken off, so the screen shows one list.
		if (container != null) container.remove();
		container = new Table();
		stage.addActor(container);
		// The container leaves 80/800 of the height free.
		container.setHeight(GameWorld.gameHeight - (GameWorld.gameHeight * 80) / 800);
		container.setWidth(GameWorld.gameWidth);
		Table table = new Table();
		final ScrollPane scroll = new ScrollPane(table,AssetLoader.skin);
		for (int i = 0; i < highscores.size(); i++) {
			String name = (String) ((Map)highscores.get(i)).get("Name");
			String score = (String) ((Map)highscores.get(i)).get("Score")+"  ";
			table.row();
			Label nameLabel = new Label(i+1+". "+name.toUpperCase(), AssetLoader.skin);
			Label scoreLabel = new Label(score, AssetLoader.skin);
			nameLabel.setFontScale(GameWorld.gameWidth / 480f,GameWorld.gameWidth / 480f);
			table.add(nameLabel).expandX().left();
			scoreLabel.setFontScale(GameWorld.gameWidth / 480f,GameWorld.gameWidth / 480f);
			table.add(scoreLabel);
		}
		table.row();
		// A blank row after the last entry adds space at the end of the scroll area.
		Label blankLabel = new Label("      ", AssetLoader.skin);
		table.add(blankLabel);
		container.add(scroll).expand().fill().colspan(4);
	    container.row().space(30).padBottom(30);
	}
}
