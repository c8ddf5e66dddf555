package as.eval.audio.enc;

import as.eval.audio.enc.tools.BitRateConverter;
import as.eval.audio.enc.tools.ChannelConverter;
import as.eval.audio.enc.tools.EncodingConverter;
import as.eval.audio.enc.tools.IConverter;
import as.eval.audio.enc.tools.SampleRateConverter;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.Outputter;
import as.eval.util.SettingControl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class is a decroder for the PCM encoding format.
 * The decoder is responsible for reading audio streams and decoding them.
 */
public class PCM_Decoder extends AbstractDecoder
{ 
    
  /**
   * Constructs a new decoder
   */
  public PCM_Decoder(int bitRate, int sampleRate, int channels, SettingControl fSettings)
  {
    // The target is always signed little-endian PCM; only sample size, rate and channels vary per
    // instance.
    super(AudioFormat.Encoding.PCM_SIGNED ,false, bitRate, sampleRate, channels, fSettings);
  }

  /**
   * Decodes the source buffer and transcodes the output buffer.
   */
  public AudioInputStream decode(File f) throws UnsupportedAudioFileException, IOException
  {
    
  	// Buffered because AudioSystem needs mark and reset on a plain InputStream to detect the file
  	// type.
  	InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(f));

    AudioInputStream encodedInStream;
    try
    {
      encodedInStream = AudioSystem.getAudioInputStream(bufferedInputStream);
    }
    catch (UnsupportedAudioFileException | IOException e)
    {
      // On failure the file stream is closed before rethrowing; on success it stays open and is
      // owned by the returned stream.
      bufferedInputStream.close();
      throw e;
    }
    
    new Outputter(1).println(Labeling.get("info.pcmdec.i1").replace("#FILENAME#",f.getName())+encodedInStream.markSupported());
    
    /******************/
    /**  TRANSCODER  **/
    /****************+*/
    
    IConverter converter;
    
    //Converting encoding if needed
    if(encodedInStream.getFormat().getEncoding() != encoding || encodedInStream.getFormat().isBigEndian() != bigEndian)
    {
      // Encoding is converted first so the later steps see PCM; SampleRateConverter rejects any
      // other encoding.
      converter = new EncodingConverter(encodedInStream, encoding, bigEndian, bitRate);
      encodedInStream = converter.getTargetStream();
    }         	
    
    //Only enable below switch to mono 
    //in case of playing back the left and right 
    //channel independently.
    // | Channel |    Val    |
    // |    L    |  #ALLMONO L   |
    // |    R    |  #ALLMONO R   |
    // |  L & R  |  #MONO L & R  |
    if(_SETTINGS.getMuxType()==Constant.MUX_DS)
      channels = MONO;  
    // These multiplexer types play channels independently, so the field is overwritten with MONO
    // and stays MONO for later decode calls on this instance.
    if(_SETTINGS.getMuxType()==Constant.DIST_MUX)
      channels = MONO;      
    
    //Converting number of channels if needed
    if(encodedInStream.getFormat().getChannels() != channels)
    {
      // Each converter wraps the previous stream, so each check reads the format of the current
      // end of the chain.
      converter = new ChannelConverter(encodedInStream, channels);
      encodedInStream = converter.getTargetStream();
    }         
    
    //Converting bitrate if needed
    if(encodedInStream.getFormat().getSampleSizeInBits() != bitRate)
    {
      converter = new BitRateConverter(encodedInStream, bitRate);
      encodedInStream = converter.getTargetStream();
    }             
    
    //Converting sample rate if needed
    if(encodedInStream.getFormat().getSampleRate() != sampleRate)
    {
      // The int target is widened to float for the comparison, so 44100 matches 44100.0.
      converter = new SampleRateConverter(encodedInStream, sampleRate);
      encodedInStream = converter.getTargetStream();
    }            
    
    //Printing information about the decoded audio file
    new Outputter(1).println(Labeling.get("info.pcmdec.i1").replace("#FILENAME#",f.getName())+encodedInStream.markSupported());
    
    // Records the format of the final stream in the chain, the one callers read from.
    decodedFormat = encodedInStream.getFormat();
    
    return encodedInStream;
  }

}
