// Stand-in for the host program's FactoryNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.TypeSpec;

/**
 * A node whose children are KeyNodes: read from the device (createKeyNodesFromServer), created
 * by Server.set on a new key (createKeyNode), or moved to delChildren by Server.markForDelete.
 * typeSpecs holds the types of the key nodes' children by name.
 */
public abstract class FactoryNode extends ParentNode
{
	protected Hashtable typeSpecs = new Hashtable();
	protected Vector delChildren = new Vector();

	/** A key node of the named class (not yet added). */
	public KeyNode createChildKeyNode(String knClass, String key, boolean b)
	{
		KeyNode n = (KeyNode)create(knClass);
		adopt(n, key);
		n.addChildren();
		return n;
	}

	public TypeSpec getKeyNodeNameTypeSpec()
	{
		return null;
	}

	public void addGrandChildrenTypeSpecs()
	{
	}

	public KeyNode createKeyNode(String key)
	{
		return null;
	}

	public void createKeyNodesFromServer()
	{
	}

	public void addChildren()
	{
		addGrandChildrenTypeSpecs();
	}

	/** Drops the keys held and reads them again. */
	public boolean getValuesFromServer()
	{
		children.removeAllElements();
		delChildren.removeAllElements();
		createKeyNodesFromServer();
		return true;
	}

	public boolean shouldBeSent()
	{
		return delChildren.size() > 0 || super.shouldBeSent();
	}

	/** Purge commands for the deleted keys, then the children. */
	void standardSend(boolean sendSets, StatusInfo si)
	{
		for (Enumeration e = delChildren.elements(); e.hasMoreElements(); )
		{
			String cmd = ((Node)e.nextElement()).purgeCommand(false);
			if (cmd != null)
			{
				send(cmd, si);
			}
		}
		super.standardSend(sendSets, si);
	}

	void commit()
	{
		delChildren.removeAllElements();
		super.commit();
	}

	public int preSend(StringBuffer spec, StatusInfo si)
	{
		return delChildren.size() + super.preSend(spec, si);
	}
}
