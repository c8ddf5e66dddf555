package as.eval.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.sound.sampled.AudioFormat;

/**
 * Utilities
 */
public class Util {
	
	/**
	 * Checks if the encoding is pcm
	 * @param encoding of the audiofile
	 * @return true or false according if the coding is pcm
	 */
	public static boolean isPcm(AudioFormat.Encoding encoding ) {
        // A null encoding throws a NullPointerException.
        return encoding.equals(AudioFormat.Encoding.PCM_SIGNED) || encoding.equals(AudioFormat.Encoding.PCM_UNSIGNED);
	}
	
	/**
	 * Loads all supported extensions out of a property file
	 * @return a set of all supported extensions
	 */
	public static Set<String> loadSupportedAudioExtensions() {
		InputStream input =  ClassLoader.getSystemResourceAsStream("as/eval/util/props/extensions.properties");
		StringBuffer buf = new StringBuffer();
		try (input) {
			byte[] data = new byte[1024];
			int count = 0;
			while ( ( count = input.read( data, 0, data.length) ) != -1 ) {
				// A short read copies only count bytes, so bytes left over from the previous chunk
				// are not appended. Bytes are decoded with the platform default charset.
				if ( count == data.length ) buf.append( new String(data) );
				else {
					byte[] tmp = new byte[count];
					for ( int i = 0; i < tmp.length; i++ ) tmp[i]=data[i];
					buf.append(new String(tmp));
				}
			}
		} catch ( IOException ioe ) {
			new Outputter(2).errln( ioe.getMessage() );
		}

		// Entries may be separated by newlines, commas or semicolons, with optional surrounding
		// whitespace. For example, "wav, mp3;\naiff" gives wav, mp3 and aiff.
		String[] parts = buf.toString().trim().split("\\s*[\\r\\n,;]+\\s*");
		Set<String> set = new HashSet<String>();
		for ( String extension : parts )
			set.add( extension );		
		return set;
	}
}
