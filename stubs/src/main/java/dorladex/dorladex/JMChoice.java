// Stand-in for the host program's JMChoice (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Choice;

/**
 * A choice list.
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
