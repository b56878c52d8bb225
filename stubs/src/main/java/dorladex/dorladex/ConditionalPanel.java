// Stand-in for the host program's ConditionalPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * A panel titled by a checkbox (its label may hold help links); its contents are enabled only
 * while it is checked. setLayout and add go to an inner content panel, so callers lay out their
 * children as on a plain Panel. Toggling the box reaches the page as the checkbox's own 1.0
 * ACTION_EVENT (target = the Checkbox, arg = Boolean state); setState fires nothing.
 */
public class ConditionalPanel extends Panel
{
	protected Checkbox box = new Checkbox();
	protected Panel content;

	public ConditionalPanel(String label)
	{
		super.setLayout(new BorderLayout());
		Panel title = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		title.add(box);
		title.add(new LinkLabel(label, 2, 2, 0));
		super.addImpl(title, "North", -1);
		Panel c = new Panel(new FlowLayout())
		{
			public Insets getInsets()
			{
				return new Insets(4, 8, 4, 4);
			}

			public void paint(Graphics g)
			{
				g.setColor(Color.gray);
				g.drawRect(1, 1, getSize().width - 3, getSize().height - 3);
				super.paint(g);
			}
		};
		super.addImpl(c, "Center", -1);
		content = c;
		content.setEnabled(false);
	}

	public void setLayout(LayoutManager m)
	{
		if (content == null)
		{
			super.setLayout(m);
		}
		else
		{
			content.setLayout(m);
		}
	}

	protected void addImpl(Component comp, Object constraints, int index)
	{
		content.add(comp, constraints, index);
	}

	public boolean getState()
	{
		return box.getState();
	}

	public void setState(boolean state)
	{
		box.setState(state);
		content.setEnabled(state);
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT && evt.target == box)
		{
			content.setEnabled(box.getState());
		}
		return super.handleEvent(evt);
	}
}
