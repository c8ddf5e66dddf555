/*
 * Builds a panel with a label and spinner in the top row and a wrapped, scrolling text area
 * filling the row below. The spinner starts at Outputter.ConsoleActionLevel, is limited to 1
 * through 5, and writes every change straight back to that static field. getTextArea hands out the
 * area so other code can write into it.
 */
package as.eval.gui;

import as.eval.util.Labeling;
import as.eval.util.Outputter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Console extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextArea console;
	
	public Console(){
		super(new GridBagLayout());
		initGUI();
	}
	
	private void initGUI(){
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;

		c.weightx = 0.1;
		c.gridx = 0;
		c.insets = new Insets(0,0,5,0);
		JLabel label = new JLabel();
		label.setText(Labeling.get("label.console.l1"));
		label.setPreferredSize(new Dimension(15,10));
		this.add(label,c);

		// SpinnerNumberModel throws IllegalArgumentException if the starting ConsoleActionLevel is
		// outside 1..5.
		final JSpinner spinner = new JSpinner(new SpinnerNumberModel(Outputter.ConsoleActionLevel,1,5,1));	
		spinner.setToolTipText(Labeling.get("tip.console.t1"));
		spinner.setPreferredSize(new Dimension(35,18));
		spinner.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e){
					Outputter.ConsoleActionLevel = (Integer)spinner.getValue();
			}
		});
		
		// Zero weight keeps the spinner at its preferred width, so the label column takes extra
		// horizontal space.
		c.weightx = 0.0;
		c.gridx = 1;
		this.add(spinner,c);
		
		// The shared constraints are reused, so insets are reset; gridwidth 2 spans both columns
		// and weighty gives the text area all extra height.
		c.gridy = 1;
		c.gridx = 0;
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.gridwidth = 2;
		c.insets = new Insets(0,0,0,0);
		console = new JTextArea();
	 	console.setFont(new Font("Dialog",Font.PLAIN,9));
	 	console.setLineWrap(true);
	 	console.setWrapStyleWord(true);
		JScrollPane areaScrollPane = new JScrollPane(console);
	 	areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	 	areaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.add(areaScrollPane,c);
	}
	
	public JTextArea getTextArea(){
		return console;
	}
}
