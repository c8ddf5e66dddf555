package as.eval.audio.mux.streams;

import as.eval.audio.rep.AudioFile;

import java.awt.Point;

/**
 * A signal localizer maps the position of an audio file to the output channel
 * it is played on. Positions are normalized around the center (0,0).
 */
public abstract class SignalLocalizer {

	protected Point _CENTER = new Point(0, 0);

	public abstract int getPostion(Point loc);

	public abstract int getChannelCount();

	public int getPostionOf(AudioFile file) {
		return getPostion(file.getPosition());
	}
}
