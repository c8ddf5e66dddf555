package as.eval.interfaces;

import java.awt.Point;

/**
 * 
 * Provides access to the position data of a track from the EvalTool. The coordinates
 * are also normalized around a given point and given unit radius.
 * 
 *
 */

public class Position2D extends Point {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This stays 0 until setUnitCenter is called. It is 1 at the center and 0 at the corner
	 * (radius, radius).
	 */
	public float distance;

	public Position2D(int x, int y) {
		super(x, y);
	}
	
	
	
	/**
	 * Sets the unit point for this position. The range of values of this position is then limited 
	 * by the radius.
	 * 
	 * @param center the center of the unit.
	 * @param radius the radius of the unit.
	 */
	
	public void setUnitCenter(Point center,int radius){
		
		// Shifts the point so the center becomes the origin. This changes x and y themselves.
		if(center.x!=0 || center.y!=0){
		this.x-=center.x;
		this.y-=center.y;
		}
		
		float maxDist=(float) Math.sqrt(Math.pow(radius,2)+Math.pow(radius,2));
		
		float val=(float) Math.sqrt(Math.pow(this.x,2)+Math.pow(this.y,2));
	
		// Example with radius 400 and point (300,400): val=500, maxDist≈565.7, distance≈0.116.
		// Points farther out than the corner give a negative value.
		this.distance=1-val/maxDist; 
	}

	
}
