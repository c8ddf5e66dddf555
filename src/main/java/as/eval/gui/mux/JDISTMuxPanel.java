/*
 * Provides the settings panel for the distance multiplexer. It replaces the inherited delay rows
 * with nothing and adds only a channel-count row, then builds a MUX around a DistanceStream.
 */
package as.eval.gui.mux;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.mux.MUX;
import as.eval.audio.mux.streams.DistanceStream;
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

public class JDISTMuxPanel extends JMuxPanel {
  private static final long serialVersionUID = 0x4;

  //Settings
  private JSpinner spinnerChannels;

  /**
   * An empty override drops the inherited delay and change-of-delay rows, so this panel shows only
   * the channel row.
   */
  @Override
  protected void initGUI() {
    //empty
  }

  @Override
  protected void preInitGUI() {
    //empty
  }

  @Override
  protected void postInitGUI() {
    constraints.fill = GridBagConstraints.HORIZONTAL;

    JLabel labelChannels = new JLabel(Labeling.get("label.mux.l7"));
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
    constraints.gridy = nextRow();
    super.add(labelChannels, constraints);

    int startUP = StartUpValues.getInt("distancechannels");

    // The range is 2 to 4 in steps of 2, so from a start value of 2 the only other choice is 4. A
    // start value outside 2..4 makes SpinnerNumberModel throw IllegalArgumentException.
    spinnerChannels = new JSpinner(new SpinnerNumberModel(startUP, 2, 4, 2));

    setInputComponent(spinnerChannels, GUIConst.spinnerSize, Constant.DISTANCE_CHANNELS, false);
    constraints.weightx = 0.1;
    constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    super.add(spinnerChannels, constraints);
  }

  @Override
  protected double getWeightX() {
    return 0;
  }

  @Override
  protected double getWeightY() {
    return 0;
  }

  @Override
  public AbstractMUX getMultiplexer(IAudioFileCollection list, SettingControl settings) {
    return new MUX(list, new DistanceStream(list, settings));
  }
}
