package as.eval.audio;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.exceptions.ThreadExceededException;
import as.eval.util.SettingControl;

/**
 * The player is responsible for mixing audio tracks to a file or realtime system
 * audio output device.
 * Multiplexer are responsible for mixing.
 */
public class Player
{ 
  
  //Multiplexer
  private AbstractMUX multiplexer;
  
  /**
   * Constructs a new player by AudioFileCollection.
   * @param fSettings The settings that provide the multiplexer
   * @param colMgnr The manager that holds informations about audio tracks and tracks.
   */
	public Player(SettingControl fSettings, IAudioFileCollection colMgnr)
  {
    // The settings choose which multiplexer is built; it is created once here and reused by every
    // call to play.
    multiplexer = fSettings.getMultiplexer(colMgnr);
  }

  /**
   * Starts to play the crossfading.
   */
  public void play() throws ThreadExceededException
  {
    // Blocks until mixing ends and passes a ThreadExceededException from the multiplexer on to the
    // caller.
    multiplexer.doMixing();
  }

}
