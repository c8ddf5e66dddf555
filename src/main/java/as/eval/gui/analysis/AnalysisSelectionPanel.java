/*
 * Lets the user pick an analysis algorithm and, for the statistic analyser, a mean calculation,
 * and builds the matching analyser object on request. Choices are identified by comparing the
 * selected combo text with localized label strings, so those labels must all differ. The panel
 * registers itself as item listener on both combos. The last analyser built by getAnalyser is kept
 * so that later inputChanged calls reach it. Choosing or leaving the "no analyser" entry enables
 * or disables the linked dependent panel.
 */
package as.eval.gui.analysis;

import as.eval.audio.statistic.AbstractAnalyser;
import as.eval.audio.statistic.GeometricMean;
import as.eval.audio.statistic.IMeanCalc;
import as.eval.audio.statistic.MinMaxAnalyser;
import as.eval.audio.statistic.NoAnalyser;
import as.eval.audio.statistic.RootMeanSquare;
import as.eval.audio.statistic.StdAnalyser;
import as.eval.gui.DependentPanel;
import as.eval.gui.GUIConst;
import as.eval.gui.JSelectionPanel;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.StartUpValues;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.sound.sampled.AudioFormat;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The analysis selection panel presents possible analysis algorithms for the
 * loaded soundfiles. That means in this case, capturing of min/max intensities
 * and the means of the soundfiles.
 */
