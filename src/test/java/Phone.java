import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts the MIDlet in MicroEmulator without a window, as the phone does, and plays it with the
 * phone's key codes. Whatever a test sets up or reads runs on the display's thread, between frames.
 */
class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final int STAR = 42, POUND = 35;

	static PipeDream midlet;
	static PipeDreamCanvas game;

	/** Starts the MIDlet with record stores in memory or in files, and waits for its canvas. */
	static void start(String rms) {
		final Object before = MIDletBridge.getCurrentMIDlet();
		midlet = null;
		new Thread(() -> Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "PipeDream"})).start();
		waitFor(() -> {
			Object m = MIDletBridge.getCurrentMIDlet();
			return m instanceof PipeDream && m != before && ((PipeDream) m).display != null
				&& ((PipeDream) m).display.getCurrent() instanceof PipeDreamCanvas;
		});
		midlet = (PipeDream) MIDletBridge.getCurrentMIDlet();
		game = (PipeDreamCanvas) midlet.display.getCurrent();
	}

	static void press(int... keys) {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
			MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(key);
		}
		onDisplay(() -> { });
	}

	/** Runs the code on the display's thread, between two frames, and waits for it. */
	static void onDisplay(Runnable code) {
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] error = new Throwable[1];
		midlet.display.callSerially(() -> {
			try { code.run(); } catch (Throwable t) { error[0] = t; }
			done.countDown();
		});
		try {
			assertTrue("display thread did not answer", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (error[0] instanceof AssertionError) throw (AssertionError) error[0];
		if (error[0] != null) throw new AssertionError(error[0]);
	}

	static boolean check(BooleanSupplier condition) {
		final boolean[] result = new boolean[1];
		onDisplay(() -> result[0] = condition.getAsBoolean());
		return result[0];
	}

	/** Waits, frame by frame, up to 20 s for the condition. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (midlet == null ? condition.getAsBoolean() : check(condition)) return;
			sleep(10);
		}
		fail("condition not reached in 20 s");
	}

	static void waitForState(int state) {
		waitFor(() -> game.GameState == state);
	}

	static void frames(int count) {
		sleep(count * game.delayTime + 50);
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
	}

	/** Leaves whatever screen is up for the main menu, as after the intro. */
	static void toMenu() {
		onDisplay(() -> { game.count = 0; game.GameState = PipeDreamCanvas.MENU_MENU; });
	}

	/** Chooses a main-menu entry with up/down and select, as a person does. */
	static void choose(int entry) {
		toMenu();
		while (check(() -> game.menu != entry)) press(DOWN);
		press(SELECT);
	}

	/** From the menu: New Game, the level banner shortened with a key, and play. */
	static void newGame() {
		choose(1);
		waitForState(PipeDreamCanvas.GAME_LEVEL);
		press(SELECT);
		waitForState(PipeDreamCanvas.GAME_PLAY);
	}

	/** Sets the board from its lowest rows, one string a row, cells apart: "-" empty. */
	static void board(String... rows) {
		onDisplay(() -> {
			for (int x = 0; x < 5; x++) for (int y = 0; y < 9; y++) game.pipe[x][y] = -1;
			for (int r = 0; r < rows.length; r++) {
				String[] cells = rows[r].split(" ");
				for (int x = 0; x < 5; x++)
					game.pipe[x][9 - rows.length + r] = cells[x].equals("-") ? -1 : Integer.parseInt(cells[x]);
			}
		});
	}

	/** Puts the falling piece at a column and row. */
	static void falling(int piece, int x, int y) {
		onDisplay(() -> { game.dropPipe = piece; game.pipeX = x; game.pipeY = y; game.moveX = 0; game.dropCount = 0; });
	}
}
