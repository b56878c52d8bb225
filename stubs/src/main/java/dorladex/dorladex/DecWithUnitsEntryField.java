// Stand-in for the host program's DecWithUnitsEntryField (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A numeric entry field followed by a units label.
 */
public class DecWithUnitsEntryField extends Panel
{
	protected TypeSpec spec;
	protected int columns;
	protected String units;

	public DecWithUnitsEntryField(TypeSpec spec, int columns, String units)
	{
		this.spec = spec;
		this.columns = columns;
		this.units = units;
	}

	public String getText()
	{
		return null;
	}

	public void setText(String s)
	{
	}
}
