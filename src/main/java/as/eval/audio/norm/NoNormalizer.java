/*
 * Pass-through normalizer: every sample is returned unchanged, format and updates are ignored, and
 * because it holds no state, clone simply builds a new instance.
 */
package as.eval.audio.norm;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import javax.sound.sampled.AudioFormat;

public class NoNormalizer implements INormalizer {

	/* (non-Javadoc)
	 * @see as.eval.audio.norm.INormalizer#normalizeSample(int, as.eval.audio.rep.AudioFile, as.eval.audio.rep.IAudioFileCollection)
	 */
	public int normalizeSample(int sample, AudioFile file, IAudioFileCollection list) {
		return sample;
	}

	/* (non-Javadoc)
	 * @see as.eval.audio.norm.INormalizer#setAudioFormat(javax.sound.sampled.AudioFormat)
	 */
	public void setAudioFormat(AudioFormat format) {
	}
	
	public void update(int id, Object value) {
	}

	@Override
	public INormalizer clone() {
		return new NoNormalizer();
	}

}
