// Stand-in for the host program's Interview (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * A wizard: a sequence of pages sharing a database.
 */
public abstract class Interview
{
	protected Script script;

	public Interview()
	{
	}

	public abstract Page firstPage();

	public abstract String getDisplayName();

	public abstract String specifyIconName();

	public void undisplayed(boolean interrupted)
	{
	}

	public Page getFirstPage(String name) throws Exception
	{
		return null;
	}

	public Object getDatabaseItem(String key)
	{
		return null;
	}
}
