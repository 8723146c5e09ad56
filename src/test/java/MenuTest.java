/*
 * Plays the intro, the main menu and the screens the menu opens, all in one MIDlet started once
 * with in-memory record stores. Tests run in name order, so each job starts in the state the
 * previous one left: job01 must pass through the intro before job02 reads the menu, job02 restores
 * the save flag for the later jobs, and job16 ends the MIDlet last. All setup and reads go through
 * Phone's helpers, which run them on the display thread between frames.
 */
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.nokia.mid.sound.Sound;

import static org.junit.Assert.*;

/** The start, the main menu and the screens it opens, played in one MIDlet, in job order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Phone {

	@BeforeClass
	public static void startPhone() {
		start("memory");
	}

	@Test
	public void job01StartRunsTheIntroIntoTheMenu() {
		assertNotNull(midlet.Img.Percent);
		assertNotNull(midlet.Img.Pipe[2]);
		assertNotNull(midlet.Snd.wavWater);
		assertEquals(1, midlet.deviceSound);
		// Right after start the intro runs with count well below zero, which is the logo phase
		// where keys are ignored.
		assertTrue(check(() -> game.GameState == PipeDreamCanvas.MENU_INTRO && game.count < -15));
		press(SELECT);
		frames(3);
		assertEquals("a key during the logo is ignored", PipeDreamCanvas.MENU_INTRO, game.GameState);
		// Count climbs past 20 and the game is still in the intro, so the menu comes only when the
		// intro ends.
		waitFor(() -> game.count > 20);
		assertEquals(PipeDreamCanvas.MENU_INTRO, game.GameState);
		waitForState(PipeDreamCanvas.MENU_MENU);
		// Entry 1 is highlighted because there is no save yet.
		assertEquals("New Game is highlighted", 1, game.menu);

		// Count -5 is past the logo but still in the intro, so this key press tests the skip to
		// the menu.
		onDisplay(() -> { game.count = -5; game.GameState = PipeDreamCanvas.MENU_INTRO; });
		press(SELECT);
		assertEquals("a key after the logo skips to the menu", PipeDreamCanvas.MENU_MENU, game.GameState);
		assertEquals(1, game.menu);
	}

	@Test
	public void job02MenuWrapsAndLeavesOutLoadGameWithoutASave() {
		toMenu();
		assertEquals(0, midlet.saveFlag);
		// With no save, UP from entry 1 wraps to entry 6, and DOWN from 6 skips entry 0 and lands
		// on 1.
		press(UP);
		assertEquals(6, game.menu);
		press(DOWN);
		assertEquals("Load Game is not offered", 1, game.menu);
		press(DOWN, DOWN);
		assertEquals(3, game.menu);

		// Pretends a save exists so that entry 0 joins the wrap.
		onDisplay(() -> midlet.saveFlag = 1);
		press(UP, UP, UP);
		assertEquals("Load Game is listed first", 0, game.menu);
		press(UP);
		assertEquals(6, game.menu);
		press(DOWN);
		assertEquals(0, game.menu);
		// Clears the fake save so later jobs see the menu without Load Game.
		onDisplay(() -> { midlet.saveFlag = 0; game.menu = 1; });
	}

	@Test
	public void job13HelpPagesWrapAndLeave() {
		choose(2);
		waitForState(PipeDreamCanvas.MENU_HELP);
		assertEquals(0, game.submenu);
		press(RIGHT);
		assertEquals(1, game.submenu);
		// SELECT and LEFT_SOFT both advance a page: from page 1, two steps give 0, so there are
		// three pages, 0 to 2.
		press(SELECT, LEFT_SOFT);
		assertEquals("next page wraps", 0, game.submenu);
		// Space and '5' also advance: page 0 becomes 2.
		press(' ', '5');
		assertEquals(2, game.submenu);
		// Three LEFT presses from page 2 go round all three pages and back to 2.
		press(LEFT, LEFT, LEFT);
		assertEquals("previous page wraps", 2, game.submenu);
		press(RIGHT_SOFT);
		assertEquals(PipeDreamCanvas.MENU_MENU, game.GameState);
	}

	@Test
	public void job14SoundOnOffIsKeptAndSilencesTheGame() throws Exception {
		// Sound was on after start (job01), so choosing the sound entry turns it off.
		choose(4);
		// Stops the move sound the menu keys may have started, so the state read after UP comes
		// from that key alone.
		midlet.Snd.wavMove.stop();
		assertEquals(0, midlet.deviceSound);
		// Byte 0 of record 1 holds the sound setting.
		RecordStore rs = RecordStore.openRecordStore("pipeDB1", false);
		assertEquals("kept in the record store", 0, rs.getRecord(1)[0]);
		rs.closeRecordStore();
		press(UP);
		assertNotEquals(Sound.SOUND_PLAYING, midlet.Snd.wavMove.getState());

		press(DOWN, SELECT);
		assertEquals(1, midlet.deviceSound);
		press(UP);
		assertEquals(Sound.SOUND_PLAYING, midlet.Snd.wavMove.getState());
		// Stops the sound so later jobs start silent.
		midlet.Snd.stopSound();
	}

	@Test
	public void job15AboutReturnsToTheMenu() {
		choose(5);
		assertEquals(PipeDreamCanvas.MENU_CREDIT, game.GameState);
		frames(2);
		press(LEFT);
		assertEquals(PipeDreamCanvas.MENU_MENU, game.GameState);
	}

	@Test
	public void job16ExitEndsTheMidlet() {
		// Keeps the MIDlet, because the field is cleared below.
		final PipeDream playing = midlet;
		toMenu();
		while (check(() -> game.menu != 6)) press(DOWN);
		// Sends the key directly: press would then wait on the display, which needs a running
		// MIDlet.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(SELECT);
		// With no MIDlet, waitFor evaluates the condition on this thread, not on the display.
		midlet = null;
		// The MIDlet context is gone once the MIDlet has been destroyed.
		waitFor(() -> MIDletBridge.getMIDletContext(playing) == null);
	}
}
