/*
 * Checks the MSS plug-in's tree of setting nodes against a device fixture. The tests read every
 * category after changing the device directly, and check that a smaller device model has no nodes
 * for the categories it lacks. Edits made through set or putToHash reach the device only with
 * localToServer. When a command file is active, localToServer writes the changed nodes to the file
 * and the device is left as it was. Further tests cover adding and deleting keys, reboot
 * reporting, refused connections, the value check of each node type, and demo mode.
 */
package dorladex.mss.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import dorladex.dorladex.GordianScript;
import dorladex.dorladex.Script;
import dorladex.dorladex.Target;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.mss.DeviceFixture;
import dorladex.mss.MSSScript;

/**
 * The node tree of the MSS plug-in on the host stand-in, against the device stand-in.
 */
public class ServerModelTest
{
	/**
	 * Each row is a node path and its expected value; the path is the failure message, so a
	 * mismatch names the setting.
	 */
	private static void assertValues(MSSServer s, String[][] expected)
	{
		for (String[] e : expected)
		{
			assertEquals(e[0], e[1], s.get(e[0]));
		}
	}

	@Test
	public void readsEveryCategoryOf5h() throws Exception
	{
		try (DeviceFixture f = DeviceFixture.connected())
		{
			// device values away from the defaults, then read again as a page opened later would
			String[] cmds = {"change ipsecurity 10.0.0.5 Disabled", "change lat groups 1-3,7", "change inactive timer 45s",
				"change dedicated TCP \"192.168.1.30:3001T\"", "change rlogin Enabled", "change snmpsetcomm private",
				"change 80211 ESSID \"lab net\"", "change netware encapsulation snap Disabled", "change speed 38400",
				"change break none"};
			for (String c : cmds)
			{
				// A reply starting with "Error" means the device refused the command, and the
				// values read back would then prove nothing.
				assertFalse(c, f.server.sendCommand(c).startsWith("Error"));
			}
			// Reads the whole tree again, as a page opened later would.
			f.server.refresh();
			assertValues(f.server, new String[][] {
				{"ip.address", "127.0.0.1"}, {"ip.subnet", "255.0.0.0"}, {"ip.gateway", "0.0.0.0"}, {"ip.domain", "NONE"},
				{"ip.security.\"10.0.0.5\".access", "Disabled"},
				{"lat.circuit timer", "80"},
				{"netware.internal routing", "Enabled"}, {"netware.internal network", "a3000001"},
				{"netware.snap", "Disabled"}, {"netware.802_2", "Enabled"},
				{"RS485.RS485", "enabled"}, {"RS485.mode", "2wire"}, {"RS485.tx drive", "auto"},
				{"80211.80211", "Enabled"}, {"80211.network mode", "Infrastructure"}, {"80211.ESS ID", "\"lab net\""},
				{"80211.channel", "Any"},
				{"port.speed", "38400"}, {"port.character size", "8"}, {"port.access", "Dynamic"}, {"port.break", "None"},
				{"port.local switch", "NONE"}, {"port.name", "Port_1"}, {"port.telnet pad", "Enabled"},
				{"port.verification", "Disabled"}, {"port.modem control", "Disabled"},
				{"port.service.type", "Dedicated"}, {"port.service.tcp.hostname", "192.168.1.30"},
				{"port.service.tcp.env", "3001T"},
				{"server.name", "MSS485VIA_01"}, {"server.identification", "MSS485VIA Serial Server"},
				{"server.inactivity timer", "-45"}, {"server.session limit", "4"}, {"server.retransmit limit", "50"},
				{"server.buffering", "1024"}, {"server.rlogin", "Enabled"}, {"server.incoming", "both"},
				{"server.boot.software filename", "MSS485VIA.SYS"}, {"server.boot.gateway", "NONE"},
				{"server.boot.startup filename", "NONE"}, {"server.boot.dhcp", "Enabled"},
				{"snmp.set community", "private"}});
			// The groups set as "1-3,7" come back as separate children 1, 2, 3 and 7.
			assertArrayEquals(new String[] {"1", "2", "3", "7"}, f.server.listChildren("server.group"));
			JMSHashtable port = (JMSHashtable)f.server.get("port");
			// findInHash takes the full path even when called on the port subtree.
			assertEquals("3001T", port.findInHash("port.service.tcp.env"));
			assertEquals("MSS485-VIA", f.server.getProductName());
		}
	}

