// Stand-in for the host program's DataNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

/**
 * A single setting.
 */
public class DataNode extends Node
{
	protected Object value;
	protected String cmd;
	protected boolean canUseSetCommand;

	public DataNode()
	{
	}

	public Object getValue(boolean toSend)
	{
		return null;
	}

	public void setSendMe(boolean b)
	{
	}
}
