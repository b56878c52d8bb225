package dorladex.mss;

import static dorladex.mss.DeviceFixture.button;
import static dorladex.mss.DeviceFixture.click;
import static dorladex.mss.DeviceFixture.find;
import static dorladex.mss.DeviceFixture.get;
import static dorladex.mss.DeviceFixture.ok;
import static dorladex.mss.DeviceFixture.okNoReboot;
import static dorladex.mss.DeviceFixture.press;
import static dorladex.mss.DeviceFixture.pressButton;
import static dorladex.mss.DeviceFixture.titled;
import static dorladex.mss.DeviceFixture.watch;
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.List;
import java.awt.TextField;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptWindow;

/**
 * The Ports and protocol Maintenance pages (Ports with its tabs, RS485, 802.11, LAT, NetWare)
 * against a device stand-in; the commands the device prints are read back from standard output.
 */
public class MaintPortProtocolPagesTest
{
	/**
	 * Stays null if open never ran or the connection failed, which is why close checks it.
	 */
	private DeviceFixture f;
	private Maintenance maint;
	private ScriptWindow w;

	/**
	 * Builds the whole chain for one test: fixture, Maintenance, window, then the named entry;
	 * each test calls it once.
	 */
	private Page open(String product, String entry) throws Exception
	{
		f = DeviceFixture.connected(product, "V3.6/1");
		maint = f.script.createMaintenance();
		w = maint.open();
		return entry(entry);
	}

	private Page entry(String entry)
	{
		Page p = maint.openEntry(entry);
		// Discards what was printed while the page read the device, so the next sent() holds only
		// the commands that OK produced.
		f.sent();
		return p;
	}

	@After
	public void close()
	{
		if (f != null)
		{
			f.close();
		}
	}

	/**
	 * setState alone only changes the box; the posted action event, carrying the new state, is
	 * what lets the page react, for example by clearing Modem Control when DSR Logout is ticked.
	 */
	private static void tick(JMCheckbox b, boolean state)
	{
		b.setState(state);
		click(b, state);
	}

	/** Shows the Ports page's tab titled title; returns the page of that tab. */
	private static <T extends Page> T tab(Page p, String title, Class<T> k)
	{
		// find returns the first component of class k, depth first, so each tab must be a page of
		// its own class for the right tab to come back.
		click(button(p, title), title);
		return find(p, k);
	}

	@Test
	public void portTabsSendOnlyWhatWasEdited() throws Exception
	{
		Page p = open("5h", "Ports");
		MaintPRTAdvSerialGenTab gen = tab(p, "General", MaintPRTAdvSerialGenTab.class);
		assertEquals("Port_1", ((TextField)get(gen, "portNameTF")).getText());
		((Choice)get(gen, "speedCH")).select("38400");
		((Choice)get(gen, "flowCH")).select("CTS/RTS");
		JMCheckbox[] chars = (JMCheckbox[])get(tab(p, "Characteristics", MaintPRTAdvSerialCharTab.class), "checkBoxList");
		tick(chars[1], true);
		tick(chars[6], true);
		tick(chars[2], true); // DSR Logout clears Modem Control again
		// Ticking DSR Logout after Modem Control left Modem Control cleared, so no command for it
		// is expected below.
		assertFalse(chars[6].getState());
		MaintPRTAdvSerialTermTab term = tab(p, "Terminal", MaintPRTAdvSerialTermTab.class);
		assertEquals("4", ((TextField)get(term, "portSessionLimitTF")).getText());
		((NoneTextField)get(term, "localNTF")).setText("^L");
		MaintPRTAdvDedPrefTermTab ded = tab(p, "Dedicated/Preferred", MaintPRTAdvDedPrefTermTab.class);
		// Selecting alone does not fire the choice's event; the click does, so the tab reacts to
		// the new service type.
		ded.serviceTypeCH.select("Dedicated");
		click(ded.serviceTypeCH, "Dedicated");
		ded.serviceDestTF.setText("10.0.0.9");
		ded.serviceEnvTF.setText("3001T");
		ok(w);
		// The list is in the order the device received the commands, not the order of editing; the
		// port is logged out after the changes.
		assertEquals(Arrays.asList("change autostart Enabled", "change flow control cts", "change local switch \"^L\"",
			"change speed 38400", "change dsrlogout Enabled", "change dedicated tcp \"10.0.0.9:3001T\"", "logout port 1"),
			f.sent());
		assertEquals("TCP 10.0.0.9:3001T", f.device.get("dedicated"));
		assertEquals("^L", f.device.get("local switch"));
	}

