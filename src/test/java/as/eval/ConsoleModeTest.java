package as.eval;

import static as.eval.AudioFixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The console mode: a settings file and a sample folder of files of other
 * rates, sample sizes and channel counts, placed by sample.coordinates.
 */
public class ConsoleModeTest {

	@Test(timeout = 60000)
	public void settingsFilePlaysFolderOnThreadsByPosition() throws Exception {
		File folder = Files.createTempDirectory("console").toFile();
		// Each file lasts 1.5 s: 66150 / 44100, 33075 / 22050 and 72000 / 48000.
		writeLevel(folder, "front-left.wav", 44100, 16, 2, 1000, 66150);
		// Stored as 8 at 8 bits. Half way to the edge gives 1024 at 16-bit scale, and resampling
		// widens the tolerance.
		writeLevel(folder, "front-right.wav", 22050, 8, 1, 2048, 33075);
		writeLevel(folder, "back-left.wav", 48000, 16, 1, 3000, 72000);
		// The coordinate lines separate x and y with ';', ' ' and ',' so that each form is read.
		Files.write(new File(folder, "sample.coordinates").toPath(), String.join("\n", "% a comment",
				"WIDTH=100", "front-left.wav=x=-50;y=50", "front-right.wav=x=50 y=50", "back-left.wav=x=-50,y=-50")
				.getBytes());
		File settings = new File(folder, "evaltool.properties");
		Files.write(settings.toPath(), String.join("\n", "sample_dir=" + folder.getPath(), "ext=wav", "fadeIn=0",
				"mux=4", "distanceChannels=4", "normalizer=0", "analysis=0", "threadLoading=true", "threadNO=2",
				"repeat=false").getBytes());
		PLAYED.delete();
		EvalTool.main(new String[] { "-s", settings.getPath() });
		short[][] played = played();
		assertEquals(4, played.length);
		assertEquals(500, peak(played[0]), 2); // half way to the edge: half the level
		assertEquals(1024, peak(played[1]), 150); // resampled
		assertEquals(1500, peak(played[2]), 150);
		// No file sits at the fourth position.
		assertEquals(0, peak(played[3]));
	}
}
