/*
 * Produces a playlist order as consecutive indices starting at a root, wrapping over the
 * collection size. wait lets one reInit or reBuild keep the current root, after the element at
 * position 0 has been removed.
 */
package as.eval.audio.mux.streams;

import as.eval.audio.rep.IAudioFileCollection;

/**
 * rebuilding a playlist needs the last index error as rootnumber, therefore this number is tracked internally
 */
public class FileIndexer implements IIndexer {
	protected int root = -1;

	public int getRoot() {
		return this.root;
	}

	/**
	 * Normally advances the root by one; counter is reset so the next next() returns the root
	 * itself.
	 */
	public void reInit() {
		if (!wait)
			this.root = (this.root + 1) % collection.size();
		else
			wait = false;
		counter = -1;
	}
	public void reBuild(int rootID) {
		if (!wait)
			this.root = (rootID) % collection.size();
		else
			wait = false;
		counter = -1;
	}

	private int counter;
	private boolean wait;
	private IAudioFileCollection collection;

	public FileIndexer(IAudioFileCollection collection) {
		this.collection = collection;
	}

	public int next() {

		// For example, with root 2 and 4 files, successive calls give 2, 3, 0, 1.
		return (root + count()) % collection.size();
	}

	protected int count() {
		return ++counter;
	}

	public void elementRemoved(DefaultChannelProvider set) {

			wait = set.contains(0);
	}

}
