package as.eval.util;

import as.eval.exceptions.StartUpException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Handles the language choosing.
 */
public class Labeling {

	private ResourceBundle resourceBundle;
    private static Labeling LABEL;

    protected Labeling (final String url) throws MissingResourceException {
    	Locale default_lang = Locale.ENGLISH;
        Locale userLocale = new Locale ( Locale.getDefault().getLanguage() );
    	
        // If any bundle lookup throws, English is used instead.
        try {
        	this.resourceBundle = ResourceBundle.getBundle( url, userLocale );
        	this.resourceBundle = ResourceBundle.getBundle( url );
        } catch ( Exception e ) {
        	this.resourceBundle = ResourceBundle.getBundle( url, default_lang );
        }        
    }

    /**
     * @return <code>String</code> - to the referenced value ( key )
     */
    private String getValue (final String key) {
    	// A missing key yields the marker string rather than an exception, so the text stays
    	// visible and the key is printed to stderr.
    	String value = null;
        try {
            value = this.resourceBundle.getString( key );
        } catch ( final Exception e ) {
        	System.err.println( "Labeling: did not get: " + key );
            return ">>>??<<<";
        }
        return value;
    }

    /**
     * @param url - pointer to location of properties file
     * @throws StartUpException if the file could not be found
     */
    public static void initInstance(final  String url) throws StartUpException {
        // Only the first call creates the instance; later calls are ignored, whatever url they
        // pass.
        if ( Labeling.LABEL == null ) {
            try {
                Labeling.LABEL = new Labeling( url );
            } catch ( MissingResourceException mre ) {
            	mre.printStackTrace();
                throw new StartUpException("Languagefile could not be detected. Exit prompt.");
            }
        }
    }

    /**
     *
     * @param key - for addressing value of properties file
     * @return String - for the key
     * @throws  RuntimeException if not initialized before
     */
    public static String get (final String key) {
        // Calling this before initInstance fails with a NullPointerException, because LABEL is
        // still null.
        return Labeling.LABEL.getValue( key );
    }
}
