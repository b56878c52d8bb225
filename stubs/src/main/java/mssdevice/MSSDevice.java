// Stand-in for the MSS device's console (the micro serial server's text console); written for the MSS plug-in.
package mssdevice;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simulated MSS console: plain TCP on ADDRESS:port, one thread per client, shared synchronized
 * settings. ADDRESS:(port+1) is serial port 1's raw TCP service (it echoes what it receives, like
 * a loop-back plug). Settings are kept in a map keyed by the command words, e.g. "speed",
 * "subnet mask", "lat groups", "80211 essid", "ipsecurity 10.0.0.5".
 */
public class MSSDevice
{
	/**
	 * Simulates the device console and serial port 1 over plain TCP, with settings held only in
	 * memory, so every change is lost when the process exits, unlike the device, which keeps its
	 * configuration across power cycles.
	 */
	private static final String NOTICE = "Must reboot for changes to take effect";
	private static final String[] SPEEDS = {"300", "600", "1200", "2400", "4800", "9600", "19200", "38400",
		"57600", "115200", "230400"};

	/**
	 * `change` keys: "words;type;flags". Types: ed (Enabled/Disabled), n MIN MAX, nn MIN MAX (or none),
	 * ip, ipn (ip or none), s MIN MAX [w = no blanks], sn MIN MAX [w] (or none, stored ""), l A|B|C (list),
	 * hex, ch (switch character), plus custom ones. Flags: r = needs reboot, L = LAT units, N = NetWare units,
	 * H = 5h only.
	 */
	private static final String[] SPECS = {
		"name;name;", "lat identification;s 1 40;L", "inactive timer;timer;", "serial delay;n 10 2000;",
		"password limit;nn 0 100;", "session limit;nn 0 8;", "retransmit limit;n 4 100;", "rlogin;ed;",
		"incoming;incoming;", "loginpass;s 1 16;", "privpass;s 1 16;", "buffering;n 100 9999;r", "ipaddress;ip;r",
		"subnet mask;ip;r", "gateway;ipn;", "secondary gateway;ipn;", "nameserver;ipn;", "secondary nameserver;ipn;",
		"domain;sn 1 64 w;", "lat circtimer;n 30 200;L", "lat groups;groups;L", "loadhost;ipn;r",
		"secondary loadhost;ipn;r", "netware loadhost;sn 1 47 w;rN", "software;s 1 40 w;r",
		"startup file;sn 1 64 w;r", "startup retry;n 0 1000;r", "bootgate;ipn;r", "bootp;ed;r", "rarp;ed;r",
		"dhcp;ed;r", "silentboot;ed;", "netware routing;ed;rN", "netware internal network;hex;rN",
		"netware encapsulation ether_ii;ed;rN", "netware encapsulation native;ed;rN",
		"netware encapsulation snap;ed;rN", "netware encapsulation 802_2;ed;rN", "rs485;ed;H",
		"rs485 txdrive;l always|auto;H", "rs485 mode;l 2wire|4wire;rH", "rs485 termination;ed;H", "80211;ed;rH",
		"80211 networkmode;l adhoc|infrastructure;rH", "80211 macaddress;l card|mss;H", "80211 essid;sn 1 32;H",
		"80211 region;l FCC|IC|ETSI|Spain|France|MKK;rH", "80211 channel;l Any|1|2|3|4|5|6|7|8|9|10|11|12|13|14;H",
		"80211 reset;;H", "access;l dynamic|local|none|remote;", "autostart;ed;", "backward switch;ch;",
		"break;l none|local|remote;", "charsize;l 7|8;", "flow control;flow;", "forward switch;ch;",
		"inactive logout;ed;", "password incoming;ed;", "local switch;ch;", "portname;s 1 16 w;",
		"parity;l even|odd|none|mark|space;", "passflow;ed;", "password protect;ed;", "speed;speed;",
		"stopbits;l 1|2;", "telnetpad;ed;", "termtype;sn 1 8 w;", "verify;ed;", "autobaud;ed;", "dsrlogout;ed;",
		"dtrwait;ed;", "modem control;ed;", "signal check;ed;", "snmpsetcomm;sn 1 16 w;", "ipsecurity;ipsec;",
		"dedicated;service;", "preferred;service;"
	};

