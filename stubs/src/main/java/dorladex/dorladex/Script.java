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
	public boolean sendIPAddress;
	public String newIP;
	public PrintWriter cmdFile;

	private Hashtable database = new Hashtable();

	public static String getRootPackageName()
	{
		return "dorladex.";
	}

	public static Image getImage(String name) throws NoSuchImageException
	{
		return null;
	}

	/**
	 * Compares Lantronix versions such as V3.5/3 or B3.5/501: major, minor, then build, each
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
		if (v == null)
		{
			return res;
		}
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

	public static TypeSpec getDNSHostOrIPAddrType()
	{
		return null;
	}

	/**
	 * Inserts line breaks so that no line is longer than width characters (words longer than
	 * width stay whole). Existing line breaks are kept.
	 */
	public static String wrapText(String text, int width)
	{
		if (text == null)
		{
			return null;
		}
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

	public static Script load(String familyDir)
	{
		return null;
	}

	public Server connectMain(Target t)
	{
		return null;
	}

	public String getFamily()
	{
		return null;
	}

	public Server getMainServer()
	{
		return mainServer;
	}

	public void setMainServer(String interviewName, boolean b)
	{
	}

	public Server createOtherServer(String interviewName, boolean b, Target t, Vector orderList, String prompt, Object ref)
	{
		return null;
	}

	public void freeOtherServer(Server s)
	{
	}

	public void createWindow(String title, String pageName)
	{
	}

	public Object getDatabaseItem(String key)
	{
		return database.get(key);
	}

	public void setDatabaseItem(String key, Object value)
	{
		if (value == null)
		{
			database.remove(key);
		}
		else
		{
			database.put(key, value);
		}
	}

	public ScriptWindow getScriptWindow()
	{
		return null;
	}

	public Launcher getApplication()
	{
		return null;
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

	protected void authEvent(Target t, AuthEvent evt)
	{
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
