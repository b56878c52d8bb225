// Stand-in for the host program's GBRelativePage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

/**
 * A page built row by row on a GridBag layout: a full-width line, or a left prompt, a centre
 * and a right component.
 */
public abstract class GBRelativePage extends Page
{
	protected GridBagConstraints c = new GridBagConstraints();
	protected GridBagLayout gridbag = new GridBagLayout();

	public GBRelativePage()
	{
		setLayout(gridbag);
	}

	/**
	 * A full-width prompt (help links allowed); n adds space above it.
	 */
	public LinkLabel addLinePrompt(String text, int n)
	{
		LinkLabel l = new LinkLabel(text, 5, 0, Label.LEFT);
		place(l, 0, GridBagConstraints.REMAINDER, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, n);
		return l;
	}

	public void addLinePrompt(LinkLabel label)
	{
		place(label, 0, GridBagConstraints.REMAINDER, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0);
	}

	/**
	 * Starts a row with a prompt in the left column.
	 */
	public void addLeftPrompt(String text)
	{
		place(new LinkLabel(text, 5, 0, Label.LEFT), 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0);
	}

	public void addCenterComponent(Component comp)
	{
		place(comp, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0);
	}

	/**
	 * The right column; it ends the row.
	 */
	public void addRightComponent(Component comp)
	{
		place(comp, 2, GridBagConstraints.REMAINDER, GridBagConstraints.WEST, GridBagConstraints.NONE, 0);
	}

	/**
	 * A component on a row of its own, placed by anchor (a null component is skipped).
	 */
	public void addLineComponent(Component comp, int anchor)
	{
		place(comp, 0, GridBagConstraints.REMAINDER, anchor, GridBagConstraints.NONE, 0);
	}

	// puts comp in column col of the current row (a new row when col does not follow the last),
	// with the page's ipady and insets from c
	private void place(Component comp, int col, int width, int anchor, int fill, int above)
	{
		if (col <= lastCol)
		{
			row++;
		}
		lastCol = (width == GridBagConstraints.REMAINDER) ? 2 : col;
		if (comp == null)
		{
			return;
		}
		GridBagConstraints k = (GridBagConstraints)c.clone();
		k.insets = (Insets)c.insets.clone();
		k.insets.top += above;
		k.gridx = col;
		k.gridy = row;
		k.gridwidth = width;
		k.gridheight = 1;
		k.anchor = anchor;
		k.fill = fill;
		k.weightx = (col == 0 && width == 1) ? 0 : 1;
		k.weighty = 0;
		gridbag.setConstraints(comp, k);
		add(comp);
	}

	private int row = -1;
	private int lastCol = 2;
}