	/** show port Characteristics: setting key -> token. */
	private static final String[][] PORT_CHARS = {
		{"dsrlogout", "DSR"}, {"dtrwait", "Dtrwait"}, {"inactive logout", "Inactive"}, {"passflow", "PassFlow"},
		{"password protect", "Password"}, {"signal check", "Signal"}, {"password incoming", "IncPassword"},
		{"autobaud", "Autobaud"}, {"autostart", "Autostart"}, {"telnetpad", "Telnet"}, {"verify", "Verify"}
	};

	private final String address;
	private final int port;
	private final String productID;
	private final String version;
	private final String productName;
	private final String tag;
	private final Map<String, String> settings = new LinkedHashMap<>();
	private final Map<String, String> firstSettings = new LinkedHashMap<>();
	/** Console bytes in/out, messages in/out, port 1 bytes input/output. */
	private static final int BYTES_IN = 0, BYTES_OUT = 1, MSGS_IN = 2, MSGS_OUT = 3, PORT_IN = 4, PORT_OUT = 5;
	private final long[] counters = new long[6];
	private long zeroed;
	private ServerSocket consoleServer, portServer;
	private Socket portSession;
	private final List<Socket> clients = new ArrayList<>();
	private volatile boolean closed;
	/** LAT and NetWare: all but 5g; rs485 and 802.11 commands: 5h only. */
	private final boolean lat, only5h;

	public MSSDevice(String address, int port, String productID, String version)
	{
		this(address, port, productID, version, null);
	}

	public MSSDevice(String address, int port, String productID, String version, String name)
	{
		this.address = address;
		this.port = port;
		this.productID = productID;
		this.version = version;
		this.productName = productName(productID);
		this.tag = "[" + address + ":" + port + "] ";
		this.lat = !productID.equals("5g");
		this.only5h = productID.equals("5h");
		String[] d = {
			"name", name != null ? name : productName.replace("-", "") + "_01",
			"lat identification", productName.replace("-", "") + " Serial Server",
			"inactive timer", "30", "serial delay", "30", "password limit", "3", "session limit", "4",
			"retransmit limit", "50", "rlogin", "Disabled", "incoming", lat ? "both" : "telnet",
			"incoming password", "password",
			"loginpass", "access", "privpass", "system", "buffering", "1024",
			"ipaddress", address, "subnet mask", "255.0.0.0", "gateway", "0.0.0.0", "secondary gateway", "0.0.0.0",
			"nameserver", "0.0.0.0", "secondary nameserver", "0.0.0.0", "domain", "",
			"lat circtimer", "80", "lat groups", "0",
			"loadhost", "0.0.0.0", "secondary loadhost", "0.0.0.0", "netware loadhost", "",
			"software", productName.replace("-", "") + ".SYS", "startup file", "", "startup retry", "5",
			"bootgate", "0.0.0.0", "bootp", "Enabled", "rarp", "Enabled", "dhcp", "Enabled", "silentboot", "Disabled",
			"netware routing", "Enabled", "netware internal network", "a3000001",
			"netware encapsulation ether_ii", "Enabled", "netware encapsulation native", "Enabled",
			"netware encapsulation snap", "Enabled", "netware encapsulation 802_2", "Enabled",
			"rs485", "Enabled", "rs485 txdrive", "auto", "rs485 mode", "2wire", "rs485 termination", "Disabled",
			"80211", "Enabled", "80211 networkmode", "infrastructure", "80211 macaddress", "mss", "80211 essid", "",
			"80211 region", "FCC", "80211 channel", "Any",
			"access", "dynamic", "autostart", "Disabled", "backward switch", "", "break", "local", "charsize", "8",
			"flow control", "none", "forward switch", "", "inactive logout", "Disabled",
			"password incoming", "Disabled", "local switch", "", "portname", "Port_1", "parity", "none", "passflow", "Disabled",
			"password protect", "Disabled", "speed", "9600", "stopbits", "1", "telnetpad", "Enabled", "termtype", "",
			"verify", "Disabled", "autobaud", "Disabled", "dsrlogout", "Disabled", "dtrwait", "Disabled",
			"modem control", "Disabled", "signal check", "Disabled", "snmpsetcomm", "",
			"dedicated", "", "preferred", ""
		};
		for (int i = 0; i < d.length; i += 2)
			firstSettings.put(d[i], d[i + 1]);
		settings.putAll(firstSettings);
		zeroed = System.currentTimeMillis();
	}

	static String productName(String id)
	{
		int i = Arrays.asList("5b", "5d", "5f", "5g", "5h").indexOf(id);
		return new String[] {"MSS100", "MSS485", "MSS-VIA", "MSSLITE", "MSS485-VIA"}[Math.max(i, 0)];
	}

