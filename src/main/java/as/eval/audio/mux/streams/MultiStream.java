package as.eval.audio.mux.streams;

import as.eval.audio.rep.IAudioFileCollection;
import as.eval.audio.rep.Sample;
import as.eval.util.Constant;
import as.eval.util.SettingControl;

/**
 * This class allows to create and manage input streams of type AudioInputStream
 * for multiple audio files
 * 
 * 
 */
public class MultiStream extends AudioStream {

	private float volume, mastervolume;

	/**
	 * Construct an AudioStream object with initialized
	 * samples/frame/channels/files
	 * 
	 * 
	 * @param collection
	 *            AudioFiles that are associated with this object
	 * @param mode
	 *            DYNAMIC_MODE or STATIC_MODE
	 * @param settings
	 *            settings used for volume and timing
	 */
	public MultiStream(IAudioFileCollection collection, int mode,
			SettingControl settings) {
		super(collection, settings);
		this.mode = mode;

		// Static mode keeps delay and change at 0, so the crossfade timing never runs.
		if (mode == AudioStream.DYNAMIC_MODE) {
			setVolume(settings.getLoudness());
			setMasterVolume(settings.getMasterVolume());
			byte_per_delay = settings.getDelayInSeconds()
					* _decodedFormat.getFrameRate()
					* _decodedFormat.getFrameSize();
			byte_per_change = settings.getChangeRateInSeconds()
					* _decodedFormat.getFrameRate()
					* _decodedFormat.getFrameSize();
			selectable = true;
		} else
			selectable = false;

		max_parallel_tracks = collection.size(); // or less
		// The output keeps the decoded channel layout.
		input_to_output_channel = 1;

		_PROVIDER = new DefaultChannelProvider();
		_FILES = new PlayListProvider(collection, new FileIndexer(collection));
		_FILES.arrange();
		_SAMPLE_LIST = new DefaultSampleList(_FILES);
	}

	@Override
	protected void addSample(DefaultSampleList sampleList, byte[] targetData,
			float ratio, float _masterfade, int channel, int t_offset) {
		// A lone track, or static mode, plays the clamped sum.
		if (sampleList.size() == 1 || mode == AudioStream.STATIC_MODE)
			Sample.toByteValue((int) (sampleList.getNormalizedSampleSum() * _masterfade),
					targetData, t_offset, _targetFormat);

		else {
			// Dynamic mode adds the first playlist track again on top of the mix, weighted by
			// volume.
			float current = sampleList.getNormalizedSampleAt(0) * volume;
			if (ratio > 0) { // crossfade towards the next stream
				// Wrapped by the list size, so the default provider's next index of 1 stays in
				// range.
				float increase = sampleList.getNormalizedSampleAt(_PROVIDER.nextStreamIndexFor(0)
						% sampleList.size())
						* volume;
				current = current * (1 - ratio) + increase * ratio;
			}

			Sample.toByteValue((int) ((sampleList.getNormalizedSampleSum() * mastervolume + current) * _masterfade),
					targetData, t_offset, _targetFormat);

		}

	}

	@Override
	public int getTargetBufferSize() {

		return DATA_BUF_SIZE;
	}


	public void setVolume(int l) {
		// For example, 150 gives 0.5, 100 gives 0 and 50 gives -0.5, which lowers the first track
		// below the mix.
		volume = (l - 100) / 100f;
	}
	
	public void setMasterVolume(int l) {
		// For example, 80 gives 0.8.
		mastervolume = (l / 100f);
	}

	@Override
	public int getType() {
		if (mode == DYNAMIC_MODE)
			return Constant.MUX_DM;
		else
			return Constant.MUX_SM;
	}

}
