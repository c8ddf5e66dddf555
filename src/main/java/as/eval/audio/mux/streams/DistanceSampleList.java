/*
 * Mixes samples per output channel instead of into one sum. Each track's value is scaled by its
 * distance and added to the channel its localizer assigns. Successive calls to
 * getNormalizedSampleSum return the channels in order.
 */
package as.eval.audio.mux.streams;

import as.eval.audio.rep.AudioFile;

public class DistanceSampleList extends DefaultSampleList {
	public DistanceSampleList(PlayListProvider provider,SignalLocalizer localizer) {
		super(provider);
		this.localizer=localizer;
		channelCount=localizer.getChannelCount();
	}

	private SignalLocalizer localizer;
	private int[] normSampleSum;
	private int channelCount;

	private int currentChannel = 0;

	@Override
	public void add(int index, Integer value) {
		AudioFile currFile = provider.getAudioFile(index);
		int normValue = currFile.louder(value, currFile.getDistance());
		int position = localizer.getPostionOf(currFile);
		// Values from tracks at the same position add up in one channel slot.
		normSampleSum[position] += normValue;
	}

	@Override
	public int getNormalizedSampleSum() {
		int sum = normSampleSum[currentChannel];
		// Each call advances to the next channel and wraps, matching the per-channel writes that
		// follow each reset.
		currentChannel = (currentChannel + 1) % channelCount;
		if (sum > provider.getMaxSupportedValue())
			return provider.getMaxSupportedValue();
		if (sum < provider.getMinSupportedValue())
			return provider.getMinSupportedValue();
		return sum;
	}

	@Override
	public void reset() {
		normSampleSum = new int[channelCount];
		currentChannel = 0;
		super.reset();
	}

}