public class AnalysisSelectionPanel extends JSelectionPanel implements
		DependentPanel {
	/** Serialisation version identifier */
	private static final long serialVersionUID = 0L;

	/**
	 * Each label is read once, when the class loads, and then serves as both the display text and
	 * the key that selects an algorithm.
	 */
	private static final String NO_ANALYSER = Labeling.get("label.analysis.l1");
	private static final String DEF_ANALYSER = Labeling.get("label.analysis.l2");
	private static final String STAT_ANALYSER = Labeling
			.get("label.analysis.l3");
	private static final String GEO_MEAN = Labeling.get("label.analysis.l4");
	private static final String RMS_MEAN = Labeling.get("label.analysis.l5");

	/** Selection panels for analyser and mean algorithm. */
	private JComboBox jComboAnalysis, jComboMean;

	/** Spacings into vertical and horizontal direction. */
	private int horizontal_spacing = 5, vertical_spacing = 5;

	private JLabel labelMean;
	private AbstractAnalyser currObj;
	/**
	 * Constant code of the analyser last built by getAnalyser; it stays 0 until the first call.
	 */
	private int type;

	/**
	 * Creates a new analysis panel.
	 */
	public AnalysisSelectionPanel() {
		this.initGUI();
	}

	@Override
	protected void initGUI() {
		constraints.fill = GridBagConstraints.HORIZONTAL;

		JLabel labelAnalysis = new JLabel(Labeling.get("label.analysis.l6"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.noChangingComponents.add(labelAnalysis);
		this.add(labelAnalysis, constraints);

		// The first item added becomes the initial selection, so the statistic analyser is chosen
		// unless the startup value says otherwise.
		this.jComboAnalysis = new JComboBox();
		this.jComboAnalysis.addItem(STAT_ANALYSER);
		this.jComboAnalysis.addItem(DEF_ANALYSER);
		this.jComboAnalysis.addItem(NO_ANALYSER);
		this.jComboAnalysis.addItemListener(this);
		GUIConst.setSize(this.jComboAnalysis, GUIConst.comboSize);
		constraints.insets = new Insets(0, this.horizontal_spacing, 0, 0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0.1;
		this.noChangingComponents.add(this.jComboAnalysis);
		this.add(this.jComboAnalysis, constraints);

		this.labelMean = new JLabel(Labeling.get("label.analysis.l7"));
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(this.vertical_spacing, 0, 0, 0);
		constraints.weighty = 0.1;
		constraints.weightx = 0;
		// gridy stays 1 for the mean combo below, which puts the mean label and combo on the
		// second row.
		constraints.gridy = 1;
		this.noChangingComponents.add(this.labelMean);
		this.add(this.labelMean, constraints);

		this.jComboMean = new JComboBox();
		this.jComboMean.addItem(RMS_MEAN);
		this.jComboMean.addItem(GEO_MEAN);
		this.jComboMean.addItemListener(this);
		GUIConst.setSize(this.jComboMean, GUIConst.comboSize);
		constraints.insets = new Insets(this.vertical_spacing, this.horizontal_spacing, 0,
				0);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0.1;
		constraints.weighty = 0.1;
		this.noChangingComponents.add(this.jComboMean);
		this.add(this.jComboMean, constraints);

		// Startup codes: 0 selects none, 1 min/max, 2 statistic with geometric mean, 3 statistic
		// with RMS; any other value keeps the default selections.
		int startUP = StartUpValues.getInt("analyser");
		if (startUP == 0) {
			this.jComboAnalysis.setSelectedItem(NO_ANALYSER);
		} else if (startUP == 1) {
			this.jComboAnalysis.setSelectedItem(DEF_ANALYSER);
		} else if (startUP == 2) {
			this.jComboAnalysis.setSelectedItem(STAT_ANALYSER);
			this.jComboMean.setSelectedItem(GEO_MEAN);
		} else if (startUP == 3) {
			this.jComboAnalysis.setSelectedItem(STAT_ANALYSER);
			this.jComboMean.setSelectedItem(RMS_MEAN);
		}
		this.switchViewTo(this.jComboAnalysis.getSelectedItem().toString());

	}

	@Override
	protected void updatePanel() {
		// The mean choice only matters for the statistic analyser, so its label and combo are
		// greyed out for the other two.
		this.labelMean.setEnabled(this.jComboAnalysis.getSelectedItem().equals(
				STAT_ANALYSER));
		this.jComboMean.setEnabled(this.labelMean.isEnabled());
		if (this.dependencePanel != null) {
			// For example, switching to "no analyser" disables the dependent panel, and any other
			// choice enables it again.
			if (this.currentItem.equals(NO_ANALYSER)) {
				this.dependencePanel.fireDisableEvent();
			} else {
				this.dependencePanel.fireEnableEvent();
			}
		}
	}

	@Override
	public void inputChanged(int source, Object value) {
		// Updates are dropped until getAnalyser has created an analyser, and they only reach the
		// most recently created one.
		if (this.currObj != null) {
			this.currObj.update(source, value);
		}
	}

	// API for Analysis //
	public AbstractAnalyser getAnalyser(AudioFormat format) {
		// Each call builds a new analyser and replaces currObj and type, so earlier instances no
		// longer get inputChanged updates.
		String currA = this.jComboAnalysis.getSelectedItem().toString();
		String currM = this.jComboMean.getSelectedItem().toString();
		if (currA.equals(STAT_ANALYSER)) {
			IMeanCalc meanC = null;
			if (currM.equals(GEO_MEAN)) {
				meanC = new GeometricMean();
			} else {
				// Any mean choice other than the geometric one falls back to root mean square.
				meanC = new RootMeanSquare();
			}
			this.type = Constant.ANALYSER_STD;
			return this.currObj = new StdAnalyser(meanC, format);
		} else if (currA.equals(NO_ANALYSER)) {
			this.type = Constant.ANALYSER_NONE;
			return this.currObj = new NoAnalyser(format);
		} else if (currA.equals(DEF_ANALYSER)) {
			this.type = Constant.ANALYSER_MIN_MAX;
			return this.currObj = new MinMaxAnalyser(format);
		}
		// Reached only when the selected text matches none of the three analyser labels.
		return null;
	}

	@Override
	public Object getValue(int key) {
		return null;
	}

	public int getAnalyserType() {
		return this.type;
	}

	// API for DependentPanel
	@Override
	public void fireDisableEvent() {
		this.jComboAnalysis.setSelectedItem(NO_ANALYSER);
	}

	@Override
	public void fireEnableEvent() {
		// A selection that is already an analyser is kept; only "no analyser" is switched to the
		// statistic analyser.
		if (this.jComboAnalysis.getSelectedItem().equals(NO_ANALYSER))
			this.jComboAnalysis.setSelectedItem(STAT_ANALYSER);
	}

	@Override
	public void setEnabled(boolean b) {
		this.jComboAnalysis.setEnabled(b);
		// Even when enabled, the mean combo stays off unless the statistic analyser is selected,
		// matching updatePanel.
		this.jComboMean.setEnabled(b
				&& this.jComboAnalysis.getSelectedItem().equals(STAT_ANALYSER));
	}
}
