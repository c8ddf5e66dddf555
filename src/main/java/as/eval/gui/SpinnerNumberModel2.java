package as.eval.gui;

import javax.swing.SpinnerNumberModel;

public class SpinnerNumberModel2 extends SpinnerNumberModel {

	private static final long serialVersionUID = 7279176385485777820L;

	private int digit;
	
	public SpinnerNumberModel2(double d, double d1, double d2, double d3,int digit){
		super(Double.valueOf(d),Double.valueOf(d1),Double.valueOf(d2),Double.valueOf(d3));
		this.digit = digit;
	}
	
	public SpinnerNumberModel2(float f, float f1, float f2, float f3,int digit){
		super(Float.valueOf(f),Float.valueOf(f1),Float.valueOf(f2),Float.valueOf(f3));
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
			return Math.round(value.doubleValue() * Math.pow(10,digit)) / Math.pow(10,digit);
		} else if ( value instanceof Float){
			return (float)(Math.round(value.floatValue() * Math.pow(10,digit)) / Math.pow(10,digit));
		}
		return value;
	}
}
