package as.eval.gui;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.norm.INormalizer;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.audio.statistic.AbstractAnalyser;
import as.eval.gui.analysis.AnalysisSelectionPanel;
import as.eval.gui.mux.MuxSelectionPanel;
import as.eval.gui.norm.NormSelectionPanel;
import as.eval.util.Constant;
import as.eval.util.Labeling;
import as.eval.util.SettingControl;

import java.awt.GridLayout;

import javax.sound.sampled.AudioFormat;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The tabbed settings panel is the main panel to change any parameters or
 * algorithm for the application: multiplexer, normalizer, analyser selection
 * and chaining of instances.
 * 
 * The panel itself will be styled dynamically by combining the final constants
 * 
 * - MUX: multiplexer panel - NORM: normalizer panel - ANALYIS: analyser panel
 * - NORM_NAL: normalizer panel with its embedded analyser panel
 * 
 * With the final constants will also set inner instance relations, without the
 * need to do it "by hand" (method invocations).
 */
public class TabbedSettingsPanel extends JPanel implements SettingControl {

	/** serialisation version identifier */
	private static final long serialVersionUID = -7L;
	/**
	 * Style flags are distinct bits and are meant to be combined with |. For example, MUX | NORM |
	 * ANALYIS = 14 gives three tabs. NORM_NAL = 16 overrides NORM and ANALYIS when it is set.
	 */
	public final static int MUX = 2;
	public final static int NORM = 4;
	public final static int ANALYIS = 8;
	public final static int NORM_NAL = 16;
	private JTabbedPane tabbedPane;
	private JSelectionPanel muxSelection, normSelection, analysisSelection;

	/**
	 * Creates a new panel with the specified tabs.
	 * 
	 * @param style
	 *            The appearance type.
	 */
	public TabbedSettingsPanel(int style) {
		// A 1x1 grid makes the single tabbed pane fill the whole panel.
		super(new GridLayout(1, 1));
		initGUI(style);
	}

	private void initGUI(int style) {
		this.tabbedPane = new JTabbedPane();
		if ((style & MUX) == MUX) {
			this.addTab(this.muxSelection = new MuxSelectionPanel(),
					Labeling.get("label.tab.l1"));
		}
		// Checked before NORM and ANALYIS, so with NORM_NAL set those two bits are ignored. The
		// analyser has no tab of its own and comes from inside the normalizer panel.
		if ((style & NORM_NAL) == NORM_NAL) {
			this.addTab(this.normSelection = new NormSelectionPanel(true),
					Labeling.get("label.tab.l2"));
			// The cast holds because normSelection was just assigned a NormSelectionPanel.
			this.analysisSelection = ((NormSelectionPanel) this.normSelection)
					.getAnalysisSelection();
		} else {
			if ((style & NORM) == NORM) {
				this.addTab(this.normSelection = new NormSelectionPanel(false),
						Labeling.get("label.tab.l2"));
			}
			if ((style & ANALYIS) == ANALYIS) {
				this.addTab(this.analysisSelection = new AnalysisSelectionPanel(),
						Labeling.get("label.tab.l3"));
			}
		}
		// the normalizer and analyser panels only depend on each other when both exist
		if (this.normSelection != null && this.analysisSelection != null) {
			// Each panel is linked to the other, so a change in one can enable or disable the
			// other.
			this.normSelection.setDependentPanel((DependentPanel) this.analysisSelection);
			this.analysisSelection.setDependentPanel((DependentPanel) this.normSelection);
		}
		this.add(this.tabbedPane);
		this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	/**
	 * Makes inner panels to modify or update because they are put into some
	 * sort of playing mode. So they change their decision making, which is only
	 * allowed while playing and not in recording mode.
	 */
	public void startGUI() {
		// Every tab is optional, so each panel may be null depending on the style.
		if (this.muxSelection != null)
			this.muxSelection.toPlayMode();
		if (this.normSelection != null)
			this.normSelection.toPlayMode();
		if (this.analysisSelection != null)
			this.analysisSelection.toPlayMode();
	}

	/**
	 * If the recording will stop, the panels should also stop modifying their
	 * settings, they will be in static mode.
	 */
	public void stopGUI() {
		if (this.muxSelection != null)
			this.muxSelection.toStopMode();
		if (this.normSelection != null)
			this.normSelection.toStopMode();
		if (this.analysisSelection != null)
			this.analysisSelection.toStopMode();
	}

	/**
	 * Adds the given component to the panel and with a given name.
	 * 
	 * @param c
	 *            Component
	 * @param name
	 *            Display name for the component.
	 */
	private void addTab(JComponent c, String name) {
		this.tabbedPane.addTab(name, c);
	}

	@Override
	public boolean getThreadLoading() {
		return false;
	}

	@Override
	public int getThreadNO() {
		return 0;
	}

	@Override
	public float getMasterFadeInInSeconds() {
		return 1.0f;
	}

	// MULTIPLEXER //
	public AbstractMUX getMultiplexer(IAudioFileCollection list) {
		// Returns null when the style had no MUX bit.
		if (this.muxSelection == null)
			return null;
		return ((MuxSelectionPanel) this.muxSelection).getMultiplexer(list, this);
	}

	/**
	 * Requires the MUX style; without it muxSelection is null and this call throws.
	 */
	public int getMuxType() {
		return ((MuxSelectionPanel) this.muxSelection).getMuxType();
	}

	public float getDelayInSeconds() {
		// The value's text must parse as a float, otherwise NumberFormatException. This and the
		// getters below need the MUX style.
		return Float.parseFloat(this.muxSelection.getValue(Constant.DELAY).toString());
	}

	public float getChangeRateInSeconds() {
		return Float.parseFloat(this.muxSelection.getValue(Constant.CH_DELAY).toString());
	}

	public int getLoudness() {
		return Integer.parseInt(this.muxSelection.getValue(Constant.LOUDNESS).toString());
	}

	public int getMasterVolume() {
		return Integer.parseInt(this.muxSelection.getValue(Constant.MASTER_LOUDNESS).toString());
	}

	public int getTargetChannelNO() {
		return Integer.parseInt(this.muxSelection.getValue(Constant.CHANNEL_NO).toString());
	}

	public int getDistanceChannels() {
		return Integer.parseInt(this.muxSelection.getValue(Constant.DISTANCE_CHANNELS).toString());
	}

	// NORMALIZER //
	public INormalizer getNormalizer(IAudioFileCollection list) {
		if (this.normSelection == null)
			return null;
		// Returns null above when the style had neither NORM nor NORM_NAL.
		return ((NormSelectionPanel) this.normSelection).getINormalizer(list);
	}

	public int getAttackTimeInMilis() {
		return Integer.parseInt(this.normSelection.getValue(Constant.ATTACK_TIME).toString());
	}

	public int getReleaseTimeInMilis() {
		return Integer.parseInt(this.normSelection.getValue(Constant.RELEASE_TIME).toString());
	}

	public float getCompression() {
		// Parsed as an integer and widened to float, so the text must be a whole number; for
		// example "3" gives 3.0f.
		return Integer.parseInt(this.normSelection.getValue(Constant.COMPRESSION).toString());
	}

	// ANALYSIS //
	public AbstractAnalyser getAnalyser(AudioFormat format) {
		if (this.analysisSelection == null)
			return null;
		// Returns null above when no analyser panel exists.
		return ((AnalysisSelectionPanel) this.analysisSelection).getAnalyser(format);
	}

	public int getAnalyserType() {
		// Reports the type set by the most recent getAnalyser call, not the current combo
		// selection.
		return ((AnalysisSelectionPanel) this.analysisSelection).getAnalyserType();
	}

}
