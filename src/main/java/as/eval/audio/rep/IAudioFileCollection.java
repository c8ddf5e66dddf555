package as.eval.audio.rep;

import as.eval.util.SettingControl;

import java.io.IOException;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * A list of audio files that also carries their decoder, settings, shared sample range and a
 * one-shot choice of the next file.
 */
public interface IAudioFileCollection extends List<AudioFile> {

	/**
	 * Shared sample range of all files; LinAmplNormalizer scales into it.
	 */
	public abstract int getBottomBoundary();

	public abstract int getUpperBoundary();

	public abstract AudioInputStream decode(AudioFile af) throws UnsupportedAudioFileException, IOException;

	public abstract AudioFormat getDecodedFormat();

	/**
	 * needs to be called due initialization of the list 
	 * (if boundaries are not determined yet)
	 */
	public abstract void setNormalizer();

	public abstract SettingControl getSettings();

	public abstract void stateChangedOf(AudioFile track);

	/**
	 * Marks the given {@link AudioFile} as one which to follow the actual
	 * {@link AudioFile}, i.e. the one that is playing.
	 */
	public abstract void setNext(AudioFile key);

	/**
	 * Returns true if a next file has been set.
	 */
	public abstract boolean nextExists();

	/**
	 * Returns the index of the next element in this collection.
	 * @return The index of next entry, or -1 if there is none.
	 */
	public abstract int getNextIndex();

}
