// Stand-in for the host program's Page (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The base of every wizard, maintenance and statistics page.
 */
public abstract class Page extends Panel
{
	protected Script script;
	protected Server server;
	protected ScriptWindow window;

	public abstract void layoutPage();

	public abstract String getDisplayName();

	public abstract boolean validateInputs();

	public abstract void generateConfiguration();

	public abstract void setDefaults();

	public Page nextPage()
	{
		return null;
	}

	public void handleUserAction(java.awt.Event evt)
	{
	}

	public void buttonClicked(Object target, String name)
	{
	}

	public void setupWindow()
	{
	}

	public void arriveFromPrevious()
	{
	}

	public void displayed()
	{
	}

	public void undisplayed(boolean cancelled)
	{
	}

	public void aboutToExitStatistics()
	{
	}

	public void restore()
	{
	}

	public void postGenerateConfiguration()
	{
	}

	public boolean canLeaveToNextHasUI()
	{
		return false;
	}

	public Page getPage(String name)
	{
		return null;
	}

	public Object getInterviewDatabaseItem(String key) throws NoSuchMethodException
	{
		return null;
	}

	public void setInterviewDatabaseItem(String key, Object value) throws NoSuchMethodException
	{
	}

	public void setAdvancedPage(String name) throws Exception
	{
	}

	public IconButton getDefaultAdvancedButton(String label) throws NoSuchImageException
	{
		return null;
	}

	public void generateAdvancedConfiguration()
	{
	}

	public void leaveToNextAllowed()
	{
	}

	/**
	 * Converts a list such as "1,3-5,7" to {1,3,4,5,7}. A blank string gives an empty array,
	 * a malformed one null.
	 */
	public static int[] convertIntListStringToArray(String list)
	{
		if (list == null)
		{
			return null;
		}
		Vector nums = new Vector();
		StringTokenizer st = new StringTokenizer(list, ",");
		try
		{
			while (st.hasMoreTokens())
			{
				String part = st.nextToken().trim();
				if (part.length() == 0)
				{
					if (list.trim().length() == 0)
					{
						continue;
					}
					return null;
				}
				int dash = part.indexOf('-', 1);
				if (dash < 0)
				{
					int n = Integer.parseInt(part);
					if (n < 0)
					{
						return null;
					}
					nums.addElement(Integer.valueOf(n));
				}
				else
				{
					int from = Integer.parseInt(part.substring(0, dash).trim());
					int to = Integer.parseInt(part.substring(dash + 1).trim());
					if (from < 0 || from > to)
					{
						return null;
					}
					for (int i = from; i <= to; i++)
					{
						nums.addElement(Integer.valueOf(i));
					}
				}
			}
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		int[] res = new int[nums.size()];
		for (int i = 0; i < res.length; i++)
		{
			res[i] = ((Integer)nums.elementAt(i)).intValue();
		}
		return res;
	}
}
