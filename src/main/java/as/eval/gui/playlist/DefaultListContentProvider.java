package as.eval.gui.playlist;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import javax.swing.DefaultListModel;

/**
 * The default list content provider holds the files as a list model.
 */
public class DefaultListContentProvider extends DefaultListModel<AudioFile> implements ListContentProvider {

	private static final long serialVersionUID = 1L;

	public void register(IAudioFileCollection collection) {
		// the model only holds the files
	}

	public void update(int index0, int index1) {
		fireContentsChanged(this, index0, index1 - 1);
	}
}
