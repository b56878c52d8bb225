// Stand-in for the host program's ParentNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;

/**
 * A node with children. Child node classes are found by simple name in the package of the
 * server (the plug-in's server package). Relative paths are dotted; a name containing dots is
 * written in double quotes.
 */
public abstract class ParentNode extends Node
{
	protected Vector children = new Vector();

	public void addChildren()
	{
	}

	/** Reads this node's values from the device (children are read after it). */
	public boolean getValuesFromServer()
	{
		return false;
	}

	public boolean callChildrenLocalToServer()
	{
		return true;
	}

	/** The number of commands a send will make (for StatusInfo). */
	public int preSend(StringBuffer spec, StatusInfo si)
	{
		int n = 0;
		for (Enumeration e = children.elements(); e.hasMoreElements(); )
		{
			Node c = (Node)e.nextElement();
			if (c instanceof ParentNode)
			{
				n += ((ParentNode)c).preSend(spec, si);
			}
			else if (c.shouldBeSent())
			{
				n++;
			}
		}
		return n;
	}

	/** Sets a value as read from the device. */
	public void setChildValue(String relPath, String value)
	{
		Node n = find(relPath);
		if (n instanceof DataNode)
		{
			((DataNode)n).read(value);
		}
		else
		{
			Debug.report("SERVER", 1, "setChildValue: no data node " + path() + "." + relPath);
		}
	}

	public String getChildValue(String relPath)
	{
		Node n = find(relPath);
		return (n instanceof DataNode) ? (String)((DataNode)n).value : null;
	}

	public Node getChildNodeByName(String name)
	{
		for (Enumeration e = children.elements(); e.hasMoreElements(); )
		{
			Node n = (Node)e.nextElement();
			if (n.name.equals(name))
			{
				return n;
			}
		}
		return null;
	}

	public DataNode addChildDataNode(String name, TypeSpec spec, String cmdTemplate, int flags)
	{
		return addData(new DataNode(), name, spec, cmdTemplate);
	}

	public DataNode addChildCustomDataNode(String dnClass, String name, TypeSpec spec, String cmdTemplate, int flags)
	{
		return addData((DataNode)create(dnClass), name, spec, cmdTemplate);
	}

	public CategoryNode addChildCategoryNode(String cnClass, String name, boolean b)
	{
		CategoryNode n = (CategoryNode)create(cnClass);
		n.CNinit(script, name, this, b, server);
		addChildNode(n);
		n.addChildren();
		return n;
	}

	public FactoryNode addChildFactoryNode(String factClass, String name, boolean b)
	{
		FactoryNode n = (FactoryNode)create(factClass);
		adopt(n, name);
		addChildNode(n);
		n.addChildren();
		return n;
	}

	public Node addChildActionNode(String name, String command)
	{
		ActionNode n = new ActionNode();
		n.command = command;
		adopt(n, name);
		addChildNode(n);
		return n;
	}

	public void addChildNode(Node n)
	{
		n.parent = this;
		children.addElement(n);
	}

	private DataNode addData(DataNode n, String name, TypeSpec spec, String cmdTemplate)
	{
		adopt(n, name);
		n.spec = spec;
		n.cmd = cmdTemplate;
		addChildNode(n);
		return n;
	}

	void adopt(Node n, String name)
	{
		n.name = name;
		n.script = script;
		n.server = server;
		n.parent = this;
	}

	/** A new node of the named class from the server's package. */
	Node create(String cls)
	{
		String pkg = server.getClass().getPackage().getName();
		try
		{
			return (Node)Class.forName(pkg + "." + cls).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("cannot create node class " + pkg + "." + cls, e);
		}
	}

	/** The node at a relative dotted path, or null. */
	Node find(String relPath)
	{
		return find(relPath, false);
	}

	/** The same; with create, a missing key under a factory is created on the way. */
	Node find(String relPath, boolean create)
	{
		Node n = this;
		String[] p = Server.split(relPath);
		for (int i = 0; i < p.length && n != null; i++)
		{
			n = (n instanceof ParentNode) ? ((ParentNode)n).child(p[i], create) : null;
		}
		return n;
	}

	/** The child of that name; with create, a missing key of a factory is created. */
	Node child(String name, boolean create)
	{
		Node c = getChildNodeByName(name);
		if (c == null && create && this instanceof FactoryNode)
		{
			KeyNode k = ((FactoryNode)this).createKeyNode(name);
			if (k != null)
			{
				k.created = true;
				addChildNode(k);
			}
			c = k;
		}
		return c;
	}

	public boolean shouldBeSent()
	{
		for (Enumeration e = children.elements(); e.hasMoreElements(); )
		{
			if (((Node)e.nextElement()).shouldBeSent())
			{
				return true;
			}
		}
		return false;
	}

	void standardSend(boolean sendSets, StatusInfo si)
	{
		if (callChildrenLocalToServer())
		{
			Vector copy = (Vector)children.clone();
			for (Enumeration e = copy.elements(); e.hasMoreElements(); )
			{
				((Node)e.nextElement()).localToServer(sendSets, si);
			}
		}
	}

	void commit()
	{
		for (Enumeration e = children.elements(); e.hasMoreElements(); )
		{
			((Node)e.nextElement()).commit();
		}
	}

	/** Reads this node, then its children. */
	void read()
	{
		getValuesFromServer();
		Vector copy = (Vector)children.clone();
		for (Enumeration e = copy.elements(); e.hasMoreElements(); )
		{
			Object c = e.nextElement();
			if (c instanceof ParentNode)
			{
				((ParentNode)c).read();
			}
		}
	}

	/** Clears needReboot here and below, returning whether any node had it set. */
	boolean takeNeedReboot()
	{
		boolean r = needReboot;
		needReboot = false;
		for (Enumeration e = children.elements(); e.hasMoreElements(); )
		{
			Node n = (Node)e.nextElement();
			r |= (n instanceof ParentNode) ? ((ParentNode)n).takeNeedReboot() : n.needReboot;
			n.needReboot = false;
		}
		return r;
	}

	/** The snapshot of this subtree: names map to Strings or nested tables. */
	JMSHashtable snapshot()
	{
		JMSHashtable t = new JMSHashtable();
		t.name = name;
		for (Enumeration e = children.elements(); e.hasMoreElements(); )
		{
			Node n = (Node)e.nextElement();
			if (n instanceof DataNode)
			{
				Object v = ((DataNode)n).value;
				t.put(n.name, (v == null) ? Server.NO_VALUE : v);
			}
			else if (n instanceof ParentNode)
			{
				t.put(n.name, ((ParentNode)n).snapshot());
			}
		}
		return t;
	}

	/** A root action: a name and the command it sends (Server.doAction). */
	static class ActionNode extends Node
	{
		String command;

		void run() throws InDemoModeException
		{
			server.sendCommand(command);
		}
	}
}
