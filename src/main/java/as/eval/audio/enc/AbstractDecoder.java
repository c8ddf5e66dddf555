package as.eval.audio.enc;

import as.eval.util.SettingControl;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Base for decoders that read an audio file and convert it into one target format.
 * getDecodedFormat returns null until a subclass sets decodedFormat during decode.
 */
public abstract class AbstractDecoder
{
  //The target audio format
  protected AudioFormat.Encoding encoding;
  /**
   * Sample rate of the target stream in Hz.
   */
  protected int sampleRate;
  protected int channels;
  /**
   * Despite its name, this is the sample size in bits, not bits per second.
   */
  protected int bitRate;
  
  //Channel counts and sample rates
	public static int QUAD 		= 4;
	/**
	 * Channel counts a subclass may assign to channels, for example forcing MONO.
	 */
	public static int STEREO 	= 2;
	public static int MONO 		= 1;
	public static int _11025Hz = 11025;
	public static int _22050Hz = 22050;
	public static int _44100Hz = 44100;
	
	//The decoded format
	protected AudioFormat decodedFormat;
	
	/**
	 * Byte order of the target samples.
	 */
	protected boolean bigEndian;
	
	protected SettingControl _SETTINGS;
	
	/**
	 * Constructs a new decoder.
	 * @param encoding The encoding type of the target stream
	 * @param bigEndian The endian type of the target stream
	 * @param bitRate The sample size in bits of the target stream
	 * @param sampleRate The sample rate of the target stream
	 * @param channels The number of channels of the target stream
	 * @param fSettings The settings
	 */
  public AbstractDecoder(AudioFormat.Encoding encoding, boolean bigEndian, int bitRate, int sampleRate,
      int channels, SettingControl fSettings)
  {
    
    this.encoding = encoding;
    this.sampleRate = sampleRate;
    this.bitRate = bitRate;
    this.channels = channels;
    this.bigEndian = bigEndian;
    
		_SETTINGS = fSettings;
		
  }
	
	/**
	 * Reads the given audio file and decodes it into the target format.
	 * @param fileToDecode The audio file to read
	 * @return The decoded audio stream
	 */
	public abstract AudioInputStream decode(File fileToDecode) throws UnsupportedAudioFileException, IOException;
	/**
	 * Returns the decoded format.
	 * @return The decoded format
	 */
	public AudioFormat getDecodedFormat(){return decodedFormat;}
	/**
	* Returns the settings.
	* @return The settings
	*/
	public SettingControl getSettings(){return _SETTINGS;}
	
}