	@Test
	public void restoreOnEachTabUndoesItsEdits() throws Exception
	{
		Page p = open("5h", "Ports");
		Choice speed = (Choice)get(tab(p, "General", MaintPRTAdvSerialGenTab.class), "speedCH");
		speed.select("38400");
		JMCheckbox[] chars = (JMCheckbox[])get(tab(p, "Characteristics", MaintPRTAdvSerialCharTab.class), "checkBoxList");
		tick(chars[1], true);
		TextField limit = (TextField)get(tab(p, "Terminal", MaintPRTAdvSerialTermTab.class), "portSessionLimitTF");
		limit.setText("2");
		MaintPRTAdvDedPrefTermTab ded = tab(p, "Dedicated/Preferred", MaintPRTAdvDedPrefTermTab.class);
		ded.serviceTypeCH.select("Preferred");
		// Pressing Restore on all four tabs must bring every edited field back to its loaded
		// value.
		for (Class<? extends Page> k : Arrays.asList(MaintPRTAdvSerialGenTab.class, MaintPRTAdvSerialCharTab.class,
			MaintPRTAdvSerialTermTab.class, MaintPRTAdvDedPrefTermTab.class))
		{
			click(button(find(p, k), "Restore"), "Restore");
		}
		assertEquals("9600", speed.getSelectedItem());
		assertFalse(chars[1].getState());
		assertEquals("4", limit.getText());
		assertEquals("None", ded.serviceTypeCH.getSelectedItem());
		ok(w);
		// With every edit undone, OK sends nothing.
		assertEquals(Arrays.asList(), f.sent());
	}

	@Test
	public void busyPortIsLoggedOutAfterYes() throws Exception
	{
		Page p = open("5h", "Ports");
		// The device serves its serial port on the next port up; a socket there stands in for a
		// user session on port 1.
		try (Socket session = new Socket("127.0.0.1", Integer.getInteger("dorladex.port") + 1))
		{
			session.setSoTimeout(5000);
			// Polls until the device reports the port as connected; before that, OK could find the
			// port idle and the Disconnect question would not come.
			while (!f.server.sendCommand("show port").contains("(Connected)"))
			{
				Thread.sleep(20);
			}
			((Choice)get(find(p, MaintPRTAdvSerialGenTab.class), "speedCH")).select("19200");
			FutureTask<Boolean> question = press("Disconnect port", "Yes");
			ok(w);
			assertTrue(question.get(15, TimeUnit.SECONDS));
			// A read of -1 shows the device closed the session once the Yes led to the logout.
			assertEquals(-1, session.getInputStream().read());
			assertEquals(Arrays.asList("change speed 19200", "logout port 1"), f.sent());
		}
	}

	@Test
	public void portTabsOfA5dOfferThe485Lists() throws Exception
	{
		Page p = open("5d", "Ports");
		Choice flow = (Choice)get(tab(p, "General", MaintPRTAdvSerialGenTab.class), "flowCH");
		// A 5d offers only two flow control items and seven characteristics boxes, and those are
		// the only ones the assertions check.
		assertEquals(2, flow.getItemCount());
		flow.select("XON/XOFF");
		JMCheckbox[] chars = (JMCheckbox[])get(tab(p, "Characteristics", MaintPRTAdvSerialCharTab.class), "checkBoxList");
		assertEquals(7, chars.length);
		tick(chars[3], true);
		ok(w);
		assertEquals(Arrays.asList("change flow control xon", "change passflow Enabled", "logout port 1"), f.sent());
		assertEquals("xon", f.device.get("flow control"));
	}

