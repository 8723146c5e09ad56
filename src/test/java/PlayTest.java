/*
 * Plays one game per test in a single MIDlet started with in-memory record stores. Each test first
 * goes through New Game and the level banner into play, then writes the board, the falling piece
 * and the counters on the display thread and follows the game through its states. The board is
 * game.pipe: five columns, rows 0 to 8 with row 8 at the bottom, and -1 for an empty cell. The
 * connection check adds hundreds to the cells it reaches, so tests compare pipe types modulo 100.
 * The helpers explode, clearLevel and gameOver each set up one scene for the tests that share it.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** A game from New Game on, each test from the main menu of one running MIDlet. */
public class PlayTest extends Phone {

	@BeforeClass
	public static void startPhone() {
		start("memory");
		// Waits until the canvas has reached its intro before the first newGame forces the menu
		// state over it.
		waitForState(PipeDreamCanvas.MENU_INTRO);
	}

	@Before
	public void fromTheMenu() {
		// Every test starts from a fresh game, whatever state the previous test left.
		newGame();
	}

	/** Opens the in-game options and chooses an entry. */
	static void option(int entry) {
		// STAR opens the in-game options during play.
		press(STAR);
		assertEquals(PipeDreamCanvas.GAME_OPTION, game.GameState);
		// Entries as the tests use them: 0 Resume, 1 Save, 2 Restart, 3 Help, 4 Sound, 5 Exit.
		for (int i = 0; i < entry; i++) press(DOWN);
		press(SELECT);
	}

	@Test
	public void job03NewGameDropsPiecesFromTheQueue() {
		onDisplay(() -> {
			// Goes back to the level banner with a leftover cell and the piece reset, so the start
			// of the level can be seen to clear the board.
			game.GameState = PipeDreamCanvas.GAME_LEVEL;
			game.count = 0;
			game.pipe[0][8] = 5;
			game.pipeY = 0;
			game.dropCount = 0;
		});
		press(LEFT);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		assertEquals("the board is emptied", -1, game.pipe[0][8]);
		// Level 1 starts with 20 pipes to place and a drop speed of 12.
		assertEquals(1, game.level);
		assertEquals(20, game.remain);
		assertEquals(12, game.dropSpeed);

		// The piece waits with dropCount counting 0 to 12 and then moves down one row with the
		// count back at 0: 13 frames a row.
		waitFor(() -> game.dropCount == 0 && game.pipeY == 1);
		waitFor(() -> game.dropCount == 12 && game.pipeY == 1);
		final int[] next = new int[2];
		waitFor(() -> { next[0] = game.dropCount; next[1] = game.pipeY; return next[0] != 12; });
		assertArrayEquals("one row every dropSpeed+1 frames", new int[] {0, 2}, next);

		// A fixed queue makes the next pieces known.
		onDisplay(() -> { game.NextPipe = new int[] {8, 10, 6, 4, 2}; game.dropSpeed = 12; });
		falling(8, 0, 2);
		press(LEFT);
		frames(2);
		assertEquals("left edge", 0, game.pipeX);
		// Fills column 0 in rows 6 to 8, so a piece at column 1, row 6 has a pipe on its left.
		board("10 - - - -", "10 - - - -", "10 - - - -");
		falling(8, 1, 6);
		press(LEFT);
		frames(2);
		assertEquals("against a pipe", 1, game.pipeX);
		press(RIGHT);
		waitFor(() -> game.pipeX == 2);
		// One turn takes piece 8 to 6; the rotation table is in RulesTest.
		press(SELECT);
		assertEquals("rotated", 6, game.dropPipe);
		// Resets the timer so the row change after DOWN comes from the key and not from the clock.
		onDisplay(() -> { game.dropCount = 0; next[1] = game.pipeY; });
		press(DOWN);
		frames(2);
		assertEquals("down drops one row", next[1] + 1, game.pipeY);
		press(UP);
		assertEquals("up drops fast", 0, game.dropSpeed);
		// With drop speed 0 the piece falls a row each frame until it locks at the bottom of
		// column 2.
		waitFor(() -> game.pipe[2][8] == 6);
		// The next piece is the head of the queue, and the queue moves up one place.
		waitFor(() -> game.dropPipe == 10);
		// Only the first four are compared, since the last place gets a new piece.
		assertArrayEquals(new int[] {10, 6, 4, 2}, java.util.Arrays.copyOf(game.NextPipe, 4));
		press(UP);
		// The next piece stacks on top of the last, in row 7.
		waitFor(() -> game.pipe[2][7] == 10);
	}

