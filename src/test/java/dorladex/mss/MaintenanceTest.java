package dorladex.mss;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dorladex.dorladex.HelpDatabase;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.Page;
import dorladex.dorladex.ScriptWindow;

/**
 * The Maintenance window as the launcher opens it, against a 5h device stand-in.
 */
public class MaintenanceTest
{
	private DeviceFixture f;
	private Maintenance maint;
	private ScriptWindow w;

	@Before
	public void open() throws Exception
	{
		f = DeviceFixture.connected();
		maint = f.script.createMaintenance();
		w = maint.open();
	}

	@After
	public void close()
	{
		w.dispose();
		f.close();
	}

	static <T> T find(Container c, Class<T> k)
	{
		for (Component x : c.getComponents())
		{
			if (k.isInstance(x))
			{
				return k.cast(x);
			}
			if (x instanceof Container)
			{
				T t = find((Container)x, k);
				if (t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	static Button button(Container c, String label)
	{
		for (Component x : c.getComponents())
		{
			Button b = (x instanceof Button && ((Button)x).getLabel().equals(label)) ? (Button)x
				: (x instanceof Container) ? button((Container)x, label) : null;
			if (b != null)
			{
				return b;
			}
		}
		return null;
	}

	/** Presses the button of the first modal dialog titled title that shows within 10 s; true if pressed. */
	static FutureTask<Boolean> press(String title, String button)
	{
		FutureTask<Boolean> task = new FutureTask<>(() -> {
			for (int i = 0; i < 200; i++)
			{
				for (Window x : Window.getWindows())
				{
					if (x instanceof Dialog && x.isShowing() && ((Dialog)x).getTitle().equals(title))
					{
						Button b = button(x, button);
						b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, button));
						return true;
					}
				}
				Thread.sleep(50);
			}
			return false;
		});
		new Thread(task).start();
		return task;
	}

	private void ok()
	{
		w.rightButton.postEvent(new Event(w.rightButton, Event.ACTION_EVENT, "OK"));
	}

	@Test
	public void nameEntryChangesTheDevice()
	{
		Page p = maint.openEntry("Name");
		assertTrue(p instanceof MaintChangeNamePage);
		assertEquals("MSS485VIA_01", find(p, TextField.class).getText());
		find(p, TextField.class).setText("Lab_MSS");
		ok();
		assertEquals("Lab_MSS", f.device.get("name"));
		assertNotSame(p, w.getPage());
	}

	@Test
	public void invalidAddressShowsErrorAndSendsNothing() throws Exception
	{
		Page p = maint.openEntry("General");
		find(p, IPAddressEntryField.class).setText("300.1.1.1");
		FutureTask<Boolean> error = press("Invalid IP address", "OK");
		ok();
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertSame(p, w.getPage());
		assertEquals("127.0.0.1", f.device.get("ipaddress"));
	}

	@Test
	public void searchListsEntriesWithTheKeyword()
	{
		TextField search = find(w.getPage(), TextField.class);
		search.setText("SNMP");
		search.postEvent(new Event(search, Event.ACTION_EVENT, "SNMP"));
		assertArrayEquals(new String[] {"SNMP"}, find(w.getPage(), List.class).getItems());
	}

	@Test
	public void helpKeysResolveUnderTheHelpBase()
	{
		assertEquals("file:help/mss_ref/html/ssi_cnfg.htm#JMaint485", HelpDatabase.active.resolve("MaintRS485PageDesc"));
		assertEquals("file:help/StatsMainPage.html", HelpDatabase.active.resolve("dorladex.mss.StatsMainPage"));
		assertNull(HelpDatabase.active.resolve("Maint485PageDesc"));
	}
}
