// Stand-in for the host program's FramedPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel with a frame line on some of its sides (only BOTTOM is used).
 */
public class FramedPanel extends Panel
{
	public static final int BOTTOM = 2;

	protected int sides;

	public FramedPanel(int sides)
	{
		this.sides = sides;
	}

	public Insets getInsets()
	{
		return new Insets(0, 0, (sides & BOTTOM) != 0 ? 4 : 0, 0);
	}

	public void paint(Graphics g)
	{
		if ((sides & BOTTOM) != 0)
		{
			int h = getSize().height;
			g.setColor(Color.gray);
			g.drawLine(0, h - 2, getSize().width - 1, h - 2);
		}
		super.paint(g);
	}
}
