// Stand-in for the host program's Node (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;

/**
 * A node of a server's configuration tree. localToServer sends the node's pending changes:
 * customLocalToServer runs first (true: the standard send goes on; false: the node handled it),
 * and when no send failed the sent values become the device's values (commit).
 */
public abstract class Node
{
	public String name;
	protected Server server;
	protected Script script;
	protected boolean needReboot;
	ParentNode parent;

	/** True when the node (or a node under it) has a change to send. */
	public boolean shouldBeSent()
	{
		return false;
	}

	public boolean localToServer(boolean sendSets, StatusInfo si)
	{
		if (!shouldBeSent())
		{
			return true;
		}
		int errors = server.errors;
		if (customLocalToServer(sendSets, si))
		{
			standardSend(sendSets, si);
		}
		if (server.errors == errors)
		{
			commit();
		}
		return server.errors == errors;
	}

	public boolean customLocalToServer(boolean sendSets, StatusInfo si)
	{
		return true;
	}

	/** The template with %v and $v replaced by value; the template itself when value is null. */
	public String substituteCmdParams(String tmpl, String value)
	{
		if (tmpl == null || value == null)
		{
			return tmpl;
		}
		return tmpl.replace("%v", value).replace("$v", value);
	}

	/** The command that deletes this node on the device; null: nothing to send. */
	public String purgeCommand(boolean visible)
	{
		return null;
	}

	void standardSend(boolean sendSets, StatusInfo si)
	{
	}

	/** Sends one command of a send, counting it in si (in demo mode nothing is sent). */
	void send(String cmd, StatusInfo si)
	{
		si.progress();
		try
		{
			server.sendCommand(cmd);
		}
		catch (InDemoModeException e)
		{
		}
	}

	/** The pending changes are now the device's values. */
	void commit()
	{
	}

	/** Dotted path from the root, quoting names that contain dots. */
	String path()
	{
		if (parent == null)
		{
			return "";
		}
		String p = parent.path();
		String n = (name.indexOf('.') >= 0) ? "\"" + name + "\"" : name;
		return (p.length() == 0) ? n : p + "." + n;
	}
}