	@Test
	public void a5gHasNoLATOrNetWare() throws Exception
	{
		// A 5g device with firmware V3.6/1, whose tree should lack several categories.
		try (DeviceFixture f = DeviceFixture.connected("5g", "V3.6/1"))
		{
			for (String absent : new String[] {"lat", "netware", "RS485", "80211", "server.identification", "server.group",
				"server.boot.netware loadhost", "port.service.lat"})
			{
				// Missing categories and settings give null, not an empty node.
				assertNull(absent, f.server.get(absent));
			}
			assertValues(f.server, new String[][] {{"server.name", "MSSLITE_01"}, {"port.speed", "9600"},
				{"port.service.type", "None"}, {"snmp.set community", "none"}});
		}
	}

	@Test
	public void changesAreSentAndReadBack() throws Exception
	{
		try (DeviceFixture f = DeviceFixture.connected())
		{
			JMSHashtable port = (JMSHashtable)f.server.get("port");
			// putToHash returns the stored value for a known path and null for an unknown one.
			assertEquals("19200", port.putToHash("port.speed", "19200"));
			assertNull(port.putToHash("no such setting", "x"));
			// The edited subtree goes back under "port" before sending.
			f.server.set("port", port);
			f.server.set("server.serial delay", "40");
			// True while the port node holds unsent changes, and false after a successful
			// localToServer.
			assertTrue(f.server.sendButCantSet("port"));
			assertTrue(f.server.localToServer(true));
			assertFalse(f.server.sendButCantSet("port"));
			// Checked on the device directly, then again through a refresh, so both the send and
			// the read-back are covered.
			assertEquals("19200", f.device.get("speed"));
			assertEquals("40", f.device.get("serial delay"));
			f.server.refresh();
			assertValues(f.server, new String[][] {{"port.speed", "19200"}, {"server.serial delay", "40"}});
		}
	}

	@Test
	public void onlyChangedNodesGoToTheCommandFile() throws Exception
	{
		try (DeviceFixture f = DeviceFixture.connected())
		{
			StringWriter file = new StringWriter();
			f.script.cmdFile = new PrintWriter(file);
			f.script.saveCmdFile = true;
			f.server.set("ip.address", "10.1.2.3");
			f.server.set("server.inactivity timer", "-30");
			// rlogin is not written, since "disabled" matches the device's current value.
			f.server.set("server.rlogin", "disabled");	// the device's value in another case: no change
			f.server.localToServer(true);
			// The IP address line carries the "#!% " prefix, and the timer value -30 goes out as
			// "30s". \R splits on any line break.
			assertEquals(Arrays.asList("#!% change ipaddress 10.1.2.3", "change inactive timer 30s"),
				Arrays.asList(file.toString().split("\\R")));
			// The device is unchanged, because the changes went only to the file.
			assertEquals("127.0.0.1", f.device.get("ipaddress"));
		}
	}

	@Test
	public void factoryKeysAreAddedAndDeleted() throws Exception
	{
		try (DeviceFixture f = DeviceFixture.connected())
		{
			f.server.sendCommand("change ipsecurity 10.0.0.5 Enabled");
			f.server.sendCommand("change lat groups 4");
			f.server.refresh();
			// Marks a key that exists on the device for deletion.
			f.server.markForDelete("ip.security.\"10.0.0.5\"");
			// Setting access under a new address creates that key.
			f.server.set("ip.security.\"10.9.8.7\".access", "Disabled");
			// An empty table under server.group adds group 9, so the device's groups become "4,9".
			f.server.set("server.group.9", new java.util.Hashtable());
			assertTrue(f.server.localToServer(true));
			assertNull(f.device.get("ipsecurity 10.0.0.5"));
			assertEquals("Disabled", f.device.get("ipsecurity 10.9.8.7"));
			assertEquals("4,9", f.device.get("lat groups"));
		}
	}

