/*
 * Spinner model for Double or Float values that rounds each stepped value to digit decimal places,
 * so repeated steps do not pile up binary fractions.
 */
package as.eval.gui;

import javax.swing.SpinnerNumberModel;

public class SpinnerNumberModel2 extends SpinnerNumberModel {

	private static final long serialVersionUID = 7279176385485777820L;

	private int digit;
	
	public SpinnerNumberModel2(double value, double minimum, double maximum, double stepSize,int digit){
		super(Double.valueOf(value),Double.valueOf(minimum),Double.valueOf(maximum),Double.valueOf(stepSize));
		this.digit = digit;
	}
	
	public SpinnerNumberModel2(float value, float minimum, float maximum, float stepSize,int digit){
		super(Float.valueOf(value),Float.valueOf(minimum),Float.valueOf(maximum),Float.valueOf(stepSize));
		this.digit = digit;
	}
	
	@Override
	public Object getNextValue(){
		return round((Number)super.getNextValue());
	}
	
	@Override
	public Object getPreviousValue(){
		return round((Number)super.getPreviousValue());
	}
	
	private Number round(Number value){
		if ( value instanceof Double){
			// With digit 2, 0.30000000000000004 times 100 rounds to 30, and dividing by 100 gives
			// 0.3.
			return Math.round(value.doubleValue() * Math.pow(10,digit)) / Math.pow(10,digit);
		} else if ( value instanceof Float){
			return (float)(Math.round(value.floatValue() * Math.pow(10,digit)) / Math.pow(10,digit));
		}
		// Other Number types, and the null that the superclass returns past a bound, pass through
		// unchanged.
		return value;
	}
}
