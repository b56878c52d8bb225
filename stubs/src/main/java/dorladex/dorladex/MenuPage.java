// Stand-in for the host program's MenuPage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A page showing a title and a set of icon buttons.
 */
public abstract class MenuPage extends Page
{
	public abstract void layoutMenuPage();

	public void layoutPage()
	{
	}

	public void addTitle(Panel p)
	{
	}

	public void addButton(IconButton b)
	{
	}

	public void setSubInterview(String interviewName, Object ref, boolean a, boolean b) throws Exception
	{
	}

	public void changeStatisticsPage(String page) throws Exception
	{
	}
}
