// Stand-in for the host program's Debug (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Diagnostic output on standard error. Reports are printed only when the setting dorladex.debug
 * is true; stack traces are always printed.
 */
public class Debug
{
	public static void report(String msg)
	{
		if (Boolean.getBoolean("dorladex.debug"))
		{
			System.err.println("[debug] " + msg);
		}
	}

	public static void report(String category, int level, String msg)
	{
		report(category + "(" + level + "): " + msg);
	}

	public static void printStackTrace(Throwable t)
	{
		t.printStackTrace();
	}
}
