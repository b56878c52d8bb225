// Stand-in for the host program's LinkLabel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Canvas;

/**
 * A label whose text may contain help links written as <Key|text>.
 */
public class LinkLabel extends Canvas
{
	protected String text;
	protected int marginA;
	protected int marginB;
	protected int align;

	public LinkLabel(String text, int a, int b, int align)
	{
		this.text = text;
		this.marginA = a;
		this.marginB = b;
		this.align = align;
	}

	public void setLabel(String text)
	{
		this.text = text;
	}
}
