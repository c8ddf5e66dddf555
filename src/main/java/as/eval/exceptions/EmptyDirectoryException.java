/*
 * Checked exception, optionally carrying a message; it has no state of its own.
 */
package as.eval.exceptions;

public class EmptyDirectoryException extends Exception {

	private static final long serialVersionUID = -1;

	public EmptyDirectoryException(){
		super();
	}

	public EmptyDirectoryException(String message){
		super(message);
	}
}
