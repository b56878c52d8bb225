// Stand-in for the host program's Launcher (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Frame;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import dorladex.dorladex.server.Server;

/**
 * The host program's start:
 * java dorladex.dorladex.Launcher HOST [--port N] [--login PW] [--priv PW] [--demo] [--cmdfile F].
 * Loads the plug-in of family directory mss, connects to the device and opens the main window
 * (script and device information, one button per tool). Closing it ends the program.
 */
public class Launcher extends Frame
{
	// the running launcher (Script.getApplication())
	static Launcher app;

	private Script script;
	// the tools; later actions go into this row too
	private Panel tools = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));

	public static void main(String[] args) throws IOException
	{
		String host = null;
		String login = "access";
		String priv = "system";
		String cmdFile = null;
		for (int i = 0; i < args.length; i++)
		{
			String a = args[i];
			boolean more = i + 1 < args.length;
			if (a.equals("--port") && more)
			{
				System.setProperty("dorladex.port", args[++i]);
			}
			else if (a.equals("--login") && more)
			{
				login = args[++i];
			}
			else if (a.equals("--priv") && more)
			{
				priv = args[++i];
			}
			else if (a.equals("--cmdfile") && more)
			{
				cmdFile = args[++i];
			}
			else if (a.equals("--demo"))
			{
				System.setProperty("dorladex.demo", "true");
			}
			else if (host == null && !a.startsWith("--"))
			{
				host = a;
			}
			else
			{
				host = null;
				break;
			}
		}
		if (host == null)
		{
			System.err.println("usage: java dorladex.dorladex.Launcher HOST [--port N] [--login PW] [--priv PW] [--demo] [--cmdfile F]");
			System.exit(2);
		}
		GordianScript s = (GordianScript)Script.load("mss");
		if (cmdFile != null)
		{
			s.cmdFile = new PrintWriter(new FileWriter(cmdFile), true);
			s.saveCmdFile = true;
		}
		Target t = s.createConnection(host, login, priv);
		if (t == null || !s.authenticate(t, 2))
		{
			System.err.println("Cannot connect to " + host + ": " + s.connectionError);
			System.exit(1);
		}
		s.connectMain(t);
		app = new Launcher(s);
		app.setVisible(true);
	}

	Launcher(Script s)
	{
		super("DorlaDex - " + s.getInfo().getIconLabel());
		script = s;
		ScriptInfo info = s.getInfo();
		Server server = s.getMainServer();
		Target t = server.getTarget();

		Panel about = new Panel(new GridLayout(0, 1));
		Label l = new Label(info.getIconLabel());
		l.setFont(new Font("Dialog", Font.BOLD, 16));
		about.add(l);
		StringTokenizer st = new StringTokenizer(info.getIconBalloonString(), "\n");
		while (st.hasMoreTokens())
		{
			about.add(new Label(st.nextToken()));
		}
		about.add(new Label("Script version " + s.getScriptVersion() + " (build " + s.getScriptBuildNumber() + ")"));
		about.add(new Label(""));
		about.add(new Label("Server name:  " + server.getServerName()));
		about.add(new Label("Product:  " + server.getProductName() + (t.isDemo() ? " (demo)" : "")));
		about.add(new Label("Address:  " + server.getServerIPAddress()));
		about.add(new Label("Software version:  " + t.getSoftwareVersion()));

		Panel top = new Panel(new FlowLayout(FlowLayout.LEFT, 15, 15));
		try
		{
			top.add(new IconButton("", 0L, info.getDirectoryName(), info.getIconName(), null));
		}
		catch (NoSuchImageException e)
		{
			Debug.report("IMAGE", 1, "Launcher: " + e);
		}
		top.add(about);
		tools.add(new Button("Initial Setup"));
		tools.add(new Button("Maintenance"));
		tools.add(new Button("Statistics"));
		add("Center", top);
		add("South", tools);
		pack();
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY)
		{
			System.exit(0);
		}
		if (evt.id == Event.ACTION_EVENT && evt.target instanceof Button)
		{
			String what = ((Button)evt.target).getLabel();
			if (what.equals("Initial Setup"))
			{
				MenuPage.openTaskMenu(script, script.firstInitialSetup());
			}
			else if (what.equals("Maintenance"))
			{
				script.createMaintenance().open();
			}
			else if (what.equals("Statistics"))
			{
				script.createStatistics().open();
			}
			return true;
		}
		return super.handleEvent(evt);
	}
}
