// Stand-in for the host program's IPAddressEntryField (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.TextField;

/**
 * An entry field for a dotted-quad IP address; its text is trimmed (TypeSpec.check validates it).
 */
public class IPAddressEntryField extends TextField
{
	public IPAddressEntryField()
	{
		super(15);
	}

	public String getText()
	{
		return super.getText().trim();
	}
}
