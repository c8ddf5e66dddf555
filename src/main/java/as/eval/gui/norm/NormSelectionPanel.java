/*
 * Lets the user choose how loaded sound files are normalized, and builds the matching normalizer
 * on request. A combo box offers no normalization, linear amplitude or a compressor. The
 * compressor's ratio, attack and release come from a nested spinner panel, and updatePanel shows
 * that panel only for the compressor choice. updatePanel also disables the dependence panel when
 * nothing is normalized, and that panel can force this combo back through fireDisableEvent and
 * fireEnableEvent. getInormalizer must run before spinner changes can reach a normalizer, because
 * inputChanged forwards only to the last one built.
 */
package as.eval.gui.norm;

import as.eval.audio.norm.Compressor;
import as.eval.audio.norm.INormalizer;
import as.eval.audio.norm.LinAmplNormalizer;
import as.eval.audio.norm.NoNormalizer;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.gui.DependentPanel;
import as.eval.gui.GUIConst;
import as.eval.gui.JDefPanel;
import as.eval.gui.JSelectionPanel;
import as.eval.gui.analysis.AnalysisSelectionPanel;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.StartUpValues;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The normalizer selection panel presents the normalizers for the loaded
 * soundfiles: none, linear amplitude and compressor with its settings. It may
 * embed the analysis selection panel, whose results the normalizers use.
 */
