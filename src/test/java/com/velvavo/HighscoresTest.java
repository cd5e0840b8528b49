/*
 * Runs the highscore flow end to end: one server process serves the whole class on a free port.
 * Each test points DatabaseAccess at it, puts a fresh Stage into GameRenderer and scripts the name
 * prompt through the mocked Gdx.input. Tests die with a chosen score and tap the submit or
 * highscores button, then check what the server stores and what the stage lists. Scores stay on
 * the server across tests, so no test expects an empty list.
 */
package com.velvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.velvavo.GameWorld.GameRenderer;
import com.velvavo.GameWorld.GameWorld;
import com.velvavo.GameWorld.GameWorld.GameState;
import com.velvavo.Helpers.AssetLoader;
import com.velvavo.Helpers.DatabaseAccess;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Against the stand-in highscore server, started as the README starts it. The nickname prompt is
 * answered by the stand-in device; the stage draws nothing, since there is no GL.
 */
public class HighscoresTest extends GameTestCase {
	private static final int HIGHSCORES_X = 240, HIGHSCORES_Y = 488, SUBMIT_X = 240, SUBMIT_Y = 630;
	private static Process server;
	private static String address;
	private Stage stage;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Port 0 lets the system choose a free port; the socket is closed again so the server can
		// bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Launches the server source with the java binary of the JVM running the tests; merging
		// the error output lets the readLine below also end on a startup error.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/HighscoreServer.java", "" + port)
				.redirectErrorStream(true).start();
		// The server prints one line once it listens.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		address = "http://localhost:" + port + "/";
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void showOnAStage() throws Exception {
		// Set before every test, since serverDownKeepsTheScreenAndTheScore points it at a closed
		// port.
		System.setProperty("highscore.server", address);
		// A mocked texture with a fixed 256x128 size gives the skin its NewFont region with no GL,
		// before uiskin.json is loaded.
		Texture fontPage = mock(Texture.class);
		when(fontPage.getWidth()).thenReturn(256);
		when(fontPage.getHeight()).thenReturn(128);
		AssetLoader.skin = new Skin();
		AssetLoader.skin.add("NewFont", new TextureRegion(fontPage));
		AssetLoader.skin.load(Gdx.files.internal("uiskin.json"));
		stage = new Stage(mock(Viewport.class), mock(Batch.class));
		// stage is a private static field, so reflection sets it with a null instance; the
		// highscores screen then adds its table here.
		Field field = GameRenderer.class.getDeclaredField("stage");
		field.setAccessible(true);
		field.set(null, stage);
	}

	/** The prompt's titles, each answered by the next of the answers; null cancels. */
	private List<String> answerPrompts(final String... answers) {
		final List<String> titles = new ArrayList<String>();
		doAnswer(invocation -> {
			TextInputListener listener = invocation.getArgument(0);
			titles.add(invocation.getArgument(1));
			String answer = answers[titles.size() - 1];
			if (answer == null) listener.canceled();
			else listener.input(answer);
			return null;
		}).when(Gdx.input).getTextInput(any(TextInputListener.class), anyString(), anyString(), anyString());
		return titles;
	}

	private void dieWithScore(int score) {
		tap(240, 300);
		// One update adds 14 to the score, so hitWall's step ends at exactly the given score.
		GameWorld.score = score - 14;
		hitWall();
	}

	private static Map<String, String> entry(String name, String score) {
		Map<String, String> entry = new HashMap<String, String>();
		entry.put("Name", name);
		entry.put("Score", score);
		return entry;
	}

	/** The texts of the labels in the list on the stage. */
	private List<String> shownList() {
		assertEquals(1, stage.getActors().size);
		// The screen is one root table whose first child is a ScrollPane around the table of
		// labels.
		Table list = (Table) ((ScrollPane) ((Table) stage.getActors().first()).getChildren().first()).getWidget();
		List<String> texts = new ArrayList<String>();
		for (Actor label : list.getChildren()) {
			texts.add(((Label) label).getText().toString());
		}
		return texts;
	}

	@Test
	public void aValidNameSubmitsTheScoreOnce() {
		List<String> titles = answerPrompts("tester_1");
		dieWithScore(514);
		tap(SUBMIT_X, SUBMIT_Y);
		assertFalse(GameWorld.submittable);
		// A second tap after a successful submit must not prompt again, so titles keeps one entry.
		tap(SUBMIT_X, SUBMIT_Y);
		assertEquals(Arrays.asList("Submit Score"), titles);
		DatabaseAccess.sendRequest();
		assertTrue(DatabaseAccess.get().contains(entry("tester_1", "514")));
	}

	@Test
	public void illegalOrLongNamesPromptAgainAndCancelSendsNothing() {
		DatabaseAccess.sendRequest();
		int stored = DatabaseAccess.get().size();
		// ab!? is refused for its characters and an 11-letter name for its length, and null
		// cancels.
		List<String> titles = answerPrompts("ab!?", "ABCDEFGHIJK", null);
		dieWithScore(70);
		tap(SUBMIT_X, SUBMIT_Y);
		assertEquals(Arrays.asList("Submit Score", "Illegal characters: ! ?", "Name is too long"), titles);
		assertTrue(GameWorld.submittable);
		DatabaseAccess.sendRequest();
		assertEquals(stored, DatabaseAccess.get().size());
	}

	@Test
	public void highscoresScreenListsEveryScoreBestFirstOnce() {
		DatabaseAccess.add("low", "10");
		DatabaseAccess.add("high", "900000");
		tap(HIGHSCORES_X, HIGHSCORES_Y);
		assertEquals(GameState.Highscores, GameWorld.state);
		List<String> shown = shownList();
		assertEquals(Arrays.asList("1. HIGH", "900000  "), shown.subList(0, 2));
		// Each entry shows as two labels, the rank with the upper-case name and then the score,
		// plus one more label, so two entries make five.
		assertEquals(2 * DatabaseAccess.get().size() + 1, shown.size());
		// Integer division makes size / 2 the entry count, so low must hold the last rank.
		assertTrue(shown.containsAll(Arrays.asList(shown.size() / 2 + ". LOW", "10  ")));
		// A touch off the back button is left to the stage, so the list scrolls.
		assertFalse(input.touchDown(240, 600, 0, 0));
		tap(80, 30);
		assertEquals(GameState.Ready, GameWorld.state);
		DatabaseAccess.add("newbest", "999999");
		tap(HIGHSCORES_X, HIGHSCORES_Y);
		// Opening the screen again fetches anew, so newbest now ranks above high.
		assertEquals(Arrays.asList("1. NEWBEST", "999999  ", "2. HIGH"), shownList().subList(0, 3));
	}

	@Test
	public void serverDownKeepsTheScreenAndTheScore() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			// The port is freed at once, so connecting to it is refused.
			System.setProperty("highscore.server", "http://localhost:" + closed.getLocalPort() + "/");
		}
		answerPrompts("tester_2");
		dieWithScore(28);
		tap(HIGHSCORES_X, HIGHSCORES_Y);
		assertNull(DatabaseAccess.get());
		// With no list the game stays Dead and the stage gets no actor, and the failed post below
		// keeps the score submittable.
		assertEquals(GameState.Dead, GameWorld.state);
		assertEquals(0, stage.getActors().size);
		tap(SUBMIT_X, SUBMIT_Y);
		assertTrue(GameWorld.submittable);
	}
}
