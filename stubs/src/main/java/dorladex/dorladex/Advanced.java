// Stand-in for the host program's Advanced (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * A tabbed set of pages: a bar of tab buttons over the tab shown. Tabs are Pages created by
 * name; they work on the server and window of the page that opened this (setAdvancedPage) or,
 * when embedded directly in a page, of the enclosing page. A tab is laid out and defaulted
 * when first shown (or when the configuration is generated).
 */
public abstract class Advanced extends Panel
{
	protected Script script;
	Server server;
	ScriptWindow window;
	Interview interview;
	private Vector tabs = new Vector();
	private Vector tabButtons = new Vector();
	private Panel tabBar = new Panel(new GridLayout(1, 0));
	private CardLayout cards = new CardLayout();
	private Panel cardPanel = new Panel(cards);
	private int current = -1;

	public abstract void createTabs();

	public void init(Script s, boolean b)
	{
		script = s;
		setLayout(new BorderLayout());
		add("North", tabBar);
		add("Center", cardPanel);
		createTabs();
	}

	/**
	 * At most rows tab buttons in a row of the tab bar.
	 */
	public void setTabRows(int rows)
	{
		tabBar.setLayout(new GridLayout(0, rows));
	}

	public void addTab(String title, Object ref, String pageClass) throws Exception
	{
		Page p = script.createPage(pageClass, server, window);
		p.interview = interview;
		tabs.addElement(p);
		Button b = new Button(title);
		tabButtons.addElement(b);
		tabBar.add(b);
		cardPanel.add(p, String.valueOf(tabs.size() - 1));
	}

	public void addNotify()
	{
		super.addNotify();
		if (current < 0 && !tabs.isEmpty())
		{
			showTab(0);
		}
	}

	/**
	 * Shows tab i if the tab shown now accepts its inputs.
	 */
	void showTab(int i)
	{
		if (i != current && !canLeaveTabPanel())
		{
			return;
		}
		ready((Page)tabs.elementAt(i));
		for (int j = 0; j < tabButtons.size(); j++)
		{
			((Button)tabButtons.elementAt(j)).setFont(new Font("Dialog", j == i ? Font.BOLD : Font.PLAIN, 12));
		}
		current = i;
		cards.show(cardPanel, String.valueOf(i));
		validate();
	}

	// takes server and window from the enclosing page when none were given
	private void ready(Page p)
	{
		if (server == null)
		{
			for (Container c = getParent(); c != null; c = c.getParent())
			{
				if (c instanceof Page)
				{
					Page o = (Page)c;
					server = o.server;
					window = o.window;
					interview = o.interview;
					break;
				}
			}
		}
		if (p.server == null)
		{
			p.server = server;
			p.window = (window != null) ? window : script.getScriptWindow();
			p.interview = interview;
		}
		p.layOutOnce();
	}

	public boolean handleEvent(Event evt)
	{
		int i = tabButtons.indexOf(evt.target);
		if (evt.id == Event.ACTION_EVENT && i >= 0)
		{
			showTab(i);
			return true;
		}
		return super.handleEvent(evt);
	}

	/**
	 * Reloads every tab's values and shows the first tab.
	 */
	public void restart()
	{
		for (int i = 0; i < tabs.size(); i++)
		{
			Page p = (Page)tabs.elementAt(i);
			if (p.laidOut)
			{
				p.setDefaults();
			}
		}
		if (!tabs.isEmpty())
		{
			current = -1;
			showTab(0);
		}
	}

	/**
	 * Validates the tab shown.
	 */
	public boolean canLeaveTabPanel()
	{
		return current < 0 || ((Page)tabs.elementAt(current)).validateInputs();
	}

	// lays out and defaults every tab not done yet
	void readyAll()
	{
		for (int i = 0; i < tabs.size(); i++)
		{
			ready((Page)tabs.elementAt(i));
		}
	}

	public void generateConfiguration()
	{
		readyAll();
		for (int i = 0; i < tabs.size(); i++)
		{
			((Page)tabs.elementAt(i)).generateConfiguration();
		}
	}

	public boolean showHeader()
	{
		return false;
	}

	public String specifyIconName()
	{
		return null;
	}

	public String specifyLeftTitle()
	{
		return null;
	}

	public String specifyRightTitle()
	{
		return null;
	}
}
