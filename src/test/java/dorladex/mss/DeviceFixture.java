package dorladex.mss;

import java.io.IOException;
import java.net.ServerSocket;

import dorladex.dorladex.GordianScript;
import dorladex.dorladex.Script;
import dorladex.dorladex.Target;
import dorladex.mss.server.MSSServer;
import mssdevice.MSSDevice;

/**
 * A device stand-in on 127.0.0.1 at a free port (dorladex.port is set to it) and, when asked,
 * the MSS script connected to it as the host does: Script.load("mss"), createConnection with
 * the default passwords, authenticate(2), connectMain. close() ends both.
 */
public class DeviceFixture implements AutoCloseable
{
	public final MSSDevice device;
	public MSSScript script;
	public Target target;
	public MSSServer server;

	/** A device only. */
	public DeviceFixture(String productID, String version) throws IOException
	{
		int port = freePort();
		device = new MSSDevice("127.0.0.1", port, productID, version);
		device.start();
		System.setProperty("dorladex.port", String.valueOf(port));
	}

	/** A 5h device at V3.6/1 with the script connected. */
	public static DeviceFixture connected() throws IOException
	{
		return connected("5h", "V3.6/1");
	}

	public static DeviceFixture connected(String productID, String version) throws IOException
	{
		DeviceFixture f = new DeviceFixture(productID, version);
		f.script = (MSSScript)Script.load("mss");
		f.target = ((GordianScript)f.script).createConnection("127.0.0.1", "access", "system");
		if (f.target == null || !f.script.authenticate(f.target, 2))
		{
			f.close();
			throw new IOException("cannot connect: " + f.script.connectionError);
		}
		f.server = (MSSServer)f.script.connectMain(f.target);
		return f;
	}

	/** A port p with p and p + 1 free (the device also serves its serial port on p + 1). */
	private static int freePort() throws IOException
	{
		while (true)
		{
			try (ServerSocket a = new ServerSocket(0))
			{
				int p = a.getLocalPort();
				if (p < 65535)
				{
					try (ServerSocket b = new ServerSocket(p + 1))
					{
						return p;
					}
					catch (IOException e)
					{
					}
				}
			}
		}
	}

	public void close()
	{
		if (target != null)
		{
			target.close();
		}
		device.close();
		System.clearProperty("dorladex.port");
	}
}
