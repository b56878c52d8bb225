// Stand-in for the host program's EntryDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

/**
 * A modal dialog with one entry field under each prompt and java.awt.Buttons "OK" and "Cancel".
 * OK checks each field with its TypeSpec; a failure shows TypeSpec.DisplayErrorDialog with the
 * field's name and keeps the dialog open. responseVector holds the entered Strings after OK and
 * stays empty (never null) after Cancel.
 */
public class EntryDialog extends ButtonDialog
{
	public Vector responseVector = new Vector();

	protected ScriptWindow owner;
	protected TypeSpec[] specs;
	protected String[] fieldNames;
	protected TextField[] fields;

	public EntryDialog(Script s, ScriptWindow w, String title, Object ref, String[] prompts, TypeSpec[] specs, String[] fieldNames)
	{
		super(w, title, "Cancel");
		this.owner = w;
		this.specs = specs;
		this.fieldNames = fieldNames;
		fields = new TextField[prompts.length];
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, 8, 4, 8);
		for (int i = 0; i < prompts.length; i++)
		{
			LinkLabel l = new LinkLabel(prompts[i], 0, 0, 0);
			gb.setConstraints(l, gbc);
			add(l);
			fields[i] = new TextField(20);
			gb.setConstraints(fields[i], gbc);
			add(fields[i]);
		}
		Panel row = new Panel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		row.add(new Button("OK"));
		row.add(new Button("Cancel"));
		gbc.anchor = GridBagConstraints.EAST;
		gb.setConstraints(row, gbc);
		add(row);
		pack();
		setLocationRelativeTo(w);
	}

	boolean pressed(String button)
	{
		if (!button.equals("OK"))
		{
			return true;
		}
		for (int i = 0; i < fields.length; i++)
		{
			if (!specs[i].check(fields[i]))
			{
				TypeSpec.DisplayErrorDialog(owner, fieldNames[i]);
				fields[i].requestFocus();
				return false;
			}
		}
		for (int i = 0; i < fields.length; i++)
		{
			responseVector.addElement(fields[i].getText());
		}
		return true;
	}
}
