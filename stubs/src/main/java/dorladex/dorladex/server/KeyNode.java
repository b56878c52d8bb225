// Stand-in for the host program's KeyNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

/**
 * A child of a FactoryNode; its name is its key.
 */
public abstract class KeyNode extends ParentNode
{
	public KeyNode()
	{
	}
}
