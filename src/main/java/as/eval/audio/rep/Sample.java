package as.eval.audio.rep;

import javax.sound.sampled.AudioFormat;

import org.tritonus.share.sampled.TConversionTool;

public class Sample {
	
	/**
	 * All samples are signed!
	 * Constructs a decimal respresentation of the given bytes depending on
	 * the given format. This depends sample size in bit and big/little endian.
	 * @param sampleValues the array containing at least n 
	 * (n = bytes per frame) consecutive bytes of a frame
	 * @param offset The offset in the array at which the sample starts
	 * @param format
	 * @return A decimal sample value.
	 */
	public static int getSampleValue(byte[] sampleValues, int offset,
			AudioFormat format) {

		// Integer division: 8, 16, 24 and 32 bits give 1 to 4 bytes. Any other result falls
		// through to 0.
		int bytecount = format.getSampleSizeInBits() / 8;

		switch (bytecount) {

		case 1:
			// Read as a signed byte, −128..127.
			return sampleValues[offset]; 

		case 2:
			return TConversionTool.bytesToInt16(sampleValues, offset, 
					format.isBigEndian());

		case 3:
			return TConversionTool.bytesToInt24(sampleValues, offset,
					format.isBigEndian());

		case 4:
			return TConversionTool.bytesToInt32(sampleValues, offset,
					format.isBigEndian());
		}
		return 0;
	}
	
	public static void toByteValue(int sample, byte[] byteArray, int offset, AudioFormat format) {
		
		// Sizes outside 1 to 4 bytes write nothing. With one byte only the low 8 bits are kept,
		// e.g. 300 becomes 44.
		int bytecount = format.getSampleSizeInBits() / 8;
		
		switch (bytecount) {

		case 1:
			byteArray[offset] = (byte) sample;
			break;
			
		case 2:
			TConversionTool.intToBytes16(sample, byteArray, offset, format.isBigEndian());
			break;

		case 3:
			TConversionTool.intToBytes24(sample, byteArray, offset, format.isBigEndian());
			break;

		case 4:
			TConversionTool.intToBytes32(sample, byteArray, offset, format.isBigEndian());
			break;
		}
	}
}
