/*
 * Contract for per-sample normalizers: a sample is mapped given its file and collection, the
 * format and settings arrive separately, and clone yields a separate instance per file.
 */
package as.eval.audio.norm;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import javax.sound.sampled.AudioFormat;

/**
 * Every INormalizer has to be a Cloneable
 * 
 */
public interface INormalizer extends Cloneable {
	
	public int normalizeSample(int sample, AudioFile file, IAudioFileCollection list);

	public void setAudioFormat(AudioFormat format);
	
	public void update(int id, Object value);
	
	public INormalizer clone();

}
