// Stand-in for the host program's ButtonDialog (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Simple modal message and question dialogs: the message in Labels (one per line) above a row of
 * java.awt.Buttons ("Yes"/"No", or "OK"), handled through the old event model. The owner may be a
 * ScriptWindow or null. It is also the base of the other modal dialogs closed by a Button: a click
 * asks pressed(label) whether the dialog closes with that answer; closing the window counts as
 * the cancel button (the last button of a message dialog).
 */
public class ButtonDialog extends Dialog
{
	private String cancel;
	private String answer;

	ButtonDialog(Frame owner, String title, String cancel)
	{
		super(owner, title, true);
		this.cancel = cancel;
		answer = cancel;
	}

	private ButtonDialog(ScriptWindow w, String title, String msg, String[] buttons)
	{
		this(w, title, buttons[buttons.length - 1]);
		String[] lines = msg.split("\n", -1);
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

	/**
	 * Whether a click on the button closes the dialog.
	 */
	boolean pressed(String button)
	{
		return true;
	}

	private void press(String button)
	{
		if (pressed(button))
		{
			answer = button;
			dispose();
		}
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.ACTION_EVENT && evt.target instanceof Button)
		{
			press(((Button)evt.target).getLabel());
			return true;
		}
		if (evt.id == Event.WINDOW_DESTROY)
		{
			press(cancel);
			return true;
		}
		return super.handleEvent(evt);
	}

	String ask()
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
