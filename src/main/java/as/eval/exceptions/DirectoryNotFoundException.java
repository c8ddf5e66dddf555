/*
 * Checked exception with an optional message, adding nothing beyond Exception.
 */
package as.eval.exceptions;

public class DirectoryNotFoundException extends Exception {

	private static final long serialVersionUID = 0;

	public DirectoryNotFoundException(){
		super();
	}

	public DirectoryNotFoundException(String message){
		super(message);
	}
}
