/*
 * Holds one track of a collection: its decoded stream, its analysed sample limits, a normalizer
 * and an optional position. Construction decodes the file through the parent and marks the stream
 * over its full length when possible. When the analyser cannot load a result for the file name, it
 * reads the stream once to analyse it, saves the result and decodes again. louder chains the
 * normalizer, a gain and a clamp to the analysed extremes. Changes of the finished or active flag
 * are reported to the parent.
 */
package as.eval.audio.rep;

import as.eval.audio.norm.INormalizer;
import as.eval.audio.statistic.AbstractAnalyser;
import as.eval.interfaces.Position2D;
import as.eval.util.Labeling;
import as.eval.util.Outputter;

import java.awt.Point;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * This class represents a file containing audio data ...
 */
public class AudioFile {
	/**
	 * true if source is at the end
	 */
	private boolean finished = false;
	
	private boolean active = false;
	
	private File url;
	private IAudioFileCollection parent;
	private AudioInputStream decoded_stream;
	
	private int MIN; // minimum value (interpreted by configuration)
	private int MAX; // maximum value (interpreted by configuration)
	private int max_MIN; // lowest value in sample ramp
	private int max_MAX; // max value in sample ramp
	
	private INormalizer normalizer; //normalizer of this object
	/**
	 * A null position yields distance 1 and point (0,0).
	 */
	private Position2D position;
	
	public AudioFile(File file, Position2D position, IAudioFileCollection parent) 
		throws UnsupportedAudioFileException, IOException {
		this.url = file;
		this.parent = parent;
		this.position = position;
		init();
	}

	private void init() throws UnsupportedAudioFileException, IOException {
	 
		decoded_stream = parent.decode(this);
	    // Marks only when supported and the frame length is known (-1 means unknown); the limit is
	    // frames times frame size, e.g. 44100 four-byte frames give 176400.
	    if (decoded_stream.markSupported() && decoded_stream.getFrameLength() != -1L) {
		    int streamLengthInBytes = (int) (decoded_stream.getFrameLength()*decoded_stream.getFormat().getFrameSize());
		    decoded_stream.mark(streamLengthInBytes);
		}
		
		AbstractAnalyser analyser = 
			parent.getSettings().getAnalyser(decoded_stream.getFormat());
		
		if (!analyser.canLoad(url.getName())) {
			
			new Outputter(4).println(
				Labeling.get("info.audiofile.i1").replace(
				"#FILENAME#", url.getName()));
		    
		    int	BUFFER_LENGTH = 1024;
		    byte	buffer[] = new byte[BUFFER_LENGTH];
		    int	nByteRead = 0;		    
		    // The analyser gets the byte count actually read, which can be less than the 1024-byte
		    // buffer.
		    while((nByteRead 
		    		= decoded_stream.read(buffer, 0, BUFFER_LENGTH)) != -1) {
		    	analyser.analyse(buffer, nByteRead);
		    }
		    // The analysis consumed the stream, so it is closed and decoded afresh to play from
		    // the start.
		    decoded_stream.close();
		    analyser.save();
		    decoded_stream = parent.decode(this);
		}
		setAnalysisData(analyser);
		new Outputter(2).println(Labeling.get("info.audiofile.i2").replace(
				"#FILENAME#", getUrl().getName()).replaceAll(
				"#RESULT#", analyser.toString()));
	}

	private void setAnalysisData(AbstractAnalyser analyser) {
		max_MIN = analyser.getMinSampleValue();
		max_MAX = analyser.getMaxSampleValue();
		
		MIN = analyser.getMinimum();
		MAX = analyser.getMaximum();
	}

	public AudioInputStream getStream() {
		return decoded_stream;
	}
	
	public void resetStream() throws UnsupportedAudioFileException, IOException {
		decoded_stream = parent.decode(this);
	}
	
	public AudioFormat getFormat() {
		return decoded_stream.getFormat();
	}
	
	public int normalize(int sample) {
		return normalizer.normalizeSample(sample, this, parent);
	}
	
	/**
	 * setNormalizer must have run first. The bounds are inclusive; e.g. normalized 20000 at d = 2
	 * gives 40000, which returns max_MAX if that is lower.
	 */
	public int louder(int sample, float d) {
		sample = (int) (normalize(sample) *d);
		if ( sample >= max_MAX) {
			return max_MAX;
		}
		if (sample <= max_MIN) {
			return max_MIN;
		}
		return sample;
	}
	
	public void setNormalizer(INormalizer normalizer) {
		this.normalizer = normalizer;
	}

	public File getUrl() {
		return url;
	}

	public int getMaxSampleValue() {
		return MAX;
	}
	
	public int getMinSampleValue() {
		return MIN;
	}

	public float getDistance() {
		return position == null ? 1 : position.distance;
	}
	
	/**
	 * Returns the stored position itself when one is set.
	 */
	public Point getPosition() {
		return position == null ? new Point(0,0) : position;
	}

	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * The parent is notified before the field changes, so isFinished read during that notification
	 * still returns the old value.
	 */
	public void setFinished(boolean b) {
		if (finished != b) {
			parent.stateChangedOf(this);
		}
		finished = b;
	}

	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean b) {
		
		// Same order as setFinished: the parent hears of the change while isActive still returns
		// the old value.
		if (active != b) {
			parent.stateChangedOf(this);
		}
		active = b;
	}

}
