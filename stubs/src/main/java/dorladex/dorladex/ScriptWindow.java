// Stand-in for the host program's ScriptWindow (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Frame;

/**
 * The script's main window; shows one page with left/right/exit navigation buttons.
 */
public class ScriptWindow extends Frame
{
	public IconButton leftButton;
	public IconButton rightButton;
	public IconButton exitButton;

	public ScriptWindow()
	{
	}

	public void showPage(Page p)
	{
	}
}
