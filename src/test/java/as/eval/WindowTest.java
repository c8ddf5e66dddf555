/*
 * Drives the whole EvalTool window from tests. It writes three stereo 16-bit square-wave files at
 * levels 1000, 2000 and 3000, presses the player's buttons, and sets combo boxes and spinners
 * found by type and layout order. It then reads back the samples written to played.wav. Each test
 * builds a fresh window, but STAND_ALLONE and the repeat flag in Constant are static, so tests
 * that switch repeat on switch it off again after their run. Private fields are read by reflection
 * to check what the panels built.
 */
package as.eval;

import static as.eval.AudioFixture.*;
import static org.junit.Assert.*;

import as.eval.audio.norm.LinAmplNormalizer;
import as.eval.audio.rep.AudioFile;
import as.eval.audio.statistic.MinMaxAnalyser;
import as.eval.gui.Console;
import as.eval.gui.TabbedSettingsPanel;
import as.eval.gui.analysis.AnalysisSelectionPanel;
import as.eval.gui.control.PlayerGUI;
import as.eval.gui.mux.JMuxPanel;
import as.eval.gui.mux.MuxSelectionPanel;
import as.eval.gui.norm.NormSelectionPanel;
import as.eval.gui.playlist.JPlayList;
import as.eval.interfaces.DistanceConnector;
import as.eval.interfaces.EvalNode;
import as.eval.interfaces.EvalToolConnector;
import as.eval.interfaces.Position2D;
import as.eval.util.Constant;
import as.eval.util.Labeling;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window, played through EvalTool's embedding path: STAND_ALLONE = false
 * and a connector instead of the folder chooser.
 */
public class WindowTest {

	/** Bytes that one file of 1.5 s plays in the window's decoded format. */
	private static final int FILE_BYTES = 66150 * 4;
	/**
	 * The files are written once for the class and shared by all tests.
	 */
	private static File folder;
	private EvalTool tool;
	private AbstractButton play, stop, repeat;

	@BeforeClass
	public static void writeFiles() throws Exception {
		EvalTool.STAND_ALLONE = false;
		folder = Files.createTempDirectory("window").toFile();
		for (int level : new int[] { 1000, 2000, 3000 })
			writeLevel(folder, level + ".wav", 44100, 16, 2, level, 66150);
	}

	@Before
	public void openWindow() {
		tool = new EvalTool();
		// The player's buttons come back in layout order (play, stop, repeat), and the tests
		// depend on that order.
		List<AbstractButton> buttons = find(find(tool, PlayerGUI.class).get(0), AbstractButton.class);
		play = buttons.get(0);
		stop = buttons.get(1);
		repeat = buttons.get(2);
	}

	private void play(EvalToolConnector connector) {
		// Deleting played.wav first makes awaitPlayed and played see only this run's output.
		PLAYED.delete();
		tool.setEvalToolConnector(connector);
		play.doClick();
	}

	private void playToEnd() throws Exception {
		play(new DistanceConnector(folder.getPath()));
		awaitRunEnd();
	}

	private void choose(Class<? extends Container> panel, int combo, String label) {
		// combo is the index among the combo boxes inside the panel, and the label key is turned
		// into the display text that the combo holds.
		find(find(tool, panel).get(0), JComboBox.class).get(combo).setSelectedItem(Labeling.get(label));
	}

	private void chooseMixer(String label, boolean dynamic) {
		choose(MuxSelectionPanel.class, 0, label);
		// Radio button 1 is clicked when dynamic is true and radio button 0 otherwise.
		find(tool, JRadioButton.class).get(dynamic ? 1 : 0).doClick();
	}

	/** The spinners of the chosen mixer: delay, change, then its own. */
	private List<JSpinner> mixerSpinners() {
		// Each mixer has its own panel and only the chosen one is visible, so the first visible
		// panel yields the spinners that matter.
		JMuxPanel shown = find(tool, JMuxPanel.class).stream().filter(Component::isVisible).findFirst().get();
		return find(shown, JSpinner.class);
	}

