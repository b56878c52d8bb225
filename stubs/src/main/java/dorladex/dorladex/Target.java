// Stand-in for the host program's Target (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import dorladex.dorladex.server.Server;

/**
 * One console connection to a device.
 */
public class Target
{
	private String host;
	private int port;
	private String loginPw;
	private String privPw;

	public Target(String host, int port, String loginPw, String privPw)
	{
		this.host = host;
		this.port = port;
		this.loginPw = loginPw;
		this.privPw = privPw;
	}

	public static Target demo(String productID, String version)
	{
		return null;
	}

	public boolean connect()
	{
		return false;
	}

	public boolean authenticate(int level)
	{
		return false;
	}

	public String sendCommand(Script s, String cmd) throws InDemoModeException
	{
		return null;
	}

	public void close()
	{
	}

	public String getServerIPAddress()
	{
		return null;
	}

	public String getServerName()
	{
		return null;
	}

	public String getProductID()
	{
		return null;
	}

	public String getSoftwareVersion()
	{
		return null;
	}

	public String getProductName()
	{
		return null;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	public String getLastError()
	{
		return null;
	}

	public boolean isDemo()
	{
		return false;
	}
}
