// Stand-in for the host program's Launcher (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * The host program's start.
 */
public class Launcher
{
	public static void main(String[] args)
	{
	}
}
