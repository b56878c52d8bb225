package dorladex.mss;

import static dorladex.mss.DeviceFixture.click;
import static dorladex.mss.DeviceFixture.get;
import static dorladex.mss.DeviceFixture.press;
import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.List;
import java.awt.TextField;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.ScriptWindow;
import mssdevice.MSSDevice;

/**
 * The Initial Setup wizards as the launcher opens them (task menu, wizard button, Next through
 * the window), against device stand-ins.
 */
public class InterviewTest
{
	private DeviceFixture f;
	private MSSDevice far;
	private ScriptWindow w;

	@After
	public void close()
	{
		// far is not owned by the fixture, so it is closed here separately.
		if (far != null)
		{
			far.close();
		}
		f.close();
	}

	/** Opens the task menu and clicks the named wizard button. */
	private void start(String product, String button) throws Exception
	{
		// Tests that connect first keep their own fixture here, and product is then ignored (they
		// pass null).
		if (f == null)
		{
			f = DeviceFixture.connected(product, "V3.6/1");
		}
		w = MenuPage.openTaskMenu(f.script, f.script.firstInitialSetup());
		// button is the name of a field of the task page, read reflectively.
		IconButton b = (IconButton)get(w.getPage(), button);
		click(b, b.getLabel());
	}

	private String page()
	{
		return w.getPage().getClass().getSimpleName();
	}

	private void next()
	{
		// The right button reads Next or Finish. Its current label is sent as the click's
		// argument.
		click(w.rightButton, w.rightButton.getLabel());
	}

	/** Next through the pages named, checking each. */
	private void walk(String... pages)
	{
		// Each name is checked before Next, so the names are the pages left, in order. The page
		// reached last is left for the caller to check.
		for (int i = 0; i < pages.length; i++)
		{
			assertEquals(pages[i], page());
			next();
		}
	}

	/** Finish, answering the reboot question (if it must come) with No. */
	private void finish(boolean rebootAsked) throws Exception
	{
		FutureTask<Boolean> reboot = press("Reboot now?", "No");
		next();
		// asked, the watcher may still be returning from its press when Next returns
		assertEquals(rebootAsked, rebootAsked ? reboot.get(15, TimeUnit.SECONDS) : reboot.isDone());
		// This stops a watcher that was not needed, so it cannot press a later dialog.
		reboot.cancel(true);
		assertEquals("InterviewSelect", page());
	}

	@Test
	public void basicSetupOn5hSendsWhatWasEntered() throws Exception
	{
		f = DeviceFixture.connected("5h", "V3.6/1");
		// a CTS unit must stay CTS when its flow control is left alone
		f.script.sendCommand(f.target, "change flow control cts");
		start(null, "basicSetupBTN");
		// The first Next leads to BSCIntIPPage, where the next three fields are set.
		next();
		((IPAddressEntryField)get(w.getPage(), "netMaskEF")).setText("255.255.0.0");
		((JMCheckbox)get(w.getPage(), "domainNoneCB")).setState(false);
		((TextField)get(w.getPage(), "domainTF")).setText("lab.example");
		walk("BSCIntIPPage", "BSCIntNWPage", "BSCIntLATPage", "BSCIntRS485Page", "BSCInt80211Page");
		((JMChoice)get(w.getPage(), "baudRate")).select("19200");
		walk("BSCIntPortPage");
		assertEquals("FinalIntPage", page());
		assertEquals("Finish", w.rightButton.getLabel());
		// a summary line goes back to its page, which keeps what was typed
		List sum = (List)get(w.getPage(), "list");
		assertTrue(java.util.Arrays.asList(sum.getItems()).contains("    Subnetwork Mask: 255.255.0.0"));
		// select() alone fires no event. The LIST_SELECT posted below is what a user's choice
		// would send. Row 1 leads back to the TCP/IP page.
		sum.select(1);
		sum.postEvent(new Event(sum, Event.LIST_SELECT, Integer.valueOf(1)));
		assertEquals("BSCIntIPPage", page());
		assertEquals("255.255.0.0", ((IPAddressEntryField)get(w.getPage(), "netMaskEF")).getText());
		// Going back means walking through every page again to reach the summary.
		walk("BSCIntIPPage", "BSCIntNWPage", "BSCIntLATPage", "BSCIntRS485Page", "BSCInt80211Page", "BSCIntPortPage");
		finish(true);
		assertEquals("255.255.0.0", f.device.get("subnet mask"));
		assertEquals("lab.example", f.device.get("domain"));
		assertEquals("19200", f.device.get("speed"));
		assertEquals("cts", f.device.get("flow control"));
	}

