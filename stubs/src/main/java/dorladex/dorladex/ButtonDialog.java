// Stand-in for the host program's ButtonDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Simple modal message and question dialogs: the message in Labels (one per line) above a row of
 * java.awt.Buttons ("Yes"/"No", or "OK"), handled through the old event model. Closing the window
 * counts as the last button. The owner may be a ScriptWindow or null.
 */
public class ButtonDialog extends Dialog
{
	private String answer;

	private ButtonDialog(ScriptWindow w, String title, String msg, String[] buttons)
	{
		super(w, title, true);
		answer = buttons[buttons.length - 1];
		String[] lines = (msg == null ? "" : msg).split("\n", -1);
		Panel text = new Panel(new GridLayout(lines.length, 1));
		for (int i = 0; i < lines.length; i++)
		{
			text.add(new Label(lines[i]));
		}
		Panel row = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		for (int i = 0; i < buttons.length; i++)
		{
			row.add(new Button(buttons[i]));
		}
		setLayout(new BorderLayout(10, 10));
		Panel pad = new Panel(new FlowLayout(FlowLayout.LEFT, 15, 10));
		pad.add(text);
		add("Center", pad);
		add("South", row);
		pack();
		setLocationRelativeTo(w);
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT && evt.target instanceof Button)
		{
			answer = ((Button)evt.target).getLabel();
			dispose();
			return true;
		}
		if (evt.id == Event.WINDOW_DESTROY)
		{
			dispose();
			return true;
		}
		return super.handleEvent(evt);
	}

	private String ask()
	{
		setVisible(true);
		return answer;
	}

	/**
	 * Asks a question; returns "Yes" or "No".
	 */
	public static String YesNoDialog(ScriptWindow w, String title, String msg, boolean b)
	{
		return new ButtonDialog(w, title, msg, new String[] {"Yes", "No"}).ask();
	}

	public static void Report(ScriptWindow w, String title, String msg)
	{
		new ButtonDialog(w, title, msg, new String[] {"OK"}).ask();
	}
}
