// Stand-in for the host program's JMDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Dialog;

/**
 * The base of the host's modal dialogs.
 */
public class JMDialog extends Dialog
{
	protected Script script;
	protected Launcher app;

	public JMDialog(ScriptWindow owner, String title, boolean modal, Script s, Launcher app, boolean a, boolean b, int w, int h)
	{
		super(owner, title, modal);
		this.script = s;
		this.app = app;
	}

	public void close()
	{
	}

	public IconButton createOkButton() throws NoSuchImageException
	{
		return null;
	}

	public IconButton createCancelButton() throws NoSuchImageException
	{
		return null;
	}

	public void buttonClicked(Object target, String name)
	{
	}
}
