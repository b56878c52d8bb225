// Stand-in for the host program's ConditionalPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A panel titled by a checkbox; its contents are enabled only while it is checked.
 */
public class ConditionalPanel extends Panel
{
	protected String label;

	public ConditionalPanel(String label)
	{
		this.label = label;
	}

	public boolean getState()
	{
		return false;
	}

	public void setState(boolean state)
	{
	}
}