	@Test
	public void rebootsAreReportedOnce() throws Exception
	{
		try (DeviceFixture f = DeviceFixture.connected())
		{
			f.server.set("netware.internal routing", "Disabled");
			assertTrue(f.server.localToServer(true));
			// The netware routing change needs a reboot.
			assertTrue(f.server.needsReboot());
			assertEquals("Disabled", f.device.get("netware routing"));
			// Lists the target once; the second call at 434 is empty, so each reboot is reported
			// only once.
			Vector targets = f.script.needToRebootScript();
			assertEquals(1, targets.size());
			assertTrue(targets.contains(f.target));
			assertTrue(f.script.needToRebootScript().isEmpty());
			f.server.set("server.rlogin", "Enabled");
			f.server.localToServer(true);
			// An rlogin change alone needs no reboot, and nothing new is reported.
			assertFalse(f.server.needsReboot());
			assertTrue(f.script.needToRebootScript().isEmpty());
		}
	}

	@Test
	public void refusedConnections() throws Exception
	{
		// Built with the constructor instead of connected(), so the script below makes its own
		// connection.
		try (DeviceFixture f = new DeviceFixture("5h", "V3.5/0"))
		{
			GordianScript s = (GordianScript)Script.load("mss");
			assertNull(s.createConnection("127.0.0.1", "access", "system"));
			// Firmware V3.5/0 is refused, with an error that names V3.5/1.
			assertTrue(s.connectionError, s.connectionError.contains("V3.5/1"));
		}
		try (DeviceFixture f = new DeviceFixture("5h", "V3.5/1"))
		{
			GordianScript s = (GordianScript)Script.load("mss");
			// A wrong first credential gives no Target and a password error.
			assertNull(s.createConnection("127.0.0.1", "wrong", "system"));
			assertTrue(s.connectionError, s.connectionError.contains("password"));
			// A wrong second credential still gives a Target, but authenticate fails, and the
			// connection is destroyed afterwards.
			Target t = s.createConnection("127.0.0.1", "access", "wrong");
			assertFalse(s.authenticate(t, 2));
			s.destroyConnection(t);
		}
	}

	@Test
	public void nodeTypesCheckValues() throws Exception
	{
		try (DeviceFixture f = DeviceFixture.connected())
		{
			f.server.set("ip.security.\"10.9.8.7\".access", "Enabled");
			Object[][] cases = {{"server.serial delay", "10", true}, {"server.serial delay", "5", false},
				{"server.retry limit", "none", true}, {"server.session limit", "x", false}, {"port.parity", "NONE", true},
				{"port.parity", "sometimes", false}, {"ip.subnet", "300.1.1.1", false}, {"ip.security", "10.9.8", false},
				{"ip.security.\"10.9.8.7\".access", "disabled", true}, {"netware.internal network", "xyz", false},
				{"server.name", "my name!", false}, {"server.boot.loadhost", "tftp.example.com", true},
				{"port.local switch", "^B", true}, {"port.local switch", "NONE", true}, {"port.local switch", "ab", false},
				{"port.service.tcp.env", "3001T", true}, {"port.service.tcp.env", "30x1", false}, {"ip.domain", "-bad-", false}};
			for (Object[] c : cases)
			{
				// Each case is path, value and the expected check result: for example, serial
				// delay accepts 10 but not 5, and local switch accepts "^B" and NONE but not "ab".
				assertEquals(c[0] + " " + c[1], c[2], f.server.getTypeSpec((String)c[0]).check((String)c[1]));
			}
		}
	}

	@Test
	public void demoModeKeepsDemoValues() throws Exception
	{
		// A JVM-wide setting, cleared in finally so other tests do not run in demo mode.
		System.setProperty("dorladex.demo", "true");
		try
		{
			MSSScript s = (MSSScript)Script.load("mss");
			// The host name "any" is used, and the values are still the demo values.
			MSSServer server = (MSSServer)s.connectMain(s.createConnection("any", "access", "system"));
			assertValues(server, new String[][] {{"server.name", "my_server"}, {"lat.circuit timer", "80"},
				{"port.term", "softcopy"}});
			server.set("server.name", "other");
			assertTrue(server.localToServer(true));
			server.refresh();
			// In demo mode a change survives localToServer and refresh.
			assertEquals("other", server.get("server.name"));
		}
		finally
		{
			System.clearProperty("dorladex.demo");
		}
	}
}
