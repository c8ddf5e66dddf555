/*
 * Checked exception that just forwards an optional message to Exception.
 */
package as.eval.exceptions;

public class InvalidParameterException extends Exception {

	private static final long serialVersionUID = -7;
	
	public InvalidParameterException(){
		super();
	}

	public InvalidParameterException(String message){
		super(message);
	}

}
