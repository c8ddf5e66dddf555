/*
 * Maps a point to one of two channels: 0 when its x is at or left of _CENTER, otherwise 1.
 */
package as.eval.audio.mux.streams;

import java.awt.Point;

public class _2DLocalizer extends SignalLocalizer {

	@Override
	public int getPostion(Point loc) {
		return loc.x <= _CENTER.x ? 0 : 1;
	}

	@Override
	public int getChannelCount() {
		return 2;
	}

}
