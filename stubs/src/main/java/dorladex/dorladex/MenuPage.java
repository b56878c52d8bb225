// Stand-in for the host program's MenuPage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * A page showing a title and a set of icon buttons. A menu page is either the task menu of
 * Initial Setup (openTaskMenu; its buttons start wizards in the same window) or the first page
 * of Statistics (its buttons switch to statistics pages).
 */
public abstract class MenuPage extends Page
{
	private Panel titleArea;
	private Panel buttonArea;
	// the wizard running in this menu's window, or null while the menu is shown
	Interview sub;
	Statistics statistics;

	public abstract void layoutMenuPage();

	public void layoutPage()
	{
		setLayout(new BorderLayout());
		titleArea = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		buttonArea = new Panel(new GridLayout(0, 1, 10, 10));
		Panel center = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 20));
		center.add(buttonArea);
		add("North", titleArea);
		add("Center", center);
		layoutMenuPage();
	}

	public void addTitle(Panel p)
	{
		titleArea.add(p);
	}

	public void addButton(IconButton b)
	{
		buttonArea.add(b);
	}

	/**
	 * Starts the named wizard (dorladex.<dir>.<name>) in this window, on the main server.
	 */
	public void setSubInterview(String interviewName, Object ref, boolean a, boolean b) throws Exception
	{
		Interview i = (Interview)script.newByName(interviewName);
		i.script = script;
		i.server = script.getMainServer();
		i.window = window;
		i.menu = this;
		sub = i;
		i.start();
	}

	void endSubInterview()
	{
		Interview i = sub;
		sub = null;
		window.showPage(this);
		i.undisplayed(false);
	}

	public void changeStatisticsPage(String page) throws Exception
	{
		statistics.changeStatisticsPage(page);
	}

	/**
	 * Opens the Initial Setup window on the task menu page. Back and Next go to the running
	 * wizard; Exit ("Cancel", "Menu") leaves the wizard for the menu, and on the menu closes the
	 * window.
	 */
	public static ScriptWindow openTaskMenu(Script s, String pageName)
	{
		TaskFlow f = new TaskFlow();
		ScriptWindow w = new ScriptWindow(s, "Initial Setup", f);
		f.menu = (MenuPage)s.createPage(pageName, s.getMainServer(), w);
		w.showPage(f.menu);
		w.setVisible(true);
		return w;
	}

	static class TaskFlow implements ScriptWindow.Flow
	{
		MenuPage menu;

		public void left()
		{
			if (menu.sub != null)
			{
				menu.sub.back();
			}
		}

		public void right()
		{
			if (menu.sub != null)
			{
				menu.sub.next();
			}
		}

		public void exit()
		{
			if (menu.sub != null)
			{
				menu.sub.close();
			}
			else
			{
				menu.window.dispose();
			}
		}
	}
}
