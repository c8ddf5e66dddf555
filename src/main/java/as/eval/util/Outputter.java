/*
 * Prints a message only when the instance's level reaches the shared ConsoleActionLevel, also
 * appending it to the static text area when one is set.
 */
package as.eval.util;

import javax.swing.JTextArea;

public class Outputter {

	public static int ConsoleActionLevel = 2;
	public static JTextArea outputter;
	private int level;

	public Outputter ( final int level ) {
		this.level = level;
	}
	
	public void println ( final String msg ) {
		// With the default threshold 2, Outputter(4) messages print and Outputter(1) messages are
		// dropped.
		if ( this.level >= Outputter.ConsoleActionLevel )
			if ( Outputter.outputter == null ) System.out.println( msg );
			else {
				Outputter.outputter.append( msg + "\n" );
				System.out.println( msg );
			}
	}

	public void errln ( final String msg ) {
		if ( this.level >= Outputter.ConsoleActionLevel )
			if ( Outputter.outputter == null ) System.err.println( msg );
			else {
				Outputter.outputter.append( msg + "\n" );
				System.err.println( msg );
			}

	}
	
}
