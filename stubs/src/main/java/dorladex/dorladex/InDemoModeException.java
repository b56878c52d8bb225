// Stand-in for the host program's InDemoModeException (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Thrown by device I/O in demo mode; callers fill in demo values instead.
 */
public class InDemoModeException extends Exception
{
	public InDemoModeException(String msg)
	{
		super(msg);
	}
}
