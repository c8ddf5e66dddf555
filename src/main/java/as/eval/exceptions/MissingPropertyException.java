/*
 * Subtype of InvalidPropertiesException, so handlers for that type also catch it; message
 * constructors only.
 */
package as.eval.exceptions;

public class MissingPropertyException extends InvalidPropertiesException {

	private static final long serialVersionUID = -4;

	public MissingPropertyException(){
		super();
	}

	public MissingPropertyException(String message){
		super(message);
	}
}
