// Stand-in for the host program's JMCheckbox (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A checkbox whose label may contain help links (shown as plain text; the key is dropped).
 * It keeps its own ActionListeners and calls them from the old event path, so it never enables
 * 1.1 events on itself and its 1.0 ACTION_EVENT (arg = Boolean state) still reaches the page.
 * A programmatic setState fires nothing, as in AWT.
 */
public class JMCheckbox extends Checkbox
{
	protected Vector actionListeners = new Vector();

	public JMCheckbox(String label)
	{
		super(LinkLabel.plainText(label));
	}

	public JMCheckbox(String label, JMCheckboxGroup group)
	{
		super(LinkLabel.plainText(label), false, group);
	}

	public JMCheckbox(String label, JMCheckboxGroup group, boolean state)
	{
		super(LinkLabel.plainText(label), group, state);
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.addElement(l);
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT && evt.target == this)
		{
			ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getLabel());
			for (int i = 0; i < actionListeners.size(); i++)
			{
				((ActionListener)actionListeners.elementAt(i)).actionPerformed(ae);
			}
		}
		return super.handleEvent(evt);
	}
}
