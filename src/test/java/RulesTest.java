/*
 * Calls the game's rule methods directly on the display thread while the menu is up, with each
 * board set by Phone.board. checkPipe runs the connection search that starts from the left edge;
 * countPipe counts the open neighbours a cell joins; checkConnect tests a cell in the right
 * column. removeConnect and countClearScore draw, so they get the Graphics of an off-screen
 * 176x220 image, and rotatePipe turns the falling piece.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules that play rests on, run on the game's own canvas while the menu is up. */
public class RulesTest extends Phone {

	/**
	 * Off-screen Graphics for the methods that draw while they change the board.
	 */
	static Graphics screen;

	@BeforeClass
	public static void startPhone() {
		start("memory");
		toMenu();
		onDisplay(() -> screen = Image.createImage(176, 220).getGraphics());
	}

	int checkPipe() {
		final int[] result = new int[1];
		// The search leaves connectY at -1 when nothing reaches the right edge, so it is reset
		// before each run.
		onDisplay(() -> { game.connectY = -1; result[0] = game.checkpipe.checkPipe(game); });
		return result[0];
	}

	@Test
	public void onlyPiecesOpenToTheLeftStartAFill() {
		for (int type = 0; type <= 10; type++) {
			board(type + " - - - -");
			checkPipe();
			// Types 0 to 5 and 9 open to the left; the cell in column 0 is marked, 100 or more,
			// only for those.
			boolean opensLeft = type <= 5 || type == 9;
			assertEquals("type " + type, opensLeft, game.pipe[0][8] >= 100);
		}
	}

	@Test
	public void neighboursJoinOnlyWhereBothOpen() {
		// Every neighbour is a cross, type 0, which opens all four ways, so the count equals the
		// number of openings the centre piece has.
		int[] openings = {4, 3, 2, 3, 2, 3, 2, 3, 2, 2, 2};
		for (int type = 0; type <= 10; type++) {
			board("- - 0 - -", "- 0 " + type + " 0 -", "- - 0 - -");
			final int t = type;
			onDisplay(() -> assertEquals("type " + t, openings[t], game.checkpipe.countPipe(2, 7, game)));
		}
		// A cross surrounded by 9s above and below and 10s at the sides joins none of them, since
		// those pieces do not open towards it.
		board("- - 9 - -", "- 10 0 10 -", "- - 9 - -");
		onDisplay(() -> assertEquals("neighbours turned away", 0, game.checkpipe.countPipe(2, 7, game)));
		// A vertical 10 in row 1 under a cross in row 0 still counts 0, because row 0 is never
		// entered.
		board("- - 0 - -", "- - 10 - -", "- - - - -", "- - - - -", "- - - - -", "- - - - -", "- - - - -", "- - - - -", "- - - - -");
		onDisplay(() -> assertEquals("row 0 is never entered", 0, game.checkpipe.countPipe(2, 1, game)));
	}

	@Test
	public void onlyPiecesOpenToTheRightAreExits() {
		for (int type = 0; type <= 10; type++) {
			final int t = type;
			onDisplay(() -> {
				game.connectY = -1;
				game.pipe[4][5] = t;
				// A cell counts as an exit only once it is marked, here with 300 added.
				assertEquals("an unfilled cell", 0, game.checkpipe.checkConnect(4, 5, game));
				game.pipe[4][5] = t + 300;
				boolean opensRight = t == 0 || t == 1 || (t >= 5 && t <= 9);
				assertEquals("type " + t, opensRight ? 1 : 0, game.checkpipe.checkConnect(4, 5, game));
				assertEquals(opensRight ? 5 : -1, game.connectY);
			});
		}
	}

