// Stand-in for the host program's ScriptWindow (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.util.Vector;

import dorladex.dorladex.server.Server;

/**
 * The script's window: shows one page at a time, a help line and the navigation buttons
 * leftButton, rightButton and exitButton, whose clicks go to the window's Flow.
 */
public class ScriptWindow extends Frame
{
	/**
	 * What the three navigation buttons do in a window.
	 */
	public interface Flow
	{
		void left();

		void right();

		void exit();
	}

	public IconButton leftButton;
	public IconButton rightButton;
	public IconButton exitButton;

	// the window shown last (help goes there when no script window is active)
	private static ScriptWindow last;

	private Script script;
	private Flow flow;
	private ScriptWindow previous;
	private Page page;
	private Panel pageArea = new Panel(new BorderLayout());
	private Label title = new Label();
	private Label helpLine = new Label();
	private Button helpButton = new Button("Help");
	// the labels the buttons get before each page's setupWindow; null hides the button
	private String[] labels = { "< Back", "Next >", "Exit" };

	/**
	 * flow may be null: Exit then closes the window.
	 */
	public ScriptWindow(Script s, String title, Flow flow)
	{
		super(title);
		script = s;
		this.flow = flow;
		leftButton = new IconButton(labels[0]);
		rightButton = new IconButton(labels[1]);
		exitButton = new IconButton(labels[2]);
		this.title.setFont(new Font("Dialog", Font.BOLD, 14));
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(helpButton);
		buttons.add(leftButton);
		buttons.add(rightButton);
		buttons.add(exitButton);
		Panel south = new Panel(new BorderLayout());
		south.add("North", helpLine);
		south.add("South", buttons);
		add("North", this.title);
		add("Center", pageArea);
		add("South", south);
		setSize(760, 560);
		previous = s.scriptWindow;
		s.scriptWindow = this;
		last = this;
	}

	/**
	 * Sets the labels the three buttons get whenever a page is shown; null hides that button.
	 */
	public void setButtonLabels(String left, String right, String exit)
	{
		labels = new String[] { left, right, exit };
	}

	/**
	 * Shows p: on its first showing layoutPage() and setDefaults(); each time the buttons are
	 * reset, then setupWindow() and displayed(). The page shown before gets undisplayed(false).
	 */
	public void showPage(Page p)
	{
		Page old = page;
		if (old != null && old != p)
		{
			old.undisplayed(false);
		}
		pageArea.removeAll();
		page = p;
		p.window = this;
		pageArea.add("Center", p);
		p.layOutOnce();
		IconButton[] b = { leftButton, rightButton, exitButton };
		for (int i = 0; i < 3; i++)
		{
			b[i].setVisible(labels[i] != null);
			b[i].setEnabled(true);
			b[i].setLabel(labels[i] == null ? "" : labels[i]);
			b[i].setImage(null);
		}
		String name = p.getDisplayName();
		title.setText(name == null ? "" : name);
		helpLine.setText("");
		p.setupWindow();
		last = this;
		validate();
		p.displayed();
	}

	public Page getPage()
	{
		return page;
	}

	/**
	 * Shows a help address or a message on the help line.
	 */
	public void showHelp(String text)
	{
		helpLine.setText(text);
	}

	/**
	 * The reboot question after a send (Maintenance OK, wizard Finish, the launcher's calls): lists
	 * the servers whose Target s.needToRebootScript() names or, when nodesSent, whose nodes asked
	 * for a reboot in the last localToServer (not while a command file took the changes instead of
	 * the device); Yes reboots them (true is returned then). w (the dialog's owner) may be null.
	 */
	public static boolean askReboot(ScriptWindow w, Script s, Vector servers, boolean nodesSent)
	{
		Vector targets = s.needToRebootScript();
		Vector reboot = new Vector();
		String names = "";
		for (int i = 0; i < servers.size(); i++)
		{
			Server x = (Server)servers.elementAt(i);
			if (nodesSent && !s.saveCmdFile && x.needsReboot() || targets.contains(x.getTarget()))
			{
				reboot.addElement(x);
				names += "\n  " + x.getServerName() + " (" + x.getServerIPAddress() + ")";
			}
		}
		if (reboot.isEmpty() || !"Yes".equals(ButtonDialog.YesNoDialog(w, "Reboot now?",
			"These servers must be rebooted for the changes to take effect:" + names + "\nReboot now?", false)))
		{
			return false;
		}
		for (int i = 0; i < reboot.size(); i++)
		{
			((Server)reboot.elementAt(i)).doAction("reboot");
		}
		return true;
	}

	/**
	 * The window help goes to: the active script window, else the one shown last.
	 */
	static ScriptWindow current()
	{
		Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		while (w != null && !(w instanceof ScriptWindow))
		{
			w = w.getOwner();
		}
		return (w != null) ? (ScriptWindow)w : last;
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY)
		{
			exit();
			return true;
		}
		if (evt.id != Event.ACTION_EVENT)
		{
			return super.handleEvent(evt);
		}
		if (evt.target == helpButton)
		{
			if (page != null)
			{
				HelpDatabase.openHelp(page.getClass().getName());
			}
		}
		else if (evt.target == leftButton && flow != null)
		{
			flow.left();
		}
		else if (evt.target == rightButton && flow != null)
		{
			flow.right();
		}
		else if (evt.target == exitButton)
		{
			exit();
		}
		else
		{
			return super.handleEvent(evt);
		}
		return true;
	}

	private void exit()
	{
		if (flow != null)
		{
			flow.exit();
		}
		else
		{
			dispose();
		}
	}

	public void dispose()
	{
		if (script.scriptWindow == this)
		{
			script.scriptWindow = (previous != null && previous.isDisplayable()) ? previous : null;
		}
		if (last == this)
		{
			last = script.scriptWindow;
		}
		super.dispose();
	}
}
