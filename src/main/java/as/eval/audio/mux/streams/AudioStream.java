/*
 * Mixes the decoded data of several audio files into one output stream whose bytes are produced by
 * read. Subclasses must set _FILES, _PROVIDER, _SAMPLE_LIST, max_parallel_tracks and
 * input_to_output_channel before reading. Each pass of read pulls one chunk per track from the
 * PlayListProvider and fills the sample list with one value per track for each channel sample
 * position. It then lets addSample write input_to_output_channel target samples per input sample.
 * Finished tracks collect in _PROVIDER until cleanUP removes them, and updateRatio turns the
 * decoded bytes consumed into the crossfade progress _RATIO.
 */
package as.eval.audio.mux.streams;

import as.eval.audio.rep.IAudioFileCollection;
import as.eval.audio.rep.Sample;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.Outputter;
import as.eval.util.SettingControl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * This class allows to create and manage input streams of type AudioInputStream
 * for multiple audio files
 * 
 * 
 */
public abstract class AudioStream extends AudioInputStream {

	/**
	 * Values for mode; only MultiStream reads mode when choosing how to activate and mix tracks.
	 */
	public static int DYNAMIC_MODE = 0;
	public static int STATIC_MODE = 1;

	protected int mode;
	protected boolean selectable;
	protected IAudioFileCollection collection;

	protected AudioFormat _targetFormat;
	protected AudioFormat _decodedFormat;
	protected int _bytes_per_frame;
	protected int _bytes_per_channel;
	protected int _channel_NO;
	protected int _target_channel_NO;
	protected int _target_bytes_per_frame, _target_bytes_per_channel;

	/**
	 * DATA_BUF_SIZE is 1024 decoded frames in bytes. input_to_output_channel is how many target
	 * channel samples each decoded channel sample becomes.
	 */
	protected int DATA_BUF_SIZE, max_parallel_tracks, input_to_output_channel;
	/**
	 * Both are decoded byte counts. For example, 2 seconds at 44100 frames/s with 4-byte frames
	 * gives 352800 bytes.
	 */
	protected float byte_per_delay, byte_per_change;
	// initialized by subclass
	protected PlayListProvider _FILES;
	protected DefaultChannelProvider _PROVIDER;

	protected ArrayList<Integer> _DATARead;
	protected ArrayList<byte[]> _DATABuffered;

	/**
	 * Progress of a change, kept within 0..1; 0 means no change is running.
	 */
	private float _RATIO = 0.0f;
	private float _MASTER_FADE = 1.0f;
	protected SettingControl _Settings;
	protected DefaultSampleList _SAMPLE_LIST;

	public AudioStream(IAudioFileCollection audiofiles,
			SettingControl settings) {

		// The empty stream and unknown length (-1) only satisfy the superclass, because read is
		// overridden and never reads from it.
		super(new ByteArrayInputStream(new byte[0]), audiofiles
				.getDecodedFormat(), -1);
		collection = audiofiles;
		_targetFormat = _decodedFormat = collection.getDecodedFormat();
		DATA_BUF_SIZE = 1024 * _decodedFormat.getFrameSize();
		_bytes_per_frame = _decodedFormat.getFrameSize();
		// For example, a 4-byte stereo frame gives 2 bytes per channel sample.
		_bytes_per_channel = _bytes_per_frame / _decodedFormat.getChannels();
		_target_channel_NO = _channel_NO = _decodedFormat.getChannels();
		_target_bytes_per_frame = _targetFormat.getFrameSize();
		_target_bytes_per_channel = _target_bytes_per_frame
				/ _target_channel_NO;
		_Settings = settings;
	}

	@Override
	public AudioFormat getFormat() {
		return _targetFormat;
	}

	public void setFadeValue(float fade) {
		_MASTER_FADE = fade;
	}

