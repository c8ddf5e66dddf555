package as.eval.audio.statistic;

/**
 * return the arithmetic mean
 * of a set of values
 */
public class GeometricMean implements IMeanCalc{

	/**
	 * Holds the plain sum and the count. The mean is sum divided by count.
	 */
	private double sum =0.0;
	private int n=0;
	
	public void addValue(int value){
		this.sum += value;
		this.n++;
	}
	
	/**
	 * Returns NaN if no value was added.
	 */
	public float getMean(){
		return (float)sum/n;
	}
}
