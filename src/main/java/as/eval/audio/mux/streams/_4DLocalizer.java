/*
 * Maps a point to one of four channels by quadrant around _CENTER: the left half gives 0 or 2, the
 * right half 1 or 3, taking the higher one when y is below the center's y.
 */
package as.eval.audio.mux.streams;

import java.awt.Point;

public class _4DLocalizer extends SignalLocalizer {

	@Override
	public int getPostion(Point loc) {

		if (loc.x <= _CENTER.x) {
			return loc.y < _CENTER.y ? 2 : 0;
		} else {
			return loc.y < _CENTER.y ? 3 : 1;
		}
	}

	@Override
	public int getChannelCount() {
		return 4;
	}

}
