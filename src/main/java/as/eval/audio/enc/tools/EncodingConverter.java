package as.eval.audio.enc.tools;

import as.eval.util.Util;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class performs the conversion of a given source stream into a target stream
 * with the given target encoding and bitrate.
 */
public class EncodingConverter implements IConverter
{
	private AudioInputStream targetStream;
	
	/**
	 * Constructs a new converter and starts the
	 * converting process.
	 * @param sourceStream Source stream
	 * @param targetEncoding Target encoding (usually PCM)
	 */
	public EncodingConverter(AudioInputStream sourceStream, AudioFormat.Encoding targetEncoding, boolean bigEndian, int fBitRate) throws UnsupportedAudioFileException, IOException
	{
		convert(sourceStream, targetEncoding, bigEndian, fBitRate);
	}
	
	private void convert(AudioInputStream sourceStream, AudioFormat.Encoding targetEncoding, boolean bigEndian, int bitRate) throws UnsupportedAudioFileException, IOException
  {
	  AudioFormat  sourceFormat = sourceStream.getFormat();
	  // The source sample size wins whenever the source specifies one; the given bit rate is used
	  // only when it is NOT_SPECIFIED.
	  bitRate = sourceFormat.getSampleSizeInBits() == AudioSystem.NOT_SPECIFIED ? bitRate : sourceFormat.getSampleSizeInBits();
	  // For PCM, one frame per sample, so the frame rate equals the sample rate; other targets
	  // keep the source frame rate.
	  float frameRate = Util.isPcm(targetEncoding) ? sourceFormat.getSampleRate() : sourceFormat.getFrameRate();
		// Frame size divides first, then multiplies: 16 bits stereo gives 4 bytes, but 12 bits
		// stereo gives 2.
		AudioFormat  targetFormat = 
			new AudioFormat( 
					targetEncoding, 
					sourceFormat.getSampleRate(), 
					bitRate, 
					sourceFormat.getChannels(), 
					(bitRate/8) * sourceFormat.getChannels(),
			    frameRate,
					bigEndian
				);
		
		// AudioSystem throws IllegalArgumentException if this encoding conversion is not
		// supported.
		targetStream = AudioSystem.getAudioInputStream(targetFormat, sourceStream); 
  }
	
	@Override
	public AudioInputStream getTargetStream(){return targetStream;}
	
}
