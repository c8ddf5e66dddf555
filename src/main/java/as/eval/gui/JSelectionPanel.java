/*
 * Base panel whose content follows item selections. A SELECTED event whose item text differs from
 * currentItem stores it and calls updatePanel, as does setting the dependent panel. Enabling,
 * disabling, and play or stop mode act only on the components that subclasses put into
 * noChangingComponents.
 */
package as.eval.gui;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class JSelectionPanel extends JPanel implements ItemListener, IChangeListener {
	
	protected GridBagConstraints constraints;
	protected String currentItem;
	protected Set<JComponent> noChangingComponents = new HashSet<JComponent>();
	protected DependentPanel dependencePanel;
	
	public JSelectionPanel(){
		super(new GridBagLayout());
		this.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		constraints = new GridBagConstraints();
	}
	
	protected abstract void initGUI();
	
	/**
	 * Deselect events are skipped, so one selection change triggers at most one update.
	 */
	public void itemStateChanged(ItemEvent event) {
		if ( event.getStateChange() == ItemEvent.SELECTED ){
			String selection = event.getItem().toString();
			switchViewTo(selection);
		}
	}
	
	protected void switchViewTo(String selection){
		// The first selection always updates; choosing the current item again does nothing.
		if ( currentItem == null || ! currentItem.equals(selection)){
			currentItem = selection;
			updatePanel();
		}
	}

	public abstract Object getValue(int key);
	
	protected abstract void updatePanel();
	
	public void toPlayMode(){
		setEnabled(false);
	}
	
	public void toStopMode(){
		setEnabled(true);		
	}
	
	@Override 
	public void setEnabled(boolean b){
		Iterator<JComponent> iter = this.noChangingComponents.iterator();
		while(iter.hasNext()){
			iter.next().setEnabled(b);
		}
	}
	
	public void setDependentPanel(DependentPanel dp){
		this.dependencePanel = dp;
		this.updatePanel();
	}
	
}
