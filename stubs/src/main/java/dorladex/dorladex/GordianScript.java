// Stand-in for the host program's GordianScript (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.io.IOException;
import java.io.InputStream;

/**
 * The base of scripts for devices with a Gordian-style console ("GordianTelnet"): connections
 * go to the console port given by the setting dorladex.port (default 7000); in demo mode
 * (setting dorladex.demo) they are demo Targets.
 */
public abstract class GordianScript extends Script
{
	/** Why the last createConnection or authenticate failed. */
	public String connectionError;

	/**
	 * Passwords: 1 to 16 printable characters without blanks or quotes.
	 */
	public static TypeSpec getLoginPasswordType(boolean b)
	{
		return TypeSpec.alphanumeric(1, 16, PASSWORD_CHARS);
	}

	public static TypeSpec getPrivPasswordType(boolean b)
	{
		return TypeSpec.alphanumeric(1, 16, PASSWORD_CHARS);
	}

	private static final char[] PASSWORD_CHARS = "!#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".toCharArray();

	/**
	 * Connects and logs in; null (and connectionError) when the device cannot be reached, the
	 * password is wrong or its software is older than getMinFirmwareVersion().
	 */
	public Target createConnection(String host, String loginPw, String privPw)
	{
		connectionError = null;
		if (Boolean.getBoolean("dorladex.demo"))
		{
			return Target.demo(System.getProperty("dorladex.demo.product", "5h"),
				System.getProperty("dorladex.demo.version", "V3.6/1"));
		}
		Target t = new Target(host, Integer.getInteger("dorladex.port", 7000).intValue(), loginPw, privPw);
		if (!t.connect())
		{
			connectionError = t.getLastError();
			return null;
		}
		String min = getMinFirmwareVersion();
		if (lantronixVersionCompare(t.getSoftwareVersion(), min) < 0)
		{
			connectionError = t.getProductName() + " " + host + " runs software " + t.getSoftwareVersion()
				+ "; this script needs " + min + " or later.";
			t.close();
			return null;
		}
		return t;
	}

	public boolean authenticate(Target t, int level)
	{
		if (t.authenticate(level))
		{
			return true;
		}
		connectionError = t.getLastError();
		return false;
	}

	public String getServerIPAddress(Target t)
	{
		return t.getServerIPAddress();
	}

	public void destroyConnection(Target t)
	{
		t.close();
	}

	protected String getProductID(Target t)
	{
		return t.getProductID();
	}

	/**
	 * True when the file's first 16-bit word (big-endian) equals magic.
	 */
	protected boolean checkMagicOfSysFile(InputStream in, short magic)
	{
		try
		{
			int hi = in.read();
			int lo = in.read();
			return lo >= 0 && (short)((hi << 8) | lo) == magic;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
