// Stand-in for the host program's FactoryNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.TypeSpec;

/**
 * A node whose children are KeyNodes created on demand.
 */
public abstract class FactoryNode extends ParentNode
{
	protected Hashtable typeSpecs = new Hashtable();
	protected Vector delChildren = new Vector();

	public FactoryNode()
	{
	}

	public KeyNode createChildKeyNode(String knClass, String key, boolean b)
	{
		return null;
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
}
