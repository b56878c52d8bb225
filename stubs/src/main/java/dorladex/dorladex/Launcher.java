// Stand-in for the host program's Launcher (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The host program's start:
 * java dorladex.dorladex.Launcher HOST [--port N] [--login PW] [--priv PW] [--demo] [--cmdfile F].
 * Loads the plug-in of family directory mss, connects to the device and opens the main window
 * (script and device information, one button per tool, and the script's calls on the device:
 * software reload, IP address, reboot, factory reset). Closing it ends the program.
 * With --cmdfile, what a send (Maintenance OK, wizard Finish) would send is written to F instead.
 */
public class Launcher extends Frame
{
	// the running launcher (Script.getApplication())
	static Launcher app;

	private Script script;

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
		// the tools, then the calls on the device
		String[] tools = {"Initial Setup", "Maintenance", "Statistics", "Reload Software", "Set IP Address", "Reboot", "Factory Reset"};
		Panel row = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		for (int i = 0; i < tools.length; i++)
		{
			row.add(new Button(tools[i]));
		}
		add("Center", top);
		add("South", row);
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
			else
			{
				deviceCall(what);
			}
			return true;
		}
		return super.handleEvent(evt);
	}

	// the launcher's calls on the main server's device, each asked for in a small dialog
	private void deviceCall(String what)
	{
		Server server = script.getMainServer();
		Target t = server.getTarget();
		String name = server.getServerName() + " (" + server.getServerIPAddress() + ")";
		String msg = null;
		if (what.equals("Reload Software"))
		{
			String host = script.getCurrentLoadHost(t);
			Form f = new Form(this, what, "Current load host:  " + host + "\nCurrent software:  " + script.getCurrentSoftware(t),
				new String[] {"Firmware file:", "TFTP load host:"}, new String[] {"", host});
			if ("OK".equals(f.ask()))
			{
				msg = reload(script, server, f.fields[0].getText(), f.fields[1].getText());
			}
		}
		else if (what.equals("Set IP Address"))
		{
			Form f = new Form(this, what, "Current address:  " + server.getServerIPAddress(),
				new String[] {"New IP address:"}, new String[] {server.getServerIPAddress()});
			if ("OK".equals(f.ask()))
			{
				msg = setIPAddress(script, server, f.fields[0].getText());
			}
		}
		else if ("Yes".equals(ButtonDialog.YesNoDialog(null, what, what + " " + name + " now?"
			+ (what.equals("Reboot") ? "" : "\nAll its settings return to the factory's."), false)))
		{
			server.doAction(what.toLowerCase());
		}
		if (msg != null)
		{
			ButtonDialog.Report(null, what, msg);
		}
	}

	/**
	 * Reloads the device's software: a file whose magic does not fit the device is refused
	 * (nothing is changed); a good one becomes the device's software file, loaded by TFTP from
	 * loadHost on the reboot that follows. Returns what happened, to be shown.
	 */
	public static String reload(Script s, Server server, String file, String loadHost)
	{
		Target t = server.getTarget();
		File f = new File(file.trim());
		loadHost = loadHost.trim();
		boolean valid;
		try (InputStream in = new FileInputStream(f))
		{
			valid = s.isValidFirmwareFile(t, in);
		}
		catch (IOException e)
		{
			return "Cannot read " + f + ": " + e.getMessage();
		}
		if (!valid)
		{
			return f.getName() + " is not software for the " + server.getProductName() + "; nothing was changed.";
		}
		if (!TypeSpec.ipaddress().check(loadHost))
		{
			return loadHost + " is not an IP address; nothing was changed.";
		}
		try
		{
			s.setLoadHost(t, loadHost, true);
			s.setSoftware(t, f.getName(), true);
			if (!loadHost.equals(s.getCurrentLoadHost(t)) || !f.getName().equalsIgnoreCase(s.getCurrentSoftware(t)))
			{
				return server.getServerName() + " refused the load host or the file name; it was not reloaded.";
			}
			s.rebootReload(t);
		}
		catch (InDemoModeException e)
		{
			return "Demo mode: nothing was sent.";
		}
		// the reload reboots the device: its reboot notices are answered
		s.needToRebootScript();
		return server.getServerName() + " reboots and loads " + f.getName() + " from " + loadHost + ".";
	}

	/**
	 * Gives the device a new IP address, then asks whether to reboot it (the address takes
	 * effect then). Returns what happened, to be shown.
	 */
	public static String setIPAddress(Script s, Server server, String addr)
	{
		addr = addr.trim();
		if (!TypeSpec.ipaddress().check(addr))
		{
			return addr + " is not an IP address; nothing was changed.";
		}
		try
		{
			s.setServerIPAddress(server.getTarget(), addr, true);
		}
		catch (InDemoModeException e)
		{
			return "Demo mode: nothing was sent.";
		}
		Vector v = new Vector();
		v.addElement(server);
		return server.getServerName() + " has the IP address " + addr
			+ (ScriptWindow.askReboot(null, s, v, false) ? " and has been rebooted." : "; it takes effect on its next reboot.");
	}

	/**
	 * A small modal form: a text, labelled TextFields and OK / Cancel; a field labelled
	 * "Firmware file:" gets a Browse button (a file dialog).
	 */
	static class Form extends ButtonDialog
	{
		TextField[] fields;

		Form(Frame owner, String title, String text, String[] labels, String[] values)
		{
			super(owner, title, "Cancel");
			Panel info = new Panel(new GridLayout(0, 1));
			StringTokenizer st = new StringTokenizer(text, "\n");
			while (st.hasMoreTokens())
			{
				info.add(new Label(st.nextToken()));
			}
			Panel grid = new Panel(new GridLayout(0, 3, 5, 5));
			fields = new TextField[labels.length];
			for (int i = 0; i < labels.length; i++)
			{
				fields[i] = new TextField(values[i] == null ? "" : values[i], 28);
				grid.add(new Label(labels[i]));
				grid.add(fields[i]);
				grid.add(labels[i].equals("Firmware file:") ? (Component)new Button("Browse...") : new Label(""));
			}
			Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 5));
			buttons.add(new Button("OK"));
			buttons.add(new Button("Cancel"));
			add("North", info);
			add("Center", grid);
			add("South", buttons);
			pack();
			setLocationRelativeTo(owner);
		}

		boolean pressed(String button)
		{
			if (!button.equals("Browse..."))
			{
				return true;
			}
			FileDialog fd = new FileDialog((Frame)getOwner(), "Firmware file", FileDialog.LOAD);
			fd.setVisible(true);
			if (fd.getFile() != null)
			{
				fields[0].setText(new File(fd.getDirectory(), fd.getFile()).getPath());
			}
			return false;
		}
	}
}
