package dorladex.mss;

import static dorladex.mss.DeviceFixture.click;
import static dorladex.mss.DeviceFixture.find;
import static dorladex.mss.DeviceFixture.ok;
import static dorladex.mss.DeviceFixture.press;
import static org.junit.Assert.*;

import java.awt.List;
import java.awt.TextField;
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
		f.close();
	}

	@Test
	public void nameEntryChangesTheDevice()
	{
		Page p = maint.openEntry("Name");
		assertTrue(p instanceof MaintChangeNamePage);
		assertEquals("MSS485VIA_01", find(p, TextField.class).getText());
		find(p, TextField.class).setText("Lab_MSS");
		ok(w);
		assertEquals("Lab_MSS", f.device.get("name"));
		// A successful OK leaves the entry page.
		assertNotSame(p, w.getPage());
	}

	@Test
	public void invalidAddressShowsErrorAndSendsNothing() throws Exception
	{
		Page p = maint.openEntry("General");
		find(p, IPAddressEntryField.class).setText("300.1.1.1");
		FutureTask<Boolean> error = press("Invalid IP address", "OK");
		ok(w);
		assertTrue(error.get(15, TimeUnit.SECONDS));
		assertSame(p, w.getPage());
		assertEquals("127.0.0.1", f.device.get("ipaddress"));
	}

	@Test
	public void searchListsEntriesWithTheKeyword()
	{
		TextField search = find(w.getPage(), TextField.class);
		search.setText("SNMP");
		// Setting the text alone does not search; the posted action event runs the search over the
		// entries.
		click(search, "SNMP");
		assertArrayEquals(new String[] {"SNMP"}, find(w.getPage(), List.class).getItems());
	}

	@Test
	public void helpKeysResolveUnderTheHelpBase()
	{
		assertEquals("file:help/mss_ref/html/ssi_cnfg.htm#JMaint485", HelpDatabase.active.resolve("MaintRS485PageDesc"));
		assertEquals("file:help/StatsMainPage.html", HelpDatabase.active.resolve("dorladex.mss.StatsMainPage"));
		// A key that is not known resolves to null.
		assertNull(HelpDatabase.active.resolve("Maint485PageDesc"));
	}
}
