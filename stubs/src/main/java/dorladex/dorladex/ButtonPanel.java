// Stand-in for the host program's ButtonPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Component;
import java.awt.Panel;

/**
 * A row of buttons: some on the left, some on the right.
 */
public class ButtonPanel extends Panel
{
	public ButtonPanel(boolean b, Component[] left, Component[] right)
	{
	}
}
