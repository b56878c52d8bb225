// Stand-in for the host program's NamedKeyNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

/**
 * A KeyNode that creates itself on the device with one command.
 */
public abstract class NamedKeyNode extends KeyNode
{
	public abstract String createCommand(boolean visible);
}
