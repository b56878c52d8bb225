// Stand-in for the host program's PasswordPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * A prompt (with help links) over two masked fields, "New" and "Verify". The entry counts as
 * changed only when the new field is not empty, both fields match and the TypeSpec accepts it.
 * When the Verify field loses focus or Enter is pressed in it with a bad entry, an error dialog is
 * shown and both fields are cleared, so a bad password is never sent.
 */
public class PasswordPanel extends Panel
{
	protected Script script;
	protected TypeSpec spec;
	protected TextField newField;
	protected TextField verifyField;

	public PasswordPanel(Script s, String prompt, int columns, TypeSpec spec, Object ref)
	{
		this.script = s;
		this.spec = spec;
		newField = new TextField(columns);
		verifyField = new TextField(columns);
		newField.setEchoChar('*');
		verifyField.setEchoChar('*');
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gb);
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = GridBagConstraints.REMAINDER;
		LinkLabel l = new LinkLabel(prompt, 0, 2, 0);
		gb.setConstraints(l, c);
		add(l);
		addRow(gb, c, "New:", newField);
		addRow(gb, c, "Verify:", verifyField);
	}

	private void addRow(GridBagLayout gb, GridBagConstraints c, String text, TextField f)
	{
		Label l = new Label(text);
		c.gridwidth = 1;
		gb.setConstraints(l, c);
		add(l);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(f, c);
		add(f);
	}

	private boolean matches()
	{
		return newField.getText().equals(verifyField.getText());
	}

	public boolean isChanged()
	{
		return newField.getText().length() > 0 && matches() && spec.check(newField);
	}

	public String getText()
	{
		return newField.getText();
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.target == verifyField && (evt.id == Event.LOST_FOCUS || evt.id == Event.ACTION_EVENT)
			&& (newField.getText().length() > 0 || verifyField.getText().length() > 0) && !isChanged())
		{
			ScriptWindow w = script.getScriptWindow();
			if (!matches())
			{
				ButtonDialog.Report(w, "Password Entry Error", "The two entries of the new password do not match.\nPlease type it again in both fields.");
			}
			else
			{
				TypeSpec.DisplayErrorDialog(w, "password");
			}
			newField.setText("");
			verifyField.setText("");
			newField.requestFocus();
			return true;
		}
		return super.handleEvent(evt);
	}
}
