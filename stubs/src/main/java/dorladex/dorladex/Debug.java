// Stand-in for the host program's Debug (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Diagnostic output.
 */
public class Debug
{
	public static void report(String msg)
	{
	}

	public static void report(String category, int level, String msg)
	{
	}

	public static void printStackTrace(Throwable t)
	{
	}
}
