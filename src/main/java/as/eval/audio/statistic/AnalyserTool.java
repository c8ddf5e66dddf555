/*
 * Gathers sample statistics for one AudioFormat. doAnalyse decodes each buffer into int samples,
 * updates the running maximum and minimum, feeds both mean calculators and keeps the decoded
 * array. save then turns these into Properties holding the bounds, the min/max, mean ± standard
 * deviation ranges and a readable log. Each value is keyed by a prefix constant plus "max" or
 * "min", which is how analysers read it back by ID.
 */
package as.eval.audio.statistic;

import as.eval.audio.rep.Sample;

import java.util.HashSet;
import java.util.Properties;

import javax.sound.sampled.AudioFormat;

public class AnalyserTool {

	protected static final String Log = "log";
	protected static final String MINMAX = "minmax.";
	protected static final String STDRMS = "std.rms.";
	protected static final String STDGEO = "std.geo.";
	protected static final String BOUND_TOP = "top";
	protected static final String BOUND_DOWN = "down";
	
	private AudioFormat format;
	private IMeanCalc rms;
	private IMeanCalc geoM;
	
	private HashSet<int[]> sampleSet = new HashSet<int[]>();
	
	private int maximum = 0;
	private int minimum = 0;

	private int boundaryTop;
	private int boundaryDown;
	
	protected AnalyserTool(AudioFormat format){
		this.format = format;
		initValues(format);
		rms = new RootMeanSquare();
		geoM = new GeometricMean();
	}

	private void initValues(AudioFormat format) {
		// extract information about samples
		int bitRate = format.getSampleSizeInBits();
		if(format.getEncoding()== AudioFormat.Encoding.PCM_SIGNED ){
			// For 16-bit signed PCM, boundaryDown is -32768 and boundaryTop is 32767. maximum
			// starts at the lowest value and minimum at the highest, so the first sample replaces
			// both.
			boundaryDown = maximum = (int)(Math.pow(2, bitRate-1) * -1);
			boundaryTop = minimum = (int)(Math.pow(2, bitRate-1) -1);
		} else {
			// Unsigned range runs from 0 to 2^bits-1, for example 0 to 255 for 8 bits.
			maximum = 0;
			boundaryDown = 0;
			boundaryTop = minimum = (int)(Math.pow(2, bitRate) -1);
		}
	}

	protected void doAnalyse(byte[] byteArray, int nByteRead){
		// Integer division gives whole bytes per sample, for example 2 for 16 bits; the loop reads
		// from index 0 up to nByteRead bytes.
		int sampleSizeInByte = format.getSampleSizeInBits() / 8;
		int[] sample_values = new int[nByteRead/ sampleSizeInByte];
		for (int i=0, j=0; i < nByteRead; i+= sampleSizeInByte, j++){
			// jumps from sample to sample
			sample_values[j] = Sample.getSampleValue(byteArray, i, format);
			maximum = Math.max(sample_values[j], maximum);
			minimum = Math.min(sample_values[j], minimum);
			rms.addValue(sample_values[j]);
			geoM.addValue(sample_values[j]);
		}
		// A HashSet of arrays hashes by identity, so every buffer's array is kept even when
		// contents repeat; getStandardDeviation walks all of them.
		sampleSet.add(sample_values);
	}	
	
	protected Properties save(){
		Properties properties = new Properties();
		StringBuffer logger = new StringBuffer();

		properties.put(BOUND_TOP, boundaryTop);
		properties.put(BOUND_DOWN, boundaryDown);
		logger.append("BOUND_TOP = "+boundaryTop+"\n");
		logger.append("BOUND_DOWN = "+boundaryDown+"\n");
		
		// values for MINMAX
		properties.put(MINMAX+"max", maximum);
		properties.put(MINMAX+"min", minimum);
		logger.append("MINMAX.max = "+maximum+"\n");
		logger.append("MINMAX.min = "+minimum+"\n");

		
		float mrms = rms.getMean();
		float mgeo = geoM.getMean();
		float[] std = getStandardDeviation(mrms,mgeo);
		
		logger.append("mean.rms = "+mrms+"\n");
		logger.append("mean.geo = "+mgeo+"\n");
		logger.append("std.rms = "+std[0]+"\n");
		logger.append("std.geo = "+std[1]+"\n");
		
		// Mean ± one standard deviation, clamped to the format bounds and truncated; a mean of
		// 100.5 with std 50 gives 150 and 50.
		properties.put(STDRMS+"max", (int)Math.min(mrms + std[0], boundaryTop));
		properties.put(STDRMS+"min", (int)Math.max(mrms - std[0], boundaryDown));
		
		properties.put(STDGEO+"max", (int)Math.min(mgeo + std[1], boundaryTop));
		properties.put(STDGEO+"min", (int)Math.max(mgeo - std[1], boundaryDown));
		
		properties.put(Log, logger.toString());
		
		return properties;
	}
	
	private float[] getStandardDeviation(float mean0,float mean1){
		double sum0 = 0;
		double sum1 = 0;
		int n = 0;
		for (int[] samples : sampleSet){
			for (int sample : samples){
				sum0+=Math.pow((sample - mean0),2);
				sum1+=Math.pow((sample - mean1),2);
				n++;
			}
		}
		// Uses an n-1 divisor around each given mean; with exactly one sample both results are
		// 0/0, which is NaN.
		return new float[]{(float)Math.sqrt(sum0/(n-1)),(float)Math.sqrt(sum1/(n-1))};
	}	
}
