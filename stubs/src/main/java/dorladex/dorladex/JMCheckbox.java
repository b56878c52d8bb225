// Stand-in for the host program's JMCheckbox (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Checkbox;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A checkbox whose label may contain help links; keeps its own ActionListeners.
 */
public class JMCheckbox extends Checkbox
{
	protected Vector actionListeners = new Vector();

	public JMCheckbox(String label)
	{
		super(label);
	}

	public JMCheckbox(String label, JMCheckboxGroup group)
	{
		super(label, false, group);
	}

	public JMCheckbox(String label, JMCheckboxGroup group, boolean state)
	{
		super(label, group, state);
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.addElement(l);
	}
}
