/*
 * Stateless normalizer that rescales each sample by the collection's boundary span over the file's
 * min-max span; a file span of 2000 in a collection spanning 65535 multiplies samples by about
 * 32.8.
 */
package as.eval.audio.norm;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import javax.sound.sampled.AudioFormat;

public class LinAmplNormalizer implements INormalizer {

	public int normalizeSample(int sample, AudioFile file, IAudioFileCollection list) {
			return (int) ( (double) sample / (file.getMaxSampleValue() 
					- file.getMinSampleValue()) * (list.getUpperBoundary() 
							- list.getBottomBoundary()));
	}
	
	public void setAudioFormat(AudioFormat format) {
	}
	
	public void update(int id, Object value) {
	}

	@Override
	public INormalizer clone() {
		return new LinAmplNormalizer();
	}

}
