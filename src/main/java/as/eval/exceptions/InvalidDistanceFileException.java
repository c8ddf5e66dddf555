/*
 * Checked exception with default and message constructors only; no extra fields or behaviour.
 */
package as.eval.exceptions;

public class InvalidDistanceFileException extends Exception {

	private static final long serialVersionUID = -7;
	
	public InvalidDistanceFileException(){
		super();
	}

	public InvalidDistanceFileException(String message){
		super(message);
	}

}
