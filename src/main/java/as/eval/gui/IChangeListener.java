/*
 * Receives an input's registered key and its new value after that input changes.
 */
package as.eval.gui;

public interface IChangeListener {

	public void inputChanged(int key,Object o);
	
}
