// Stand-in for the host program's GBGridPage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

/**
 * A page laid out on a GridBag grid with explicit cell positions.
 */
public abstract class GBGridPage extends Page
{
	protected GridBagLayout gb = new GridBagLayout();
	protected GridBagConstraints gbc = new GridBagConstraints();

	public GBGridPage()
	{
		setLayout(gb);
	}

	public void setToGrid(int x, int y, int w, int h, Component comp)
	{
		setToGrid(this, gb, gbc, x, y, w, h, comp, GridBagConstraints.CENTER, GridBagConstraints.NONE);
	}

	public void setToGrid(int x, int y, int w, int h, Component comp, int anchor, int fill)
	{
		setToGrid(this, gb, gbc, x, y, w, h, comp, anchor, fill);
	}

	public void setToGrid(Rectangle r, Component comp)
	{
		setToGrid(this, gb, gbc, r, comp, GridBagConstraints.CENTER, GridBagConstraints.NONE);
	}

	public void setToGrid(Rectangle r, Component comp, int anchor, int fill)
	{
		setToGrid(this, gb, gbc, r, comp, anchor, fill);
	}

	/**
	 * Places comp in cont at the given cell. Does not change cont's layout.
	 */
	public static void setToGrid(Container cont, GridBagLayout gb, GridBagConstraints gbc, int x, int y, int w, int h, Component comp, int anchor, int fill)
	{
		if (comp == null)
		{
			return;
		}
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.anchor = anchor;
		gbc.fill = fill;
		gb.setConstraints(comp, gbc);
		cont.add(comp);
	}

	public static void setToGrid(Container cont, GridBagLayout gb, GridBagConstraints gbc, Rectangle r, Component comp, int anchor, int fill)
	{
		setToGrid(cont, gb, gbc, r.x, r.y, r.width, r.height, comp, anchor, fill);
	}
}
