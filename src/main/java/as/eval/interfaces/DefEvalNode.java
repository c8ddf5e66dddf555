package as.eval.interfaces;

import java.io.File;

/**
 * 
 * This is the default implementation of the EvalNode type. All files from
 * the sample directory are stored as defEvalNodes so that the results can be
 * mediated with the audio files.
 *
 */

public class DefEvalNode extends EvalNode {

	private DistanceFile distances;
	
	/**
	 * Creates a new node with the given url and distancefile.
	 * The distance file is then used to retrieve positions.
	 * 
	 * @param filename
	 * @param distances
	 */
	
	public DefEvalNode(String filename, DistanceFile distances){
		super(filename);
		this.distances=distances;
	}

	@Override
	public Position2D getPosition() {
		// Only the bare file name is the lookup key, so the coordinate file must list tracks by
		// name, not path. Names not listed give null.
		return this.distances.getPositionOf(new File(super.getUrl()).getName());
	}
	
	
	
}
