// Stand-in for the host program's Maintenance (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The maintenance menu: a tree of entries (built by depth in call order), each leaf opening
 * its page. The window shows the menu (a list, the selected entry's description and a keyword
 * search); an entry's page is shown in the same window with OK (apply to the device) and
 * Cancel (leave the device untouched), both returning to the menu.
 */
public class Maintenance implements ScriptWindow.Flow
{
	protected Script script;
	// entries: {Integer depth, title, page class or null, String[] keys, description}
	private Vector entries = new Vector();
	private ScriptWindow window;
	private MenuList menu;

	public Maintenance(Script s)
	{
		script = s;
	}

	public void addParentParm(int depth, String title)
	{
		addChildParm(depth, title, null, new String[0], "");
	}

	public void addChildParm(int depth, String title, String pageClass, String[] searchKeys, String desc)
	{
		entries.addElement(new Object[] { Integer.valueOf(depth), title, pageClass, searchKeys, desc });
	}

	/**
	 * Opens the maintenance window on the menu.
	 */
	public ScriptWindow open()
	{
		Server server = script.getMainServer();
		window = new ScriptWindow(script, "Maintenance - " + server.getServerName() + " (" + server.getProductName() + ")", this);
		menu = new MenuList();
		menu.script = script;
		menu.server = server;
		showMenu();
		window.setVisible(true);
		return window;
	}

	private void showMenu()
	{
		window.setButtonLabels(null, "Open", "Close");
		window.showPage(menu);
	}

	/**
	 * Opens the first entry titled title, as choosing it in the menu does (a page shown is
	 * cancelled first); returns the page shown then.
	 */
	public Page openEntry(String title)
	{
		if (window.getPage() != menu)
		{
			exit();
		}
		menu.search.setText("");
		menu.fill();
		for (int i = 0; i < menu.shown.size(); i++)
		{
			if (title.equals(((Object[])menu.shown.elementAt(i))[1]))
			{
				menu.list.select(i);
				right();
				break;
			}
		}
		return window.getPage();
	}

	// shows the page of the selected entry with the device's current values
	private void openSelected()
	{
		int i = menu.list.getSelectedIndex();
		String page = (i < 0) ? null : (String)((Object[])menu.shown.elementAt(i))[2];
		if (page == null)
		{
			return;
		}
		Server server = script.getMainServer();
		server.refresh();
		script.clearDatabase();
		window.setButtonLabels(null, "OK", "Cancel");
		window.showPage(script.createPage(page, server, window));
	}

	/**
	 * OK: validate, generate, send (saying so when the device refused a change), then the page's
	 * postGenerateConfiguration and the reboot question; back to the menu. An input error keeps
	 * the page.
	 */
	private void apply()
	{
		Page p = window.getPage();
		if (!p.validateInputs())
		{
			return;
		}
		p.generateConfiguration();
		Server server = script.getMainServer();
		if (!server.localToServer(true))
		{
			ButtonDialog.Report(window, "Changes refused", server.getServerName() + " refused some of the changes; those settings are unchanged.");
		}
		p.postGenerateConfiguration();
		Vector servers = new Vector();
		servers.addElement(server);
		ScriptWindow.askReboot(window, script, servers, true);
		showMenu();
	}

	public void left()
	{
	}

	public void right()
	{
		if (window.getPage() == menu)
		{
			openSelected();
		}
		else
		{
			apply();
		}
	}

	/**
	 * Cancel on a page drops its local changes; on the menu it closes the window.
	 */
	public void exit()
	{
		if (window.getPage() == menu)
		{
			window.dispose();
			return;
		}
		script.getMainServer().refresh();
		showMenu();
	}

	/**
	 * The menu page: the entries indented by depth (or, while a search word is typed, the
	 * entries whose keywords contain it), and the selected entry's description, wrapped to fit the window.
	 */
	class MenuList extends Page
	{
		TextField search = new TextField(20);
		List list = new List(16);
		LinkLabel desc = new LinkLabel("", 5, 5, Label.LEFT);
		// the entries listed, by list index
		Vector shown = new Vector();

		public void layoutPage()
		{
			setLayout(new BorderLayout());
			Panel top = new Panel();
			top.add(new Label("Search:"));
			top.add(search);
			add("North", top);
			add("Center", list);
			add("South", desc);
			fill();
		}

		void fill()
		{
			String word = search.getText().trim().toLowerCase();
			list.removeAll();
			shown.removeAllElements();
			String[] path = new String[8];
			for (int i = 0; i < entries.size(); i++)
			{
				Object[] e = (Object[])entries.elementAt(i);
				int depth = ((Integer)e[0]).intValue();
				path[depth] = (String)e[1];
				String[] keys = (String[])e[3];
				boolean hit = word.length() == 0;
				for (int k = 0; !hit && k < keys.length; k++)
				{
					hit = keys[k].toLowerCase().indexOf(word) >= 0;
				}
				if (hit)
				{
					String label = (String)e[1];
					for (int d = depth - 1; d > 0; d--)
					{
						label = (word.length() == 0) ? "      " + label : path[d] + " / " + label;
					}
					list.add(label);
					shown.addElement(e);
				}
			}
			desc.setLabel("");
		}

		public void handleUserAction(Event evt)
		{
			if (evt.target == search && (evt.id == Event.KEY_RELEASE || evt.id == Event.ACTION_EVENT))
			{
				fill();
			}
			else if (evt.target == list && evt.id == Event.LIST_SELECT)
			{
				desc.setLabel(Script.wrapText((String)((Object[])shown.elementAt(list.getSelectedIndex()))[4], 80));
			}
			else if (evt.target == list && evt.id == Event.ACTION_EVENT)
			{
				openSelected();
			}
		}

		public String getDisplayName()
		{
			return "Maintenance";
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
	}
}
