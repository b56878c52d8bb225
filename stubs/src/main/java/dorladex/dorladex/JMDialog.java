// Stand-in for the host program's JMDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;

/**
 * The base of the host's dialogs. ACTION_EVENTs from a java.awt.Button or an IconButton inside go
 * to buttonClicked(target, label); closing the window calls close(), which ends a modal show.
 */
public class JMDialog extends Dialog
{
	public JMDialog(ScriptWindow owner, String title, boolean modal, Script s, Launcher app, boolean a, boolean b, int w, int h)
	{
		super(owner, title, modal);
		setSize(w, h);
		setLocationRelativeTo(owner);
	}

	public void close()
	{
		dispose();
	}

	/**
	 * An IconButton labelled "OK" (image dorladex/images/OK.gif).
	 */
	public IconButton createOkButton() throws NoSuchImageException
	{
		return new IconButton("OK", 0L, "dorladex", "OK", null);
	}

	/**
	 * An IconButton labelled "Cancel" (image dorladex/images/Cancel.gif).
	 */
	public IconButton createCancelButton() throws NoSuchImageException
	{
		return new IconButton("Cancel", 0L, "dorladex", "Cancel", null);
	}

	public void buttonClicked(Object target, String name)
	{
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT && (evt.target instanceof Button || evt.target instanceof IconButton))
		{
			buttonClicked(evt.target, (evt.arg instanceof String) ? (String)evt.arg : null);
			return true;
		}
		if (evt.id == Event.WINDOW_DESTROY)
		{
			close();
			return true;
		}
		return super.handleEvent(evt);
	}
}
