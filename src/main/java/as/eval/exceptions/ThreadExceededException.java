/*
 * Checked exception with only a no-argument constructor, so no message.
 */
package as.eval.exceptions;

public class ThreadExceededException extends Exception {

	private static final long serialVersionUID = -5;

	public ThreadExceededException() {
	}
}
