// Stand-in for the host program's FinalIntPage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * The last page of the wizards: summary, then send.
 */
public class FinalIntPage extends Page
{
	public FinalIntPage()
	{
	}

	public void layoutPage()
	{
	}

	public String getDisplayName()
	{
		return null;
	}

	public boolean validateInputs()
	{
		return false;
	}

	public void generateConfiguration()
	{
	}

	public void setDefaults()
	{
	}
}
