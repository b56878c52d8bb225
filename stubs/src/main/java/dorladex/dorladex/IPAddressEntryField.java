// Stand-in for the host program's IPAddressEntryField (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * An entry field for a dotted-quad IP address.
 */
public class IPAddressEntryField extends Panel
{
	public IPAddressEntryField()
	{
	}

	public String getText()
	{
		return null;
	}

	public void setText(String s)
	{
	}
}
