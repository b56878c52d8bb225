// Stand-in for the host program's ButtonDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Simple modal message and question dialogs.
 */
public class ButtonDialog
{
	public static String YesNoDialog(ScriptWindow w, String title, String msg, boolean b)
	{
		return null;
	}

	public static void Report(ScriptWindow w, String title, String msg)
	{
	}
}
