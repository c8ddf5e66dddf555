/*
 * Settings panel for the sequential multiplexer in dynamic mode. It keeps the inherited delay rows
 * and appends a channel-count row, then builds a MUX over a SequencedStream in
 * SequencedStream.DYNAMIC_MODE.
 */
package as.eval.gui.mux;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.mux.MUX;
import as.eval.audio.mux.streams.SequencedStream;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.gui.GUIConst;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.SettingControl;
import as.eval.util.StartUpValues;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class JSDMuxPanel extends JMuxPanel {
  private static final long serialVersionUID = 2;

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
    JLabel labelChanels = new JLabel(Labeling.get("label.mux.l11"));
    
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
    // A weighty of 0.1 gives this last row a share of the panel's extra height, while the
    // inherited rows keep the 0 returned by getWeightY.
    constraints.weighty = 0.1;
    constraints.gridy = nextRow();
  
    setComponent(labelChanels, GUIConst.labelSize);
    
    super.add(labelChanels, constraints);

    int startChannel = StartUpValues.getInt("channels");
    // Channel count runs from 1 to 20 in steps of 1. A start value outside that range makes
    // SpinnerNumberModel throw IllegalArgumentException.
    JSpinner spinnerChannel = new JSpinner(new SpinnerNumberModel(startChannel, 1, 20, 1));
    setInputComponent(spinnerChannel, GUIConst.spinnerSize, Constant.CHANNEL_NO, false);
    // The label above was added with the weightx of 0 left by the inherited layout, so only the
    // spinner column takes extra width.
    constraints.weightx = 0.1;
    constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    
    super.add(spinnerChannel, constraints);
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
    // A new stream and MUX are created on every call from the given list and settings.
    return new MUX(list, new SequencedStream(list, SequencedStream.DYNAMIC_MODE,
        settings));
  }
}
