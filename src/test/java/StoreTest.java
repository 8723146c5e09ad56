/*
 * Checks what the MIDlet keeps in its record store from one start to the next. The stores are
 * files under a new temporary user.home, so the first start has no save and no scores. Tests run
 * in name order and share that store: job11 saves a game and loads it after a restart, and job12
 * adds two results and reads them back. The ranking test, last by name, expects job12's 700 still
 * in the table. Each start("file") replaces the running MIDlet and canvas in Phone's fields.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/** The record store across starts of the MIDlet: record stores in files, in a folder of its own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreTest extends Phone {

	@BeforeClass
	public static void startPhone() throws Exception {
		File home = Files.createTempDirectory("phone").toFile();
		home.deleteOnExit();
		// Set before the first start, so the file stores are created in the new folder.
		System.setProperty("user.home", home.getPath());
		start("file");
	}

	@Test
	public void job11LoadGameResumesTheSavedGameAfterARestart() {
		assertEquals(0, midlet.saveFlag);
		newGame();
		// Rows 1 to 8, with item 21, block 23 and a pipe in row 1, so the save covers every kind
		// of cell.
		board("- - - - 4", "- - - - -", "- - - - -", "- - - - -", "- - - - -", "- - - - -", "10 - - 21 -", "9 9 - 23 5");
		onDisplay(() -> { game.NextPipe = new int[] {10, 6, 9, 21, 3}; game.dropSpeed = 0; });
		falling(10, 2, 5);
		// Waits for the 10 to lock at the bottom and the queue to move on. The search then marks
		// the two 9s in row 8.
		waitFor(() -> game.pipe[2][8] == 10 && game.dropPipe == 6);
		assertEquals("tagged by the check", 809, game.pipe[0][8]);
		onDisplay(() -> { game.score = 123456; game.levelScore = 100000; game.level = 3; game.remain = 27; });
		// STAR, DOWN, SELECT: Save from the in-game options.
		press(STAR, DOWN, SELECT);
		final int[][] board = new int[5][];
		final int[] queue = new int[5];
		final int[] speed = new int[2];
		onDisplay(() -> {
			// Keeps pipe types only, since the marks can differ after loading.
			for (int x = 0; x < 5; x++) { board[x] = game.pipe[x].clone(); for (int y = 0; y < 9; y++) if (board[x][y] >= 0) board[x][y] %= 100; }
			System.arraycopy(game.NextPipe, 0, queue, 0, 5);
			speed[0] = game.dropSpeed; speed[1] = game.totalDropPipe;
		});

		start("file");
		assertEquals(1, midlet.saveFlag);
		// Load Game is offered, and highlighted, because the save flag was read back.
		assertEquals("Load Game is highlighted", 0, game.menu);
		choose(0);
		assertEquals(PipeDreamCanvas.GAME_PLAY, game.GameState);
		onDisplay(() -> {
			for (int x = 0; x < 5; x++)
				for (int y = 1; y < 9; y++) assertEquals("cell " + x + "," + y, board[x][y], game.pipe[x][y] >= 0 ? game.pipe[x][y] % 100 : -1);
			assertArrayEquals(queue, game.NextPipe);
			assertEquals(queue[0], game.dropPipe);
			assertEquals(123456, game.score);
			assertEquals(100000, game.levelScore);
			assertEquals(3, game.level);
			assertEquals(27, game.remain);
			assertEquals(speed[0], game.dropSpeed);
			assertEquals(speed[1], game.totalDropPipe);
		});
	}

	@Test
	public void job12TopScoresKeepsResultsBestFirstAcrossStarts() {
		for (int score : new int[] {300, 700}) {
			newGame();
			onDisplay(() -> game.score = score);
			// STAR, UP, SELECT wraps to Exit, which ranks the score and shows the table.
			press(STAR, UP, SELECT);
			assertEquals(PipeDreamCanvas.MENU_SCORE, game.GameState);
		}
		assertEquals(0, midlet.HighScoreRank);
		Calendar now = Calendar.getInstance();
		// Date as the two-digit year, month and day packed into one YYMMDD number.
		int today = now.get(Calendar.YEAR) % 100 * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DATE);
		press(SELECT);
		assertEquals(PipeDreamCanvas.MENU_MENU, game.GameState);

		start("file");
		// The third slot is still empty: 0 score, level and date.
		assertArrayEquals(new int[] {700, 300, 0}, Arrays.copyOf(midlet.rankScore, 3));
		assertArrayEquals(new int[] {1, 1, 0}, Arrays.copyOf(midlet.rankLevel, 3));
		assertArrayEquals(new int[] {today, today, 0}, Arrays.copyOf(midlet.rankDate, 3));
		choose(3);
		assertEquals(PipeDreamCanvas.MENU_SCORE, game.GameState);
		press(RIGHT_SOFT);
		assertEquals(PipeDreamCanvas.MENU_MENU, game.GameState);
	}

	@Test
	public void rankingPlacesNewResultsAndDropsTheSeventh() {
		final int[] rank = new int[2];
		onDisplay(() -> {
			for (int score : new int[] {5000, 123456, 3000, 1000}) midlet.gdata.saveGameover(4, score);
			// Resets the rank so that a -1 afterwards shows the 10 was not placed.
			midlet.HighScoreRank = -1;
			midlet.gdata.saveGameover(2, 10);
			rank[0] = midlet.HighScoreRank;
			// With six results already kept, 4500 comes third and the 300 falls off the end.
			midlet.gdata.saveGameover(7, 4500);
			rank[1] = midlet.HighScoreRank;
		});
		assertEquals("a result below the six best", -1, rank[0]);
		assertEquals(2, rank[1]);
		// A restart shows the new order was written to the store.
		start("file");
		assertArrayEquals(new int[] {123456, 5000, 4500, 3000, 1000, 700}, Arrays.copyOf(midlet.rankScore, 6));
		assertArrayEquals(new int[] {4, 4, 7, 4, 4, 1}, Arrays.copyOf(midlet.rankLevel, 6));
	}
}
