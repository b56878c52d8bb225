// Stand-in for the host program's Statistics (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Enumeration;

/**
 * The statistics section: a window showing the first page (a MenuPage) whose buttons switch to
 * the statistics pages. Back returns to the menu; Exit closes the window.
 */
public class Statistics implements ScriptWindow.Flow
{
	protected String firstPageName;
	protected Script script;
	private ScriptWindow window;
	private MenuPage menu;
	private Hashtable pages = new Hashtable();

	public Statistics(String firstPageName, Script s)
	{
		this.firstPageName = firstPageName;
		script = s;
	}

	public ScriptWindow open()
	{
		window = new ScriptWindow(script, "Statistics", this);
		window.setButtonLabels("< Back", null, "Exit");
		menu = (MenuPage)script.createPage(firstPageName, script.getMainServer(), window);
		menu.statistics = this;
		window.showPage(menu);
		window.setVisible(true);
		return window;
	}

	void changeStatisticsPage(String name)
	{
		Page p = (Page)pages.get(name);
		if (p == null)
		{
			p = script.createPage(name, script.getMainServer(), window);
			pages.put(name, p);
		}
		window.showPage(p);
	}

	public void left()
	{
		if (window.getPage() != menu)
		{
			window.showPage(menu);
		}
	}

	public void right()
	{
		// hidden: the statistics pages have no next page
	}

	/**
	 * Closes the window: each page created gets aboutToExitStatistics(), and the tables'
	 * update threads end.
	 */
	public void exit()
	{
		window.getPage().undisplayed(true);
		for (Enumeration e = pages.elements(); e.hasMoreElements(); )
		{
			Page p = (Page)e.nextElement();
			p.aboutToExitStatistics();
			stopTables(p);
		}
		menu.aboutToExitStatistics();
		window.dispose();
	}

	private static void stopTables(Container c)
	{
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++)
		{
			if (cs[i] instanceof UpdatableTable)
			{
				((UpdatableTable)cs[i]).stop();
			}
			else if (cs[i] instanceof Container)
			{
				stopTables((Container)cs[i]);
			}
		}
	}
}
