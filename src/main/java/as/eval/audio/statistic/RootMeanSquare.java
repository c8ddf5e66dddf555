package as.eval.audio.statistic;

/**
 * return the root mean square
 * of a set of values
 */
public class RootMeanSquare implements IMeanCalc{

	private double sum =0.0;
	private int n=0;
	
	/**
	 * Squares each value. For example, 3 and 4 give sqrt(25/2), about 3.54.
	 */
	public void addValue(int value){
		this.sum += Math.pow(value,2);
		this.n++;
	}
	
	/**
	 * Returns NaN when nothing was added.
	 */
	public float getMean(){
		return (float)Math.sqrt(sum/n);
	}
}
