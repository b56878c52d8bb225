// Stand-in for the host program's ButtonPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * A row of buttons: some on the left, some on the right. Their events pass up to the owner.
 */
public class ButtonPanel extends Panel
{
	public ButtonPanel(boolean b, Component[] left, Component[] right)
	{
		setLayout(new BorderLayout(20, 0));
		add("West", row(FlowLayout.LEFT, left));
		add("East", row(FlowLayout.RIGHT, right));
	}

	private static Panel row(int align, Component[] comps)
	{
		Panel p = new Panel(new FlowLayout(align, 5, 0));
		for (int i = 0; i < comps.length; i++)
		{
			p.add(comps[i]);
		}
		return p;
	}
}