	public SourceDataLine getSourceDataLine() {
		DataLine.Info info = new DataLine.Info(SourceDataLine.class,
				_targetFormat);
		try {
			return (SourceDataLine) AudioSystem.getLine(info);
		} catch (Exception e) {
			// The recursion ends because after the fallback both formats are the same object, so a
			// second failure throws instead of retrying.
			if (_targetFormat == _decodedFormat) // nothing left to fall back to
				throw new IllegalArgumentException(e.getMessage(), e);
			new Outputter(4).errln(Labeling
					.get("error.audiostream.e1")
					+ e.getMessage());
			_targetFormat = _decodedFormat;
			_target_channel_NO = _targetFormat.getChannels();
			return getSourceDataLine();
		}
	}

	/**
	 * Decoded bytes consumed since the last change ended; updateRatio compares it with the delay
	 * and change lengths.
	 */
	private int byteCount = 0;

	@Override
	public int read(byte[] targetData, int t_offset, int nLength)
			throws IOException {
		// t_offset advances by one target channel sample per write, so t_offset - t_start is the
		// byte count returned.
		int t_start = t_offset, t_end = t_offset + nLength;
		try { // works but could be probably improved // marked4improvement
			while (_FILES.size() > 0 && t_offset < t_end) {

				_DATABuffered = new ArrayList<byte[]>();
				_DATARead = new ArrayList<Integer>();
				int max_bufferd_data = -1;
				// The extra terms let one more track be read while a change runs (ceil of a ratio
				// above 0 is 1), plus one per finished track.
				for (int trackNO = 0; trackNO < _FILES.size()
						&& _DATARead.size() < (max_parallel_tracks + Math
								.ceil(_RATIO) + _PROVIDER.size()); trackNO++) {
					// activate unfinished tracks within the parallel track limit
					if (this instanceof SequencedStream)
						if (!_FILES.getAudioFile(trackNO).isFinished()
								&& !_FILES.getAudioFile(trackNO).isActive())
							if (trackNO < max_parallel_tracks)
								_FILES.getAudioFile(trackNO).setActive(true);
					if (this instanceof MultiStream && mode == DYNAMIC_MODE)
						if (!_FILES.getAudioFile(trackNO).isFinished()
								&& !_FILES.getAudioFile(trackNO).isActive())
							if (trackNO == 0) {
								_FILES.getAudioFile(trackNO).setActive(true);
							}

					// each input sample takes input_to_output_channel target samples
					byte[] tmpBuffer = new byte[Math.min(DATA_BUF_SIZE, (t_end - t_offset)
							/ (input_to_output_channel * _target_bytes_per_channel) * _bytes_per_channel)];
					int tmp_buffered_data = -1;
					if ((tmp_buffered_data = _FILES.getStream(trackNO).read(
							tmpBuffer, 0, tmpBuffer.length)) == -1) {

						if (Constant.REPEAT_PLAYBACK) {
							_FILES.getAudioFile(trackNO).resetStream();
							// Decrementing before continue makes the loop read the same track
							// again from its reset start.
							trackNO--;
							continue;
						} else {
							_FILES.getAudioFile(trackNO).setFinished(true);
							_PROVIDER.add(trackNO);
							// Data already mixed in this call is returned first, so -1 is only
							// reported on a call that produced nothing.
							if (collection.size() == _PROVIDER.size()) {
								// all files finished: first hand on what this read mixed
								if (t_offset > t_start)
									return t_offset - t_start;
								_FILES.cleanUP(_PROVIDER);
								return -1;
							}
						}
					}
					// A -1 is stored for an ended track, so mixing skips it while list positions
					// stay aligned with track numbers.
					_DATARead.add(tmp_buffered_data);
					_DATABuffered.add(tmpBuffer);
					if (max_bufferd_data < tmp_buffered_data)
						max_bufferd_data = tmp_buffered_data;

					// a track finished: jump the ratio past the delay to start the change
					if (_PROVIDER.size() > 0 && _RATIO == 0) {
						// updateRatio(delay + 2) sets a small nonzero ratio. Subtracting 2 leaves
						// byteCount at the delay, so the change starts from here; for example, a
						// delay of 1000 bytes leaves byteCount at 1000.
						byteCount = updateRatio((int) (byte_per_delay + 2f)) - 2;

					}
				}

				// When the value is still -1, no track delivered data in this pass and nothing is
				// written.
				if (max_bufferd_data != -1) // some file was proceeded
					for (int offset = 0; offset < max_bufferd_data; offset += _bytes_per_channel) {
						_SAMPLE_LIST.reset();
						for (int i = 0; i < _DATABuffered.size(); i++)
							if (_DATARead.get(i) != -1
									&& offset < _DATARead.get(i)) {
								int sample = Sample.getSampleValue(_DATABuffered
										.get(i), offset, _decodedFormat);
								_SAMPLE_LIST.add(i, sample);
							} else
								_SAMPLE_LIST.add(0, 0);
						// The channel provider gets the sample count, which
						// SequencedChannelProvider uses as its modulus.
						_PROVIDER.reset(_SAMPLE_LIST.size());
						for (int channel = 0; channel < input_to_output_channel; channel++) {
							addSample(_SAMPLE_LIST, targetData, _RATIO,
									_MASTER_FADE, channel, t_offset);
							t_offset += _target_bytes_per_channel;
						}
					}

				// Selectable streams react to a new choice in the collection at once: finished
				// tracks are removed, any change is cancelled and the play order is rebuilt.
				if (selectable)
					if (collection.nextExists()) {
						_FILES.cleanUP(_PROVIDER);
						byteCount = 0;
						_RATIO = 0;
						int index = collection.getNextIndex();
						if (index > -1)
							_FILES.rearrange(index);
						else
							_FILES.arrange(); // back to normal
					}
				// Adds this pass's longest chunk; updateRatio returns 0 once a change has
				// completed.
				byteCount = updateRatio(byteCount += max_bufferd_data);

			}
		} catch (Exception e) {
			// Any failure, including one from a track's stream, reaches the caller as an
			// IOException.
			throw new IOException(e);
		}

		return t_offset - t_start;
	}

