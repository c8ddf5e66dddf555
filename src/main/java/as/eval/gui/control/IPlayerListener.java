package as.eval.gui.control;

/**
 * A player listener is an interface for all classes which are realizing the
 * player control messages as expected.
 */
public interface IPlayerListener {
	/**
	 * This method will be invoked if the play button is pressed.
	 */
	public void playPressed();

	/**
	 * This method will be invoked if the stop or end button is pressed.
	 */
	public void stopPressed();

	/**
	 * This method will be invoked if the pause button is pressed.
	 */
	public void pausePressed();
}
