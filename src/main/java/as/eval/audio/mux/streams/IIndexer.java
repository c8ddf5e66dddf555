/*
 * Supplies playlist indices and reacts to rebuilds and removals.
 */
package as.eval.audio.mux.streams;

public interface IIndexer {
	public int getRoot();
	public void reInit();

	public void reBuild(int rootID);
	
	public int next();

	public void elementRemoved(DefaultChannelProvider set);
}
