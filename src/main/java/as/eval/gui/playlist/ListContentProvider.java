package as.eval.gui.playlist;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

/**
 * A list content provider is told of the files of an audio collection:
 * each file that is added, and each change of a file's state.
 */
public interface ListContentProvider {

	/**
	 * Registers the collection whose files are provided.
	 */
	public void register(IAudioFileCollection collection);

	public void addElement(AudioFile file);

	/**
	 * The files from index0 up to index1 (exclusive) changed their state.
	 */
	public void update(int index0, int index1);
}