	private ListModel<?> playlist() {
		return find(tool, JList.class).get(0).getModel();
	}

	@Test
	public void windowHasItsParts() {
		JTabbedPane tabs = find(tool, JTabbedPane.class).get(0);
		assertEquals(2, tabs.getTabCount());
		// The analysis panel sits inside the normalizer panel.
		assertEquals(1, find(find(tool, NormSelectionPanel.class).get(0), AnalysisSelectionPanel.class).size());
		assertEquals(1, find(tool, JProgressBar.class).size());
		assertEquals(1, find(tool, JPlayList.class).size());
		Console console = find(tool, Console.class).get(0);
		JButton consoleButton = (JButton) Arrays.stream(tool.getComponents())
				.filter(c -> c instanceof JButton).findFirst().get();
		// Each click on the window's only direct button toggles the console's visibility.
		consoleButton.doClick();
		assertFalse(console.isVisible());
		consoleButton.doClick();
		assertTrue(console.isVisible());
	}

	@Test(timeout = 60000)
	public void playsFolderToDevice() throws Exception {
		playToEnd();
		short[][] played = played();
		assertEquals(2, played.length);
		for (int level : new int[] { 1000, 2000, 3000 })
			assertTrue(level + " played", contains(played[0], level));
		assertEquals(3000, peak(played[0]));
		// The playlist is emptied once the run ends.
		assertEquals(0, playlist().getSize());
	}

	@Test(timeout = 60000)
	public void pauseResumeStopAndRepeat() throws Exception {
		repeat.doClick();
		assertTrue(Constant.REPEAT_PLAYBACK);
		play(new DistanceConnector(folder.getPath()));
		// FILE_BYTES is 66150 × 4 = 264600, so the wait ends past 1058400 bytes, which only
		// repeated playback can reach.
		awaitPlayed(4 * FILE_BYTES); // more than the three files hold
		assertEquals(3, playlist().getSize());
		// The first combo is disabled while a run plays.
		assertFalse(find(tool, JComboBox.class).get(0).isEnabled());
		play.doClick(); // pause
		// Two waits of 700 ms with the file length unchanged show that the pause holds output.
		Thread.sleep(700);
		long held = PLAYED.length();
		Thread.sleep(700);
		assertEquals(held, PLAYED.length());
		play.doClick(); // resume
		// Waits until output grows past the paused length, which proves the resume.
		awaitPlayed(held);
		stop.doClick();
		awaitRunEnd();
		// Clicking repeat again clears the static flag, so later tests start without repeat.
		repeat.doClick();
		assertFalse(Constant.REPEAT_PLAYBACK);
		assertTrue(find(tool, JComboBox.class).get(0).isEnabled());
		assertEquals(0, playlist().getSize());
	}

	@Test(timeout = 60000)
	public void spinnersReachMixerWhilePlaying() throws Exception {
		chooseMixer("label.mux.l2", true);
		List<JSpinner> spinners = mixerSpinners();
		repeat.doClick();
		play(new DistanceConnector(folder.getPath()));
		awaitPlayed(FILE_BYTES);
		// The chosen mixer's four spinners are set mid-run, and after one more file the values
		// must have reached the running stream.
		spinners.get(0).setValue(7.0);
		spinners.get(1).setValue(0.5);
		spinners.get(2).setValue(100);
		spinners.get(3).setValue(0);
		awaitPlayed(PLAYED.length() + FILE_BYTES);
		Object stream = field(field(find(tool, MuxSelectionPanel.class).get(0), "currentObj"), "_STREAM");
		stop.doClick();
		awaitRunEnd();
		repeat.doClick();
		// 7 s of 44100 frames of 4 bytes is 1234800 bytes per delay, and 0.5 s gives 88200 bytes
		// per change.
		assertEquals(7f * 44100 * 4, (Float) field(stream, "byte_per_delay"), 1);
		assertEquals(0.5f * 44100 * 4, (Float) field(stream, "byte_per_change"), 1);
		short[] left = played()[0];
		assertTrue(peak(Arrays.copyOf(left, 66150)) > 0);
		// The final 22050 frames, half a second, are silent.
		assertEquals(0, peak(Arrays.copyOfRange(left, left.length - 22050, left.length)));
	}