	/**
	 * Writes one target channel sample at t_offset from the current sample list.
	 */
	protected abstract void addSample(DefaultSampleList sampleList,
			byte[] targetData, float ratio, float _masterfade, int channel,
			int t_offset);

	public abstract int getTargetBufferSize();

	/**
	 * Only with more than one file and a nonzero timing. Below the delay, the ratio is left
	 * unchanged. Between delay and delay+change it rises linearly; for example, delay 1000 and
	 * change 500 give 0.5 at 1250. At or past delay+change, finished tracks are removed and the
	 * order advances.
	 */
	private int updateRatio(int byteCount) throws IOException {
		if (collection.size() > 1)
			if (byte_per_delay + byte_per_change > 0)
				if (byteCount >= byte_per_delay)
					if (byteCount >= byte_per_delay + byte_per_change) {

						_FILES.cleanUP(_PROVIDER);
						_FILES.arrange(); // back to normal
						byteCount = 0;
						_RATIO = 0f;

					} else {
						_RATIO = Math.min(1, (byteCount - byte_per_delay)
								/ byte_per_change);
					}
		return byteCount;
	}

	/**
	 * Converts seconds to decoded bytes: seconds × frame rate × frame size.
	 */
	public void setDelayInSeconds(float d) {
		this.byte_per_delay = d * _decodedFormat.getFrameRate()
				* _decodedFormat.getFrameSize();

	}

	public void setCHDelayInSeconds(float chd) {
		this.byte_per_change = chd * _decodedFormat.getFrameRate()
				* _decodedFormat.getFrameSize();

	}

	public int getMode() {
		return mode;
	}

	public abstract int getType();

	public SettingControl getSettings() {
		return this._Settings;
	}

}
