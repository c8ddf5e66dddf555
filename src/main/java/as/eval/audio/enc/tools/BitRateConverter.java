package as.eval.audio.enc.tools;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class performs the conversion of a given source stream into a target stream
 * with the given target bitrate.
 */
public class BitRateConverter implements IConverter
{
	/**
	 * Set once in the constructor.
	 */
	private AudioInputStream targetStream;
	
	/**
	 * Constructs a new bitrate converter and starts the
	 * converting process.
	 * @param sourceStream Source stream
	 * @param fTargetBitRate Target sample size in bits
	 */
	public BitRateConverter(AudioInputStream sourceStream, int fTargetBitRate) throws UnsupportedAudioFileException, IOException
	{
		convert(sourceStream, fTargetBitRate);
	}
	
	private void convert(AudioInputStream sourceStream, int fTargetBitRate) throws UnsupportedAudioFileException, IOException
  {
	  AudioFormat  sourceFormat = sourceStream.getFormat();
		// Frame size is channels times bits divided by 8, e.g. 2 channels at 16 bits give 4 bytes
		// and at 12 bits give 3.
		AudioFormat  targetFormat = 
			new AudioFormat( 
					sourceFormat.getEncoding(), 
					sourceFormat.getSampleRate(), 
					fTargetBitRate, 
					sourceFormat.getChannels(), 
					sourceFormat.getChannels() * fTargetBitRate/8,
					sourceFormat.getFrameRate(), 
					sourceFormat.isBigEndian() 
				);
		
		// AudioSystem throws IllegalArgumentException if no installed converter supports this
		// conversion.
		targetStream = AudioSystem.getAudioInputStream(targetFormat,sourceStream); 
  }
	
	@Override
	public AudioInputStream getTargetStream(){return targetStream;}
	
}
