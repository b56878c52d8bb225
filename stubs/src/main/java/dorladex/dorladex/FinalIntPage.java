// Stand-in for the host program's FinalIntPage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.List;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The last page of the wizards. On arrival every page of the path generates its configuration
 * into the servers' summaries, which are shown merged by page: for each page, the main server's
 * entries, then those of the tunnel's other unit; clicking a line that has a focus
 * action goes back to its page. Finish sends the configuration to the main server (and to the
 * other unit of a tunnel), runs the pages' postGenerateConfiguration, offers a reboot where one
 * is needed and returns to the task menu.
 */
public class FinalIntPage extends Page
{
	private List list;
	// one summary entry (Object[] as Server.getSummary) per list line
	private Vector lines = new Vector();

	public void layoutPage()
	{
		setLayout(new BorderLayout());
		add("North", new LinkLabel("Review the settings below; click a line to change it.\n"
			+ "Click Finish to send the settings.", 5, 5, 0));
		list = new List(15);
		add("Center", list);
	}

	public String getDisplayName()
	{
		return "Summary";
	}

	public boolean validateInputs()
	{
		return true;
	}

	public void generateConfiguration()
	{
	}

	public void setDefaults()
	{
	}

	public void setupWindow()
	{
		window.rightButton.setLabel("Finish");
	}

	private Vector servers()
	{
		Vector v = new Vector();
		v.addElement(server);
		Object other = interview.getDatabaseItem("BTBOtherServer");
		if (other != null)
		{
			v.addElement(other);
		}
		return v;
	}

	public void displayed()
	{
		Vector servers = servers();
		for (int i = 0; i < servers.size(); i++)
		{
			((Server)servers.elementAt(i)).clearSummary();
		}
		list.removeAll();
		lines.removeAllElements();
		for (int i = 0; i < interview.path.size(); i++)
		{
			Page p = (Page)interview.path.elementAt(i);
			if (p == this)
			{
				continue;
			}
			int[] from = new int[servers.size()];
			for (int k = 0; k < servers.size(); k++)
			{
				from[k] = ((Server)servers.elementAt(k)).getSummary().size();
			}
			p.generateConfiguration();
			// the page classes its entries record, in the order they first come
			Vector pages = new Vector();
			for (int k = 0; k < servers.size(); k++)
			{
				Vector sum = ((Server)servers.elementAt(k)).getSummary();
				for (int j = from[k]; j < sum.size(); j++)
				{
					Object pc = ((Object[])sum.elementAt(j))[3];
					if (!pages.contains(pc))
					{
						pages.addElement(pc);
					}
				}
			}
			// for each, the main server's entries, then the other unit's
			for (int n = 0; n < pages.size(); n++)
			{
				for (int k = 0; k < servers.size(); k++)
				{
					Vector sum = ((Server)servers.elementAt(k)).getSummary();
					for (int j = from[k]; j < sum.size(); j++)
					{
						Object[] e = (Object[])sum.elementAt(j);
						if (pages.elementAt(n).equals(e[3]))
						{
							String text = "    ".repeat(((Integer)e[0]).intValue()) + e[1];
							list.add(e[2] == null ? text : text + ": " + e[2]);
							lines.addElement(e);
						}
					}
				}
			}
		}
	}

	public void handleUserAction(Event evt)
	{
		if (evt.target != list || evt.id != Event.LIST_SELECT)
		{
			return;
		}
		Object[] e = (Object[])lines.elementAt(list.getSelectedIndex());
		if (e[4] == null)
		{
			return;
		}
		for (int i = 0; i < interview.path.size(); i++)
		{
			Page p = (Page)interview.path.elementAt(i);
			if (p.getClass().getName().equals(e[3]))
			{
				interview.backTo(p);
				((Component)e[4]).requestFocus();
				return;
			}
		}
	}

	void finish()
	{
		Vector servers = servers();
		for (int i = 0; i < servers.size(); i++)
		{
			((Server)servers.elementAt(i)).localToServer(true);
		}
		for (int i = 0; i < interview.path.size(); i++)
		{
			((Page)interview.path.elementAt(i)).postGenerateConfiguration();
		}
		ScriptWindow.askReboot(window, script, servers, true);
		interview.close();
	}
}
