// Stand-in for the host program's IPAddressEntryField (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;

/**
 * An entry field for a dotted-quad IP address (one TextField; TypeSpec.check validates it).
 */
public class IPAddressEntryField extends Panel
{
	protected TextField field = new TextField(15);

	public IPAddressEntryField()
	{
		setLayout(new BorderLayout());
		add("Center", field);
	}

	public String getText()
	{
		return field.getText().trim();
	}

	public void setText(String s)
	{
		field.setText(s);
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		field.setEnabled(b);
	}

	public void requestFocus()
	{
		field.requestFocus();
	}
}
