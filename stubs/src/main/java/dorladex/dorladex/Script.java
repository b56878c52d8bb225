// Stand-in for the host program's Script (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Image;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The base of a script family (the MSS plug-in's MSSScript).
 */
public abstract class Script
{
	public Target defaultTarget;
	protected Server mainServer;
	public boolean saveCmdFile;
	public boolean sendIPAddress = true;
	public String newIP;
	public PrintWriter cmdFile;
	/** The family's ScriptInfo (set by load). */
	public ScriptInfo scriptInfo;

	private Hashtable database = new Hashtable();
	// the window the script's pages and dialogs use now (set by ScriptWindow)
	ScriptWindow scriptWindow;

	/**
	 * Makes the script's help database (getHelpDatabaseName(), named like a page) active.
	 */
	protected Script()
	{
		String help = getHelpDatabaseName();
		if (help != null)
		{
			HelpDatabase h = (HelpDatabase)newByName(help);
			h.suffix = getInfo().getOnlineHelpURLSuffix();
			HelpDatabase.active = h;
		}
	}

	public static String getRootPackageName()
	{
		return "dorladex.";
	}

	/**
	 * A host image: the class-path resource /dorladex/dorladex/images/<name>.gif.
	 */
	public static Image getImage(String name) throws NoSuchImageException
	{
		return IconButton.loadImage("dorladex", name);
	}

	/**
	 * Compares firmware versions such as V3.5/3 or B3.5/501: major, minor, then build, each
	 * numerically. The leading letter is ignored. Returns a negative, zero or positive int.
	 */
	public static int lantronixVersionCompare(String a, String b)
	{
		int[] va = parseVersion(a);
		int[] vb = parseVersion(b);
		for (int i = 0; i < 3; i++)
		{
			if (va[i] != vb[i])
			{
				return (va[i] < vb[i]) ? -1 : 1;
			}
		}
		return 0;
	}

	private static int[] parseVersion(String v)
	{
		int[] res = new int[3];
		int pos = 0;
		int len = v.length();
		while (pos < len && !Character.isDigit(v.charAt(pos)))
		{
			pos++;
		}
		for (int i = 0; i < 3 && pos < len; i++)
		{
			int n = 0;
			while (pos < len && Character.isDigit(v.charAt(pos)))
			{
				n = n * 10 + (v.charAt(pos) - '0');
				pos++;
			}
			res[i] = n;
			while (pos < len && !Character.isDigit(v.charAt(pos)))
			{
				pos++;
			}
		}
		return res;
	}

	/** An IP address or a DNS host name. */
	public static TypeSpec getDNSHostOrIPAddrType()
	{
		return new TypeSpec(0xA0L);
	}

	/**
	 * Inserts line breaks so that no line is longer than width characters (words longer than
	 * width stay whole). Existing line breaks are kept.
	 */
	public static String wrapText(String text, int width)
	{
		StringBuffer out = new StringBuffer();
		int start = 0;
		while (true)
		{
			int nl = text.indexOf('\n', start);
			String line = (nl < 0) ? text.substring(start) : text.substring(start, nl);
			out.append(wrapLine(line, width));
			if (nl < 0)
			{
				break;
			}
			out.append('\n');
			start = nl + 1;
		}
		return out.toString();
	}

	private static String wrapLine(String line, int width)
	{
		StringBuffer out = new StringBuffer();
		int col = 0;
		StringTokenizer st = new StringTokenizer(line, " ");
		while (st.hasMoreTokens())
		{
			String word = st.nextToken();
			if (col > 0 && col + 1 + word.length() > width)
			{
				out.append('\n');
				col = 0;
			}
			else if (col > 0)
			{
				out.append(' ');
				col++;
			}
			out.append(word);
			col += word.length();
		}
		return out.toString();
	}

	/**
	 * Loads a family's script from dorladex.<dir>: its <FAMILY>ScriptInfo names the family, whose
	 * <Family>Script is created. Null when they cannot be loaded.
	 */
	public static Script load(String familyDir)
	{
		String pkg = getRootPackageName() + familyDir + ".";
		try
		{
			ScriptInfo info = (ScriptInfo)Class.forName(pkg + familyDir.toUpperCase() + "ScriptInfo")
				.getDeclaredConstructor().newInstance();
			Script s = (Script)Class.forName(pkg + info.getFamilyName() + "Script").getDeclaredConstructor().newInstance();
			s.scriptInfo = info;
			return s;
		}
		catch (ReflectiveOperationException e)
		{
			Debug.printStackTrace(e);
			return null;
		}
	}

	/**
	 * Creates the family's server (<script package>.server.<Family>Server) on a connected
	 * Target, reads it and makes it the main server (and t the default target).
	 */
	public Server connectMain(Target t)
	{
		Server s = newServer();
		if (s != null)
		{
			defaultTarget = t;
			mainServer = s;
			s.init(this, t);
		}
		return s;
	}

	/** A new, empty server of the family (<Family>Server in the script's server package), or null. */
	private Server newServer()
	{
		String fam = getClass().getSimpleName();
		String cls = getClass().getPackage().getName() + ".server." + fam.substring(0, fam.length() - 6) + "Server";
		try
		{
			return (Server)Class.forName(cls).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			Debug.printStackTrace(e);
			return null;
		}
	}

