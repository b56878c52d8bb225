package dorladex.mss;

import static dorladex.mss.DeviceFixture.click;
import static dorladex.mss.DeviceFixture.get;
import static org.junit.Assert.*;

import java.awt.Button;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dorladex.dorladex.IconButton;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptWindow;
import dorladex.dorladex.UpdatableTable;

/**
 * The Statistics window as the launcher opens it, against a 5h device stand-in: the monitors'
 * tables show the device's counters, and Zero brings them back to 0.
 */
public class StatisticsTest
{
	private DeviceFixture f;
	private ScriptWindow w;

	@Before
	public void open() throws Exception
	{
		f = DeviceFixture.connected();
		w = f.script.createStatistics().open();
	}

	@After
	public void close()
	{
		// Every test ends through Exit, which must dispose the window before the fixture closes.
		click(w.exitButton, "Exit");
		assertFalse(w.isDisplayable());
		f.close();
	}

	/** Clicks the menu's button i and returns the page it shows. */
	private Page show(int i) throws Exception
	{
		IconButton b = ((IconButton[])get(w.getPage(), "btn"))[i];
		click(b, b.getLabel());
		return w.getPage();
	}

	/** Back to the menu (the monitor's table pauses) after its updates have settled. */
	private void back() throws Exception
	{
		click(w.leftButton, "< Back");
		assertTrue(w.getPage() instanceof StatsMainPage);
		// Lets updates already under way finish, so the cells stay still while they are compared.
		Thread.sleep(500);
	}

	private void zero(Page p) throws Exception
	{
		Button z = (Button)get(p, "zeroBtn");
		click(z, z.getLabel());
		Thread.sleep(600);
	}

	/** The numbers following label in text. */
	static long num(String text, String label, int nth)
	{
		// Group 1 is the first number after label and group 2 the next one, so "Bytes: 120 340"
		// gives 120 for nth 1 and 340 for nth 2. At least one non-digit must follow the first
		// number. A missing second number makes parseLong throw.
		Matcher m = Pattern.compile(Pattern.quote(label) + "\\D*(\\d+)\\D+(\\d+)?").matcher(text);
		assertTrue(label, m.find());
		return Long.parseLong(m.group(nth));
	}

	private static long cell(UpdatableTable t, int row)
	{
		return Long.parseLong(t.getCellString(row, 1));
	}

	@Test
	public void portMonitorShowsThePortCounters() throws Exception
	{
		Page p = show(0);
		assertTrue(p instanceof StatsPortMonitorPage);
		// Needs the system property dorladex.port, since unboxing an unset one throws. Row 5 must
		// come to show the six bytes sent here.
		try (Socket s = new Socket("127.0.0.1", Integer.getInteger("dorladex.port") + 1))
		{
			s.getOutputStream().write("hello\n".getBytes());
			s.getInputStream().read(new byte[6]);
		}
		UpdatableTable t = (UpdatableTable)get(p, "table");
		// Waits at most 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && !"6".equals(t.getCellString(5, 1)); i++)
		{
			Thread.sleep(50);
		}
		back();
		String reply = f.script.sendCommand(f.target, "show port");
		for (int row = 0; row < 7; row++)
		{
			long dev = num(reply, StatsPortMonitorPage.rowHeaders[row] + ":", 1);
			// The table was paused before the command, so it may trail the device by up to 2 but
			// never lead it.
			assertTrue(row + ": " + cell(t, row) + " vs " + dev, cell(t, row) <= dev && cell(t, row) + 2 >= dev);
		}
		assertEquals(6, cell(t, 5));
		// The same page comes back, so t is still its table.
		assertSame(p, show(0));
		zero(p);
		assertTrue(cell(t, 0) <= 1);
		assertEquals(0, cell(t, 5));
	}

	@Test
	public void serverMonitorShowsTheConsoleCounters() throws Exception
	{
		Page p = show(1);
		assertTrue(p instanceof StatsServerMonitorPage);
		Thread.sleep(500);
		back();
		UpdatableTable t = (UpdatableTable)get(p, "table");
		String reply = f.script.sendCommand(f.target, "show server counters");
		long[] dev = { num(reply, "Seconds since zeroed:", 1), num(reply, "Bytes:", 1), num(reply, "Bytes:", 2),
			num(reply, "Messages:", 1), num(reply, "Messages:", 2) };
		assertTrue(cell(t, 2) > 5000);
		for (int row = 0; row < 5; row++)
		{
			// the device has since answered the monitor's last poll and read this command
			assertTrue(row + ": " + cell(t, row) + " vs " + dev[row], cell(t, row) <= dev[row]
				&& cell(t, row) + (row == 1 || row == 2 ? 2000 : 2) >= dev[row]);
		}
		// Reopens the paused monitor so Zero reaches a running table, then back() pauses it before
		// the cells are read.
		show(1);
		zero(p);
		back();
		assertTrue(cell(t, 0) <= 1);
		assertTrue(cell(t, 2) < 2000);
	}
}