	/** A setting by its key (lower-case command words, e.g. "speed", "lat groups", "ipsecurity 10.0.0.5"). */
	public synchronized String get(String key)
	{
		return settings.get(key.toLowerCase());
	}

	/** Binds ADDRESS:port (console) and ADDRESS:port+1 (port 1 session) and serves on daemon threads. */
	public void start() throws IOException
	{
		consoleServer = bind(port);
		try
		{
			portServer = bind(port + 1);
		}
		catch (IOException e)
		{
			quiet(consoleServer);
			throw e;
		}
		daemon(() -> acceptLoop(consoleServer, false), "mss-console-" + port);
		daemon(() -> acceptLoop(portServer, true), "mss-port1-" + port);
		log(productName + " " + version + " (product " + productID + ") listening; port 1 session on " + (port + 1));
	}

	private ServerSocket bind(int p) throws IOException
	{
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(address, p));
		return s;
	}

	private static void daemon(Runnable r, String name)
	{
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** Stops listening and drops every connection. */
	public synchronized void close()
	{
		closed = true;
		quiet(consoleServer);
		quiet(portServer);
		quiet(portSession);
		clients.forEach(MSSDevice::quiet);
	}

	private static void quiet(AutoCloseable c)
	{
		try
		{
			if (c != null)
				c.close();
		}
		catch (Exception e)
		{
		}
	}

	private void log(String s)
	{
		System.out.println(tag + s);
	}

	private void acceptLoop(ServerSocket server, boolean portSide)
	{
		while (!closed)
		{
			try
			{
				Socket s = server.accept();
				if (portSide)
					daemon(() -> portSessionLoop(s), "mss-port1-session");
				else
				{
					synchronized (this)
					{
						clients.add(s);
					}
					daemon(new Session(s), "mss-console-client");
				}
			}
			catch (IOException e)
			{
				if (closed)
					return;
			}
		}
	}

	/** Serial port 1's raw TCP service: one session at a time; echoes what it gets and counts the bytes. */
	private void portSessionLoop(Socket s)
	{
		synchronized (this)
		{
			if (portSession != null)
			{
				quiet(s);
				return;
			}
			portSession = s;
		}
		log("port 1 session connected");
		try (Socket sock = s)
		{
			byte[] buf = new byte[4096];
			for (int n; (n = sock.getInputStream().read(buf)) > 0; )
			{
				count(PORT_IN, n);
				// The stub writes each block straight back to the same TCP client. A real serial
				// server passes this data to its serial line and returns what the line sends, so
				// the speed, parity, flow control and other port settings here shape none of the
				// bytes.
				sock.getOutputStream().write(buf, 0, n);
				count(PORT_OUT, n);
			}
		}
		catch (IOException e)
		{
		}
		synchronized (this)
		{
			if (portSession == s)
				portSession = null;
		}
		log("port 1 session closed");
	}

	/** One console connection. */
	private class Session implements Runnable
	{
		private final Socket sock;
		private InputStream in;
		private OutputStream out;
		boolean priv;

		Session(Socket sock)
		{
			this.sock = sock;
		}

		public void run()
		{
			try
			{
				in = new BufferedInputStream(sock.getInputStream());
				out = sock.getOutputStream();
				send("Login password> ");
				String pw = readLine();
				if (pw == null)
					return;
				if (!pw.equals(get("loginpass")))
				{
					log("(login refused)");
					send("Error: bad password\n");
					return;
				}
				log("(login)");
				send("Local> ");
				String line;
				while ((line = readLine()) != null)
				{
					String reply;
					if (line.trim().toLowerCase().matches("set\\s+priv(ileged)?"))
					{
						log(line.trim());
						send("Password> ");
						String p = readLine();
						if (p == null)
							return;
						priv |= p.equals(get("privpass"));
						reply = p.equals(get("privpass")) ? "" : "Error: bad privileged password\n";
					}
					else
						reply = execute(this, line);
					if (reply == null)
						return;
					send(reply + prompt());
				}
			}
			catch (IOException e)
			{
			}
			finally
			{
				quiet(sock);
				synchronized (MSSDevice.this)
				{
					clients.remove(sock);
				}
			}
		}

		private String prompt()
		{
			return priv ? "Local>> " : "Local> ";
		}

		private String readLine() throws IOException
		{
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1 && c != '\n')
				b.write(c);
			if (c == -1 && b.size() == 0)
				return null;
			String s = b.toString(StandardCharsets.ISO_8859_1);
			count(BYTES_IN, b.size() + 1);
			return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
		}

		private void send(String s) throws IOException
		{
			byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
			out.write(b);
			out.flush();
			count(BYTES_OUT, b.length);
		}
	}

	private synchronized void count(int which, long n)
	{
		counters[which] += n;
		if (which < PORT_IN)
			counters[which + 2]++;
	}

	/** Splits on blanks; a "quoted part" is one word without its quotes. */
	static List<String> words(String s)
	{
		List<String> w = new ArrayList<>();
		Matcher m = Pattern.compile("(?:\"[^\"]*\"?|[^\\s\"]+)+").matcher(s);
		while (m.find())
			w.add(m.group().replace("\"", ""));
		return w;
	}

	/** Runs one command line; returns its output lines, or null to close the connection. */
	synchronized String execute(Session s, String line)
	{
		String trimmed = line.trim();
		if (trimmed.startsWith("#!%") || trimmed.isEmpty())
			return "";
		log(trimmed);
		List<String> w = words(trimmed);
		String verb = w.get(0).toLowerCase();
		String rest = w.size() > 1 ? w.get(1).toLowerCase() : "";
		boolean needsPriv = verb.matches("change|delete|init|zero") || verb.equals("logout") && w.size() > 1;
		if (needsPriv && !s.priv)
			return "Error: privileged command, use set privileged first\n";
		switch (verb)
		{
			case "show":
				return show(w);
			case "change":
				return change(w);
			case "delete":
				if (rest.equals("ipsecurity") && w.size() == 3)
				{
					if (w.get(2).equalsIgnoreCase("all"))
						settings.keySet().removeIf(k -> k.startsWith("ipsecurity "));
					else if (settings.remove("ipsecurity " + w.get(2)) == null)
						return "Error: no such ipsecurity entry " + w.get(2) + "\n";
					return "";
				}
				return "Error: unknown delete command\n";
			case "init":
				if (w.size() == 3 && rest.equals("delay") && w.get(2).matches("\\d+") || w.size() == 2
					&& (rest.equals("reload") || rest.equals("factory")))
				{
					if (rest.equals("factory"))
					{
						settings.clear();
						settings.putAll(firstSettings);
					}
					reboot();
					return "";
				}
				return "Error: unknown init command\n";
			case "zero":
				zeroCounters();
				return "";
			case "logout":
				if (w.size() == 1)
					return null;
				if (w.size() == 3 && rest.equals("port") && w.get(2).equals("1"))
				{
					quiet(portSession);
					portSession = null;
					return "";
				}
				return "Error: unknown logout command\n";
			default:
				return "Error: unknown command " + w.get(0) + "\n";
		}
	}

	/**
	 * The stub only zeroes the counters and drops the port 1 session. It keeps listening on the
	 * address and ports given to the constructor and leaves console clients connected. A changed
	 * "ipaddress" or boot setting therefore never takes effect here, although change() already
	 * stored it and answered with NOTICE.
	 */
	private void reboot()
	{
		log("(reboot)");
		zeroCounters();
		quiet(portSession);
		portSession = null;
	}

	private void zeroCounters()
	{
		zeroed = System.currentTimeMillis();
		Arrays.fill(counters, 0);
	}

	private String change(List<String> w)
	{
		String[] spec = null;
		int used = 0;
		for (String line : SPECS)
		{
			String[] sp = line.split(";", -1);
			int k = sp[0].split(" ").length;
			if (k > used && w.size() > k && String.join(" ", w.subList(1, 1 + k)).equalsIgnoreCase(sp[0]))
			{
				spec = sp;
				used = k;
			}
		}
		if (spec == null)
			return "Error: unknown change command\n";
		String flags = spec[2];
		if (flags.contains("L") && !lat || flags.contains("N") && !lat || flags.contains("H") && !only5h)
			return "Error: " + spec[0] + " is not available on the " + productName + "\n";
		List<String> args = w.subList(1 + used, w.size());
		String type = spec[1];
		String key = spec[0];
		if (type.equals("service"))
			return service(key, args);
		if (type.equals("ipsec"))
		{
			if (args.size() != 2 || ip(args.get(0)) == null || check("ed", args.get(1)) == null)
				return "Error: usage: change ipsecurity <address> Enabled|Disabled\n";
			settings.put("ipsecurity " + args.get(0), check("ed", args.get(1)));
			return "";
		}
		if (type.isEmpty())
			return args.isEmpty() ? "" : "Error: unexpected " + args.get(0) + "\n";
		if (args.size() != 1)
			return args.isEmpty() ? "Error: missing value\n" : "Error: one value expected (quote values with blanks)\n";
		String v = check(type, args.get(0));
		if (v == null)
			return "Error: invalid value " + args.get(0) + " for " + key + "\n";
		if (type.equals("incoming") && v.endsWith("password"))
			key = "incoming password";
		// The value is stored and shown by show at once, even for settings flagged "r". On the
		// device, such values wait for a reboot.
		settings.put(key, v);
		return flags.contains("r") ? NOTICE + "\n" : "";
	}

	/** change dedicated|preferred PROTO "host[:env]", change preferred none. */
	private String service(String kind, List<String> args)
	{
		if (kind.equals("preferred") && args.size() == 1 && args.get(0).equalsIgnoreCase("none"))
		{
			settings.put("preferred", "");
			settings.put("dedicated", "");
			return "";
		}
		if (args.size() != 2 || args.get(1).isEmpty() || args.get(1).contains(" "))
			return "Error: usage: change " + kind + " TCP|SPX|LAT \"host[:env]\"\n";
		String proto = args.get(0).toUpperCase();
		if (!proto.equals("TCP") && !((proto.equals("SPX") || proto.equals("LAT")) && lat))
			return "Error: invalid protocol " + args.get(0) + "\n";
		settings.put(kind.equals("dedicated") ? "preferred" : "dedicated", "");
		settings.put(kind, proto + " " + args.get(1));
		return "";
	}

	/** Checks and normalizes a value; null if it is bad. */
	private String check(String type, String v)
	{
		String[] t = type.split(" ");
		String lv = v.toLowerCase();
		switch (t[0])
		{
			case "ed":
				return lv.equals("enabled") ? "Enabled" : lv.equals("disabled") ? "Disabled" : null;
			case "n":
				return number(v, t[1], t[2]);
			case "nn":
				return lv.equals("none") ? "none" : number(v, t[1], t[2]);
			case "ip":
				return ip(v);
			case "ipn":
				return lv.equals("none") ? "0.0.0.0" : ip(v);
			case "sn":
			case "s":
				if (t[0].equals("sn") && lv.equals("none"))
					return "";
				if (v.length() < Integer.parseInt(t[1]) || v.length() > Integer.parseInt(t[2])
					|| t.length > 3 && v.contains(" "))
					return null;
				return v;
			case "l":
				for (String o : t[1].split("\\|"))
					if (o.equalsIgnoreCase(v))
						return o;
				return null;
			case "speed":
				int max = productID.equals("5g") ? 8 : productID.equals("5f") || only5h ? 11 : 10;
				return Arrays.asList(SPEEDS).subList(0, max).contains(v) ? v : null;
			case "flow":
				return check(productID.equals("5d") ? "l none|xon" : "l slowcts|cts|none|xon", v);
			case "hex":
				return v.matches("[0-9a-fA-F]{1,8}") ? lv : null;
			case "ch":
				return lv.equals("none") ? "" : v.length() >= 1 && v.length() <= 2 && !v.contains(" ") ? v : null;
			case "name":
				return v.matches("[A-Za-z0-9_%-]{1,16}") ? v : null;
			case "timer":
				if (lv.matches("\\d{1,3}"))
					return number(lv, "0", "120");
				return lv.matches("\\d{1,2}s") && number(lv.substring(0, lv.length() - 1), "1", "60") != null
					? Integer.parseInt(lv.substring(0, lv.length() - 1)) + "s" : null;
			case "incoming":
				return check("l both|telnet|lat|none|password|nopassword", v);
			case "groups":
				return groups(lv);
			default:
				return null;
		}
	}

	private static String number(String v, String min, String max)
	{
		if (!v.matches("\\d{1,9}"))
			return null;
		int n = Integer.parseInt(v);
		return n >= Integer.parseInt(min) && n <= Integer.parseInt(max) ? String.valueOf(n) : null;
	}

	private static String ip(String v)
	{
		StringBuilder b = new StringBuilder();
		for (String x : v.split("\\.", -1))
			b.append(b.length() > 0 ? "." : "").append(number(x, "0", "255"));
		return b.toString().matches("\\d+(\\.\\d+){3}") ? b.toString() : null;
	}

	/** A group list like 1-3,7 (0..255) -> canonical ranges; none (or 0 before B3.5/403) -> "". */
	private String groups(String v)
	{
		if (v.equals("none") || v.equals("0") && !versionAtLeast(3, 5, 403))
			return "";
		BitSet set = new BitSet(256);
		for (String part : v.split(","))
		{
			String[] r = part.split("-", -1);
			if (r.length > 2 || number(r[0], "0", "255") == null || number(r[r.length - 1], "0", "255") == null)
				return null;
			int a = Integer.parseInt(r[0]), b = Integer.parseInt(r[r.length - 1]);
			if (a > b)
				return null;
			set.set(a, b + 1);
		}
		StringBuilder out = new StringBuilder();
		for (int i = set.nextSetBit(0); i >= 0; )
		{
			int end = set.nextClearBit(i) - 1;
			out.append(out.length() > 0 ? "," : "").append(i).append(end > i ? "-" + end : "");
			i = set.nextSetBit(end + 1);
		}
		return out.toString();
	}

	/** Compares the numbers in the version (e.g. V3.6/1) with major.minor/build. */
	private boolean versionAtLeast(int major, int minor, int build)
	{
		String[] n = version.replaceAll("[^0-9]+", " ").trim().split(" ");
		int[] want = {major, minor, build};
		for (int i = 0; i < 3; i++)
		{
			int have = i < n.length && !n[i].isEmpty() ? Integer.parseInt(n[i]) : 0;
			if (have != want[i])
				return have > want[i];
		}
		return true;
	}

	//
	// show
	//

	private String show(List<String> w)
	{
		switch (String.join(" ", w.subList(1, w.size())).toLowerCase())
		{
			case "server":
				return showServer();
			case "server boot":
			case "server bootparams":
				return showBoot();
			case "server counters":
			case "server count":
				return showCounters();
			case "port":
			case "port 1":
				return showPort();
			case "ipsecurity":
				return showIPSecurity();
			case "snmp":
				return "SNMP Communities:\n  1: " + or(v("snmpsetcomm"), "none") + "\n";
			case "netware":
				return lat ? showNetware() : "Error: NetWare is not available on the " + productName + "\n";
			case "rs485":
				return only5h ? showRS485() : "Error: RS485 commands are not available on the " + productName + "\n";
			case "80211":
				return only5h ? show80211() : "Error: 802.11 is not available on the " + productName + "\n";
			default:
				return "Error: unknown show command\n";
		}
	}

	private String v(String key)
	{
		return settings.getOrDefault(key, "");
	}

	private static String or(String s, String alt)
	{
		return s.isEmpty() ? alt : s;
	}

	private static String undef(String ip)
	{
		return ip.equals("0.0.0.0") || ip.isEmpty() ? "(undefined)" : ip;
	}

	private static String cap(String s)
	{
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/** s padded with blanks to width w, with at least one blank after it. */
	private static String pad(String s, int w)
	{
		return String.format("%-" + w + "s", s + " ");
	}

	/** Appends a line without trailing blanks. */
	private static void ln(StringBuilder b, String s)
	{
		b.append(s.replaceAll("[ \t]+$", "")).append('\n');
	}

	private String showServer()
	{
		StringBuilder b = new StringBuilder();
		String timer = v("inactive timer");
		boolean sec = timer.endsWith("s");
		String in = v("incoming");
		String logins = (in.equals("both") || in.equals("telnet") ? "Telnet " : "")
			+ (in.equals("both") || in.equals("lat") ? "LAT " : "");
		logins = or(logins, "None ") + (v("incoming password").equals("nopassword") ? "(No Passwords Required)" : "");
		ln(b, productName + " Version " + version);
		// The hardware address is a fixed literal in this stub, so every simulated unit shows the
		// same one, whereas a physical unit reports its own Ethernet address.
		ln(b, "Hardware Addr: 00-80-a3-00-00-01   Product ID: " + productID);
		ln(b, "Name/Nodenum:      " + v("name") + "/ 0");
		ln(b, "Ident String:      " + pad(v("lat identification"), 31) + String.format("Daytime: %tT", new Date()));
		ln(b, "Inactive Timer (" + (sec ? "sec" : "min") + "):  " + pad(sec ? timer.substring(0, timer.length() - 1)
			: timer, 10) + "Serial Delay (msec):  " + v("serial delay"));
		ln(b, "TCP/IP Address:    " + pad(v("ipaddress"), 17) + "Subnet Mask:       " + v("subnet mask"));
		ln(b, "Nameserver:        " + pad(undef(v("nameserver")), 17) + "Backup Nameserver: "
			+ undef(v("secondary nameserver")));
		ln(b, "TCP/IP Gateway:    " + pad(undef(v("gateway")), 17) + "Backup Gateway:    "
			+ undef(v("secondary gateway")));
		ln(b, "Domain Name:       " + or(v("domain"), "(undefined)"));
		if (lat)
		{
			ln(b, "LAT  Circuit Timer (msec):  " + v("lat circtimer"));
			ln(b, "Groups:            " + v("lat groups"));
		}
		ln(b, "Password Limit:    " + pad(cap(v("password limit")), 17) + "Session Limit:  " + cap(v("session limit")));
		ln(b, "Retrans Limit:     " + v("retransmit limit"));
		ln(b, "Characteristics:   " + (v("rlogin").equals("Enabled") ? "Rlogin" : "None"));
		ln(b, "Incoming Logins:   " + logins);
		return b.toString();
	}

	private String showBoot()
	{
		StringBuilder b = new StringBuilder();
		String flags = (v("bootp").equals("Disabled") ? "Bootp " : "") + (v("rarp").equals("Disabled") ? "RARP " : "")
			+ (v("dhcp").equals("Disabled") ? "DHCP " : "") + (v("silentboot").equals("Enabled") ? "Silent" : "");
		ln(b, "TFTP Loadhost:     " + undef(v("loadhost")));
		ln(b, "Backup TFTP Host:  " + undef(v("secondary loadhost")));
		ln(b, "NetWare Loadhost:  " + undef(v("netware loadhost")));
		ln(b, "Software File:     " + v("software"));
		ln(b, "Startup File:      " + undef(v("startup file")));
		ln(b, "Startup retries:   " + v("startup retry"));
		ln(b, "Boot Gateway:      " + undef(v("bootgate")));
		ln(b, "Boot Flags:        " + or(flags.trim(), "None"));
		return b.toString();
	}

	private String showCounters()
	{
		StringBuilder b = new StringBuilder();
		ln(b, "Seconds since zeroed:     " + (System.currentTimeMillis() - zeroed) / 1000);
		ln(b, "Buffer Size:              " + v("buffering"));
		ln(b, "                          Received       Sent");
		ln(b, "Bytes:                    " + pad("" + counters[BYTES_IN], 15) + counters[BYTES_OUT]);
		ln(b, "Messages:                 " + pad("" + counters[MSGS_IN], 15) + counters[MSGS_OUT]);
		// Invalid packets are a fixed 0 here because no network frames are parsed. Only the
		// console byte and line counters above are real.
		ln(b, "Invalid Packets:          0              0");
		return b.toString();
	}

	private void row(StringBuilder b, int w1, int w2, String l1, String v1, String l2, String v2)
	{
		ln(b, pad(l1, w1) + pad(v1, w2) + pad(l2, w1 == 22 ? 16 : w1) + v2);
	}

	private String showPort()
	{
		StringBuilder b = new StringBuilder();
		String flow = v("flow control");
		flow = flow.equals("xon") ? "Xon/Xoff" : flow.equals("cts") ? "Cts/Rts" : flow.equals("slowcts") ? "SlowCts"
			: "None";
		// Connected or Idle reflects only whether a TCP client holds the port 1 service, not any
		// modem or DSR signal, which the stub does not have.
		ln(b, "Port 1:  Physical Port 1 (" + (portSession != null ? "Connected" : "Idle") + ")");
		row(b, 22, 16, "Char Size/Stop Bits:", v("charsize") + "/" + v("stopbits"), "Baud Rate:", v("speed"));
		row(b, 22, 16, "Flow Ctrl:", flow, "Session Limit:", cap(v("session limit")));
		row(b, 22, 16, "Parity:", cap(v("parity")), "Modem Control:",
			v("modem control").equals("Enabled") ? "Enabled" : "None");
		row(b, 22, 16, "Access:", cap(v("access")), "Break Ctrl:", cap(v("break")));
		// Start Char is a fixed "^Q" and is not a setting, so no change command can alter what
		// this line shows.
		row(b, 22, 16, "Local Switch:", or(v("local switch"), "None"), "Start Char:", "^Q");
		row(b, 22, 16, "Forward:", or(v("forward switch"), "None"), "Backward:", or(v("backward switch"), "None"));
		row(b, 22, 16, "Port name:", v("portname"), "Terminal Type:", or(v("termtype"), "None"));
		if (!v("dedicated").isEmpty())
			ln(b, "Dedicated Service:    " + v("dedicated"));
		else
			ln(b, "Preferred Service:    " + v("preferred"));
		// Framing, parity, overrun and flow-control-violation counts are fixed at 0, since no
		// physical serial line exists in the stub. Bytes Input and Bytes Output count only the
		// echoed TCP data from portSessionLoop.
		row(b, 26, 12, "Seconds Since Zeroed:", "" + (System.currentTimeMillis() - zeroed) / 1000,
			"Framing Errors:", "0");
		row(b, 26, 12, "Parity Errors:", "0", "Flow Control Violations:", "0");
		row(b, 26, 12, "Overrun Errors:", "0", "Bytes Input:", "" + counters[PORT_IN]);
		ln(b, pad("Bytes Output:", 26) + counters[PORT_OUT]);
		StringBuilder chars = new StringBuilder();
		for (String[] c : PORT_CHARS)
			if (v(c[0]).equals("Enabled"))
				chars.append(chars.length() > 0 ? " " : "").append(c[1]);
		ln(b, "Characteristics:      " + or(chars.toString(), "None"));
		return b.toString();
	}

	private String showIPSecurity()
	{
		StringBuilder b = new StringBuilder("IP Security Table\nAddress           Incoming/Outgoing\n");
		for (Map.Entry<String, String> e : settings.entrySet())
			if (e.getKey().startsWith("ipsecurity "))
				ln(b, pad(e.getKey().substring(11), 18) + e.getValue());
		return b.toString();
	}

	private String showNetware()
	{
		StringBuilder b = new StringBuilder();
		ln(b, "Internal routing: " + v("netware routing") + ".");
		ln(b, "Internal network: " + v("netware internal network"));
		ln(b, "Ether II        " + v("netware encapsulation ether_ii"));
		ln(b, "802.3(Native)   " + v("netware encapsulation native"));
		ln(b, "802.2(SNAP)     " + v("netware encapsulation snap"));
		ln(b, "802.2           " + v("netware encapsulation 802_2"));
		return b.toString();
	}

	private String showRS485()
	{
		return "RS 485: " + v("rs485").toLowerCase() + ".  " + v("rs485 mode").charAt(0) + " wire mode.  TX drive: "
			+ (v("rs485 txdrive").equals("always") ? "enabled" : "auto") + ".  Termination: "
			+ v("rs485 termination").toLowerCase() + ".\n";
	}

	private String show80211()
	{
		StringBuilder b = new StringBuilder();
		String essid = v("80211 essid");
		ln(b, "802.11 Support:       " + v("80211"));
		ln(b, "Network Type:         " + (v("80211 networkmode").equals("adhoc") ? "Ad-Hoc" : "Infrastructure"));
		ln(b, "Use MAC address from: " + (v("80211 macaddress").equals("card") ? "Card" : "MSS"));
		ln(b, "ESS ID:               " + (essid.isEmpty() ? "(none set)" : "\"" + essid + "\""));
		ln(b, "Regulatory Region:    " + v("80211 region"));
		ln(b, "Set Channel:          " + v("80211 channel"));
		return b.toString();
	}

	//
	// command line
	//

	private static void usage()
	{
		System.err.println("usage: java -cp target/classes mssdevice.MSSDevice ADDRESS [--port N] [--product ID]"
			+ " [--version V] [--name NAME]");
		System.exit(2);
	}

	public static void main(String[] args) throws Exception
	{
		String addr = null, product = "5h", version = "V3.6/1", name = null;
		int port = 7000;
		for (int i = 0; i < args.length; i++)
		{
			String a = args[i];
			if (!a.startsWith("--") && addr == null)
				addr = a;
			else if (i + 1 < args.length && a.equals("--port") && args[i + 1].matches("\\d{1,5}"))
				port = Integer.parseInt(args[++i]);
			else if (i + 1 < args.length && a.equals("--product"))
				product = args[++i];
			else if (i + 1 < args.length && a.equals("--version"))
				version = args[++i];
			else if (i + 1 < args.length && a.equals("--name") && args[i + 1].matches("[A-Za-z0-9_%-]{1,16}"))
				name = args[++i];
			else
				usage();
		}
		if (addr == null)
			usage();
		new MSSDevice(addr, port, product, version, name).start();
		Thread.currentThread().join();
	}
}
