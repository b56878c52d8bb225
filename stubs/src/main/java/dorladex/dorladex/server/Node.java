// Stand-in for the host program's Node (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import dorladex.dorladex.Script;

/**
 * A node of a server's configuration tree.
 */
public abstract class Node
{
	public String name;
	protected Server server;
	protected Script script;
	protected boolean needReboot;

	public boolean shouldBeSent()
	{
		return false;
	}

	public boolean localToServer(boolean sendSets, StatusInfo si)
	{
		return false;
	}

	public boolean customLocalToServer(boolean sendSets, StatusInfo si)
	{
		return true;
	}

	public String substituteCmdParams(String tmpl, String value)
	{
		return null;
	}

	public String purgeCommand(boolean visible)
	{
		return null;
	}
}