	@Test(timeout = 60000)
	public void doubleClickPlaysChosenFileNext() throws Exception {
		chooseMixer("label.mux.l1", false);
		mixerSpinners().get(0).setValue(1000.0);
		repeat.doClick();
		play(new DistanceConnector(folder.getPath()));
		awaitPlayed(FILE_BYTES);
		JList<?> list = find(tool, JList.class).get(0);
		int next = 0;
		// Skips entries marked active, so the chosen file is one that is not playing now.
		while (((AudioFile) list.getModel().getElementAt(next)).isActive())
			next++;
		String chosen = ((AudioFile) list.getModel().getElementAt(next)).getUrl().getName();
		list.setSelectedIndex(next);
		// A MOUSE_CLICKED event with click count 2 reaches the playlist's double-click handler,
		// which makes the selected file play next.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
		awaitPlayed(PLAYED.length() + FILE_BYTES);
		stop.doClick();
		awaitRunEnd();
		repeat.doClick();
		short[] left = played()[0];
		// Files are named by their level and the square wave's magnitude is always that level, so
		// the last left sample names the file that played last.
		assertEquals(chosen, chosen.replace(".wav", ""), "" + Math.abs(left[left.length - 1]));
	}

	@Test(timeout = 60000)
	public void eachMixerPlays() throws Exception {
		chooseMixer("label.mux.l1", true);
		mixerSpinners().get(2).setValue(3);
		playToEnd();
		assertEquals(3, played().length);
		// Two channels for three files: the left channel then holds two files of 66150 frames
		// each, within 4 frames.
		mixerSpinners().get(2).setValue(2); // more files than channels: the third follows
		playToEnd();
		assertEquals(2 * 66150, played()[0].length, 4);
		chooseMixer("label.mux.l2", false);
		playToEnd();
		// This mixer adds the three levels: 1000 + 2000 + 3000 = 6000.
		assertEquals(6000, peak(played()[0])); // the files summed
		chooseMixer("label.mux.l2", true);
		playToEnd();
		assertTrue(peak(played()[1]) > 0);
	}

	@Test(timeout = 60000)
	public void connectorPositionsPlaceFilesInChannels() throws Exception {
		chooseMixer("label.mux.l3", false);
		// Four output channels for three files, so channel 3 stays silent.
		mixerSpinners().get(0).setValue(4);
		List<EvalNode> nodes = Arrays.asList(node("1000.wav", -50, 50), node("2000.wav", 50, 50),
				node("3000.wav", -50, -50));
		// The connector is a lambda that returns the fixed nodes, so no folder is listed.
		play(() -> nodes);
		awaitRunEnd();
		short[][] played = played();
		assertEquals(4, played.length);
		assertEquals(500, peak(played[0]), 2); // half way to the edge: half the level
		// The file at (50, 50) lands on channel 1 at half of 2000, and the one at (-50, -50) on
		// channel 2 at half of 3000.
		assertEquals(1000, peak(played[1]), 2);
		assertEquals(1500, peak(played[2]), 2);
		assertEquals(0, peak(played[3]));
	}

