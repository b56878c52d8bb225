// Stand-in for the host program's Maintenance (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * The maintenance menu tree.
 */
public class Maintenance
{
	protected Script script;

	public Maintenance(Script s)
	{
		script = s;
	}

	public void addParentParm(int depth, String title)
	{
	}

	public void addChildParm(int depth, String title, String pageClass, String[] searchKeys, String desc)
	{
	}
}
