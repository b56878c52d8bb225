// Stand-in for the host program's Target (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One console connection to a device (plain TCP, "\n" line ends): logs in with the login
 * password, learns the device's identity from `show server`, and on authenticate(2) enters
 * privileged mode. A demo Target has no connection; its sendCommand throws InDemoModeException.
 */
public class Target
{
	private static final String[] PROMPTS = {"Local> ", "Local>> "};

	private String host;
	private int port;
	private String loginPw;
	private String privPw;
	private boolean demo;
	private Socket sock;
	private InputStream in;
	private OutputStream out;
	private String lastError;
	private String productID;
	private String version;
	private String productName;
	private String serverName;
	private String ipAddress;

	public Target(String host, int port, String loginPw, String privPw)
	{
		this.host = host;
		this.port = port;
		this.loginPw = loginPw;
		this.privPw = privPw;
	}

	/**
	 * A Target for demo mode: the given identity, no device.
	 */
	public static Target demo(String productID, String version)
	{
		Target t = new Target("demo", 0, null, null);
		t.demo = true;
		t.productID = productID;
		t.version = version;
		t.productName = productName(productID);
		t.serverName = "DEMO_" + productID;
		t.ipAddress = "0.0.0.0";
		return t;
	}

	private static String productName(String id)
	{
		switch (id)
		{
			case "5d": return "MSS485";
			case "5f": return "MSS-VIA";
			case "5g": return "MSSLITE";
			case "5h": return "MSS485-VIA";
			default: return "MSS100";
		}
	}

	/**
	 * Connects and logs in, then reads the identity. False (and getLastError()) on failure.
	 */
	public boolean connect()
	{
		try
		{
			sock = new Socket();
			sock.connect(new InetSocketAddress(host, port), 10000);
			sock.setSoTimeout(20000);
			in = new BufferedInputStream(sock.getInputStream());
			out = sock.getOutputStream();
			String text = readUntil(new String[] {"Login password> "});
			if (text == null)
			{
				return fail("no login prompt from " + host + ":" + port);
			}
			write(loginPw);
			text = readUntil(PROMPTS);
			if (text == null)
			{
				return fail("login refused by " + host + ":" + port + " (wrong login password?)");
			}
			readIdentity(talk("show server"));
			if (productID == null || version == null)
			{
				return fail(host + ":" + port + " did not report its product ID and version");
			}
			return true;
		}
		catch (IOException e)
		{
			return fail("cannot connect to " + host + ":" + port + ": " + e.getMessage());
		}
	}

	private boolean fail(String msg)
	{
		lastError = msg;
		close();
		return false;
	}

	/**
	 * First lines of `show server`: "<ProductName> Version <version>" and "... Product ID: <id>";
	 * then Name/Nodenum: (up to '/') and TCP/IP Address:.
	 */
	private void readIdentity(String text)
	{
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++)
		{
			String l = lines[i].trim();
			int k;
			if (version == null && (k = l.indexOf(" Version ")) > 0)
			{
				productName = l.substring(0, k).trim();
				version = l.substring(k + 9).trim().split("\\s+")[0];
			}
			else if (productID == null && (k = l.indexOf("Product ID:")) >= 0)
			{
				productID = l.substring(k + 11).trim().split("\\s+")[0];
			}
			else if (l.startsWith("Name/Nodenum:"))
			{
				String v = l.substring(13);
				k = v.indexOf('/');
				serverName = ((k < 0) ? v : v.substring(0, k)).trim();
			}
			else if (l.startsWith("TCP/IP Address:"))
			{
				ipAddress = l.substring(15).trim().split("\\s+")[0];
			}
		}
	}

	/**
	 * Level 2 enters privileged mode with the privileged password; level 1 is the login itself.
	 */
	public boolean authenticate(int level)
	{
		if (demo || level < 2)
		{
			return true;
		}
		try
		{
			write("set privileged");
			String text = readUntil(new String[] {"Password> ", PROMPTS[0], PROMPTS[1]});
			if (text != null && text.endsWith("Password> "))
			{
				write(privPw);
				text = readUntil(PROMPTS);
			}
			if (text != null && text.endsWith(PROMPTS[1]))
			{
				return true;
			}
			lastError = "privileged login refused by " + host + ":" + port + " (wrong privileged password?)";
		}
		catch (IOException e)
		{
			lastError = "privileged login failed: " + e.getMessage();
		}
		return false;
	}

	/**
	 * Sends one command line and returns the device's reply without the prompt. The reply is
	 * handed to s.authEvent as a ResultMessageEvent (error when it starts with "Error").
	 */
	public String sendCommand(Script s, String cmd) throws InDemoModeException
	{
		if (demo)
		{
			throw new InDemoModeException(cmd);
		}
		String reply;
		try
		{
			reply = talk(cmd);
		}
		catch (IOException e)
		{
			lastError = e.getMessage();
			reply = "Error: connection to " + host + ":" + port + " lost\n";
		}
		Debug.report("SERVER", 6, host + " < " + cmd + "\n" + reply);
		s.authEvent(this, new ResultMessageEvent(new ResultMessage(reply, reply.startsWith("Error"))));
		return reply;
	}

	private synchronized String talk(String cmd) throws IOException
	{
		if (sock == null)
		{
			throw new IOException("not connected");
		}
		write(cmd);
		String text = readUntil(PROMPTS);
		if (text == null)
		{
			throw new IOException("connection closed");
		}
		for (int i = PROMPTS.length - 1; i >= 0; i--)
		{
			if (text.endsWith(PROMPTS[i]))
			{
				return text.substring(0, text.length() - PROMPTS[i].length());
			}
		}
		return text;
	}

	private void write(String line) throws IOException
	{
		out.write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	/**
	 * Reads until the text ends with one of the endings; null at end of stream.
	 */
	private String readUntil(String[] endings) throws IOException
	{
		StringBuilder b = new StringBuilder();
		while (true)
		{
			int c = in.read();
			if (c < 0)
			{
				return null;
			}
			b.append((char)c);
			for (int i = 0; i < endings.length; i++)
			{
				if (b.length() >= endings[i].length() && b.substring(b.length() - endings[i].length()).equals(endings[i]))
				{
					return b.toString();
				}
			}
		}
	}

	public void close()
	{
		try
		{
			if (sock != null)
			{
				sock.close();
			}
		}
		catch (IOException e)
		{
		}
		sock = null;
	}

	public String getServerIPAddress()
	{
		return ipAddress;
	}

	public String getServerName()
	{
		return serverName;
	}

	public String getProductID()
	{
		return productID;
	}

	public String getSoftwareVersion()
	{
		return version;
	}

	public String getProductName()
	{
		return productName;
	}

	public String getHost()
	{
		return host;
	}

	public String getLastError()
	{
		return lastError;
	}

	public boolean isDemo()
	{
		return demo;
	}
}
