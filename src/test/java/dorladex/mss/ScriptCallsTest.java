/*
 * Drives the MSS script the way the launcher does, against a 5h device fixture. Each test connects
 * a fresh fixture and checks results both through the script's getters and in the device's
 * settings. A helper writes a small firmware file. Another opens a Maintenance entry in a new
 * window. A third reads the device's message count, so a test can tell that a reboot happened.
 * Modal questions block the caller, so each test arms a press task before the call that raises the
 * question, then waits for that task.
 */
package dorladex.mss;

import static dorladex.mss.DeviceFixture.get;
import static dorladex.mss.DeviceFixture.ok;
import static dorladex.mss.DeviceFixture.press;
import static org.junit.Assert.*;

import java.awt.TextField;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Launcher;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptWindow;

/**
 * The script's calls from the host, made as the launcher makes them, against a 5h device stand-in
 * (whose firmware files start with the word 2560).
 */
public class ScriptCallsTest
{
	/**
	 * A new folder for each test, holding firmware and command files; JUnit deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Replaced in connect before every test, so no device state carries over between tests.
	 */
	private DeviceFixture f;
	/**
	 * Set only by open, and used by ok(w) to confirm the Maintenance window.
	 */
	private ScriptWindow w;

	@Before
	public void connect() throws Exception
	{
		f = DeviceFixture.connected();
	}

	@After
	public void close()
	{
		f.close();
	}

	/**
	 * Writes a four-byte file of b0, b1 and two zero bytes, so the first two bytes decide whether
	 * the reload accepts the file; the path returned is what Launcher.reload receives.
	 */
	private String firmware(String name, int b0, int b1) throws Exception
	{
		File x = tmp.newFile(name);
		Files.write(x.toPath(), new byte[] {(byte)b0, (byte)b1, 0, 0});
		return x.getPath();
	}

	/** Opens a Maintenance entry of a fresh window. */
	private Page open(String entry)
	{
		// Each call makes a new Maintenance and window, so a test sees no edits left in an earlier
		// window.
		Maintenance m = f.script.createMaintenance();
		w = m.open();
		return m.openEntry(entry);
	}

	/** Messages the device received since its counters were last zeroed (show server counters). */
	private long messagesIn() throws Exception
	{
		// Sends a real command, so each call also adds to the device's counters.
		String c = f.script.sendCommand(f.target, "show server counters");
		String line = c.substring(c.indexOf("Messages:"));
		// substring(9) skips the nine characters of "Messages:", and the first
		// whitespace-separated number is taken: "Messages:   120   95" gives 120.
		return Long.parseLong(line.substring(9).trim().split("\\s+")[0]);
	}

	@Test
	public void reloadWithGoodFileSetsLoadHostAndSoftware() throws Exception
	{
		Launcher.reload(f.script, f.server, firmware("NEW485.SYS", 0x0a, 0x00), "10.0.0.9");
		assertEquals("10.0.0.9", f.script.getCurrentLoadHost(f.target));
		assertEquals("NEW485.SYS", f.script.getCurrentSoftware(f.target));
		// The load host must reach the device itself, not only the script's view of it.
		assertEquals("10.0.0.9", f.device.get("loadhost"));
	}

	@Test
	public void reloadWithWrongMagicChangesNothing() throws Exception
	{
		// 336 is the magic of the other products' files
		String msg = Launcher.reload(f.script, f.server, firmware("MSS100.SYS", 0x01, 0x50), "10.0.0.9");
		assertTrue(msg, msg.contains("nothing was changed"));
		// These are the device's starting values, so an unchanged device still shows them.
		assertEquals("0.0.0.0", f.device.get("loadhost"));
		assertEquals("MSS485VIA.SYS", f.device.get("software"));
	}

	@Test
	public void ipAddressIsHeldAndAsksForReboot() throws Exception
	{
		// Armed before the call, because the modal question blocks setIPAddress until it is
		// answered.
		FutureTask<Boolean> asked = press("Reboot now?", "No");
		Launcher.setIPAddress(f.script, f.server, "10.1.2.3");
		// True only if the question appeared within 15 seconds and was answered.
		assertTrue(asked.get(15, TimeUnit.SECONDS));
		assertTrue(f.script.sendCommand(f.target, "show server").contains("TCP/IP Address:    10.1.2.3"));
	}

	@Test
	public void rebootNoticeAfterMaintenanceOkRebootsOnYes() throws Exception
	{
		Page p = open("Boot Parameters");
		((TextField)get(p, "loadFileTF")).setText("OTHER.SYS");
		// Read before the reboot, so a lower count afterwards proves the counters restarted.
		long before = messagesIn();
		FutureTask<Boolean> asked = press("Reboot now?", "Yes");
		ok(w);
		assertTrue(asked.get(15, TimeUnit.SECONDS));
		assertEquals("OTHER.SYS", f.device.get("software"));
		// the reboot restarted the device's counters
		assertTrue(messagesIn() < before);
	}

	@Test
	public void commandFileTakesTheChangesInsteadOfTheDevice() throws Exception
	{
		File cmds = tmp.newFile("cmds.txt");
		// Autoflush writes each change to the file as the script prints it.
		f.script.cmdFile = new PrintWriter(new FileWriter(cmds), true);
		f.script.saveCmdFile = true;
		Page p = open("General");
		((IPAddressEntryField)get(p, "ipAddressEF")).setText("10.1.2.3");
		((IPAddressEntryField)get(p, "subnetEF")).setText("255.255.0.0");
		FutureTask<Boolean> asked = press("Reboot now?", "No");
		ok(w);
		// The question never appears, because changes go only to the file, so the task is
		// cancelled rather than left waiting.
		assertFalse("no reboot question: nothing was sent", asked.isDone());
		asked.cancel(true);
		// Closed before reading, so every line is in the file.
		f.script.cmdFile.close();
		java.util.List<String> lines = Files.readAllLines(cmds.toPath());
		// The IP address change carries the "#!% " prefix, while the subnet line is plain.
		assertTrue(lines.toString(), lines.contains("#!% change ipaddress 10.1.2.3"));
		assertTrue(lines.toString(), lines.contains("change subnet mask 255.255.0.0"));
		// The device keeps its starting address and mask.
		assertEquals("127.0.0.1", f.device.get("ipaddress"));
		assertEquals("255.0.0.0", f.device.get("subnet mask"));
	}
}
