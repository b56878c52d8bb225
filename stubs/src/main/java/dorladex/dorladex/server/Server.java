// Stand-in for the host program's Server (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.Debug;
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

	/** Sends use the permanent (defCommand) form; otherwise the temporary (setCommand) form. */
	protected boolean permanent;

	private Hashtable database = new Hashtable();
	private Vector summary = new Vector();
	private Script script;
	private Target target;
	private ParentNode root;
	private boolean sending;
	private boolean rebootNeeded;
	/** Error replies so far (a reply starting with "Error"). */
	int errors;

	protected abstract ParentNode createRootNode(Script s, Server server);

	/**
	 * Builds the node tree and reads its values from the device (a demo Target gives the
	 * nodes' demo values).
	 */
	public void init(Script s, Target t)
	{
		script = s;
		target = t;
		root = createRootNode(s, this);
		root.addChildren();
		root.read();
	}

	/** Reads all values from the device again (in demo mode the values stay). */
	public void refresh()
	{
		if (!target.isDemo())
		{
			root.read();
		}
	}

	public Target getTarget()
	{
		return target;
	}

	public Vector getOrderList()
	{
		Vector v = new Vector();
		v.addElement(target);
		return v;
	}

	/** True when a node asked for a reboot during the last localToServer. */
	public boolean needsReboot()
	{
		return rebootNeeded;
	}

	/** Sends the command of a root action node ("reboot", "factory reset"). */
	public void doAction(String name)
	{
		Node n = root.getChildNodeByName(name);
		if (!(n instanceof ParentNode.ActionNode))
		{
			Debug.report("SERVER", 1, "no action " + name);
			return;
		}
		try
		{
			((ParentNode.ActionNode)n).run();
		}
		catch (InDemoModeException e)
		{
		}
	}

	/** A String for a setting, a JMSHashtable snapshot for a subtree, null if there is none. */
	public Object get(String path)
	{
		Node n = root.find(path);
		if (n instanceof DataNode)
		{
			Object v = ((DataNode)n).value;
			return (v == null) ? NO_VALUE : v;
		}
		return (n instanceof ParentNode) ? ((ParentNode)n).snapshot() : null;
	}

	/**
	 * Sets a String on a setting, or a table on a subtree. A missing key under a factory is
	 * created.
	 */
	public void set(String path, Object value)
	{
		Node n = root.find(path, true);
		if (n == null)
		{
			Debug.report("SERVER", 1, "set: no node " + path);
			return;
		}
		assign(n, value);
	}

	private void assign(Node n, Object value)
	{
		if (n instanceof DataNode && !(value instanceof Hashtable))
		{
			((DataNode)n).value = value;
		}
		else if (n instanceof ParentNode && value instanceof Hashtable)
		{
			Hashtable t = (Hashtable)value;
			for (Enumeration e = t.keys(); e.hasMoreElements(); )
			{
				String k = (String)e.nextElement();
				Node c = ((ParentNode)n).child(k, true);
				if (c != null)
				{
					assign(c, t.get(k));
				}
			}
		}
	}

	/** A setting's type; for a factory, the type of its key names. */
	public TypeSpec getTypeSpec(String path)
	{
		Node n = root.find(path);
		if (n instanceof FactoryNode)
		{
			return ((FactoryNode)n).getKeyNodeNameTypeSpec();
		}
		if (!(n instanceof DataNode))
		{
			return null;
		}
		TypeSpec ts = ((DataNode)n).spec;
		if (ts == null && n.parent instanceof KeyNode && n.parent.parent instanceof FactoryNode)
		{
			ts = (TypeSpec)((FactoryNode)n.parent.parent).typeSpecs.get(n.name);
		}
		return ts;
	}

	/** Moves a factory's key node to its deleted keys (a key never sent is just dropped). */
	public void markForDelete(String path)
	{
		Node n = root.find(path);
		if (n instanceof KeyNode && n.parent instanceof FactoryNode)
		{
			FactoryNode f = (FactoryNode)n.parent;
			f.children.removeElement(n);
			if (!((KeyNode)n).created)
			{
				f.delChildren.addElement(n);
			}
		}
	}

	/** The key names under a factory. */
	public String[] listChildren(String factoryPath)
	{
		Node n = root.find(factoryPath);
		if (!(n instanceof ParentNode))
		{
			return new String[0];
		}
		Vector c = ((ParentNode)n).children;
		String[] res = new String[c.size()];
		for (int i = 0; i < res.length; i++)
		{
			res[i] = ((Node)c.elementAt(i)).name;
		}
		return res;
	}

	/**
	 * True when a change under the path is pending that cannot be applied with a set command
	 * (it takes effect only later, e.g. when the port is logged out).
	 */
	public boolean sendButCantSet(String path)
	{
		Node n = root.find(path);
		return n != null && cantSet(n);
	}

	private boolean cantSet(Node n)
	{
		if (n instanceof DataNode)
		{
			return n.shouldBeSent() && !(((DataNode)n).canUseSetCommand && script.setCommand() != null);
		}
		if (!(n instanceof ParentNode) || !n.shouldBeSent())
		{
			return false;
		}
		if (n instanceof KeyNode && ((KeyNode)n).created || n instanceof FactoryNode && ((FactoryNode)n).delChildren.size() > 0)
		{
			return true;
		}
		for (Enumeration e = ((ParentNode)n).children.elements(); e.hasMoreElements(); )
		{
			if (cantSet((Node)e.nextElement()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The device's reply to one command line. While localToServer runs with the script's
	 * command file on (saveCmdFile), commands other than show are written to the file instead.
	 */
	public String sendCommand(String cmd) throws InDemoModeException
	{
		if (sending && script.saveCmdFile && script.cmdFile != null && !cmd.trim().toLowerCase().startsWith("show"))
		{
			script.cmdFile.println(cmd);
			script.cmdFile.flush();
			return "";
		}
		String r = script.sendCommand(target, cmd);
		if (r.startsWith("Error"))
		{
			errors++;
			Debug.report("SERVER", 1, cmd + ": " + r);
		}
		return r;
	}

	/**
	 * Sends every pending change; false when the device refused one (those stay pending).
	 */
	public boolean localToServer(boolean alsoSend)
	{
		root.takeNeedReboot();
		StatusInfo si = new StatusInfo();
		si.total = root.preSend(new StringBuffer(), si);
		int before = errors;
		sending = true;
		try
		{
			root.localToServer(alsoSend, si);
		}
		finally
		{
			sending = false;
		}
		rebootNeeded = root.takeNeedReboot();
		return errors == before;
	}

	public String getProductName()
	{
		return target.getProductName();
	}

	public String getServerName()
	{
		return target.getServerName();
	}

	public String getServerIPAddress()
	{
		return target.getServerIPAddress();
	}

	public String getProductID()
	{
		return target.getProductID();
	}

	public String getServerSoftwareVersion()
	{
		return target.getSoftwareVersion();
	}

	/** A dotted path's names; a name in double quotes may contain dots. */
	static String[] split(String path)
	{
		Vector v = new Vector();
		StringBuffer b = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < path.length(); i++)
		{
			char c = path.charAt(i);
			if (c == '"')
			{
				quoted = !quoted;
			}
			else if (c == '.' && !quoted)
			{
				v.addElement(b.toString());
				b.setLength(0);
			}
			else
			{
				b.append(c);
			}
		}
		v.addElement(b.toString());
		String[] res = new String[v.size()];
		v.copyInto(res);
		return res;
	}

	public void addItemToDatabase(String key, String value)
	{
		Script.put(database, key, value);
	}

	public String getItemFromDatabase(String key)
	{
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
