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
 * into the servers' summaries, which are shown per server; clicking a line that has a focus
 * action goes back to its page. Finish sends the configuration to the main server (and to the
 * other unit of a tunnel), runs the pages' postGenerateConfiguration, offers a reboot where one
 * is needed and returns to the task menu.
 */
public class FinalIntPage extends Page
{
	private List list;
	// one summary entry (Object[] as Server.getSummary) per list line, null for a server's name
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
		for (int i = 0; i < interview.path.size(); i++)
		{
			Page p = (Page)interview.path.elementAt(i);
			if (p != this)
			{
				p.generateConfiguration();
			}
		}
		list.removeAll();
		lines.removeAllElements();
		for (int i = 0; i < servers.size(); i++)
		{
			Server s = (Server)servers.elementAt(i);
			list.add(s.getServerName());
			lines.addElement(null);
			Vector sum = s.getSummary();
			for (int j = 0; j < sum.size(); j++)
			{
				Object[] e = (Object[])sum.elementAt(j);
				String text = "    ".repeat(((Integer)e[0]).intValue() + 1) + e[1];
				list.add(e[2] == null ? text : text + ": " + e[2]);
				lines.addElement(e);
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
		if (e == null || e[4] == null)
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