	@Test(timeout = 60000)
	public void eachNormalizerAndAnalysisPlays() throws Exception {
		TabbedSettingsPanel settings = find(tool, TabbedSettingsPanel.class).get(0);
		NormSelectionPanel norm = find(tool, NormSelectionPanel.class).get(0);
		choose(NormSelectionPanel.class, 0, "label.norm.l2");
		choose(NormSelectionPanel.class, 1, "label.analysis.l2");
		playToEnd();
		// Choosing analysis entry l2 yields analyser type 1, and entry l4 below yields type 2.
		assertEquals(1, settings.getAnalyserType());
		assertTrue(field(norm, "currObj") instanceof LinAmplNormalizer);
		assertTrue(field(find(norm, AnalysisSelectionPanel.class).get(0), "currObj") instanceof MinMaxAnalyser);
		assertEquals(1000, peak(played()[0])); // all files in the quietest's range
		choose(NormSelectionPanel.class, 1, "label.analysis.l3");
		choose(NormSelectionPanel.class, 2, "label.analysis.l4");
		playToEnd();
		assertEquals(2, settings.getAnalyserType());
		assertTrue(peak(played()[0]) > 0);
		choose(NormSelectionPanel.class, 0, "label.norm.l3");
		choose(NormSelectionPanel.class, 2, "label.analysis.l5");
		playToEnd();
		// (4 - 1) / 4 = 0.75 is the fraction that getINormalizer derives from the start-up ratio.
		assertEquals(0.75f, (Float) field(field(norm, "currObj"), "RATIO"), 0); // 4:1
		assertTrue(peak(played()[0]) > 0);
	}

	@Test
	public void normalizerAndAnalysisFollowEachOther() {
		NormSelectionPanel norm = find(tool, NormSelectionPanel.class).get(0);
		List<JComboBox> combos = find(norm, JComboBox.class);
		choose(NormSelectionPanel.class, 0, "label.norm.l3");
		// Choosing the compressor changes the analysis combo, while analysis entries l1 and l2
		// move the normalizer to none and to linear.
		assertEquals(Labeling.get("label.analysis.l3"), combos.get(1).getSelectedItem());
		choose(NormSelectionPanel.class, 1, "label.analysis.l1");
		assertEquals(Labeling.get("label.norm.l1"), combos.get(0).getSelectedItem());
		choose(NormSelectionPanel.class, 1, "label.analysis.l2");
		assertEquals(Labeling.get("label.norm.l2"), combos.get(0).getSelectedItem());
	}

	@Test
	public void startParamsFileGivesDefaults() throws Exception {
		File params = File.createTempFile("StartParams", ".properties");
		Properties values = new Properties();
		values.load(getClass().getClassLoader().getResourceAsStream("as/eval/util/props/StartParams.properties"));
		// Overrides the bundled defaults in a copy, and START_PARAMS_DIR points the new window at
		// that copy.
		values.setProperty("mixer", "3");
		values.setProperty("volume", "150");
		values.setProperty("normalizer", "2");
		values.setProperty("ratio", "5");
		try (FileWriter writer = new FileWriter(params)) {
			values.store(writer, null);
		}
		Properties props = new Properties();
		props.put(EvalTool.START_PARAMS_DIR, params.getPath());
		tool = new EvalTool(props);
		TabbedSettingsPanel settings = find(tool, TabbedSettingsPanel.class).get(0);
		assertEquals(3, settings.getMuxType());
		assertEquals(150, settings.getLoudness());
		assertEquals(5f, settings.getCompression(), 0);
		find(tool, JRadioButton.class).get(0).doClick();
		// Clicking radio button 0 changes the mux type from 3 to 2.
		assertEquals(2, settings.getMuxType());
	}

	private EvalNode node(String name, int x, int y) {
		return new EvalNode(new File(folder, name).getPath()) {
			@Override
			public Position2D getPosition() {
				Position2D position = new Position2D(x, y);
				// With the center at (0, 0) and a unit of 100, a coordinate of 50 lies half a unit
				// from the center.
				position.setUnitCenter(new Point(0, 0), 100);
				return position;
			}
		};
	}

	private static boolean contains(short[] samples, int level) {
		// Only an exact sample value counts.
		for (short s : samples)
			if (s == level)
				return true;
		return false;
	}

	private static Object field(Object owner, String name) throws Exception {
		// Starts at the runtime class and walks up the superclass chain, so inherited private
		// fields are found too; the first match by name wins.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(owner);
				}
		// Thrown when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}
}
