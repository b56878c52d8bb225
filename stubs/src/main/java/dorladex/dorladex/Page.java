// Stand-in for the host program's Page (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The base of every wizard, maintenance and statistics page. The window (or the Advanced or
 * Interview holding it) creates it by name and injects script, server and window.
 * Old-model events from its components, however deeply nested, arrive here: clicks on a
 * java.awt.Button or IconButton go to buttonClicked(target, label), all others to
 * handleUserAction(evt).
 */
public abstract class Page extends Panel
{
	protected Script script;
	protected Server server;
	protected ScriptWindow window;
	// the wizard this page belongs to, or null
	protected Interview interview;
	// layoutPage() and setDefaults() have run
	boolean laidOut;
	// the advanced dialog's contents (setAdvancedPage), kept so its edits last
	private Advanced advanced;

	public abstract void layoutPage();

	public abstract String getDisplayName();

	public abstract boolean validateInputs();

	public abstract void generateConfiguration();

	public abstract void setDefaults();

	public Page nextPage()
	{
		return null;
	}

	public void handleUserAction(Event evt)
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

	// on first use: layoutPage() and setDefaults()
	void layOutOnce()
	{
		if (!laidOut)
		{
			laidOut = true;
			layoutPage();
			setDefaults();
		}
	}

	/**
	 * Button clicks go to buttonClicked and end there; other events go to handleUserAction.
	 * Key, mouse and focus events travel on (returning true would swallow typed keys).
	 */
	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT && evt.target instanceof Button)
		{
			buttonClicked(evt.target, ((Button)evt.target).getLabel());
			return true;
		}
		if (evt.id == Event.ACTION_EVENT && evt.target instanceof IconButton)
		{
			buttonClicked(evt.target, (String)evt.arg);
			return true;
		}
		handleUserAction(evt);
		if ((evt.id >= Event.KEY_PRESS && evt.id <= Event.KEY_ACTION_RELEASE)
			|| (evt.id >= Event.MOUSE_DOWN && evt.id <= Event.MOUSE_DRAG)
			|| evt.id == Event.GOT_FOCUS || evt.id == Event.LOST_FOCUS)
		{
			return super.handleEvent(evt);
		}
		return true;
	}

	/**
	 * The page of that name (dorladex.<dir>.<name>, or dorladex.<name> when dotted) on this
	 * page's server and window; inside a wizard the wizard's page, created once.
	 */
	public Page getPage(String name)
	{
		if (interview != null)
		{
			return interview.getPage(name);
		}
		return script.createPage(name, server, window);
	}

	public Object getInterviewDatabaseItem(String key) throws NoSuchMethodException
	{
		if (interview == null)
		{
			throw new NoSuchMethodException("not in an interview");
		}
		return interview.getDatabaseItem(key);
	}

	public void setInterviewDatabaseItem(String key, Object value) throws NoSuchMethodException
	{
		if (interview == null)
		{
			throw new NoSuchMethodException("not in an interview");
		}
		interview.setDatabaseItem(key, value);
	}

	/**
	 * Opens the named Advanced class's tabs in a modal dialog. OK keeps the edits once the
	 * shown tab accepts its inputs; Cancel reloads the tabs' values.
	 */
	public void setAdvancedPage(String name) throws Exception
	{
		final Advanced adv = advanced(name);
		String t = adv.specifyRightTitle();
		ButtonDialog d = new ButtonDialog(window, t == null ? "Advanced" : t, "Cancel")
		{
			boolean pressed(String button)
			{
				if (button.equals("Cancel"))
				{
					adv.restart();
					return true;
				}
				return button.equals("OK") && adv.canLeaveTabPanel();
			}
		};
		if (adv.showHeader())
		{
			Label h = new Label(adv.specifyLeftTitle() + ": " + t);
			h.setFont(new Font("Dialog", Font.BOLD, 14));
			d.add("North", h);
		}
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new Button("OK"));
		buttons.add(new Button("Cancel"));
		d.add("Center", adv);
		d.add("South", buttons);
		adv.readyAll();
		d.pack();
		d.setLocationRelativeTo(window);
		d.setVisible(true);
		d.remove(adv);
	}

	private Advanced advanced(String name)
	{
		if (advanced == null)
		{
			advanced = (Advanced)script.newByName(name);
			advanced.server = server;
			advanced.window = window;
			advanced.interview = interview;
			advanced.init(script, true);
		}
		return advanced;
	}

	/**
	 * A plain button; its click reaches this page's buttonClicked.
	 */
	public IconButton getDefaultAdvancedButton(String label) throws NoSuchImageException
	{
		return new IconButton(label);
	}

	/**
	 * Runs the advanced tabs' generateConfiguration (tabs never shown are laid out and
	 * defaulted first). Nothing when no advanced page was set.
	 */
	public void generateAdvancedConfiguration()
	{
		if (advanced != null)
		{
			advanced.generateConfiguration();
		}
	}

	/**
	 * Called (from any thread) by a page whose validation ends later: the wizard moves on.
	 */
	public void leaveToNextAllowed()
	{
		if (interview != null)
		{
			interview.leaveToNextAllowed(this);
		}
	}

	/**
	 * Converts a list such as "1,3-5,7" to {1,3,4,5,7}. A blank string gives an empty array,
	 * a malformed one null.
	 */
	public static int[] convertIntListStringToArray(String list)
	{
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
