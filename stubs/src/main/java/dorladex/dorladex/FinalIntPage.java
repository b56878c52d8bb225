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
			// what the page added, the main server's entries first
			Vector added = new Vector();
			for (int k = 0; k < servers.size(); k++)
			{
				Vector sum = ((Server)servers.elementAt(k)).getSummary();
				added.addAll(sum.subList(from[k], sum.size()));
			}
			// listed by the page each entry records, in the order those pages first come
			while (!added.isEmpty())
			{
				Object pc = ((Object[])added.firstElement())[3];
				for (int j = 0; j < added.size(); )
				{
					Object[] e = (Object[])added.elementAt(j);
					if (!pc.equals(e[3]))
					{
						j++;
						continue;
					}
					String text = "    ".repeat(((Integer)e[0]).intValue()) + e[1];
					list.add(e[2] == null ? text : text + ": " + e[2]);
					lines.addElement(e);
					added.removeElementAt(j);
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
