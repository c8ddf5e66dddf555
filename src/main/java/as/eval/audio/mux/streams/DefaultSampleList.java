/*
 * Collects, for one channel sample position, each track's raw and normalized values together with
 * running sums of both. read fills it after each reset, and addSample implementations read it
 * back. Normalization is delegated per track index to the PlayListProvider.
 */
package as.eval.audio.mux.streams;

import java.util.ArrayList;
import java.util.List;

public class DefaultSampleList {

	private static final long serialVersionUID = 1L;
	private List<Integer> norm_samples;
	private List<Integer> samples;
	
	protected PlayListProvider provider;
	private int sample_sum_per_channel = 0;
	private int norm_sample_sum_per_channel = 0;
	

	public DefaultSampleList(PlayListProvider provider) {
		this.provider=provider;
		samples = new ArrayList<Integer>();
		norm_samples = new ArrayList<Integer>();
	}

	/**
	 * The index selects which track's normalization applies; the value is stored both raw and
	 * normalized.
	 */
	public void add(int index, Integer value) {
		// TODO check wegen max value (may will be taken)
		int normalized_value=provider.normalize(index, value);
		samples.add(value);
		norm_samples.add(normalized_value);
		sample_sum_per_channel += value;
		norm_sample_sum_per_channel+=normalized_value;

	}

	/**
	 * A zero contributes nothing to either sum, so the totals need no update.
	 */
	public void addEmpty() {
		// TODO check wegen max value (may will be taken)
		samples.add(0);
		norm_samples.add(0);
	}
	
	public int getSampleSum() {
		return sample_sum_per_channel;
	}

	/**
	 * The normalized sum is clamped to the collection's bounds; for example, a sum above the upper
	 * bound returns the upper bound.
	 */
	public int getNormalizedSampleSum() {
		if(norm_sample_sum_per_channel>provider.getMaxSupportedValue())
			return provider.getMaxSupportedValue();
		if(norm_sample_sum_per_channel<provider.getMinSupportedValue())
			return provider.getMinSupportedValue();
		return norm_sample_sum_per_channel;

	}
	
	public int getNormalizedSampleAt(int i) {
		return norm_samples.get(i);

	}
	
	public int getSampleAt(int i) {
		return samples.get(i);

	}

	public int size() {
		return samples.size();
	}

	public void reset() {
		samples= new ArrayList<Integer>();
		norm_samples = new ArrayList<Integer>();
		norm_sample_sum_per_channel = 0;
		sample_sum_per_channel = 0;
	}
}
