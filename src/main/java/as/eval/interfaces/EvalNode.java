package as.eval.interfaces;

/**
 * EvalNode represents each node of a collection.
 * <br/>
 * The connection to only a file name restricts the implementation to local
 * files.
 * 
 */
public abstract class EvalNode {
	
	private String filename;

	/**
	 * The name is stored as given, and getUrl returns it unchanged.
	 */
	public EvalNode(String filename) {
		this.filename = filename;
	}

	public String getUrl() {
		return filename;
	}
	
	public abstract Position2D getPosition();
}
