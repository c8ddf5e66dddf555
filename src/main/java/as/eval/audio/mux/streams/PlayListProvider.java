package as.eval.audio.mux.streams;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioInputStream;

/**
 * This class computes the order of the files in the following process of convert an audioFileCollection to succeeding
 * this one of the principals of the used architecture is to package errors to reduce impacts on the next component
 * however this structure is a compromise and will depends on further experiments. another approach is the error handling
 *  as the PlayListProvider has the set of available files it is also able to remove broken files for the following process
 */
public class PlayListProvider {

	protected List<AudioFile> _FILES;
	protected IIndexer indexer;
	private IAudioFileCollection collection;

	public PlayListProvider(IAudioFileCollection collection, IIndexer indexer) {
		this.indexer = indexer;
		this.collection = collection;
		this._FILES = new ArrayList<AudioFile>();
	}

	/** orders the files for playback starting at the next root, deactivating the previous ones */
	public void arrange() {
		// Advances the root first; the new list holds every collection file once, in indexer
		// order.
		indexer.reInit();
		for (AudioFile af : _FILES)
			af.setActive(false);

		_FILES = new ArrayList<AudioFile>();

		for (int i = 0; i < collection.size(); i++) {
			_FILES.add(collection.get(indexer.next()));
		}
	}
	
	/** collection order may has changed, so the list of AudioFiles has to rearranged
	 * @param root the position of the first file in the list for playback started directly after the current (finished) step
	 */
	public void rearrange(int root) {
		// The root is taken modulo the collection size unless the indexer is waiting after a
		// removal.
		indexer.reBuild(root);
		for (AudioFile af : _FILES)
			af.setActive(false);

		_FILES = new ArrayList<AudioFile>();
		
		for (int i = 0; i < collection.size(); i++) {
			_FILES.add(collection.get(indexer.next()));
		}

	}

	/** closes and removes the files whose indices are held by the provider */
	public void cleanUP(DefaultChannelProvider provider) throws IOException {

		// Indices are playlist positions; their streams are closed and the files leave the
		// collection, while _FILES keeps them until the next arrange or rearrange.
		if (provider.size() > 0) {

			int tmp[] = new int[provider.size()];
			int ii = 0;
			for (int index : provider)
				tmp[ii++] = index;
			Arrays.sort(tmp);

			for (int i = tmp.length - 1; i > -1; i--) {
				_FILES.get(tmp[i]).getStream().close();
				collection.remove(_FILES.get(tmp[i]));
			}

			// Must come before clear, because the indexer checks whether position 0 was removed.
			indexer.elementRemoved(provider);
			provider.clear();
		}
	}

	public int size() {
		return _FILES.size();
	}

	public AudioFile getAudioFile(int trackNO) {
		return _FILES.get(trackNO);
	}
	
	public AudioInputStream getStream(int trackNO) {
		return _FILES.get(trackNO).getStream();
	}

	/**
	 * i is a playlist position, not a collection index.
	 */
	public int normalize(int i, int sample) {
		return _FILES.get(i).normalize(sample);

	}

	public int getMaxSupportedValue(){
		return collection.getUpperBoundary();
	}

	public int getMinSupportedValue(){
		return collection.getBottomBoundary();
	}
	
}
