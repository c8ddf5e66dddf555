/*
 * Produces multichannel output in which each track is placed on a channel by distance and
 * position. The constructor converts the target format to the configured channel count and opens a
 * line for it, falling back to stereo. DistanceSampleList supplies one clamped sum per output
 * channel.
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

public class DistanceStream extends AudioStream {

	/**
	 * The output channel count, which becomes 2 if no line accepts the configured count.
	 */
	private int CHANNELS;

	private SourceDataLine dataLine;

	public DistanceStream(IAudioFileCollection collection,
			SettingControl settings) {

		super(collection, settings);
		this.CHANNELS = settings.getDistanceChannels();
		// The line must be created before input_to_output_channel is copied from CHANNELS, so any
		// fallback to stereo is reflected there.
		createLine();
		max_parallel_tracks = collection.size(); // or less
		input_to_output_channel = CHANNELS;

		_PROVIDER = new DefaultChannelProvider();
		_FILES = new PlayListProvider(collection, new FileIndexer(collection));
		_FILES.arrange();
		selectable = false;
		_SAMPLE_LIST = new DistanceSampleList(_FILES,
				CHANNELS == 4 ? new _4DLocalizer() : new _2DLocalizer());
	}

	/**
	 * Creates the target format and data line; falls back to stereo if no line is available
	 */
	private void createLine() {
		// Each call rebuilds the target format from the decoded format with the current channel
		// count.
		try {
			_targetFormat = new ChannelConverter(_decodedFormat, CHANNELS)
					.getTargetFormat();
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		DataLine.Info info = new DataLine.Info(SourceDataLine.class,
				_targetFormat);
		try {
			dataLine = (SourceDataLine) AudioSystem.getLine(info);
		} catch (Exception e) {
			// Stereo ends the recursion; a failure there is thrown to the caller.
			if (CHANNELS == 2) // no stereo line either
				throw new IllegalArgumentException(e.getMessage(), e);
			new Outputter(4).errln(Labeling
					.get("info.diststream.i1")
					+ e.getMessage());
			// change to stereo
			CHANNELS = 2;
			createLine();
		}

	}

	@Override
	public SourceDataLine getSourceDataLine() {
		return dataLine;
	}

	@Override
	protected void addSample(DefaultSampleList sampleList, byte[] targetData,
			float ratio, float _masterfade, int channel, int t_offset) {
		// The channel argument is unused here, because each call to the sample list's sum already
		// steps to the next channel.
		Sample.toByteValue(
				(int) (sampleList.getNormalizedSampleSum() * _masterfade),
				targetData, t_offset, _targetFormat);
	}



	@Override
	public int getTargetBufferSize() {
		// One decoded buffer's worth per output channel.
		return DATA_BUF_SIZE * CHANNELS;
	}

	@Override
	public int getType() {
		return Constant.DIST_MUX;
	}

}
