/*
 * Builds an audio collection that decodes files as 16-bit, 44100 Hz stereo PCM, fills it from the
 * given loader, then hands it to a Player for playback, logging a labelled message before and
 * after. Only ThreadExceededException reaches the caller.
 */
package as.eval;

import as.eval.audio.Player;
import as.eval.audio.enc.AbstractDecoder;
import as.eval.audio.enc.PCM_Decoder;
import as.eval.audio.rep.AudioFileList;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.exceptions.DirectoryNotFoundException;
import as.eval.exceptions.EmptyDirectoryException;
import as.eval.exceptions.ThreadExceededException;
import as.eval.gui.playlist.ListContentProvider;
import as.eval.util.Constant;
import as.eval.util.FileListLoader;
import as.eval.util.Labeling;
import as.eval.util.Outputter;
import as.eval.util.SettingControl;

import java.io.IOException;

import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Application for Evaluation Tool
 * 
 *
 */
public class App {

	public void evaluate(SettingControl settings, FileListLoader loader, ListContentProvider pl) throws ThreadExceededException {
		try {
			// create the audio collection and load the files into it
			IAudioFileCollection afl = new AudioFileList(new PCM_Decoder(16, AbstractDecoder._44100Hz, AbstractDecoder.STEREO, settings), pl);
			// The collection is filled before the Player is built from it.
			loader.addFilesTo(afl);
			
			new Outputter(4).println(Labeling.get("info.app.i1"));
			
			// create player and play
			Player p = new Player(settings, afl);
			p.play();
			
			new Outputter(4).println(Labeling.get("info.app.i2"));
		} catch (IOException e) {
			// The other checked failures are printed and swallowed, so the method returns
			// normally.
			e.printStackTrace();
		} catch (DirectoryNotFoundException e) {
			e.printStackTrace();
		} catch (EmptyDirectoryException e) {
			e.printStackTrace();
		} catch (UnsupportedAudioFileException e) {
			e.printStackTrace();
		}
	}
	
	public void evaluate(Constant settings, FileListLoader loader) throws ThreadExceededException {
		// Passes a null playlist provider to the collection.
		evaluate(settings, loader, null);
	}
}
