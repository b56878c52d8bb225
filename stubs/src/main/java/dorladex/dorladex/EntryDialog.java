// Stand-in for the host program's EntryDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Dialog;
import java.util.Vector;

/**
 * A modal dialog with one validated entry field per prompt.
 */
public class EntryDialog extends Dialog
{
	public Vector responseVector = new Vector();

	public EntryDialog(Script s, ScriptWindow w, String title, Object ref, String[] prompts, TypeSpec[] specs, String[] fieldNames)
	{
		super(w, title, true);
	}
}
