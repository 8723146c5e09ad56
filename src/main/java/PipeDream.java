import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PipeDream extends MIDlet {

	Display display;
	ImageLoader Img;
	SoundLoader Snd;
	GameData gdata;
	byte[] dbData;

	/**
	 * Stays -1 until saveGameover places a new result in the top six.
	 */
	int HighScoreRank = -1;
	int menuGap = 20;
	int saveFlag = 0;
	int loadFlag = 0;
	int deviceSound = 1;
	/**
	 * Six saved entries plus a spare slot that saveGameover uses for the new result.
	 */
	int[] rankScore = new int[7];
	int[] rankLevel = new int[7];
	int[] rankDate = new int[7];

	public void  startApp() {
		// Runs again when the MIDlet resumes from a pause; the game built at the first start is
		// kept, and its canvas stays the current screen.
		if (display != null){ return; }

		Img = new ImageLoader();
		Snd = new SoundLoader(this);
		gdata = new GameData(this);

		try{
			// Loads settings and the saved game before the canvas is built, so the canvas sees
			// them.
			gdata.openData();
		}
		catch (Exception d){
		}

		// Sets light 0 to full level.
		DeviceControl.setLights (0, 100);
		display = Display.getDisplay(this);
		display.setCurrent( new PipeDreamCanvas(this) );
	}

	public void pauseApp(){ }
	public void destroyApp( boolean unconditional ){ }

}
