/*
 * Loads nine sounds from packaged resources into Nokia Sound objects at construction, five in tone
 * format and four as WAV, and stops any that are playing. The constructor passes each path to
 * readResource, which reads the resource twice: once to count its bytes and once to fill an array
 * of that size. stopSound reaches the sounds through the PipeDream instance's Snd field, not its
 * own fields, and acts only when that instance's deviceSound is 1.
 */
import com.nokia.mid.sound.Sound;

import java.io.InputStream;

public class SoundLoader
{
  PipeDream pipedream;

  /**
   * Scratch buffer reused for every load and set back to null after each Sound is built.
   */
  byte[]    ottData;

  Sound     ottOpening = null,
      ottGameover = null,
      ottFinish = null,
      ottSiren = null,
      ottLevel = null,
      wavBoom = null,
      wavDown = null,
      wavMove = null,
      wavWater = null;

  /**
   * Konstruktor
   */
  public SoundLoader(PipeDream newPipedream)
  {
    pipedream = newPipedream;
    /**
     * OTT - Nokia OTA Sounds
     */
    ottData = readResource("/sound/ott/opening.ott");
    ottOpening = new Sound(ottData, Sound.FORMAT_TONE);
    ottData = null;

    ottData = readResource("/sound/ott/gameover.ott");
    ottGameover = new Sound(ottData, Sound.FORMAT_TONE);
    ottData = null;

    ottData = readResource("/sound/ott/finish.ott");
    ottFinish = new Sound(ottData, Sound.FORMAT_TONE);
    ottData = null;

    ottData = readResource("/sound/ott/siren.ott");
    ottSiren = new Sound(ottData, Sound.FORMAT_TONE);
    ottData = null;

    ottData = readResource("/sound/ott/level.ott");
    ottLevel = new Sound(ottData, Sound.FORMAT_TONE);
    ottData = null;

    /**
     * WAV Sounds
     */
    ottData = readResource("/sound/wav/boom.wav");
    wavBoom = new Sound(ottData, Sound.FORMAT_WAV);
    ottData = null;

    ottData = readResource("/sound/wav/down.wav");
    wavDown = new Sound(ottData, Sound.FORMAT_WAV);
    ottData = null;

    ottData = readResource("/sound/wav/move.wav");
    wavMove = new Sound(ottData, Sound.FORMAT_WAV);
    ottData = null;

    ottData = readResource("/sound/wav/water.wav");
    wavWater = new Sound(ottData, Sound.FORMAT_WAV);
    ottData = null;
  }

  /**
   * byte-Array mit Daten der Resource-Datei füllen
   * @param resName Pfad zur Resource-Datei
   */
  private byte[] readResource(String resName)
  {
    byte[] resData = null;
    int count = 0;

    try
    {
      /**
       * Bytezahl ermitteln
       */
      InputStream _is = getClass().getResourceAsStream(resName);
      // The length is unknown beforehand, so the stream is consumed byte by byte just to count.
      while (_is.read() != -1)
        count++;
      _is.close();
      /**
       * byte-Array füllen
       */
      _is = getClass().getResourceAsStream(resName);
      resData = new byte[count];
      int offset = 0;
      while (offset < count)
      {
        // read may return fewer bytes than asked; with count 500 and a first read of 300, the next
        // call asks for 200 at offset 300.
        int n = _is.read(resData, offset, count - offset);
        // An early end of stream leaves the remaining bytes as zero.
        if (n == -1)
          break;
        offset += n;
      }
      _is.close();
    }
    catch (Exception e)
    {
    }

    // Null if an exception came before allocation, or a partly filled array if it came after.
    return resData;
  }

  public void stopSound()
  {
    if (pipedream.deviceSound == 1)
    {
      try
      {
        // The first exception here skips stopping every sound after it.
        if (pipedream.Snd.ottOpening.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.ottOpening.stop();
        if (pipedream.Snd.ottGameover.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.ottGameover.stop();
        if (pipedream.Snd.ottFinish.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.ottFinish.stop();
        if (pipedream.Snd.ottSiren.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.ottSiren.stop();
        if (pipedream.Snd.ottLevel.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.ottLevel.stop();
        if (pipedream.Snd.wavBoom.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.wavBoom.stop();
        if (pipedream.Snd.wavDown.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.wavDown.stop();
        if (pipedream.Snd.wavMove.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.wavMove.stop();
        if (pipedream.Snd.wavWater.getState() == Sound.SOUND_PLAYING)
          pipedream.Snd.wavWater.stop();
      }
      catch (Exception e)
      {
      }
    }
  }
}
