// Stand-in for the host program's DataNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import dorladex.dorladex.TypeSpec;

/**
 * A single setting: its value, the value the device holds (as last read or sent), its type and
 * its command template. It is to be sent when the two differ (as its TypeSpec compares them)
 * or setSendMe(true) was called.
 */
public class DataNode extends Node
{
	protected Object value;
	protected String cmd;
	protected boolean canUseSetCommand;
	Object deviceValue;
	TypeSpec spec;
	boolean sendMe;

	public Object getValue(boolean toSend)
	{
		return value;
	}

	public void setSendMe(boolean b)
	{
		sendMe = b;
	}

	public boolean shouldBeSent()
	{
		if (sendMe)
		{
			return true;
		}
		String v = (value == null) ? Server.NO_VALUE : value.toString();
		String d = (deviceValue == null) ? Server.NO_VALUE : deviceValue.toString();
		return (spec != null) ? !spec.same(v, d) : !v.equals(d);
	}

	/** A value read from the device. */
	void read(String v)
	{
		value = v;
		deviceValue = v;
		sendMe = false;
	}

	/**
	 * `<defCommand> <template with the value>` (permanent), or `<setCommand> ...` when not
	 * permanent; with sendSets the set form is sent too where the node can use it.
	 */
	void standardSend(boolean sendSets, StatusInfo si)
	{
		String v = substituteCmdParams(cmd, (value == null) ? null : value.toString());
		if (v == null)
		{
			return;
		}
		String prefix = server.permanent ? script.defCommand() : script.setCommand();
		send(prefix, v, si);
		if (server.permanent && sendSets && canUseSetCommand)
		{
			send(script.setCommand(), v, si);
		}
	}

	private void send(String prefix, String v, StatusInfo si)
	{
		if (prefix != null)
		{
			send(prefix + " " + v, si);
		}
	}

	void commit()
	{
		deviceValue = value;
		sendMe = false;
	}
}
