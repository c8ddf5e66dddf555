package as.eval.audio.enc.tools;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class performs the conversion of a given source stream into a target stream
 * with the given number of channels.
 */
public class ChannelConverter implements IConverter
{
	/**
	 * Stays null when built from a format only.
	 */
	private AudioInputStream targetStream;
	/**
	 * Set by both constructors.
	 */
	private AudioFormat targetFormat;
	
	/**
	 * Constructs a new channel converter and starts the
	 * converting process.
	 * @param sourceStream Source stream
	 * @param noTargetChannels Target number of channels (usually 1 or 2)
	 */
	public ChannelConverter(AudioInputStream sourceStream, int noTargetChannels) throws UnsupportedAudioFileException, IOException
	{
		convert(sourceStream, noTargetChannels);
	}
	
	/**
	 * Constructs a new channel converter that only computes
	 * the target format.
	 * @param sourceFormat Source format
	 * @param noTargetChannels Target number of channels (usually 1 or 2)
	 */
	public ChannelConverter(AudioFormat sourceFormat, int noTargetChannels) throws UnsupportedAudioFileException, IOException
	{
		// Computes only the target format without opening a stream, so callers can learn the
		// result format beforehand.
		convert(sourceFormat, noTargetChannels);
	}
	
	private void convert(AudioFormat sourceFormat, int noTargetChannels)
  {
		// Frame size is target channels times bits divided by 8, e.g. 1 channel at 16 bits gives 2
		// bytes. This must stay in step with the stream variant below.
		targetFormat = 
			new AudioFormat( 
					sourceFormat.getEncoding(), 
					sourceFormat.getSampleRate(), 
					sourceFormat.getSampleSizeInBits(), 
					noTargetChannels, 
					noTargetChannels * sourceFormat.getSampleSizeInBits()/8,
					sourceFormat.getFrameRate(), 
					sourceFormat.isBigEndian() 
				);
  }
	
	private void convert(AudioInputStream sourceStream, int noTargetChannels) throws UnsupportedAudioFileException, IOException
  {
	  AudioFormat  sourceFormat = sourceStream.getFormat();
		// Same computation as the format-only variant; the stream is then opened with it.
		targetFormat = 
			new AudioFormat( 
					sourceFormat.getEncoding(), 
					sourceFormat.getSampleRate(), 
					sourceFormat.getSampleSizeInBits(), 
					noTargetChannels, 
					noTargetChannels * sourceFormat.getSampleSizeInBits()/8,
					sourceFormat.getFrameRate(), 
					sourceFormat.isBigEndian() 
				);
		// AudioSystem throws IllegalArgumentException if no installed converter supports this
		// channel count change.
		targetStream = AudioSystem.getAudioInputStream(targetFormat,sourceStream); 
  }
	
	public AudioInputStream getTargetStream(){return targetStream;}
	public AudioFormat getTargetFormat(){return targetFormat;}
	
}
