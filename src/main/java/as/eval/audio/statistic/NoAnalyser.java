/*
 * Reports only the format's sample bounds as maximum and minimum and reads no ID-prefixed values,
 * so it needs no ID.
 */
package as.eval.audio.statistic;

import java.util.Properties;

import javax.sound.sampled.AudioFormat;

public class NoAnalyser extends AbstractAnalyser{

	public NoAnalyser(AudioFormat format) {
		super(format);
	}
	
	@Override
	public int getMaximum(){
		return getMaxSampleValue();
	}
	
	@Override
	public int getMinimum(){
		return getMinSampleValue();
	}
	
	@Override
	protected void load(Properties properties){
		// nothing was loaded
	}
}