	@Test
	public void theLowestConnectionIsTheOneRemovedAndAShortChainIsNot() {
		// Each chain is marked with the row it starts from times 100: row 8 gives 809 and row 3
		// gives 309. The lowest chain that reaches the right edge wins, so the chain from row 6,
		// which leaves at row 7, gives connectNo 600 and connectY 7. The row-8 chain is marked but
		// stops at the 10.
		board("9 9 9 9 9", "- - - - -", "- - - - -", "9 2 - - -", "- 6 9 9 9", "9 9 10 9 9");
		assertEquals(1, checkPipe());
		assertEquals(600, game.connectNo);
		assertEquals(7, game.connectY);
		assertEquals(809, game.pipe[1][8]);
		assertEquals("the chain stops at the 10", 9, game.pipe[3][8]);
		assertEquals(309, game.pipe[4][3]);

		board("9 9 10 9 9");
		assertEquals(0, checkPipe());

		// The chain from row 8 spreads through every cross, so even the top-right cell takes its
		// 800.
		String crosses = "0 0 0 0 0";
		board(crosses, crosses, crosses, crosses, crosses, crosses, crosses, crosses);
		assertEquals("a board full of crosses", 1, checkPipe());
		assertEquals(800, game.connectNo);
		assertEquals(800, game.pipe[4][1]);
	}

	@Test
	public void removeConnectTakesTheChainAndLetsTheRestFall() {
		// The chain along row 7 starts with the 1 in column 0: five pipes, 5 points. Pipes above
		// it fall one row, and the 10 in column 2 falls to row 8.
		board("- 10 - - -", "- 5 10 - -", "1 9 9 9 9", "9 2 - - 10");
		checkPipe();
		onDisplay(() -> {
			game.score = 0;
			game.remain = 3;
			game.removeConnect(screen);
			assertEquals(5, game.score);
			// Three left minus five placed stops at 0.
			assertEquals("never below 0", 0, game.remain);
			int[][] expected = {{-1, -1, -1, 9}, {-1, 10, 5, 2}, {-1, -1, -1, 10}, {-1, -1, -1, -1}, {-1, -1, -1, 10}};
			for (int x = 0; x < 5; x++)
				for (int y = 5; y < 9; y++)
					assertEquals("cell " + x + "," + y, expected[x][y - 5], game.pipe[x][y] < 0 ? -1 : game.pipe[x][y] % 100);
		});
	}

	int clearBonus() {
		final int[] score = new int[1];
		onDisplay(() -> {
			game.score = 0; game.clearScore = 0; game.clearScoreFlag = 0;
			while (game.clearScoreFlag < 2) game.countClearScore(screen);
			score[0] = game.score;
		});
		return score[0];
	}

	@Test
	public void theClearBonusCountsEmptyRowsFromTheTop() {
		board();
		// An empty board gives 200, more than nine empty rows at 10 each.
		assertEquals(200, clearBonus());
		board("- - - - 10", "- - - - -", "- - - - -", "- - - - 23", "- - - - -", "10 - - - -");
		// Only rows 0 to 2 are empty above the first filled row: 3 × 10.
		assertEquals("rows 0..2 empty", 30, clearBonus());
	}

	@Test
	public void rotationCyclesThroughFourTurnsAndSwapsTheBombs() {
		// Entry p is the piece that p turns into. Four turns bring every pipe back, items 21 and
		// 22 swap, and 20 and 23 stay as they are.
		int[] turned = {0, 7, 8, 1, 2, 3, 4, 5, 6, 10, 9};
		for (int piece = 0; piece <= 10; piece++) {
			final int p = piece;
			onDisplay(() -> {
				game.dropPipe = p;
				game.rotatePipe();
				assertEquals("piece " + p, turned[p], game.dropPipe);
				for (int i = 0; i < 3; i++) game.rotatePipe();
				assertEquals(p, game.dropPipe);
			});
		}
		int[][] items = {{20, 20}, {21, 22}, {22, 21}, {23, 23}};
		for (int[] item : items) {
			onDisplay(() -> { game.dropPipe = item[0]; game.rotatePipe(); assertEquals(item[1], game.dropPipe); });
		}
	}
}
