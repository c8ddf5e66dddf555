/*
 * Settings panel for the parallel multiplexer in static mode. All three build steps are empty, so
 * the panel holds no controls, and getMultiplexer wraps a MultiStream in AudioStream.STATIC_MODE
 * in a MUX.
 */
package as.eval.gui.mux;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.mux.MUX;
import as.eval.audio.mux.streams.AudioStream;
import as.eval.audio.mux.streams.MultiStream;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.util.SettingControl;

public class JPSMuxPanel extends JMuxPanel {
  private static final long serialVersionUID = 3;

  /* (non-Javadoc)
   * @see as.eval.gui.mux.JMuxPanel#preInitGUI()
   */
  protected void preInitGUI() {
    //Nothing
  }

  /* (non-Javadoc)
   * @see as.eval.gui.mux.JMuxPanel#postInitGUI()
   */
  protected void postInitGUI() {
    //Nothing
  }

  /* (non-Javadoc)
   * @see as.eval.gui.mux.JMuxPanel#getWeightX()
   */
  protected double getWeightX() {
    return 0;
  }

  /* (non-Javadoc)
   * @see as.eval.gui.mux.JMuxPanel#getWeightY()
   */
  protected double getWeightY() {
    return 0;
  }

  /* (non-Javadoc)
   * @see as.eval.gui.mux.JMuxPanel#getMultiplexer(as.eval.audio.rep.IAudioFileCollection, as.eval.util.SettingControl)
   */
  @Override
  public AbstractMUX getMultiplexer(IAudioFileCollection list, SettingControl settings) {
    // Each call constructs a new MultiStream and MUX from the given list and settings, since this
    // panel holds no state of its own to reuse.
    return new MUX(list, new MultiStream(list, AudioStream.STATIC_MODE,
        settings));
  }

  /* (non-Javadoc)
   * @see as.eval.gui.mux.JMuxPanel#initGUI()
   */
  @Override
  protected void initGUI() {
    //Nothing
  }
}
