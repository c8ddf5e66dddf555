package as.eval.exceptions;

/**
 * An exception thats signals that
 * the framework couldn't start up
 */
public class StartUpException extends Exception {

	private static final long serialVersionUID = -7;
	
	public StartUpException(){
		super();
	}

	public StartUpException(String message){
		super(message);
	}

}
