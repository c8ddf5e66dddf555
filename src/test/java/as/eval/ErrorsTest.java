/*
 * Checks how EvalTool reports user errors. A bad argument throws a usage message, and a settings
 * file without sample_dir prints a labelled exception. A folder without audio ends a window run
 * with its controls enabled again. System.err is swapped for a buffer around each test so that the
 * printed errors can be asserted.
 */
package as.eval;

import static org.junit.Assert.*;

import as.eval.exceptions.InvalidParameterException;
import as.eval.interfaces.DistanceConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The errors a user can make: an unknown argument, a missing property, a
 * folder without audio.
 */
public class ErrorsTest {

	private ByteArrayOutputStream err = new ByteArrayOutputStream();
	/**
	 * Kept so that releaseErr can restore the real stream after each test.
	 */
	private PrintStream stderr = System.err;

	@Before
	public void catchErr() {
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void releaseErr() {
		System.setErr(stderr);
	}

	@Test
	public void unknownArgumentGivesUsage() {
		InvalidParameterException e = assertThrows(InvalidParameterException.class,
				() -> EvalTool.main(new String[] { "-x" }));
		assertTrue(e.getMessage(), e.getMessage().startsWith("Usage:"));
		// "-s" without a following path is rejected the same way.
		assertThrows(InvalidParameterException.class, () -> EvalTool.main(new String[] { "-s" }));
	}

	@Test
	public void missingPropertyIsLabelled() throws Exception {
		File settings = File.createTempFile("evaltool", ".properties");
		Files.write(settings.toPath(), "ext=wav\n".getBytes());
		// main returns normally here; the missing property shows only in the captured error
		// output.
		EvalTool.main(new String[] { "-s", settings.getPath() });
		assertTrue(err.toString(), err.toString().contains("MissingPropertyException: Property sample_dir is missing."));
	}

	@Test(timeout = 60000)
	public void folderWithoutAudioEndsRun() throws Exception {
		File folder = Files.createTempDirectory("empty").toFile();
		new File(folder, "notes.txt").createNewFile();
		// STAND_ALLONE is static, so false stays set for later tests in the same JVM.
		EvalTool.STAND_ALLONE = false;
		EvalTool tool = new EvalTool();
		tool.setEvalToolConnector(new DistanceConnector(folder.getPath()));
		tool.playPressed();
		AudioFixture.awaitRunEnd();
		assertTrue(err.toString(), err.toString().contains("EmptyDirectoryException"));
		// After the run ends, the first combo box and the first button are enabled again.
		assertTrue(AudioFixture.find(tool, JComboBox.class).get(0).isEnabled());
		assertTrue(AudioFixture.find(tool, JButton.class).get(0).isEnabled());
	}
}
