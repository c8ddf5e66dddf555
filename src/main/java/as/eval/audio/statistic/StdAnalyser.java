/*
 * Picks the ID, and thus the stored mean ± std range, from the mean calculator's type; any other
 * type leaves ID null.
 */
package as.eval.audio.statistic;

import javax.sound.sampled.AudioFormat;

public class StdAnalyser extends AbstractAnalyser {

	public StdAnalyser(IMeanCalc mean_calculator,AudioFormat format) {
		super(format);
		if ( mean_calculator instanceof RootMeanSquare){
			ID = AnalyserTool.STDRMS;
		} 
		if ( mean_calculator instanceof GeometricMean){
			ID = AnalyserTool.STDGEO;
		}
	}
}