	@Test
	public void rs485ChangesModeDriveAndTermination() throws Exception
	{
		Page p = open("5h", "RS485");
		tick((JMCheckbox)get(p, "mode4CB"), true);
		tick((JMCheckbox)get(p, "driveYesCB"), true);
		tick((JMCheckbox)get(p, "termYesCB"), true);
		// RS485 changes ask to reboot; the fixture answers No and asserts that the question came.
		okNoReboot(w);
		assertEquals(Arrays.asList("change rs485 txdrive always", "change rs485 mode 4wire", "change rs485 termination Enabled"),
			f.sent());
		assertEquals("4wire", f.device.get("rs485 mode"));
	}

	@Test
	public void wirelessSendsNothingUnchangedThenTheEditAndAReset() throws Exception
	{
		open("5h", "802.11");
		ok(w);
		// An unedited page sends nothing on OK; entry then reopens the page, since OK has left it.
		assertEquals(Arrays.asList(), f.sent());
		Page p = entry("802.11");
		((TextField)get(p, "essidTF")).setText("lab net");
		((Choice)get(p, "channelCH")).select("6");
		ok(w);
		// The reset is sent after the two edits.
		assertEquals(Arrays.asList("change 80211 ESSID \"lab net\"", "change 80211 channel 6", "change 80211 reset"), f.sent());
		assertEquals("lab net", f.device.get("80211 essid"));
	}

	@Test
	public void latChangesTimerAndGroups() throws Exception
	{
		Page p = open("5h", "LAT");
		assertEquals("MSS485VIA Serial Server", ((TextField)get(p, "identTF")).getText());
		((DecWithUnitsEntryField)get(p, "circuitEF")).setText("120");
		List groups = (List)get(p, "groupList");
		groups.select(0);
		// List.select fires no event, so the LIST_SELECT event is posted by hand to let the page
		// see the selection before Delete.
		groups.postEvent(new Event(groups, Event.LIST_SELECT, 0));
		click((Component)get(p, "delBTN"), "Delete Group...");
		FutureTask<Boolean> typed = enter("Enter New Group", "5,300");
		click((Component)get(p, "addBTN"), "Add Group...");
		assertTrue(typed.get(15, TimeUnit.SECONDS));
		// After the first Add the list is still empty, so the text "5,300" was not added.
		assertEquals(0, groups.getItemCount());
		typed = enter("Enter New Group", "5,9-10");
		click((Component)get(p, "addBTN"), "Add Group...");
		assertTrue(typed.get(15, TimeUnit.SECONDS));
		// The range 9-10 is listed as its single numbers, while the command below still carries
		// "5,9-10".
		assertArrayEquals(new String[] {"5", "9", "10"}, groups.getItems());
		ok(w);
		assertEquals(Arrays.asList("change lat circtimer 120", "change lat groups 5,9-10"), f.sent());
		assertEquals("5,9-10", f.device.get("lat groups"));
	}

	/** Types text into the dialog titled title when it shows, then presses its OK. */
	private static FutureTask<Boolean> enter(String title, String text)
	{
		// Types into the first TextField found in the dialog and presses OK on the watcher's
		// thread.
		return watch(x -> titled(x, title), x -> {
			find(x, TextField.class).setText(text);
			return pressButton(x, "OK");
		});
	}

	@Test
	public void netwareChangesNetworkNumberAndEncapsulation() throws Exception
	{
		Page p = open("5h", "NetWare");
		((TextField)get(p, "internalNetNumTF")).setText("a3000002");
		// Unticking SNMP encapsulation sends it as Disabled.
		tick((JMCheckbox)get(p, "ethersnapCB"), false);
		okNoReboot(w);
		assertEquals(Arrays.asList("change netware internal network a3000002", "change netware encapsulation snap Disabled"),
			f.sent());
		assertEquals("Disabled", f.device.get("netware encapsulation snap"));
	}
}
