// Stand-in for the host program's Server (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.Script;
import dorladex.dorladex.Target;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.InDemoModeException;

/**
 * One device's configuration tree.
 */
public abstract class Server
{
	public static final String NO_VALUE = "";

	protected boolean permanent;

	private Hashtable database = new Hashtable();
	private Vector summary = new Vector();

	protected abstract ParentNode createRootNode(Script s, Server server);

	public void init(Script s, Target t)
	{
	}

	public void refresh()
	{
	}

	public Script getScript()
	{
		return null;
	}

	public Target getTarget()
	{
		return null;
	}

	public Vector getOrderList()
	{
		return null;
	}

	public boolean needsReboot()
	{
		return false;
	}

	public void doAction(String name)
	{
	}

	public Object get(String path)
	{
		return null;
	}

	public void set(String path, Object value)
	{
	}

	public TypeSpec getTypeSpec(String path)
	{
		return null;
	}

	public void markForDelete(String path)
	{
	}

	public String[] listChildren(String factoryPath)
	{
		return null;
	}

	public boolean sendButCantSet(String path)
	{
		return false;
	}

	public String sendCommand(String cmd) throws InDemoModeException
	{
		return null;
	}

	public boolean localToServer(boolean alsoSend)
	{
		return false;
	}

	public String getProductName()
	{
		return null;
	}

	public String getServerName()
	{
		return null;
	}

	public String getServerIPAddress()
	{
		return null;
	}

	public String getProductID()
	{
		return null;
	}

	public String getServerSoftwareVersion()
	{
		return null;
	}

	public void addItemToDatabase(String key, String value)
	{
		if (key == null)
		{
			return;
		}
		if (value == null)
		{
			database.remove(key);
		}
		else
		{
			database.put(key, value);
		}
	}

	public String getItemFromDatabase(String key)
	{
		if (key == null)
		{
			return null;
		}
		return (String)database.get(key);
	}

	/**
	 * Adds a summary header. Entries are Object[]{Integer level, String label, String value
	 * (null for a header), String pageClass, Component focus (or null)}.
	 */
	public void addSummaryHeader(int level, String text, String pageClass)
	{
		summary.addElement(new Object[] {Integer.valueOf(level), text, null, pageClass, null});
	}

	/**
	 * Adds a summary value; returns its reference for addFocusAction.
	 */
	public int addSummaryValue(int level, String label, String value, String pageClass)
	{
		summary.addElement(new Object[] {Integer.valueOf(level), label, (value == null) ? NO_VALUE : value, pageClass, null});
		return summary.size() - 1;
	}

	public void addFocusAction(int ref, Component comp)
	{
		if (ref >= 0 && ref < summary.size())
		{
			((Object[])summary.elementAt(ref))[4] = comp;
		}
	}

	public Vector getSummary()
	{
		return summary;
	}

	public void clearSummary()
	{
		summary.removeAllElements();
	}
}
