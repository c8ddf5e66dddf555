package as.eval.audio.statistic;

import javax.sound.sampled.AudioFormat;

// Analyses the minimum and maximum of a Samplevalues

public class MinMaxAnalyser extends AbstractAnalyser {

	public MinMaxAnalyser(AudioFormat format) {
		super(format);
		// Selects the "minmax." keys, so the limits are the observed sample extremes.
		ID = AnalyserTool.MINMAX;
	}
	
}