	@Test
	public void job04ConnectedPipesFillRemoveAndTheFallConnectsAgain() {
		// The 9 dropped into column 4 completes row 7. Six pipes go first (6 points, 14 of 20
		// left), including the 4 in row 8. The 9 from row 6 then falls into that gap, row 8
		// becomes a full line of 9s, and it goes as well: 11 points and 9 left.
		board("- 9 - - -", "9 8 9 9 -", "9 4 9 9 9");
		falling(9, 4, 5);
		press(UP);
		waitForState(PipeDreamCanvas.GAME_CONNECT);
		assertEquals(800, game.connectNo);
		assertEquals(7, game.connectY);
		waitFor(() -> game.score == 6);
		assertEquals(14, game.remain);
		for (int x = 0; x < 5; x++) assertEquals("row 8 after the fall", 9, game.pipe[x][8] % 100);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		assertEquals(11, game.score);
		assertEquals(9, game.remain);
		for (int x = 0; x < 5; x++) assertEquals(-1, game.pipe[x][8]);
	}

	/** Sets the board and drops an item from row 4 of column 2, one row a frame, with the score at 0. */
	void explode(int item, String... rows) {
		// Drop speed 0 makes the item fall a row each frame; the score starts at 0 so each blast
		// is counted alone.
		board(rows);
		falling(item, 2, 4);
		onDisplay(() -> { game.score = 0; game.dropSpeed = 0; });
	}

	@Test
	public void job05ItemsExplodeAndTheBlockStays() {
		// Item 20 lands at column 2, row 7. Its 3x3 covers columns 1 to 3 in rows 6 to 8, which
		// hold five pipes, and the corner pipes in columns 0 and 4 stay.
		explode(20, "- 10 - 10 -", "10 10 10 10 10");
		waitForState(PipeDreamCanvas.GAME_EXPLOSE);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		assertEquals("3x3: five pipes, 3 points each", 15, game.score);
		assertEquals(10, game.pipe[0][8]);
		assertEquals(10, game.pipe[4][8]);
		assertEquals(-1, game.pipe[2][8]);

		// Item 21 lands in row 7 and clears the three pipes of that row; the pipe below it stays.
		explode(21, "10 - - 10 10", "10 10 10 10 10");
		waitForState(PipeDreamCanvas.GAME_EXPLOSE);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		assertEquals("row: three pipes, 2 points each", 6, game.score);
		assertEquals(-1, game.pipe[0][7]);
		assertEquals(10, game.pipe[2][8]);

		// The item is turned to 22 and lands in row 6, and it clears the two pipes under it in
		// column 2.
		explode(21, "- - 10 - -", "10 10 10 10 10");
		press(SELECT);
		assertEquals(22, game.dropPipe);
		waitForState(PipeDreamCanvas.GAME_EXPLOSE);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		assertEquals("column: two pipes, 2 points each", 4, game.score);
		assertEquals(-1, game.pipe[2][8]);
		assertEquals(10, game.pipe[1][8]);

		board();
		// At level 6 the queue's next piece is block 23. It follows the 10 dropped into column 0
		// and falls at full speed.
		onDisplay(() -> { game.level = 6; game.NextPipe[1] = 23; });
		falling(10, 0, 7);
		waitFor(() -> game.dropPipe == 23);
		assertEquals("falls fast", 0, game.dropSpeed);
		// Waits until the block has locked and a new piece is up, then counts the blocks left on
		// the board.
		waitFor(() -> game.dropPipe == -1 || game.dropPipe != 23);
		int blocks = 0;
		for (int[] column : game.pipe) for (int cell : column) if (cell == 23) blocks++;
		assertEquals("the block stays", 1, blocks);
	}

	/** Plays the last pipe of a level, with rows 0..7 left empty. */
	void clearLevel(int level) {
		// Row 7 lacks only column 4. Dropping the 9 there completes the last line of the level,
		// and the line is then removed.
		board("9 9 9 9 -", "10 10 10 10 10");
		onDisplay(() -> { game.level = level; game.remain = 1; game.score = 1000; game.dropSpeed = 0; });
		falling(9, 4, 4);
		waitForState(PipeDreamCanvas.GAME_CLEAR);
		waitFor(() -> game.clearScoreFlag == 2);
		// After the removal rows 0 to 7 are empty, at 10 each: 1000 + 5 + 80.
		assertEquals("five pipes and eight empty rows", 1000 + 5 + 80, game.score);
		assertEquals(0, game.remain);
	}

	@Test
	public void job06LevelClearTalliesEmptyRowsAndSpeedsUp() {
		// After level 2 comes level 3, with drop speed 10, and the level score keeps the 1085 the
		// level ended with.
		clearLevel(2);
		press(SELECT);
		waitForState(PipeDreamCanvas.GAME_LEVEL);
		assertEquals(3, game.level);
		assertEquals(10, game.dropSpeed);
		assertEquals(1085, game.levelScore);
	}

	@Test
	public void job07FinishingLevelTenRanksTheResult() {
		// Clearing level 10 ends the game, and the result is ranked.
		clearLevel(10);
		press(SELECT);
		waitForState(PipeDreamCanvas.GAME_FINISH);
		assertEquals(10, game.level);
		waitForState(PipeDreamCanvas.MENU_SCORE);
		assertEquals(1085, midlet.rankScore[midlet.HighScoreRank]);
		assertEquals(10, midlet.rankLevel[midlet.HighScoreRank]);
	}

