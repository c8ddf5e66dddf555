/*
 * Abstract base for the multiplexer settings panels. The constructor drives a fixed three-step
 * build (preInitGUI, initGUI, postInitGUI) on the shared GridBagConstraints, and each subclass
 * supplies layout weights and a factory for its multiplexer. The default initGUI lays out two
 * labelled spinners, delay and change of delay, on two rows. Subclasses either keep it and append
 * rows in postInitGUI, or override it to drop those rows.
 */
package as.eval.gui.mux;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.gui.GUIConst;
import as.eval.gui.JDefPanel;
import as.eval.gui.SpinnerNumberModel2;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.SettingControl;
import as.eval.util.StartUpValues;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JSpinner;

public abstract class JMuxPanel extends JDefPanel {
  public JMuxPanel() {
    super();

    setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    // A fresh constraints object is created before the build steps so every panel starts from
    // default grid settings. The steps then change it in place, so each add sees whatever the
    // previous add left behind.
    constraints = new GridBagConstraints();

    // These run from the constructor, before subclass field initializers. Overrides must not rely
    // on subclass fields being set, and any field they assign must have no initializer.
    preInitGUI();
    initGUI();
    postInitGUI();
  }

  /**
   * Initialize the GUI but don't paint it
   */
  protected abstract void preInitGUI();

  /**
   * Painting the GUI
   */
  protected void initGUI() {
    constraints.fill = GridBagConstraints.HORIZONTAL;

    JLabel labelDelay = new JLabel(Labeling.get("label.mux.l8"));

    constraints.insets = new Insets(0, 0, 0, 0);

    constraints.anchor = GridBagConstraints.NORTHWEST;

    super.add(labelDelay, constraints);

    double startDelay = StartUpValues.getDouble("delay");

    JSpinner spinnerdelay = new JSpinner(new SpinnerNumberModel2((float) startDelay, 1.0, 9999999.0, 0.1, 1));

    constraints.insets = new Insets(0, horizontal_spacing, 0, 0);

    setInputComponent(spinnerdelay, GUIConst.spinnerSize, Constant.DELAY, true);

    constraints.anchor = GridBagConstraints.NORTHWEST;
    super.add(spinnerdelay, constraints);

    JLabel labelCHDelay = new JLabel(Labeling.get("label.mux.l9"));

    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
    constraints.weighty = getWeightY();
    constraints.weightx = 0;
    constraints.gridy = nextRow();
    super.add(labelCHDelay, constraints);

    double startCHDelay = StartUpValues.getDouble("changeOfDelay");

    JSpinner spinnerCHdelay = new JSpinner(new SpinnerNumberModel2((float) startCHDelay, 0.0F, 9999999.0F, 0.1F, 1));
    setInputComponent(spinnerCHdelay, GUIConst.spinnerSize, Constant.CH_DELAY, true);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = getWeightX();
    constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);

    super.add(spinnerCHdelay, constraints);
  }

  /**
   * Some finishing work on the panel
   */
  protected abstract void postInitGUI();

  protected abstract double getWeightX();

  protected abstract double getWeightY();

  public abstract AbstractMUX getMultiplexer(IAudioFileCollection list, SettingControl settings);
}
