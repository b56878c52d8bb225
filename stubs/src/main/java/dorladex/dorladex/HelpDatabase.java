// Stand-in for the host program's HelpDatabase (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Maps help keys (help-link keys or page class names) to help addresses.
 */
public class HelpDatabase
{
	public static HelpDatabase active;

	public HelpDatabase()
	{
	}

	public void putLocal(String key, String file)
	{
	}

	public void putRelative(String key, String file)
	{
	}

	public String resolve(String key)
	{
		return null;
	}

	public static void openHelp(String key)
	{
	}
}
