/*
 * Checked exception with an optional message; MissingPropertyException extends it.
 */
package as.eval.exceptions;

public class InvalidPropertiesException extends Exception {

	private static final long serialVersionUID = -2;

	public InvalidPropertiesException(){
		super();
	}

	public InvalidPropertiesException(String message){
		super(message);
	}
}
