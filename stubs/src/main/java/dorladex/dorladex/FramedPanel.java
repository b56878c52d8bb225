// Stand-in for the host program's FramedPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A panel with a frame line on some of its sides.
 */
public class FramedPanel extends Panel
{
	public static final int BOTTOM = 2;

	protected int sides;

	public FramedPanel(int sides)
	{
		this.sides = sides;
	}
}