	public String getFamily()
	{
		return getInfo().getFamilyName();
	}

	/**
	 * The family's ScriptInfo (<Family>ScriptInfo beside <Family>Script).
	 */
	ScriptInfo getInfo()
	{
		if (scriptInfo == null)
		{
			scriptInfo = (ScriptInfo)newByName(getClass().getSimpleName() + "Info");
		}
		return scriptInfo;
	}

	/**
	 * An instance of the named class: a simple name is dorladex.<dir>.<name>, a dotted one
	 * dorladex.<name>.
	 */
	Object newByName(String name)
	{
		String cls = (name.indexOf('.') < 0) ? getClass().getPackage().getName() + "." + name : getRootPackageName() + name;
		try
		{
			return Class.forName(cls).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("cannot create " + cls + ": " + e, e);
		}
	}

	/**
	 * Creates the named page (see newByName) for server in window w.
	 */
	public Page createPage(String name, Server server, ScriptWindow w)
	{
		Page p = (Page)newByName(name);
		p.script = this;
		p.server = server;
		p.window = w;
		return p;
	}

	public Server getMainServer()
	{
		return mainServer;
	}

	/**
	 * A wizard works on the connected server: it starts from the device's current values with
	 * an empty summary.
	 */
	public void setMainServer(String interviewName, boolean b)
	{
		mainServer.refresh();
		mainServer.clearSummary();
	}

	/**
	 * A second server of the family for a connected Target (the other unit of a tunnel); the
	 * main server stays. Null when it cannot be built.
	 */
	public Server createOtherServer(String interviewName, boolean b, Target t, Vector orderList, String prompt, Object ref)
	{
		try
		{
			Server s = newServer();
			s.init(this, t);
			return s;
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
			return null;
		}
	}

	/**
	 * Nothing is held for another server beyond its Target, which the caller closes.
	 */
	public void freeOtherServer(Server s)
	{
	}

	/**
	 * A window of its own showing the named page on the main server; Close closes it.
	 */
	public void createWindow(String title, String pageName)
	{
		ScriptWindow w = new ScriptWindow(this, title, null);
		w.setButtonLabels(null, null, "Close");
		w.showPage(createPage(pageName, mainServer, w));
		w.setVisible(true);
	}

	public Object getDatabaseItem(String key)
	{
		return database.get(key);
	}

	public void setDatabaseItem(String key, Object value)
	{
		put(database, key, value);
	}

	/**
	 * Puts value under key in t; a null value removes the key.
	 */
	public static void put(Hashtable t, String key, Object value)
	{
		if (value == null)
		{
			t.remove(key);
		}
		else
		{
			t.put(key, value);
		}
	}

	public ScriptWindow getScriptWindow()
	{
		return scriptWindow;
	}

	/**
	 * The running Launcher, or null (tests).
	 */
	public Launcher getApplication()
	{
		return Launcher.app;
	}

	void clearDatabase()
	{
		database.clear();
	}

	public String sendCommand(Target t, String cmd) throws InDemoModeException
	{
		return t.sendCommand(this, cmd);
	}

	public String defCommand()
	{
		return null;
	}

	public String setCommand()
	{
		return null;
	}

	public String purgeCommand()
	{
		return null;
	}

	public String clearCommand()
	{
		return null;
	}

	/**
	 * Receives each command's reply; error replies no handler marked handled are reported.
	 */
	protected void authEvent(Target t, AuthEvent evt)
	{
		for (java.util.Enumeration e = ((ResultMessageEvent)evt).messages(); e.hasMoreElements(); )
		{
			ResultMessage m = (ResultMessage)e.nextElement();
			if (m.error && !m.handled)
			{
				Debug.report("SERVER", 1, t.getHost() + ": " + m.result.trim());
			}
		}
	}

	public Vector needToRebootScript()
	{
		return new Vector();
	}

	public String getAuthenticationType(Vector otherInfo)
	{
		return null;
	}

	protected String firstInitialSetup()
	{
		return null;
	}

	protected Maintenance createMaintenance()
	{
		return null;
	}

	protected Statistics createStatistics()
	{
		return null;
	}

	protected String getHelpDatabaseName()
	{
		return null;
	}

	protected String getRequiredDorlaDexVersion()
	{
		return null;
	}

	public String getScriptVersion()
	{
		return null;
	}

	public long getScriptBuildNumber()
	{
		return 0;
	}

	public String getMinFirmwareVersion()
	{
		return null;
	}

	public boolean isValidFirmwareFile(Target t, InputStream fin)
	{
		return false;
	}

	public String getCurrentLoadHost(Target t)
	{
		return null;
	}

	public String getCurrentSoftware(Target t)
	{
		return null;
	}

	public void setLoadHost(Target t, String host, boolean boot) throws InDemoModeException
	{
	}

	public void setServerIPAddress(Target t, String addr, boolean boot) throws InDemoModeException
	{
	}

	public void setSoftware(Target t, String software, boolean boot) throws InDemoModeException
	{
	}

	public void rebootReload(Target t) throws InDemoModeException
	{
	}

	public boolean checkForPublicCommunity(Target t)
	{
		return false;
	}

	public void addPublicCommunity(Target t) throws InDemoModeException
	{
	}

	public void deletePublicCommunity(Target t) throws InDemoModeException
	{
	}
}
