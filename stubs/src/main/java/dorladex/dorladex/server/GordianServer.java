// Stand-in for the host program's GordianServer (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Vector;

import dorladex.dorladex.InDemoModeException;

/**
 * A Server for devices with a Gordian-style console; parses command output.
 */
public abstract class GordianServer extends Server
{
	public String[] GetTokenAfterTokens(String cmd, String[] labels, int[] nth, String delims) throws InDemoModeException
	{
		return null;
	}

	public String GetTokenAfterToken(String cmd, String label, int nth, String delims) throws InDemoModeException
	{
		return null;
	}

	public String[] GetTokensEachLine(String cmd, int n, int[] cols, String delims, boolean b) throws InDemoModeException
	{
		return null;
	}

	public Vector GetTokenListAfterToken(String cmd, String label, int n, String delims) throws InDemoModeException
	{
		return null;
	}
}
