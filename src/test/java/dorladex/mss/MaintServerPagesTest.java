package dorladex.mss;

import static dorladex.mss.InterviewTest.get;
import static dorladex.mss.MaintenanceTest.button;
import static dorladex.mss.MaintenanceTest.find;
import static dorladex.mss.MaintenanceTest.press;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Event;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptWindow;
import dorladex.dorladex.Table;

/**
 * The Maintenance pages for boot parameters, server settings, passwords, TCP/IP and SNMP against a
 * 5h device stand-in: each page opened by its entry, fields set, OK; the device's settings and the
 * commands it was sent are checked.
 */
public class MaintServerPagesTest
{
	private DeviceFixture f;
	private Maintenance maint;
	private ScriptWindow w;
	private PrintStream out = System.out;
	private ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void open() throws Exception
	{
		System.setOut(new PrintStream(new OutputStream()
		{
			public synchronized void write(int b)
			{
				out.write(b);
				log.write(b);
			}
		}, true));
		connect("5h");
	}

	private void connect(String product) throws Exception
	{
		f = DeviceFixture.connected(product, "V3.6/1");
		maint = f.script.createMaintenance();
		w = maint.open();
	}

	@After
	public void close()
	{
		w.dispose();
		f.close();
		System.setOut(out);
	}

	/** The commands (other than show) the device printed since the last call were cmds, in any order. */
	private void assertSent(String... cmds)
	{
		List<String> want = new ArrayList<>(Arrays.asList(cmds));
		List<String> got = sent();
		Collections.sort(want);
		Collections.sort(got);
		assertEquals(want, got);
	}

	private List<String> sent()
	{
		List<String> s = new ArrayList<>();
		for (String line : log.toString().split("\n"))
		{
			if (line.matches("\\[[^]]*\\] (change|delete|init) .*"))
			{
				s.add(line.substring(line.indexOf("] ") + 2));
			}
		}
		log.reset();
		return s;
	}

	private void ok()
	{
		w.rightButton.postEvent(new Event(w.rightButton, Event.ACTION_EVENT, "OK"));
	}

	/** OK on a page with nothing to send: nothing is sent (a reboot question, wrongly asked, is answered No). */
	private void okSendsNothing()
	{
		FutureTask<Boolean> reboot = press("Reboot now?", "No");
		ok();
		reboot.cancel(true);
		assertSent();
	}

	/** OK on a page whose change needs a reboot: the question comes and is answered No. */
	private void okNoReboot() throws Exception
	{
		FutureTask<Boolean> reboot = press("Reboot now?", "No");
		ok();
		assertTrue(reboot.get(15, TimeUnit.SECONDS));
	}

	private static void text(Page p, String field, String s) throws Exception
	{
		Object x = get(p, field);
		if (x instanceof TextField)
		{
			((TextField)x).setText(s);
		}
		else if (x instanceof IPAddressEntryField)
		{
			((IPAddressEntryField)x).setText(s);
		}
		else
		{
			((DecWithUnitsEntryField)x).setText(s);
		}
	}

	@Test
	public void bootParametersSendOnlyWhatChanged() throws Exception
	{
		maint.openEntry("Boot Parameters");
		okSendsNothing();

		Page p = maint.openEntry("Boot Parameters");
		((ConditionalPanel)get(p, "startupFileCP")).setState(true);
		text(p, "startupHostTF", "10.0.0.9");
		text(p, "startupFileTF", "start.cmd");
		text(p, "loadFileTF", "NEW.SYS");
		((JMCheckbox)get(p, "silentBootCB")).setState(true);
		okNoReboot();
		assertSent("change software \"NEW.SYS\"", "change silentboot Enabled",
			"change startup file \"10.0.0.9:start.cmd\"", "change startup retry 5");
		assertEquals("10.0.0.9:start.cmd", f.device.get("startup file"));
		assertEquals("NEW.SYS", f.device.get("software"));
		assertEquals("Enabled", f.device.get("silentboot"));
	}

	@Test
	public void bootParametersKeepAStartupFileOfAnotherForm() throws Exception
	{
		f.server.sendCommand("change startup file \"ws1::start.cmd\"");
		sent();
		maint.openEntry("Boot Parameters");
		okSendsNothing();
		assertEquals("ws1::start.cmd", f.device.get("startup file"));
	}

	@Test
	public void bootParametersWithoutNetWareAskForAFileTheyCannotSplit() throws Exception
	{
		w.dispose();
		f.close();
		connect("5g");
		f.server.sendCommand("change startup file \"fs\\start.cmd\"");
		sent();
		Page p = maint.openEntry("Boot Parameters");
		assertEquals("", ((TextField)get(p, "startupFileTF")).getText());
		FutureTask<Boolean> error = press("Invalid startup file", "OK");
		ok();
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertSent();
	}

	@Test
	public void characteristicsRefuseASerialDelayOffTensThenSendTheEdits() throws Exception
	{
		Page p = maint.openEntry("Characteristics");
		text(p, "serialDelayEF", "25");
		FutureTask<Boolean> error = press("Serial Delay Entry Error", "OK");
		ok();
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertSame(p, w.getPage());
		assertSent();

		text(p, "serialDelayEF", "40");
		text(p, "inactiveTimerEF", "45");
		((JMChoice)get(p, "minutesCH")).select("Seconds");
		((JMChoice)get(p, "rloginCH")).select("Enabled");
		((JMChoice)get(p, "incomingCH")).select("Telnet");
		((JMChoice)get(p, "passwordCH")).select(1);
		ok();
		assertSent("change serial delay 40", "change inactive timer 45s", "change rlogin Enabled",
			"change incoming telnet", "change incoming nopassword");
		assertEquals("40", f.device.get("serial delay"));
		assertEquals("45s", f.device.get("inactive timer"));
		assertEquals("telnet", f.device.get("incoming"));
		assertEquals("nopassword", f.device.get("incoming password"));
	}

