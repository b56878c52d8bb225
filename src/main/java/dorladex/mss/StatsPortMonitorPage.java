/*
 * Shows live serial-port counters in a two-column table whose first column holds the labels in
 * rowHeaders and whose second column holds the counts. layoutPage builds the title, the table and
 * a zero button. updateMe is the Updater callback handed to the table: it sends "show port" and
 * copies each labelled number into its row. displayed and undisplayed resume and pause the table.
 * aboutToExitStatistics sets terminate, which makes the next update stop the table, and
 * setDefaults clears it again. In demo mode, where sendCommand throws InDemoModeException,
 * placeholder counts are shown instead.
 */
package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.UpdatableTable;
import dorladex.dorladex.Updater;

public final class StatsPortMonitorPage extends Page implements Updater
{
	public void layoutPage()
	{
		int[] colWidths = { 24, 16 };
		String[] colHeaders = { "Parameter", "Count" };
		
		setLayout(new BorderLayout());
		LinkLabel prompt = new LinkLabel("Serial Port Monitor", 
															Label.CENTER, 10, 4);
		prompt.setFont(new Font("Helvetica", Font.BOLD, 12));
		Panel promptPanel = new Panel();
		promptPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		promptPanel.add(prompt);
		add("North", promptPanel);
	
		Font cellFont = new Font("Helvetica", Font.PLAIN, 12);

		// The table is built with 2 columns, using the widths and headers above, and gets this
		// page as its Updater.
		table = new UpdatableTable(2, colWidths, colHeaders, 1,
															 this, true, 200);
		table.setContentCellFont(cellFont);
		table.setHeaderRowBackground(Color.lightGray);
		// Adds one row per rowHeaders entry, so row i's count cell is always the value found after
		// label rowHeaders[i].
		table.addRows(rowHeaders.length);
		table.setVisibleRowCount(8);

		for (int i = 0; i < rowHeaders.length; i++)
			table.setCellString(i, 0, rowHeaders[i]);

		Panel tpanel = new Panel();
		tpanel.add(table);
		tpanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 30));
		add("Center", tpanel);
		
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		zeroBtn = new Button("Zero All Counters");
		buttonPanel.add(zeroBtn);
		add("South", buttonPanel);
	}

	/**
	 * Only the zero button is handled. Its counts are reset to "0" locally even when the command
	 * was skipped in demo mode, so the display reads zero at once without waiting for the next
	 * poll.
	 */
	public void buttonClicked(Object o, String label)
	{
		if (o == zeroBtn)
		{
			try
			{
				script.sendCommand(script.defaultTarget, "zero");
			}
			catch(InDemoModeException e)
			{
			}
			for (int i = 0; i < rowHeaders.length; i++)
				table.setCellString(i, 1, "0");
			return;
		}
	}

	public void updateMe(Object userData)
	{
		String res;
		int st, pos = 0;

		try
		{
			try
			{
				// Fetches the whole counter report in one reply and parses it below.
				res = script.sendCommand(script.defaultTarget, "show port");

				for (int i = 0; i < rowHeaders.length; i++)
				{
					// Labels are searched in rowHeaders order starting from the previous match, so
					// they must appear in that order in the reply. A missing label leaves its row
					// as it was.
					st = res.indexOf(rowHeaders[i] + ":", pos);
					if (st < 0)
						continue;
					// Moves past the label and its colon, for example from the "F" of "Framing
					// Errors: 12" to the space before "12"; the digit scan then yields "12".
					st += rowHeaders[i].length() + 1;
					
					pos = st;
					// Skips to the first digit and then takes the whole run of digits, which may
					// end the reply. If no digit follows before the end, charAt throws
					// StringIndexOutOfBoundsException.
					while (!Character.isDigit(res.charAt(pos)))
						pos++;
					st = pos;
					while (pos < res.length() && Character.isDigit(res.charAt(pos)))
						pos++;
								
					table.setCellString(i, 1, res.substring(st, pos) );

					// Checked after each row so that leaving the statistics pages stops polling
					// without finishing the reply.
					if (terminate)
					{
						table.stop();
						break;
					}
				}
			}
			catch(InDemoModeException e)
			{
				// Demo mode fills rows with 500, 501 and so on, up to 506 for the seven rows.
				for (int row = 0; row < rowHeaders.length; row++)
					table.setCellString(row, 1, "" + (500 + row));
			}
		}
		finally
		{
			// Runs however the update ends, including on an exception, so a pending terminate
			// always stops the table.
			if (terminate)
				table.stop();
		}
	}

	/**
	 * Used both as the row labels and, with ":" appended, as the search keys in the reply.
	 */
	static String[] rowHeaders =
	{
		"Seconds Since Zeroed",
		"Framing Errors",
		"Parity Errors",
		"Flow Control Violations",
		"Overrun Errors",
		"Bytes Input",
		"Bytes Output"
	};

	public void displayed()
	{
		table.resume();	
	}

	public void undisplayed(boolean cancelled)
	{
		table.pause();
	}

	public void aboutToExitStatistics()
	{
		terminate = true;
	}

	public String getDisplayName()
	{
		return("");
	}

	public void setupWindow()
	{

	}

	public boolean validateInputs()
	{
		return(true);
	}


	public void generateConfiguration()
	{
	}

	public void setDefaults()
	{
		// Clearing terminate lets the page poll again after an earlier exit from the statistics
		// pages.
		terminate = false;
	}


	private boolean terminate;
	private Button zeroBtn;
	private int startingPort;
	private int endingPort;
	private int numPorts;
	private UpdatableTable table;
}
