package as.eval.audio.enc.tools;

import as.eval.util.Labeling;
import as.eval.util.Util;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class performs the conversion of a given source stream into a target stream
 * with the given target audio format.
 */
public class SampleRateConverter implements IConverter
{
	private AudioInputStream targetStream;
	
	/**
	 * Constructs a new samplerate converter and starts the
	 * converting process.
	 * @param sourceStream Source stream (must be PCM encoded)
	 * @param fTargetSampleRate Target samplerate
	 */
	public SampleRateConverter(AudioInputStream sourceStream, float fTargetSampleRate) throws UnsupportedAudioFileException, IOException
	{
		convert(sourceStream, fTargetSampleRate);
	}
	
	private void convert(AudioInputStream sourceStream, float fTargetSampleRate) throws UnsupportedAudioFileException, IOException
  {
	  AudioFormat  sourceFormat = sourceStream.getFormat();
	  AudioFormat.Encoding encoding = sourceFormat.getEncoding();
	  
	  // Only PCM input is accepted; anything else fails with an IOException carrying a labelled
	  // message.
	  if(!Util.isPcm(encoding))
	  	throw new IOException(Labeling.get("error.srconv.e1"));
	  
	  // PCM has one frame per sample, so the frame rate follows the new rate while the frame size
	  // stays, e.g. 44100 to 22050 Hz keeps 4-byte frames for 16-bit stereo.
	  float fTargetFrameRate = fTargetSampleRate;
		AudioFormat  targetFormat = 
			new AudioFormat( 
					sourceFormat.getEncoding(), 
					fTargetSampleRate,
					sourceFormat.getSampleSizeInBits(), 
					sourceFormat.getChannels(), 
					sourceFormat.getFrameSize(),
					fTargetFrameRate, 
					sourceFormat.isBigEndian() 
				);
		
		// AudioSystem throws IllegalArgumentException if no installed converter handles this rate.
		targetStream = AudioSystem.getAudioInputStream(targetFormat,sourceStream); 
  }
	
	@Override
	public AudioInputStream getTargetStream(){return targetStream;}
	
}
