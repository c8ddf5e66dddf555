package as.eval.audio.enc.tools;

import javax.sound.sampled.AudioInputStream;

/**
 * Interface for all converter tools.
 */
public interface IConverter
{
	/**
	 * Returns the resulting stream of all converters.
	 * @return The target stream
	 */
	public AudioInputStream getTargetStream();
}
