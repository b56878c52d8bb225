// Stand-in for the host program's Interview (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.EventQueue;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * A wizard: a sequence of pages sharing a database. It walks its pages in the task-menu window
 * (MenuPage.setSubInterview): Next validates and asks the page for the next one, Back returns to
 * the page before; pages are created once by name and kept, so what was typed survives.
 */
public abstract class Interview
{
	protected Script script;
	protected Server server;
	ScriptWindow window;
	MenuPage menu;
	// the pages from the first one to the page shown
	Vector path = new Vector();
	private Vector shown = new Vector();
	private Hashtable pages = new Hashtable();
	private Hashtable database = new Hashtable();

	public abstract Page firstPage();

	public abstract String getDisplayName();

	public abstract String specifyIconName();

	public void undisplayed(boolean interrupted)
	{
	}

	public Page getFirstPage(String name) throws Exception
	{
		return getPage(name);
	}

	/**
	 * The interview's page of that name, created on first use.
	 */
	public Page getPage(String name)
	{
		Page p = (Page)pages.get(name);
		if (p == null)
		{
			p = script.createPage(name, server, window);
			p.interview = this;
			pages.put(name, p);
		}
		return p;
	}

	public Object getDatabaseItem(String key)
	{
		return database.get(key);
	}

	public void setDatabaseItem(String key, Object value)
	{
		Script.put(database, key, value);
	}

	Page current()
	{
		return (Page)path.lastElement();
	}

	void start()
	{
		Page p = firstPage();
		if (p != null)
		{
			path.addElement(p);
			show(p);
		}
	}

	void show(Page p)
	{
		if (!shown.contains(p))
		{
			shown.addElement(p);
		}
		window.showPage(p);
		window.exitButton.setLabel("Cancel");
		window.leftButton.setEnabled(path.size() > 1);
		window.validate();
	}

	/**
	 * Next: on the final page it finishes; otherwise the page must accept its inputs (a page
	 * whose canLeaveToNextHasUI() is true calls leaveToNextAllowed() itself later).
	 */
	void next()
	{
		Page cur = current();
		if (cur instanceof FinalIntPage)
		{
			((FinalIntPage)cur).finish();
		}
		else if (cur.validateInputs())
		{
			moveOn(cur);
		}
	}

	void leaveToNextAllowed(final Page p)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				moveOn(p);
			}
		});
	}

	private void moveOn(Page cur)
	{
		if (path.isEmpty() || current() != cur)
		{
			return;
		}
		Page n = cur.nextPage();
		if (n == null)
		{
			return;
		}
		if (shown.contains(n))
		{
			n.arriveFromPrevious();
		}
		path.addElement(n);
		show(n);
	}

	void back()
	{
		if (path.size() > 1)
		{
			path.removeElementAt(path.size() - 1);
			show(current());
		}
	}

	/**
	 * Goes back along the path to page p (a summary line's page).
	 */
	void backTo(Page p)
	{
		if (path.contains(p))
		{
			while (current() != p)
			{
				path.removeElementAt(path.size() - 1);
			}
			show(p);
		}
	}

	/**
	 * Ends the wizard (Cancel, Menu or after Finish) and returns to the task menu.
	 */
	void close()
	{
		path.removeAllElements();
		menu.endSubInterview();
	}
}
