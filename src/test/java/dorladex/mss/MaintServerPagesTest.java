/*
 * Before each test a fixture connects to a 5h at V3.6/1 and opens the Maintenance window; tests
 * that need another product or firmware close it and reconnect through connect. Each test opens an
 * entry, sets page fields found by reflection, presses OK and checks the commands with assertSent,
 * then reads the settings back from the device. assertSent compares sorted lists, so the order of
 * sending is not tested here. Error dialogs, reboot questions and entry dialogs are answered by
 * watcher threads started before the click that raises them.
 */
package dorladex.mss;

import static dorladex.mss.DeviceFixture.button;
import static dorladex.mss.DeviceFixture.click;
import static dorladex.mss.DeviceFixture.find;
import static dorladex.mss.DeviceFixture.get;
import static dorladex.mss.DeviceFixture.ok;
import static dorladex.mss.DeviceFixture.okNoReboot;
import static dorladex.mss.DeviceFixture.press;
import static dorladex.mss.DeviceFixture.watch;
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.TextField;
import java.awt.event.MouseEvent;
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

	@Before
	public void open() throws Exception
	{
		connect("5h", "V3.6/1");
	}

	/**
	 * Replaces the fixture, the Maintenance and the window together, so tests that reconnect leave
	 * close with the newest fixture.
	 */
	private void connect(String product, String version) throws Exception
	{
		f = DeviceFixture.connected(product, version);
		maint = f.script.createMaintenance();
		w = maint.open();
	}

	@After
	public void close()
	{
		f.close();
	}

	/** The commands (other than show) the device printed since the last call were cmds, in any order. */
	private void assertSent(String... cmds)
	{
		List<String> want = new ArrayList<>(Arrays.asList(cmds));
		List<String> got = f.sent();
		// Both lists are sorted so that order is ignored; duplicates still count, and an empty
		// cmds means nothing was sent.
		Collections.sort(want);
		Collections.sort(got);
		assertEquals(want, got);
	}

	/** OK on a page with nothing to send: nothing is sent (a reboot question, wrongly asked, is answered No). */
	private void okSendsNothing()
	{
		// If no question comes, cancel(true) interrupts the watcher's sleep, so it stops polling
		// instead of waiting out its 10 s.
		FutureTask<Boolean> reboot = press("Reboot now?", "No");
		ok(w);
		reboot.cancel(true);
		assertSent();
	}

	private static void text(Page p, String field, String s) throws Exception
	{
		// The cast is chosen by the field's runtime class; a field that is neither a TextField nor
		// an IPAddressEntryField is cast to DecWithUnitsEntryField, and any other kind throws
		// ClassCastException and fails the test.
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
		// The first, unedited visit must send nothing before the edited one is checked.
		okSendsNothing();

		Page p = maint.openEntry("Boot Parameters");
		((ConditionalPanel)get(p, "startupFileCP")).setState(true);
		text(p, "startupHostTF", "10.0.0.9");
		text(p, "startupFileTF", "start.cmd");
		text(p, "loadFileTF", "NEW.SYS");
		((JMCheckbox)get(p, "silentBootCB")).setState(true);
		okNoReboot(w);
		assertSent("change software \"NEW.SYS\"", "change silentboot Enabled",
			"change startup file \"10.0.0.9:start.cmd\"", "change startup retry 5");
		assertEquals("10.0.0.9:start.cmd", f.device.get("startup file"));
		assertEquals("NEW.SYS", f.device.get("software"));
		assertEquals("Enabled", f.device.get("silentboot"));
	}

	@Test
	public void bootParametersKeepAStartupFileOfAnotherForm() throws Exception
	{
		// The value is set directly and the log drained, so the page sees it as loaded and only
		// its own commands are compared.
		f.server.sendCommand("change startup file \"ws1::start.cmd\"");
		f.sent();
		maint.openEntry("Boot Parameters");
		okSendsNothing();
		assertEquals("ws1::start.cmd", f.device.get("startup file"));
	}

	@Test
	public void bootParametersWithoutNetWareAskForAFileTheyCannotSplit() throws Exception
	{
		f.close();
		// On a 5g, the backslash form is one the page cannot split into host and file; it leaves
		// the file field empty, and OK reports the error and sends nothing.
		connect("5g", "V3.6/1");
		f.server.sendCommand("change startup file \"fs\\start.cmd\"");
		f.sent();
		Page p = maint.openEntry("Boot Parameters");
		assertEquals("", ((TextField)get(p, "startupFileTF")).getText());
		FutureTask<Boolean> error = press("Invalid startup file", "OK");
		ok(w);
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertSent();
	}

	@Test
	public void characteristicsRefuseASerialDelayOffTensThenSendTheEdits() throws Exception
	{
		Page p = maint.openEntry("Characteristics");
		// A delay of 25 is refused: the error comes, the page stays, and nothing is sent; 40 is
		// accepted below.
		text(p, "serialDelayEF", "25");
		FutureTask<Boolean> error = press("Serial Delay Entry Error", "OK");
		ok(w);
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertSame(p, w.getPage());
		assertSent();

		text(p, "serialDelayEF", "40");
		text(p, "inactiveTimerEF", "45");
		((JMChoice)get(p, "minutesCH")).select("Seconds");
		((JMChoice)get(p, "rloginCH")).select("Enabled");
		((JMChoice)get(p, "incomingCH")).select("Telnet");
		((JMChoice)get(p, "passwordCH")).select(1);
		ok(w);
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
		ok(w);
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
		ok(w);
		assertSent("change loginpass \"lab1\"", "change password limit 5");
		assertEquals("lab1", f.device.get("loginpass"));
		// The privileged password keeps the "system" the fixture connected with.
		assertEquals("system", f.device.get("privpass"));
	}

	@Test
	public void tcpipGeneralChangesTheAddress() throws Exception
	{
		Page p = maint.openEntry("General");
		text(p, "ipAddressEF", "10.1.2.3");
		((JMCheckbox)get(p, "gatewayNoneCB")).setState(false);
		text(p, "gatewayEF", "10.1.2.1");
		okNoReboot(w);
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
		ok(w);
		assertSent("change snmpsetcomm \"lab_rw\"");
		assertEquals("lab_rw", f.device.get("snmpsetcomm"));
	}

	@Test
	public void snmpOnOlderFirmwareOnlyExplains() throws Exception
	{
		// On V3.5/1 the SNMP page sends nothing on OK.
		f.close();
		connect("5h", "V3.5/1");
		maint.openEntry("SNMP");
		okSendsNothing();
	}

	/**
	 * Clicks the page's button; in the entry dialog that opens, types the address (add only),
	 * picks the access and presses OK; answers "Entry Exists" with Yes when it must come.
	 */
	private void entry(Page p, String label, String address, String access, boolean exists) throws Exception
	{
		// The watcher matches the entry dialog by its class; a null address, as for Edit, leaves
		// the address field as loaded.
		FutureTask<Boolean> dialog = watch(x -> x instanceof IPSecEntryDialog, x -> {
			if (address != null)
			{
				((IPAddressEntryField)get(x, "ipAddrEF")).setText(address);
			}
			((JMChoice)get(x, "accessCH")).select(access);
			click((IconButton)get(x, "okBTN"), "OK");
			return true;
		});
		FutureTask<Boolean> question = exists ? press("Entry Exists", "Yes") : null;
		click(button(p, label), label);
		assertTrue(dialog.get(15, TimeUnit.SECONDS));
		// The question is only awaited when it must come; otherwise the short circuit keeps the
		// null from being used.
		assertTrue(!exists || question.get(15, TimeUnit.SECONDS));
	}

	/** Selects a row of the table as a mouse press on it does. */
	private static void select(Table t, int row)
	{
		Canvas grid = find(t, Canvas.class);
		// The grid is the first Canvas in the table, and its preferred height less one, divided by
		// 9, gives the row height: 181 gives rh = 20. The first band is skipped, so row 1 is
		// pressed at y = 20 * 2 + 10 = 50, the middle of its band.
		int rh = (grid.getPreferredSize().height - 1) / 9;
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0, 5, rh * (row + 1) + rh / 2, 1, false));
	}

	@Test
	public void ipSecurityAddsEditsAndDeletesEntries() throws Exception
	{
		Page p = maint.openEntry("Security");
		entry(p, "Add Entry...", "10.0.0.6", "Enabled", false);
		entry(p, "Add Entry...", "10.0.0.5", "Disabled", false);
		ok(w);
		// The table is sent whole: every entry is deleted, then each row is set again.
		assertSent("delete ipsecurity all", "change ipsecurity 10.0.0.5 Disabled", "change ipsecurity 10.0.0.6 Enabled");
		assertEquals("Disabled", f.device.get("ipsecurity 10.0.0.5"));

		p = maint.openEntry("Security");
		Table t = find(p, Table.class);
		assertEquals("10.0.0.6", t.getCellString(1, 0));
		select(t, 1);
		entry(p, "Edit Entry...", null, "Disabled", false);
		// Adding an address already listed asks "Entry Exists"; Yes replaces the row, so there are
		// still two rows.
		entry(p, "Add Entry...", "10.0.0.5", "Enabled", true);
		assertEquals(2, t.countRows());
		select(t, 0);
		click(button(p, "Delete Entry"), "Delete Entry");
		ok(w);
		assertSent("delete ipsecurity all", "change ipsecurity 10.0.0.6 Disabled");
		assertNull(f.device.get("ipsecurity 10.0.0.5"));
		assertEquals("Disabled", f.device.get("ipsecurity 10.0.0.6"));
	}
}
