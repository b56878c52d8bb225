// Stand-in for the host program's KeyNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

/**
 * A child of a FactoryNode; its name is its key. A key created by Server.set is to be sent
 * until a send commits it.
 */
public abstract class KeyNode extends ParentNode
{
	boolean created;

	public boolean shouldBeSent()
	{
		return created || super.shouldBeSent();
	}

	void commit()
	{
		created = false;
		super.commit();
	}
}
