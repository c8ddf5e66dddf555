package as.eval.audio.mux.streams;

/**
 * This channel provider allows the real-time compute of the related channel or samples for actually  re/reading sample Positions
 */
public class SequencedChannelProvider extends DefaultChannelProvider{

	private static final long serialVersionUID = 1L;


	private int jumpChannel = 1;

	private int samplesNO;

	/**
	 * computes the next sample position relative the given position e.g. if current position 0 Position 1 returned
	 * @param curr_channel
	 * @return the next index not contained in this set, or -1 if none was found
	 */
	@Override
	public int nextStreamIndexFor(int curr_channel){

		int next_index;

		// Skips held positions, wrapping by samplesNO; for example, with 4 samples and {1} held,
		// starting from 0 gives 2. jumpChannel keeps growing until the next reset.
		while (contains(next_index = (curr_channel + jumpChannel) % samplesNO)) {
			jumpChannel++;
			if (jumpChannel == samplesNO * 2)
				return -1; // files more then channels
		}
		return next_index;
	}

	/** resets the jump distance and stores the number of samples
	 * @param samplesNO
	 */
	@Override
	public void reset(int samplesNO) {
		// samplesNO must be positive before nextStreamIndexFor is called, or the modulo throws.
		jumpChannel = 1;
		this.samplesNO = samplesNO;
	}

}
