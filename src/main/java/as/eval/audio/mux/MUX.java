package as.eval.audio.mux;

import as.eval.GUIThread;
import as.eval.audio.mux.streams.AudioStream;
import as.eval.audio.mux.streams.MultiStream;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.exceptions.ThreadExceededException;
import as.eval.util.Constant;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * The multiplexer plays the mixed audio stream in real-time
 * through a source data line.
 */
public class MUX extends AbstractMUX
{ 
  
  /**
   * Constructs a new multiplexer with certain manager.
   * @param colMgnr The manager that holds the needed information about audio tracks.
   * @param stream The stream to play back
   */
  public MUX(IAudioFileCollection colMgnr, AudioStream stream)
  {
    super(colMgnr, stream);
  }
  
  /**
   * Plays the stream in real time until it ends or the collection is empty; blocks the caller
   * meanwhile.
   */
  @Override
  public void doMixing() throws ThreadExceededException 
  { 
    SourceDataLine line = null;
    
    try
    {
    	line = _STREAM.getSourceDataLine();
      // The line is opened in the stream's own format, so the bytes are written without
      // conversion.
      line.open(_STREAM.getFormat());
      /******************/
      /**    PLAYER    **/
      /****************+*/
      int BUF_SIZE = _STREAM.getTargetBufferSize();
			// Each read fills at most this many bytes.
			byte data[] = new byte[BUF_SIZE];
      
      // Starting the SourceDataLine's playback.
      line.start();
      
      //Reading the wave data
      int nBytesRead, byteCount = 0;
      
      // The fade value is byteCount over the fade-in length, capped at 1, e.g. 176400 of 352800
      // bytes give 0.5. A zero length gives 1 at once, with no division.
      _STREAM.setFadeValue(byteCount >= _MASTER_FADE_IN ? 1 : byteCount/_MASTER_FADE_IN);
      
      // The loop also stops when the collection becomes empty, even if the stream still has data.
      while((nBytesRead = _STREAM.read(data, 0, data.length)) != -1 && collection.size()>0)
      {
        _STREAM.setFadeValue(byteCount >= _MASTER_FADE_IN ? 1 : byteCount/_MASTER_FADE_IN);
        
      	//Sent to the output buffer
      	line.write(data, 0, nBytesRead);
      	byteCount+=nBytesRead;
      	
      	//Check whether the thread is still valid
      	GUIThread.checkVadility();
      }
      
      // drain waits until the buffered audio has played, so stopping does not cut off the tail.
      line.drain();
      line.stop();
      line.close();
    } 
    catch (IOException e) 
    { 
    	// IO errors are only printed; the line is closed and the method returns normally.
    	e.printStackTrace();
    	line.close();
    } 
    catch (LineUnavailableException e) 
    { 
    	// If the line cannot be opened, the error is only printed, nothing is played and the
    	// method returns normally.
    	e.printStackTrace();
    }
    catch (ThreadExceededException tee)
    { 
    	// Release the line before passing the exception on
    	line.drain();
      line.stop();
      line.close();
      
      // After the line is released, a new exception is thrown; the caught one's stack trace is not
      // kept.
      throw new ThreadExceededException();
     
    }
  }
  
  @Override
  public void update(int source, Object value)
  {
    // Processing change in stream settings
    
    // DELAY
    if(source == Constant.DELAY)
      _STREAM.setDelayInSeconds(Float.parseFloat(value.toString()));
    // CHANNEL DELAY  
    else if(source == Constant.CH_DELAY)
      _STREAM.setCHDelayInSeconds(Float.parseFloat(value.toString()));
    // VOLUME  
    else if(source == Constant.LOUDNESS)
    {
    	// Volume changes take effect only on a MultiStream in dynamic mode and are ignored
    	// otherwise; a non-numeric value throws NumberFormatException.
    	if(_STREAM instanceof MultiStream  &&  _STREAM.getMode() == AudioStream.DYNAMIC_MODE)
    		((MultiStream) _STREAM).setVolume(Integer.parseInt(value.toString()));
    }
    // MASTERVOLUME  
    else if(source == Constant.MASTER_LOUDNESS)
    {
    	// Same rule as for the track volume.
    	if(_STREAM instanceof MultiStream  &&  _STREAM.getMode() == AudioStream.DYNAMIC_MODE)
    		((MultiStream) _STREAM).setMasterVolume(Integer.parseInt(value.toString()));
    }
    
  }
  
}
