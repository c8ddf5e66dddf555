package as.eval.interfaces;

import java.util.Collection;

/**
 * 
 * EvalToolConnector is the "main connection" of the application, where the 
 * EvalNodes will be retrieved. In this version only the files in a given
 * directory are used to compose a new collection.
 * 
 *
 */
public interface EvalToolConnector {

	/**
	 * DistanceConnector returns the same cached set on every call, so all callers share it.
	 */
	Collection<EvalNode> getNodes();
}
