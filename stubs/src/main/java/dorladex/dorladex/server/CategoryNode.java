// Stand-in for the host program's CategoryNode (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import dorladex.dorladex.Script;

/**
 * A named group of settings.
 */
public abstract class CategoryNode extends ParentNode
{
	public void CNinit(Script s, String name, ParentNode parent, boolean b, Server server)
	{
		this.script = s;
		this.name = name;
		this.parent = parent;
		this.server = server;
	}
}
