/*
 * Builds an output stream over an audio collection whose tracks come from an arranged play list
 * and are blended sample by sample. The constructor turns the delay and change rate from seconds
 * into byte counts of the decoded format. It then picks a channel provider by mode and wraps the
 * arranged play list in the sample list. In dynamic mode the output format takes the configured
 * channel count, and that many tracks may play in parallel; other modes map one track to one
 * channel. getSourceDataLine opens the output line and falls back to other channel counts when the
 * audio system refuses the format.
 */
package as.eval.audio.mux.streams;

import as.eval.audio.enc.tools.ChannelConverter;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.audio.rep.Sample;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.Outputter;
import as.eval.util.SettingControl;

import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SequencedStream extends AudioStream {

	/** Default channel numbers. */
	private int def = 0;
	/**
	 * Fallback channel counts, tried in this order when the audio system rejects the target
	 * format; def indexes the next one to try and only grows.
	 */
	private int[] default_channel_NO = { 2, 1 };
	
	/**
	 * Constructs a new {@code SequencedStream}.
	 * @param audiofiles The {@link IAudioFileCollection} with all audio track belonging
	 * to this stream.
	 * @param mode One of the static behaviour modes of this class.
	 * @param source The {@link SettingControl}.
	 */
	public SequencedStream(IAudioFileCollection audiofiles, int mode,
			SettingControl source) {

		super(audiofiles, source);
		
		// calculate byte per delay/mod.change
		byte_per_delay = source.getDelayInSeconds()
				* _decodedFormat.getFrameRate() * _decodedFormat.getFrameSize();
		// Same seconds-to-bytes conversion as above: 0.5 s at 44100 frames/s with 4-byte frames
		// gives 88200 bytes.
		byte_per_change = source.getChangeRateInSeconds()
				* _decodedFormat.getFrameRate() * _decodedFormat.getFrameSize();

		selectable = true;
		this.mode = mode;

		// Dynamic mode converts the decoded format to the configured channel count, so input
		// tracks, parallel tracks and output channels all equal that count.
		if (mode == SequencedStream.DYNAMIC_MODE) {
			
			_target_channel_NO = source.getTargetChannelNO();
			try {
				_targetFormat = new ChannelConverter(_decodedFormat,
						_target_channel_NO).getTargetFormat();
			} catch (UnsupportedAudioFileException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Bytes per channel sample come from frame size over channel count, e.g. 16-bit stereo
			// gives 4 / 2 = 2.
			_target_bytes_per_frame = _targetFormat.getFrameSize();
			_target_bytes_per_channel = _target_bytes_per_frame
					/ _target_channel_NO;
			input_to_output_channel = _target_channel_NO;
			max_parallel_tracks = _target_channel_NO;
			
			_PROVIDER = new SequencedChannelProvider();

		} else {

			input_to_output_channel = 1;
			max_parallel_tracks = 1;
			
			_PROVIDER = new DefaultChannelProvider();
		}
		
		// arrange files
		_FILES = new PlayListProvider(collection, new FileIndexer(collection));
		_FILES.arrange();

		_SAMPLE_LIST = new DefaultSampleList(_FILES); 
	}
	
	/**
	 * Returns a {@link SourceDataLine} in which all needed information
	 * to receive valid audio output data are provided
	 */
	@Override
	public SourceDataLine getSourceDataLine() {
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, _targetFormat);
		try {
			return (SourceDataLine) AudioSystem.getLine(info);
		} catch (Exception e) {
			// Once def has stepped past the last fallback count, the line failure is rethrown as
			// an IllegalArgumentException carrying the cause.
			if (def == default_channel_NO.length) // all channel numbers tried
				throw new IllegalArgumentException(e.getMessage(), e);
			new Outputter(4).errln(
					Labeling.get("info.seqstream.i1").replaceAll("#CHANNELNO#", 
							Integer.toString(default_channel_NO[def]))
							+ e.getMessage());
			// Switch to the next fallback count and rebuild the target format and byte sizes from
			// it, so the samples written by addSample match the requested line.
			_target_channel_NO = default_channel_NO[def++];
			
			try {
				_targetFormat = new ChannelConverter(_decodedFormat, _target_channel_NO)
					.getTargetFormat();
			} catch (UnsupportedAudioFileException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			_target_bytes_per_frame = _targetFormat.getFrameSize();
			_target_bytes_per_channel = _target_bytes_per_frame / _target_channel_NO;
			// Channel mapping and parallel tracks follow the new count here, whatever the mode.
			max_parallel_tracks = input_to_output_channel = _target_channel_NO;
			
			// The retry recurses, so there are at most three attempts: the configured format, then
			// 2 channels, then 1, before the exception.
			return getSourceDataLine();
		}
	}
	
	/**
	 * Returns the suggested buffer size according to the used channel number.
	 */
	@Override
	public int getTargetBufferSize() {
		// Scales by channel count but never below 2, so mono and stereo both get twice
		// DATA_BUF_SIZE and 4 channels get four times.
		return DATA_BUF_SIZE * Math.max(2, _target_channel_NO);
	}
	
	/**
	 * With one entry in the list, its normalized sum is written; otherwise this channel's sample
	 * and the sample at the provider's next stream index are blended by 1 - ratio and ratio, both
	 * indices wrapped by the list size. Example: 1000 and -1000 at ratio 0.25 give 750 - 250 =
	 * 500, then scaled by _masterfade.
	 */
	@Override
	protected void addSample(DefaultSampleList sampleList, byte[] targetData, float ratio,
			float _masterfade, int channel, int t_offset) {
		
		if (sampleList.size() == 1) {
			
			Sample.toByteValue((int) (sampleList.getNormalizedSampleSum() * _masterfade), targetData, t_offset,
					_targetFormat);
		} else {
			int sample_new = (int) (sampleList.getNormalizedSampleAt(channel
					% sampleList.size()) * (1 - ratio) + sampleList
					.getNormalizedSampleAt(_PROVIDER.nextStreamIndexFor(channel)
							% sampleList.size())
					* ratio);
			Sample.toByteValue((int) (sample_new * _masterfade), targetData, t_offset,
					_targetFormat);
		}
	}
	
	/**
	 * Dynamic mode reports MUX_DS; every other mode reports MUX_SS.
	 */
	@Override
	public int getType() {
		return mode == SequencedStream.DYNAMIC_MODE ? Constant.MUX_DS : Constant.MUX_SS;
	}
}
