// Stand-in for the host program's DecWithUnitsEntryField (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * A numeric entry field followed by a units label (TypeSpec.check validates its text).
 */
public class DecWithUnitsEntryField extends Panel
{
	protected TextField field;

	public DecWithUnitsEntryField(TypeSpec spec, int columns, String units)
	{
		field = new TextField(columns);
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(field);
		if (units.length() > 0)
		{
			add(new Label(" " + units));
		}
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
