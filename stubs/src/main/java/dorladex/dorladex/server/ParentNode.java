// Stand-in for the host program's ParentNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Vector;

import dorladex.dorladex.TypeSpec;

/**
 * A node with children.
 */
public abstract class ParentNode extends Node
{
	protected Vector children = new Vector();

	public void addChildren()
	{
	}

	public boolean getValuesFromServer()
	{
		return false;
	}

	public boolean callChildrenLocalToServer()
	{
		return true;
	}

	public int preSend(StringBuffer spec, StatusInfo si)
	{
		return 0;
	}

	public void setChildValue(String relPath, String value)
	{
	}

	public String getChildValue(String relPath)
	{
		return null;
	}

	public Node getChildNodeByName(String name)
	{
		return null;
	}

	public DataNode addChildDataNode(String name, TypeSpec spec, String cmdTemplate, int flags)
	{
		return null;
	}

	public DataNode addChildCustomDataNode(String dnClass, String name, TypeSpec spec, String cmdTemplate, int flags)
	{
		return null;
	}

	public CategoryNode addChildCategoryNode(String cnClass, String name, boolean b)
	{
		return null;
	}

	public FactoryNode addChildFactoryNode(String factClass, String name, boolean b)
	{
		return null;
	}

	public Node addChildActionNode(String name, String command)
	{
		return null;
	}

	public void addChildNode(Node n)
	{
	}
}