	@Test
	public void limitsSetNoSessionLimitAndReadItBack() throws Exception
	{
		Page p = maint.openEntry("Limits");
		((JMCheckbox)get(p, "sessionLimitNoneCB")).setState(true);
		text(p, "retransLimitTF", "20");
		ok();
		assertSent("change session limit none", "change retransmit limit 20");
		assertEquals("none", f.device.get("session limit"));
		assertEquals("20", f.device.get("retransmit limit"));
		p = maint.openEntry("Limits");
		assertTrue(((JMCheckbox)get(p, "sessionLimitNoneCB")).getState());
		okSendsNothing();
	}

	@Test
	public void passwordsSendOnlyTheOneEntered() throws Exception
	{
		Page p = maint.openEntry("Passwords");
		for (String field : new String[] {"newField", "verifyField"})
		{
			((TextField)get(get(p, "loginPP"), field)).setText("lab1");
		}
		text(p, "retryTF", "5");
		ok();
		assertSent("change loginpass \"lab1\"", "change password limit 5");
		assertEquals("lab1", f.device.get("loginpass"));
		assertEquals("system", f.device.get("privpass"));
	}

	@Test
	public void tcpipGeneralChangesTheAddress() throws Exception
	{
		Page p = maint.openEntry("General");
		text(p, "ipAddressEF", "10.1.2.3");
		((JMCheckbox)get(p, "gatewayNoneCB")).setState(false);
		text(p, "gatewayEF", "10.1.2.1");
		okNoReboot();
		assertSent("change ipaddress 10.1.2.3", "change gateway 10.1.2.1");
		assertEquals("10.1.2.3", f.device.get("ipaddress"));
		assertEquals("10.1.2.1", f.device.get("gateway"));
	}

	@Test
	public void snmpSetsTheCommunity() throws Exception
	{
		Page p = maint.openEntry("SNMP");
		assertTrue(((JMCheckbox)get(p, "setCommNoneCB")).getState());
		((JMCheckbox)get(p, "setCommNoneCB")).setState(false);
		text(p, "setCommTF", "lab_rw");
		ok();
		assertSent("change snmpsetcomm \"lab_rw\"");
		assertEquals("lab_rw", f.device.get("snmpsetcomm"));
	}

	/**
	 * Clicks the page's button; in the entry dialog that opens, types the address (add only),
	 * picks the access and presses OK; answers "Entry Exists" with Yes when it must come.
	 */
	private void entry(Page p, String label, String address, String access, boolean exists) throws Exception
	{
		FutureTask<Boolean> dialog = new FutureTask<>(() -> {
			for (int i = 0; i < 200; i++)
			{
				for (Window x : Window.getWindows())
				{
					if (x instanceof IPSecEntryDialog && x.isShowing())
					{
						if (address != null)
						{
							((IPAddressEntryField)get(x, "ipAddrEF")).setText(address);
						}
						((JMChoice)get(x, "accessCH")).select(access);
						IconButton b = (IconButton)get(x, "okBTN");
						b.postEvent(new Event(b, Event.ACTION_EVENT, "OK"));
						return true;
					}
				}
				Thread.sleep(50);
			}
			return false;
		});
		new Thread(dialog).start();
		FutureTask<Boolean> question = exists ? press("Entry Exists", "Yes") : null;
		Button b = button(p, label);
		b.postEvent(new Event(b, Event.ACTION_EVENT, label));
		assertTrue(dialog.get(15, TimeUnit.SECONDS));
		assertTrue(!exists || question.get(15, TimeUnit.SECONDS));
	}

	/** Selects a row of the table as a mouse press on it does. */
	private static void select(Table t, int row)
	{
		Canvas grid = find(t, Canvas.class);
		int rh = (grid.getPreferredSize().height - 1) / 9;
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 5, rh * (row + 1) + rh / 2, 1, false));
	}

	@Test
	public void ipSecurityAddsEditsAndDeletesEntries() throws Exception
	{
		Page p = maint.openEntry("Security");
		entry(p, "Add Entry...", "10.0.0.6", "Enabled", false);
		entry(p, "Add Entry...", "10.0.0.5", "Disabled", false);
		ok();
		assertSent("delete ipsecurity all", "change ipsecurity 10.0.0.5 Disabled", "change ipsecurity 10.0.0.6 Enabled");
		assertEquals("Disabled", f.device.get("ipsecurity 10.0.0.5"));

		p = maint.openEntry("Security");
		Table t = find(p, Table.class);
		assertEquals("10.0.0.6", t.getCellString(1, 0));
		select(t, 1);
		entry(p, "Edit Entry...", null, "Disabled", false);
		entry(p, "Add Entry...", "10.0.0.5", "Enabled", true);
		assertEquals(2, t.countRows());
		select(t, 0);
		button(p, "Delete Entry").postEvent(new Event(button(p, "Delete Entry"), Event.ACTION_EVENT, "Delete Entry"));
		ok();
		assertSent("delete ipsecurity all", "change ipsecurity 10.0.0.6 Disabled");
		assertNull(f.device.get("ipsecurity 10.0.0.5"));
		assertEquals("Disabled", f.device.get("ipsecurity 10.0.0.6"));
	}
}