public class NormSelectionPanel extends JSelectionPanel implements
		DependentPanel {
	/** Serialisation version identifier */
	private static final long serialVersionUID = 0L;

	/**
	 * The combo holds these label strings and every branch compares against them, so a selection
	 * is identified by its label text, not by its index.
	 */
	private static final String NO_NORM = Labeling.get("label.norm.l1");
	private static final String LIN_NORM = Labeling.get("label.norm.l2");
	private static final String COMP_NORM = Labeling.get("label.norm.l3");

	private JComboBox jComboNorm;
	private JDefPanel compressorPanel;
	/**
	 * Stays null unless the constructor was asked to embed analysis; initGUI and
	 * getAnalysisSelection both allow for that.
	 */
	private AnalysisSelectionPanel analysisSelection;

	/** Spacings into vertical and horizontal direction. */
	private int horizontal_spacing = 5, vertical_spacing = 5;

	/**
	 * The normalizer most recently built by getINormalizer; it is null until the first call and is
	 * replaced on each call.
	 */
	private INormalizer currObj;

	/**
	 * Creates a new normalizer panel.
	 * 
	 * @param withAnalysis
	 *            true to embed an analysis selection panel
	 */
	public NormSelectionPanel(boolean withAnalysis) {
		// Must be set before initGUI runs, because initGUI adds the analysis panel only when this
		// field is non-null.
		if (withAnalysis)
			this.analysisSelection = new AnalysisSelectionPanel();
		this.initGUI();
	}

	@Override
	protected void initGUI() {
		constraints.fill = GridBagConstraints.HORIZONTAL;

		JLabel labelNorm = new JLabel(Labeling.get("label.norm.l4"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.noChangingComponents.add(labelNorm);
		this.add(labelNorm, constraints);

		this.jComboNorm = new JComboBox();
		this.jComboNorm.addItem(NO_NORM);
		this.jComboNorm.addItem(LIN_NORM);
		this.jComboNorm.addItem(COMP_NORM);
		// The listener is attached before the start-up value is selected, so a start-up choice
		// other than the first item produces an item event.
		this.jComboNorm.addItemListener(this);
		GUIConst.setSize(this.jComboNorm, GUIConst.comboSize);
		constraints.insets = new Insets(0, this.horizontal_spacing, 0, 0);
		constraints.weightx = 0.1;
		this.noChangingComponents.add(this.jComboNorm);
		this.add(this.jComboNorm, constraints);

		this.compressorPanel = new CompressorPanel();
		this.compressorPanel.setChangeListener(this);
		// The compressor settings take row 1 across both columns, below the label and the combo.
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(this.vertical_spacing, 0, 0, 0);
		this.noChangingComponents.add(this.compressorPanel);
		this.add(this.compressorPanel, constraints);

		if (this.analysisSelection != null) {
			constraints.gridy = 2;
			constraints.insets = new Insets(this.vertical_spacing * 3, 0, 0, 0);
			this.add(this.analysisSelection, constraints);
		}

		// fills the space below
		constraints.gridy = 3;
		constraints.weighty = 0.1;
		this.add(new JLabel(), constraints);

		// Only the linear and compressor constants change the selection; any other start-up value
		// keeps NO_NORM, the first item.
		int startUP = StartUpValues.getInt("normalizer");
		if (startUP == Constant.NORMALIZER_LIN_AMPL) {
			this.jComboNorm.setSelectedItem(LIN_NORM);
		} else if (startUP == Constant.NORMALIZER_COMPRESSOR) {
			this.jComboNorm.setSelectedItem(COMP_NORM);
		}
		// Applies the initial selection directly, which also covers NO_NORM staying selected,
		// since selecting the item already chosen raises no item event.
		this.switchViewTo(this.jComboNorm.getSelectedItem().toString());
	}

	@Override
	protected void updatePanel() {
		this.compressorPanel.setVisible(this.currentItem.equals(COMP_NORM));
		if (this.dependencePanel != null) {
			// Choosing no normalizer disables the dependence panel and either other choice enables
			// it, so the dependent panel follows this one.
			if (this.currentItem.equals(NO_NORM)) {
				this.dependencePanel.fireDisableEvent();
			} else {
				this.dependencePanel.fireEnableEvent();
			}
		}
	}

	@Override
	public void inputChanged(int source, Object value) {
		// Spinner changes that arrive before any normalizer exists are dropped, and later ones
		// reach only the newest normalizer.
		if (this.currObj != null) {
			this.currObj.update(source, value);
		}
	}

	// API for Normalizer //
	public INormalizer getINormalizer(IAudioFileCollection list) {
		String curr = this.jComboNorm.getSelectedItem().toString();
		if (curr.equals(COMP_NORM)) {
			// The spinner value n of an n:1 ratio becomes the float fraction (n - 1) / n: for
			// example 4 gives 0.75 and 1 gives 0. The spinner minimum of 1 keeps the divisor above
			// zero.
			float ratio = (Integer) getValue(Constant.COMPRESSION);
			this.currObj = new Compressor((ratio - 1) / ratio,
					list.getUpperBoundary(), list.getBottomBoundary(),
					(Integer) getValue(Constant.ATTACK_TIME), (Integer) getValue(Constant.RELEASE_TIME));
		} else if (curr.equals(LIN_NORM)) {
			this.currObj = new LinAmplNormalizer();
		} else {
			this.currObj = new NoNormalizer();
		}
		return this.currObj;
	}

	public AnalysisSelectionPanel getAnalysisSelection() {
		return this.analysisSelection;
	}

	@Override
	public Object getValue(int key) {
		// Reads the compressor spinners whatever normalizer is selected.
		return this.compressorPanel.getValue(key);
	}

	// API for DependentPanel
	@Override
	public void fireDisableEvent() {
		this.jComboNorm.setSelectedItem(NO_NORM);
	}

	@Override
	public void fireEnableEvent() {
		// Enabling leaves a linear or compressor choice alone and only lifts NO_NORM to linear
		// amplitude.
		if (this.jComboNorm.getSelectedItem().equals(NO_NORM))
			this.jComboNorm.setSelectedItem(LIN_NORM);
	}

	/**
	 * The compressor's settings: ratio n (for n:1), attack and release in ms.
	 */
	private static class CompressorPanel extends JDefPanel {
		private static final long serialVersionUID = 0L;

		public CompressorPanel() {
			constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			addSpinner("label.norm.l5", "ratio", 1, 100, Constant.COMPRESSION, false);
			addSpinner("label.norm.l6", "attack", 1, 10000, Constant.ATTACK_TIME, true);
			addSpinner("label.norm.l7", "release", 1, 10000, Constant.RELEASE_TIME, true);
		}

		private void addSpinner(String label, String startKey, int min, int max, int id, boolean chMonitor) {
			JLabel jLabel = new JLabel(Labeling.get(label));
			// The label and its spinner share the row returned by nextRow(); the spinner follows
			// the label and takes the extra width through weightx.
			constraints.gridy = nextRow();
			constraints.weightx = 0;
			constraints.insets = new Insets(vertical_spacing, 0, 0, 0);
			add(jLabel, constraints);

			// SpinnerNumberModel rejects a start value outside min..max with
			// IllegalArgumentException, so the stored "ratio", "attack" and "release" values must
			// lie within these ranges.
			JSpinner spinner = new JSpinner(new SpinnerNumberModel(
					StartUpValues.getInt(startKey).intValue(), min, max, 1));
			setInputComponent(spinner, GUIConst.spinnerSize, id, chMonitor);
			constraints.weightx = 0.1;
			constraints.insets = new Insets(vertical_spacing, horizontal_spacing, 0, 0);
			add(spinner, constraints);
		}
	}
}
