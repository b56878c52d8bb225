// Stand-in for the host program's HelpDatabase (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.util.Hashtable;

/**
 * Maps help keys (help-link keys or page class names) to help addresses. The help base is the
 * setting dorladex.helpbase (default "file:help/"); putRelative entries lie under the base plus
 * the script's online help suffix, putLocal entries directly under the base. A later put with
 * the same key wins. The script's database (getHelpDatabaseName()) is made active when the
 * script is created.
 */
public class HelpDatabase
{
	public static HelpDatabase active;

	// ScriptInfo.getOnlineHelpURLSuffix() of the script, set when made active
	String suffix = "";
	private Hashtable entries = new Hashtable();

	public void putLocal(String key, String file)
	{
		entries.put(key, new String[] { "", file });
	}

	public void putRelative(String key, String file)
	{
		entries.put(key, new String[] { null, file });
	}

	/**
	 * The help address for key, or null when there is no entry.
	 */
	public String resolve(String key)
	{
		String[] e = (String[])entries.get(key);
		if (e == null)
		{
			return null;
		}
		return System.getProperty("dorladex.helpbase", "file:help/") + (e[0] == null ? suffix : e[0]) + e[1];
	}

	/**
	 * Shows the address for key on the current script window's help line, or says there is no
	 * entry.
	 */
	public static void openHelp(String key)
	{
		String a = (active == null) ? null : active.resolve(key);
		String msg = (a != null) ? "Help: " + a : "No help entry for " + key;
		ScriptWindow w = ScriptWindow.current();
		if (w != null)
		{
			w.showHelp(msg);
		}
		else
		{
			System.out.println(msg);
		}
	}
}
