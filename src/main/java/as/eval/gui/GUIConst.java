/*
 * Holds shared form component sizes, a static table of analysis Properties keyed by file name, and
 * a helper that fixes a component's size.
 */
package as.eval.gui;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class GUIConst {
	
	public static final Dimension textize= new Dimension(60, 18);
	public static final Dimension spinnerSize= new Dimension(60, 18);
	public static final Dimension comboSize = new Dimension(60, 18);
	public static final Dimension labelSize = new Dimension(60, 18);
	
	/**
	 * Static and mutable: analysers add entries here, and later analysers of the same file name
	 * reuse them.
	 */
	public static Hashtable<String,Properties> ANALYSIS_Mirror = new Hashtable<String,Properties>();

	/**
	 * Set the preferred, maximum and minimum size of the gui component.
	 * Labels are left unchanged.
	 */
	public static void setSize(JComponent c, Dimension dim){
		if ( ! (c instanceof JLabel)){
			c.setPreferredSize(dim);
			c.setMaximumSize(dim);
			c.setMinimumSize(dim);
		}	
	}
	
}
