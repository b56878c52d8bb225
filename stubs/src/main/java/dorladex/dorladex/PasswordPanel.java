// Stand-in for the host program's PasswordPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A masked password entry validated against its TypeSpec.
 */
public class PasswordPanel extends Panel
{
	protected Script script;
	protected String prompt;
	protected int columns;
	protected TypeSpec spec;

	public PasswordPanel(Script s, String prompt, int columns, TypeSpec spec, Object ref)
	{
		this.script = s;
		this.prompt = prompt;
		this.columns = columns;
		this.spec = spec;
	}

	public boolean isChanged()
	{
		return false;
	}

	public String getText()
	{
		return null;
	}
}
