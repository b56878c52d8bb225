// Stand-in for the host program's LogoIconButton (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * The host program's logo (image dorladex/images/Logo.gif) shown in dialogs. A click does
 * nothing, so it never reaches the dialog's buttonClicked (where it would count as Cancel).
 */
public class LogoIconButton extends IconButton
{
	public LogoIconButton(Script s, Launcher app, String ownerName, Object ref) throws NoSuchImageException
	{
		super(null, 0L, "dorladex", "Logo", null);
	}

	protected void clicked()
	{
	}
}
