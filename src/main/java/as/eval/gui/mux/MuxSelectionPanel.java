/*
 * Lets the user pick a multiplexer by kind (combo box) and by mode (static or dynamic radio
 * buttons), and shows the matching settings panel below them. updatePanel turns the current combo
 * item and radio state into a cached JMuxPanel and a type constant. getMultiplexer asks the
 * visible panel for a new multiplexer and keeps it, so later inputChanged calls reach that
 * multiplexer.
 */
package as.eval.gui.mux;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.gui.GUIConst;
import as.eval.gui.JSelectionPanel;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.SettingControl;
import as.eval.util.StartUpValues;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class MuxSelectionPanel extends JSelectionPanel implements ActionListener {
  private static final long serialVersionUID = 0;

  /**
   * The combo items and the comparisons in updatePanel both use these label strings, so the
   * selected kind is identified by its displayed text.
   */
  private static final String SEQ_MUX = Labeling.get("label.mux.l1");
  private static final String PAR_MUX = Labeling.get("label.mux.l2");
  private static final String DIST_MUX = Labeling.get("label.mux.l3");

  private static final String STATIC = Labeling.get("label.mux.l4");
  private static final String DYNAMIC = Labeling.get("label.mux.l5");

  /**
   * radioCurrent holds the button last acted on, so actionPerformed can skip rebuilding when the
   * same button is clicked again.
   */
  private JRadioButton radioStatic, radioDynamic, radioCurrent;

  private JComboBox jComboMux;

  private JMuxPanel currentMux, sdMux, ssMux, pdMux, psMux, distMux;

  private int horizontal_spacing = 5;
  private int vertical_spacing = 5;

  private AbstractMUX currentObj;

  private int type;

  /*
   * Constructor
   */
  public MuxSelectionPanel() {
    super();

    initGUI();
  }

  /* (non-Javadoc)
   * @see as.eval.gui.JSelectionPanel#initGUI()
   */
  protected void initGUI() {
    constraints.fill = GridBagConstraints.HORIZONTAL;

    JLabel labelMux = new JLabel(Labeling.get("label.mux.l6"));
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 0, 0, 0);
    noChangingComponents.add(labelMux);
    super.add(labelMux, constraints);

    jComboMux = new JComboBox();
    jComboMux.addItem(SEQ_MUX);
    jComboMux.addItem(PAR_MUX);
    jComboMux.addItem(DIST_MUX);
    // The listener is registered before the startup selection below, so those setSelectedItem
    // calls already notify this panel.
    jComboMux.addItemListener(this);
    GUIConst.setSize(jComboMux, GUIConst.comboSize);

    constraints.insets = new Insets(0, horizontal_spacing, 0, 0);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 0.1;
    noChangingComponents.add(jComboMux);
    super.add(jComboMux, constraints);

    radioCurrent = radioStatic = new JRadioButton(STATIC);
    radioStatic.setActionCommand(STATIC);
    radioStatic.setSelected(false);
    radioStatic.addActionListener(this);
    radioStatic.setVerticalTextPosition(JRadioButton.TOP);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridy = 1;
    constraints.weightx = 0;

    constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
    noChangingComponents.add(radioStatic);
    super.add(radioStatic, constraints);

    radioDynamic = new JRadioButton(DYNAMIC);
    radioDynamic.setActionCommand(DYNAMIC);
    radioDynamic.setSelected(false);
    radioDynamic.addActionListener(this);
    radioDynamic.setVerticalTextPosition(JRadioButton.TOP);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);
    constraints.weightx = 0.1;

    noChangingComponents.add(radioDynamic);
    super.add(radioDynamic, constraints);

    //select Mux
    int startUP = StartUpValues.getInt("mixer");
    // For a startup value matching none of the five constants, no radio is selected and the combo
    // keeps its first item, SEQ_MUX. updatePanel then falls through to the static sequential
    // panel.
    if (startUP == Constant.MUX_SS) {
      jComboMux.setSelectedItem(SEQ_MUX);
      radioStatic.setSelected(true);
    } else if (startUP == Constant.MUX_DS) {
      jComboMux.setSelectedItem(SEQ_MUX);
      (radioCurrent = radioDynamic).setSelected(true);
    } else if (startUP == Constant.MUX_SM) {
      jComboMux.setSelectedItem(PAR_MUX);
      radioStatic.setSelected(true);
    }
    if (startUP == Constant.MUX_DM) {
      (radioCurrent = radioDynamic).setSelected(true);
      jComboMux.setSelectedItem(PAR_MUX);
    }
    if (startUP == Constant.DIST_MUX) {
      jComboMux.setSelectedItem(DIST_MUX);
    }//Distance

    //current Item
    switchViewTo(jComboMux.getSelectedItem().toString());
  }

  /**
   * Adds a MuxItem
   * 
   * @param mux Settins panel
   */
  private void addMux(JMuxPanel mux) {
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    // gridy 2 and gridwidth 2 put every settings panel in the same cell under the radio row,
    // spanning both columns. The panels overlap there, which is why updatePanel hides the previous
    // one.
    constraints.gridy = 2;
    constraints.gridwidth = 2;
    constraints.weightx = 0.1;
    constraints.weighty = 0.1;
    constraints.insets = new Insets(vertical_spacing, 0, 5, 0);
    constraints.anchor = GridBagConstraints.NORTHWEST;

    // The settings panel gets this object as its change listener, and its inputChanged forwards
    // edits to the current multiplexer.
    mux.setChangeListener(this);

    noChangingComponents.add(mux);

    super.add(mux, constraints);
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent event) {
    // No ButtonGroup is used, and a lone JRadioButton toggles off when clicked while selected.
    // Setting both buttons from the action command keeps exactly the clicked button selected.
    radioStatic.setSelected(event.getActionCommand().equals(STATIC));
    radioDynamic.setSelected(event.getActionCommand().equals(DYNAMIC));

    // Only a click on a different button rebuilds. For example, after a dynamic startup, clicking
    // Dynamic again leaves the panel unchanged.
    if (radioCurrent != event.getSource()) {
      radioCurrent = (JRadioButton) event.getSource();

      updatePanel();
    }
  }

  /* (non-Javadoc)
   * @see as.eval.gui.JSelectionPanel#updatePanel()
   */
  protected void updatePanel() {
    // Null only on the first call, before any settings panel exists.
    if (currentMux != null) {
      currentMux.setVisible(false);
    }

    // Shown by default and hidden again only in the distance branch, which has no static/dynamic
    // choice.
    radioStatic.setVisible(true);
    radioDynamic.setVisible(true);

    //Sequentiel
    if (currentItem.equals(SEQ_MUX)) {
      // Example: SEQ_MUX with Dynamic selected gives JSDMuxPanel and MUX_DS. With neither radio
      // selected, the else branch gives JSSMuxPanel and MUX_SS.
      if (radioDynamic.isSelected()) {
        if (sdMux == null) {
          sdMux = new JSDMuxPanel();
          addMux(sdMux);
        }
        currentMux = sdMux;
        this.type = Constant.MUX_DS;
      } else {
        if (ssMux == null) {
          ssMux = new JSSMuxPanel();
          addMux(ssMux);
        }

        currentMux = ssMux;
        this.type = Constant.MUX_SS;
      }
    }
    //Parallel
    else if (currentItem.equals(PAR_MUX)) {
      if (radioDynamic.isSelected()) {
        if (pdMux == null) {
          pdMux = new JPDMuxPanel();
          addMux(pdMux);
        }
        currentMux = pdMux;
        this.type = Constant.MUX_DM;
      } else {
        if (psMux == null) {
          psMux = new JPSMuxPanel();
          addMux(psMux);
        }

        currentMux = psMux;
        this.type = Constant.MUX_SM;
      }
    }
    //Distance
    else if (currentItem.equals(DIST_MUX)) {
      radioStatic.setVisible(false);
      radioDynamic.setVisible(false);

      if (distMux == null) {
        distMux = new JDISTMuxPanel();
        addMux(distMux);
      }

      currentMux = distMux;

      this.type = Constant.DIST_MUX;
    }

    // On the first call currentItem must match one of the three labels, or currentMux is still
    // null here.
    currentMux.setVisible(true);
  }

  public void inputChanged(int source, Object value) {
    // Edits made before getMultiplexer has been called are dropped, since no multiplexer exists
    // yet.
    if (currentObj != null) {
      currentObj.update(source, value);
    }
  }

  /**
   * Gives the current MUX
   * 
   * @return the mux
   */
  public AbstractMUX getMultiplexer(IAudioFileCollection list, SettingControl settings) {
    // Each call builds a new multiplexer and replaces currentObj, so only the latest one receives
    // inputChanged updates.
    return (currentObj = this.currentMux.getMultiplexer(list, settings));
  }

  /* (non-Javadoc)
   * @see as.eval.gui.JSelectionPanel#getValue(int)
   */
  public Object getValue(int key) {
    return currentMux.getValue(key);
  }

  /**
   * Gives the mux type
   * 
   * @return type of multiplexer
   */
  public int getMuxType() {
    return this.type;
  }
}
