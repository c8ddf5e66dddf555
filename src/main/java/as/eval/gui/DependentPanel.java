/*
 * Callback pair used to tell another panel to disable or enable itself.
 */
package as.eval.gui;

public interface DependentPanel {

	public void fireDisableEvent();
	
	public void fireEnableEvent();
	
}
