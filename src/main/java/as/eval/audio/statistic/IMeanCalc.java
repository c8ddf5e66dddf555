/*
 * Takes int values one at a time and reports one float mean of all values added.
 */
package as.eval.audio.statistic;

public interface IMeanCalc {
	
	public void addValue(int value);
	
	public float getMean();
}
