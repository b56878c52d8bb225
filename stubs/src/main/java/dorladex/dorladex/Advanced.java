// Stand-in for the host program's Advanced (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A tabbed set of advanced pages.
 */
public abstract class Advanced extends Panel
{
	protected Script script;

	public Advanced()
	{
	}

	public abstract void createTabs();

	public void init(Script s, boolean b)
	{
		script = s;
	}

	public void restart()
	{
	}

	public void setTabRows(int rows)
	{
	}

	public void addTab(String title, Object ref, String pageClass) throws Exception
	{
	}

	public boolean canLeaveTabPanel()
	{
		return false;
	}

	public void generateConfiguration()
	{
	}

	public boolean showHeader()
	{
		return false;
	}

	public String specifyIconName()
	{
		return null;
	}

	public String specifyLeftTitle()
	{
		return null;
	}

	public String specifyRightTitle()
	{
		return null;
	}
}