	/** Locks a piece in the top row of a column filled to row 1. */
	void gameOver(int score) {
		// Column 2 is filled from row 1 to row 8, so the 10 locks in row 0 and the game is over.
		board("- - 10 - -", "- - 10 - -", "- - 10 - -", "- - 10 - -",
			"- - 10 - -", "- - 10 - -", "- - 10 - -", "- - 10 - -");
		// A level score of 3 lets a continue be seen to restore it.
		onDisplay(() -> { game.score = score; game.levelScore = 3; });
		falling(10, 2, 0);
		waitForState(PipeDreamCanvas.GAME_OVER);
	}

	@Test
	public void job08GameOverRanksAndContinues() {
		gameOver(40);
		int rank = midlet.HighScoreRank;
		assertEquals(40, midlet.rankScore[rank]);
		assertEquals(1, midlet.rankLevel[rank]);
		// STAR continues the same level with the score the level began with.
		press(STAR);
		assertEquals(PipeDreamCanvas.GAME_LEVEL, game.GameState);
		assertEquals(1, game.level);
		assertEquals("the score the level began with", 3, game.score);

		press(SELECT);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		gameOver(50);
		// POUND goes to the score table instead. The 50 outranks the earlier 40 and takes the
		// place the 40 had.
		press(POUND);
		assertEquals(PipeDreamCanvas.MENU_SCORE, game.GameState);
		assertEquals(50, midlet.rankScore[midlet.HighScoreRank]);
		assertEquals("the new entry blinks", rank, midlet.HighScoreRank);
	}

	@Test
	public void job09PauseStopsAndResumesPlay() throws Exception {
		// POUND and RIGHT_SOFT each toggle the pause, and the piece does not move while paused.
		press(POUND);
		assertEquals(PipeDreamCanvas.GAME_PAUSE, game.GameState);
		int y = game.pipeY;
		frames(15);
		assertEquals(y, game.pipeY);
		press(POUND);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		press(RIGHT_SOFT);
		assertEquals(PipeDreamCanvas.GAME_PAUSE, game.GameState);
		press(RIGHT_SOFT);
		waitForState(PipeDreamCanvas.GAME_PLAY);

		onDisplay(() -> game.score = 70);
		// The phone's own pause and resume; a changing count shows that frames run again.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		int count = game.count;
		waitFor(() -> game.count != count);
		assertSame("the phone's pause and resume keep the game", game, midlet.display.getCurrent());
		assertEquals(PipeDreamCanvas.GAME_PLAY, game.GameState);
		assertEquals(70, game.score);
	}

	@Test
	public void job10OptionsResumeSaveHelpSoundRestartAndExit() throws Exception {
		option(0);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		// LEFT_SOFT also opens the options, and UP from entry 0 wraps to the last one.
		press(LEFT_SOFT, UP);
		assertEquals("wraps to Exit", 5, game.playOption);
		press(LEFT_SOFT);
		waitForState(PipeDreamCanvas.GAME_PLAY);

		// Puts a single 10 in the bottom row and sets known values, then saves.
		board("- - - - 10");
		onDisplay(() -> { game.score = 250; game.remain = 7; });
		option(1);
		assertEquals(1, midlet.saveFlag);
		// Reads the record straight from the store, so the checks see what was written and not the
		// game's fields.
		RecordStore rs = RecordStore.openRecordStore("pipeDB1", false);
		byte[] saved = rs.getRecord(1);
		rs.closeRecordStore();
		assertEquals(2, saved[71]);
		assertEquals(50, saved[72]);
		assertEquals(1, saved[73]);
		assertEquals(7, saved[77]);
		assertEquals(10, saved[104 + 35]);
		waitForState(PipeDreamCanvas.GAME_PLAY);

		option(3);
		assertEquals(PipeDreamCanvas.MENU_HELP, game.GameState);
		press(RIGHT_SOFT);
		waitForState(PipeDreamCanvas.GAME_PLAY);

		// Sound is on after start, so this entry turns it off, and SELECT on that screen turns it
		// back on.
		option(4);
		assertEquals(0, midlet.deviceSound);
		press(SELECT);
		assertEquals(1, midlet.deviceSound);
		press(LEFT_SOFT);
		waitForState(PipeDreamCanvas.GAME_PLAY);

		// Restart goes back to the level banner with the score set to the level score.
		onDisplay(() -> game.levelScore = 20);
		option(2);
		assertEquals(PipeDreamCanvas.GAME_LEVEL, game.GameState);
		assertEquals(1, game.level);
		assertEquals(20, game.score);

		press(SELECT);
		waitForState(PipeDreamCanvas.GAME_PLAY);
		onDisplay(() -> game.score = 30);
		// Exit from the options ranks the current score.
		option(5);
		assertEquals(PipeDreamCanvas.MENU_SCORE, game.GameState);
		assertEquals(30, midlet.rankScore[midlet.HighScoreRank]);
	}
}