	@Test
	public void basicSetupOn5gSkipsTheProtocolPages() throws Exception
	{
		// On a 5g, two Nexts reach the port page. No reboot question is expected at Finish.
		start("5g", "basicSetupBTN");
		next();
		next();
		assertEquals("BSCIntPortPage", page());
		((JMChoice)get(w.getPage(), "baudRate")).select("38400");
		next();
		assertEquals("FinalIntPage", page());
		finish(false);
		assertEquals("38400", f.device.get("speed"));
	}

	@Test
	public void invalidAddressKeepsTheTcpIpPage() throws Exception
	{
		start("5g", "basicSetupBTN");
		next();
		((IPAddressEntryField)get(w.getPage(), "ipAddrEF")).setText("300.1.1.1");
		// 300 is out of range for an octet. The error dialog must come and the page must stay.
		FutureTask<Boolean> error = press("Invalid IP address", "OK");
		next();
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertEquals("BSCIntIPPage", page());
	}

	@Test
	public void serialTunnelBothSidedSetsUpBothUnits() throws Exception
	{
		startTunnel();
		assertEquals("BTBIntProtocolPage", page());
		next();
		next();
		assertEquals("BTBIntPortPage", page());
		((JMChoice)get(w.getPage(), "ispeedCH")).select("19200");
		((JMChoice)get(w.getPage(), "rspeedCH")).select("19200");
		// The next page is the summary.
		next();
		// each unit's name stands over its own values
		java.util.List<String> sum = java.util.Arrays.asList(((List)get(w.getPage(), "list")).getItems());
		// Lines are read relative to the "Port Settings" header. +1 is this unit's name, +6 its
		// flow control, and +7 the far unit's name.
		int port = sum.indexOf("Port Settings");
		assertEquals("    " + f.server.getServerName(), sum.get(port + 1));
		assertEquals("        Flow Control: cts", sum.get(port + 6));
		assertEquals("    Far_End", sum.get(port + 7));
		finish(false);
		// Each unit is made dedicated to the other's address.
		assertTrue(f.device.get("dedicated"), f.device.get("dedicated").startsWith("TCP 127.0.0.2:"));
		assertTrue(far.get("dedicated"), far.get("dedicated").startsWith("TCP 127.0.0.1:"));
		assertEquals("19200", f.device.get("speed"));
		assertEquals("19200", far.get("speed"));
		assertEquals("cts", f.device.get("flow control"));
	}

	@Test
	public void serialTunnelDsrPageFollowsTheModeChosenOnTheWayBack() throws Exception
	{
		startTunnel();
		walk("BTBIntProtocolPage");
		assertEquals("BTBIntDSRLogoutPage", page());
		((JMCheckbox)get(w.getPage(), "otherCB")).setState(true);
		// Three Backs from the DSR logout page. The one-sided choice made there adds an auto start
		// page after the other-server page.
		for (int i = 0; i < 3; i++)
		{
			click(w.leftButton, w.leftButton.getLabel());
		}
		((JMCheckbox)get(w.getPage(), "oneCB")).setState(true);
		next();
		leaveOtherServerPage();
		// The DSR logout page still comes and must follow the mode now chosen.
		walk("BTBIntAutoStartPage", "BTBIntProtocolPage", "BTBIntDSRLogoutPage", "BTBIntPortPage");
		finish(false);
		// one-sided with this unit initiating: the other unit's DSR logout is not offered, so not set
		assertEquals("Disabled", far.get("dsrlogout"));
	}

	/** Both-sided tunnel to a 5b on 127.0.0.2, up to the page after the other-server page. */
	private void startTunnel() throws Exception
	{
		f = DeviceFixture.connected("5h", "V3.6/1");
		// a CTS unit with RS-485 and 802.11 must stay CTS when its flow control is left alone
		f.script.sendCommand(f.target, "change flow control cts");
		// The far unit uses the same port number on another loopback address. Its name, Far_End,
		// appears in the summary.
		far = new MSSDevice("127.0.0.2", Integer.getInteger("dorladex.port"), "5b", "V3.6/1", "Far_End");
		far.start();
		start(null, "backToBackBTN");
		next();
		leaveOtherServerPage();
	}

	/** Next from the connection initiation page; the other-server page moves on once it has logged in. */
	private void leaveOtherServerPage() throws Exception
	{
		next();
		assertEquals("BTBIntOtherServerPage", page());
		((TextField)get(w.getPage(), "nameTF")).setText("127.0.0.2");
		next();
		// Waits up to 10 s (200 × 50 ms) for the login to the other unit. A timeout does not fail
		// here; it shows in the caller's next page check.
		for (int i = 0; i < 200 && page().equals("BTBIntOtherServerPage"); i++)
		{
			Thread.sleep(50);
		}
	}
}
