// Stand-in for the host program's JMChoice (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Choice;

/**
 * A choice list; a selection posts the usual 1.0 ACTION_EVENT (target = the choice, arg = the item).
 */
public class JMChoice extends Choice
{
	public JMChoice()
	{
	}

	public JMChoice(String[] items)
	{
		for (int i = 0; i < items.length; i++)
		{
			add(items[i]);
		}
	}
}
