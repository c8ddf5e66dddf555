/*
 * Settings panel for the parallel multiplexer in dynamic mode. It keeps the inherited delay rows
 * and appends two rows, loudness and master loudness, then builds a MUX over a MultiStream in
 * AudioStream.DYNAMIC_MODE. Each row is a label placed on a new grid row, followed by its spinner
 * in the same row.
 */
package as.eval.gui.mux;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.mux.MUX;
import as.eval.audio.mux.streams.AudioStream;
import as.eval.audio.mux.streams.MultiStream;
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

/**
 * Implements the dynamic multistream modus
 */
public class JPDMuxPanel extends JMuxPanel {
  private static final long serialVersionUID = 0x4;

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
    JLabel labelLoudness = new JLabel(Labeling.get("label.mux.l10"));
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
    // weighty is set once here and stays 0.1 for the master-loudness row as well, since nothing
    // resets it.
    constraints.weighty = 0.1;
    constraints.gridy = nextRow();

    super.add(labelLoudness, constraints);

    int startUPVol = StartUpValues.getInt("volume");
    // Loudness spans 100 to 180 in steps of 1. The start value read from the startup values must
    // lie in that range, or SpinnerNumberModel throws IllegalArgumentException.
    JSpinner spinnerLoudness = new JSpinner(new SpinnerNumberModel(startUPVol, 100, 180, 1));

    setInputComponent(spinnerLoudness, GUIConst.spinnerSize, Constant.LOUDNESS, true);

    constraints.weightx = 0.1;
    constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    super.add(spinnerLoudness, constraints);

    JLabel labelMasterLoudness = new JLabel(Labeling.get("label.mux.l12"));
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
    // Reset to 0 because the loudness spinner above left weightx at 0.1 in the shared constraints.
    // Without this reset, the master label would take a share of the extra width.
    constraints.weightx = 0.0;
    constraints.gridy = nextRow();

    super.add(labelMasterLoudness, constraints);

    startUPVol = StartUpValues.getInt("volume.master");
    // Master loudness has its own range, 0 to 100, separate from the loudness spinner's 100 to
    // 180.
    JSpinner spinnerMasterLoudness = new JSpinner(new SpinnerNumberModel(startUPVol, 0, 100, 1));

    setInputComponent(spinnerMasterLoudness, GUIConst.spinnerSize, Constant.MASTER_LOUDNESS, true);

    constraints.weightx = 0.1;
    constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    super.add(spinnerMasterLoudness, constraints);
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
    return new MUX(list, new MultiStream(list, AudioStream.DYNAMIC_MODE,
        settings));
  }
}
