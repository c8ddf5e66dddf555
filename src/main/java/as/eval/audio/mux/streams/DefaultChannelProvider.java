package as.eval.audio.mux.streams;

import java.util.HashSet;

/**
 * This is the Default Channel Provider (HashSet). This class is used to retrieve basic or empty information about the PlayListProvider
 * it is implemented that way to use inheritance of the basic provider for more different to support them by other class
 *
 */
public class DefaultChannelProvider extends HashSet<Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * No-op here; subclasses keep the sample count.
	 */
	public void reset(int samplesNO){};
	
	/**
	 * Ignores which indices are held; callers wrap the result by the sample count.
	 */
	public int nextStreamIndexFor(int curr_channel) {
		
		return (curr_channel+1);
	}

	
}
