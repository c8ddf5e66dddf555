package as.eval.util;

import as.eval.exceptions.StartUpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * loads the settings out of the given properties
 */

public class StartUpValues {

	private String url = "as/eval/util/props/StartParams.properties";
    private Properties props;
    private static StartUpValues VALUES;

    public StartUpValues() throws  StartUpException {
        this.props = new Properties();
        try {
        	// An external file named by Constant.START_PARAMS_FILE takes precedence over the
        	// bundled classpath resource.
        	if ( Constant.START_PARAMS_FILE != null )
        		try ( InputStream in = new FileInputStream( new File ( Constant.START_PARAMS_FILE ) ) ) { this.props.load( in ); }
        	else
        		try ( InputStream in = this.getClass().getClassLoader().getResourceAsStream( this.url ) ) { this.props.load ( in ); }
        } catch (Exception e) {
            // Any load failure, including an absent resource, becomes a StartUpException carrying
            // only the message.
            throw new StartUpException( e.getMessage() );
        }
    }

    /**
     * @param key of the property
     * @return corresponding value to the key
     */
    public String get (final  String key) {
        // An absent key makes get return null, so toString throws a NullPointerException.
        return this.props.get(key).toString();
    }

    /**
     * Must run before the static getters, which otherwise fail on a null VALUES.
     */
    public static void load() throws  StartUpException {
        VALUES = new StartUpValues();
    } 
    
    /***
     *
     * @param key of the property
     * @return corresponding value to the key as <code>Integer</code>
     */
    public static Integer getInt (final  String key) {
        // Text that is not an integer throws NumberFormatException.
        return Integer.parseInt(VALUES.get(key));
    }

    /***
     *
     * @param key of the property
     * @return corresponding value to the key as <code>Double</code>
     */
    public static Double getDouble (final String key) {
        return Double.parseDouble(VALUES.get(key));
    }

    /***
     *
     * @param key of the property
     * @return corresponding value to the key as <code>String</code>
     */
    public static String getString (final  String key) {
        return  VALUES.get(key);
    }
}
