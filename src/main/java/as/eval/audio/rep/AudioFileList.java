package as.eval.audio.rep;

import as.eval.audio.enc.AbstractDecoder;
import as.eval.audio.norm.INormalizer;
import as.eval.gui.playlist.DefaultListContentProvider;
import as.eval.gui.playlist.ListContentProvider;
import as.eval.util.SettingControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioFileList extends ArrayList<AudioFile> implements
		IAudioFileCollection {

	private static final long serialVersionUID = 1L;

	/** The max upper boundary of this list. */
	private Integer boundaryUp;
	/** The max lower boundary of this list. */
	private Integer boundaryDown;
	
	/** The decoder for all audio files in this list. */
	private AbstractDecoder decoder;
	/** The settings for this list. */
	private SettingControl settings;
	
	private ListContentProvider provider;
	private Hashtable<AudioFile, Integer> indexOfFile = 
		new Hashtable<AudioFile, Integer>();
	
	private AudioFile nextPlayedFile;
	
	/**
	 * Constructs a new AudioFileList with the given decoder to decode all audio files in it. 
	 * @param enc The {@link AbstractDecoder} for all audio files in this collection.
	 */
	public AudioFileList(AbstractDecoder enc, ListContentProvider provider) {
		
		decoder = enc;
		settings = enc.getSettings();
		// A null provider is replaced by the default one.
		this.provider = provider == null ? new DefaultListContentProvider() : provider;
		this.provider.register(this); 
	}
	
	/**
	 * Full range for the sample size: signed 16-bit gives −32768..32767, unsigned 8-bit gives
	 * 0..255.
	 */
	private void init() {
		
		int bitRate = getDecodedFormat().getSampleSizeInBits();
		
		if (getDecodedFormat().getEncoding() == AudioFormat.Encoding.PCM_SIGNED) {
			
			boundaryDown = (int) (Math.pow(2, bitRate - 1) * -1);
			boundaryUp = (int) (Math.pow(2, bitRate - 1) - 1);
		} else {

			boundaryDown = 0;
			boundaryUp =  (int) (Math.pow(2, bitRate) - 1);
		}
	}
	
	/**
	 * needs to be called due initialization of the list 
	 * (if boundaries are not determined yet)
	 * and sets a concrete normalizer to all audio files in this collection.
	 */
	public void setNormalizer() {
		// One normalizer is configured and each file gets a clone. Files added after this call get
		// none.
		INormalizer normalizer = settings.getNormalizer(this);
		normalizer.setAudioFormat(getDecodedFormat());
		for (AudioFile af : this) {
			af.setNormalizer(normalizer.clone());
		}
	}
	
	@Override
	public synchronized boolean add(AudioFile obj) {
		
		if (boundaryUp == null) {
			init();
		}
		// Each add narrows the range to what all files share: the lowest maximum and the highest
		// minimum.
		boundaryUp = Math.min(obj.getMaxSampleValue(), boundaryUp);
		boundaryDown = Math.max(obj.getMinSampleValue(), boundaryDown);

		boolean b = super.add(obj);
		if (b) {
			// The index is recorded only on a successful add. A file added twice keeps its latest
			// index.
			indexOfFile.put(obj, size() - 1);
		}
		if (provider != null) {
			provider.addElement(obj);
		}
		
		return b;
	}
	
	/**
	 * Overrides {@link ArrayList#get(int)}.
	 */
	@Override
	public AudioFile get(int i) {
		return super.get(i);
	}

	/**
	 * Returns the smallest lower bound of all audio files in this list.
	 */
	public int getBottomBoundary() {
		// Holds a value only after the first add.
		return boundaryDown;
	}

	/**
	 * Returns the highest upper bound of all audio files in this list.
	 */
	public int getUpperBoundary() {
		return boundaryUp;
	}
	
	public AudioInputStream decode(AudioFile af) throws UnsupportedAudioFileException, IOException {
		return decoder.decode(af.getUrl());
	}

	/* (non-Javadoc)
	 * @see as.eval.audio.rep.IAudioFileCollection#getDecodedFormat()
	 */
	public AudioFormat getDecodedFormat() {
		return decoder.getDecodedFormat();
	}

	/* (non-Javadoc)
	 * @see as.eval.audio.rep.IAudioFileCollection#getSettings()
	 */
	public SettingControl getSettings() {
		return settings;
	}
	
	/* (non-Javadoc)
	 * @see as.eval.audio.rep.IAudioFileCollection#stateChangedOf(as.eval.audio.rep.AudioFile)
	 */
	public void stateChangedOf(AudioFile track) {
		//notify provider of state change
		provider.update(indexOfFile.get(track), indexOfFile.get(track) + 1);
	}

	/* (non-Javadoc)
	 * @see as.eval.audio.rep.IAudioFileCollection#setNext(as.eval.audio.rep.AudioFile)
	 */
	public void setNext(AudioFile key) {
		// Finished files are ignored and the previous choice stays.
		if (!key.isFinished()) {
			this.nextPlayedFile = key;
		}
	}

	/* (non-Javadoc)
	 * @see as.eval.audio.rep.IAudioFileCollection#nextExists()
	 */
	public boolean nextExists() {
		return nextPlayedFile != null;
	}

	/* (non-Javadoc)
	 * @see as.eval.audio.rep.IAudioFileCollection#getNextIndex()
	 */
	public int getNextIndex() {
		// Compared by identity. The pending file is cleared whether found or not, so each setNext
		// is consumed by one call.
		for (int i = 0; i < this.size(); i++) {
			if (this.get(i) == nextPlayedFile) {
				nextPlayedFile = null;
				return i;
			}
		}
		nextPlayedFile = null;
		return -1;
	}
	
	
}
