package as.eval.audio.mux;

import as.eval.audio.mux.streams.AudioStream;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.exceptions.ThreadExceededException;
import as.eval.util.SettingControl;

/**
 * Base for multiplexers; holds the track collection and the stream and derives the master fade-in
 * length.
 */
public abstract class AbstractMUX
{

  
  /**
   * The manager that holds information about audio tracks
   * and points to the next track
   */
  protected IAudioFileCollection collection;
  
  protected AudioStream _STREAM;
  
  protected float _MASTER_FADE_IN;
  
  public AbstractMUX(IAudioFileCollection colMgnr, AudioStream stream)
  {
    this.collection = colMgnr;
    _STREAM = stream;
    // The collection must be assigned first, because setSettings reads its decoded format.
    setSettings(_STREAM.getSettings());
  }
  
  /**
   * Fade-in length in bytes is seconds times frame rate times frame size, e.g. 2 s at 44100 frames
   * of 4 bytes gives 352800.
   */
  private void setSettings(SettingControl fSettings)
  {  
  	// Master fade-in length in bytes
  	_MASTER_FADE_IN      = fSettings.getMasterFadeInInSeconds()*collection.getDecodedFormat().getFrameRate()*collection.getDecodedFormat().getFrameSize();
  }
  
  public abstract void doMixing() throws ThreadExceededException;
  
  /**
   * The source is a Constant code, and the subclass parses the value.
   */
  public abstract void update(int source, Object value);
  
}
