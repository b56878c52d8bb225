// Stand-in for the host program's Statistics (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * The statistics section.
 */
public class Statistics
{
	protected String firstPageName;
	protected Script script;

	public Statistics(String firstPageName, Script s)
	{
		this.firstPageName = firstPageName;
		script = s;
	}
}
