package as.eval.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The <code>JDefPanel</code> is a kind of workhorse for the visualization
 * of gui elements. It doesn't provide the gui elements itself. 
 * Instead its gives a base implementation of how to register these elements,
 * layout them and how receive the input of these components. So the specific 
 * panel just has to call registration methods to be able to receive the input.
 */
public abstract class JDefPanel extends JPanel {

	/**
	 * Two-way lookup between components and ids. Registering an id again replaces its component in
	 * registerById.
	 */
	private Hashtable<JComponent,Integer> register = new Hashtable<JComponent,Integer>();
	private Hashtable<Integer,JComponent> registerById = new Hashtable<Integer,JComponent>();
	/**
	 * Components without change monitoring. setEnabled toggles only these.
	 */
	private Set<JComponent> noChangeMonitor = new HashSet<JComponent>();
	
	protected GridBagConstraints constraints;
	protected int horizontal_spacing = 5;
	protected int vertical_spacing = 5;
	private int line = 0;
	private IChangeListener listener;
	
	public JDefPanel(){
		super(new GridBagLayout());
	}
	
	public void setChangeListener(IChangeListener listener){
		this.listener = listener;
	}

	/**
	 * Pre-increments, so the first call returns 1.
	 */
	protected int nextRow(){
		return ++this.line;
	}
	
	protected void setInputComponent(JSpinner c, Dimension size, int id, boolean chMonitor){
		GUIConst.setSize(c,size);
		register.put(c, Integer.valueOf(id));
		registerById.put(Integer.valueOf(id), c);
		if ( chMonitor ){
			// Fires on every value change, including ones set from code. Nothing is reported while
			// no listener is set.
			c.addChangeListener(
				new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						JSpinner spinner = (JSpinner) e.getSource();
						if (listener != null)
							listener.inputChanged(register.get(spinner), spinner.getValue());
					}
				});
		} else {
			noChangeMonitor.add(c);
		}
	}

	protected void setComponent(JComponent c, Dimension size){
		GUIConst.setSize(c,size);
		noChangeMonitor.add(c);
	}
	
	protected void setInputComponent(JTextField c, Dimension size, int id, boolean chMonitor){
		GUIConst.setSize(c,size);
		register.put(c, Integer.valueOf(id));
		registerById.put(Integer.valueOf(id), c);
		if ( chMonitor ){
			// The text is reported only when focus is lost and differs from the text at focus
			// gain. Typing without leaving the field reports nothing.
			c.addFocusListener(new FocusListener(){
				String value = "";
				public void focusGained(FocusEvent event) {
					this.value = ((JTextField)event.getSource()).getText();
				}
				public void focusLost(FocusEvent event) {
					String lostValue = ((JTextField)event.getSource()).getText();
					if (!lostValue.equals(this.value) && listener != null){
						listener.inputChanged(register.get(event.getSource()), lostValue);
					}
				}
			});
		} else {
			noChangeMonitor.add(c);
		}
	}
	
	/**
	 * Returns the value of of the input components.
	 * 
	 * @return an object. Use a cast to get the primitive type.
	 */
	public Object getValue(int key){
		// Returns null for an unknown id and for component types other than spinner or text field.
		JComponent tmp = registerById.get(key);
		if (tmp instanceof JSpinner){
			return ((JSpinner)tmp).getValue();
		} else if (tmp instanceof JTextField){
			return ((JTextField)tmp).getText();
		}
		return null; // unknown key
	}
	
	@Override
	public void setEnabled(boolean b){
		Iterator<JComponent> iter = this.noChangeMonitor.iterator();
		while(iter.hasNext()){
			iter.next().setEnabled(b);
		}
	}
}
