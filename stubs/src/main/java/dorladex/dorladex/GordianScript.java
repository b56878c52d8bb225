// Stand-in for the host program's GordianScript (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.io.InputStream;

/**
 * The base of scripts for devices with a Gordian-style console.
 */
public abstract class GordianScript extends Script
{
	public String connectionError;

	public static TypeSpec getLoginPasswordType(boolean b)
	{
		return null;
	}

	public static TypeSpec getPrivPasswordType(boolean b)
	{
		return null;
	}

	public Target createConnection(String host, String loginPw, String privPw)
	{
		return null;
	}

	public boolean authenticate(Target t, int level)
	{
		return false;
	}

	public String getServerIPAddress(Target t)
	{
		return null;
	}

	public void destroyConnection(Target t)
	{
	}

	protected String getProductID(Target t)
	{
		return null;
	}

	protected boolean checkMagicOfSysFile(InputStream in, short magic)
	{
		return false;
	}
}
