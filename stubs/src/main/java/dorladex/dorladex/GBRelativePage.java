// Stand-in for the host program's GBRelativePage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A page built row by row on a GridBag layout.
 */
public abstract class GBRelativePage extends Page
{
	protected GridBagConstraints c;
	protected GridBagLayout gridbag;

	public GBRelativePage()
	{
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 0, 0);
		setLayout(gridbag);
	}

	public LinkLabel addLinePrompt(String text, int n)
	{
		return null;
	}

	public void addLinePrompt(LinkLabel label)
	{
	}

	public void addLeftPrompt(String text)
	{
	}

	public void addCenterComponent(Component comp)
	{
	}

	public void addRightComponent(Component comp)
	{
	}

	public void addLineComponent(Component comp, int anchor)
	{
	}
}
