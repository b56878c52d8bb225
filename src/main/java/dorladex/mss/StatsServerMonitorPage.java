/*
 * Shows server traffic counters in a two-column table of seven rows, polled through updateMe as
 * the table's Updater. The reply to "show server count" is scanned for four labels in dataHeaders,
 * and these fill the seven rows in rowHeaders: the first label gives one number and each later
 * label gives a received and a sent number. The zero button, the pause and resume on display
 * changes, and the terminate flag work as on the port monitor page. In demo mode, rows show
 * placeholder counts.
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

public final class StatsServerMonitorPage extends Page implements Updater
{
	public void layoutPage()
	{
		int[] colWidths = { 30, 15 };
		String[] colHeaders = { "Parameter", "Count" };
		
		setLayout(new BorderLayout());
		LinkLabel prompt = new LinkLabel("Server Monitor", 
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
	 * The counts are reset to "0" locally even when the command was skipped in demo mode.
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
		int st, pos = 0, curRow;

		try
		{
			try
			{
				res = script.sendCommand(script.defaultTarget, "show server count");
				// curRow tracks the table row separately from the header index i, because most
				// headers fill two rows.
				curRow = 0;
				for (int i = 0; i < dataHeaders.length; i++)
				{
					// Searches from the end of the previous number, so the headers must come in
					// dataHeaders order. A missing header leaves its rows as they were.
					st = res.indexOf(dataHeaders[i], pos);
					if (st < 0)
					{
						// Skips the rows the missing header would have filled, one for the first
						// header and two for the others, so later values still land in their own
						// rows.
						curRow += (i > 0) ? 2 : 1;
						continue;
					}
					// Unlike the port page, the colon is part of the header string, so only the
					// header length is added.
					pos = st + dataHeaders[i].length();
					
					while (!Character.isDigit(res.charAt(pos)))
						pos++;
					st = pos;
					while (pos < res.length() && Character.isDigit(res.charAt(pos)))
						pos++;
								
					table.setCellString(curRow++, 1, res.substring(st, pos) );
					
					// all but the first header carry a second (sent) value
					if (i > 0)
					{
						// The second number is read from where the first one ended. For example,
						// in "Bytes: 100 200", row 1 gets "100" and row 2 gets "200".
						while (!Character.isDigit(res.charAt(pos)))
							pos++;
						st = pos;
						while (pos < res.length() && Character.isDigit(res.charAt(pos)))
							pos++;
									
						table.setCellString(curRow++, 1, res.substring(st, pos) );
					}

					// Checked after each header so that leaving the statistics pages stops polling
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
				// Demo mode fills all seven rows with 500 through 506.
				for (int row = 0; row < rowHeaders.length; row++)
					table.setCellString(row, 1, "" + (500 + row));
			}
		}
		finally
		{
			// Runs however the update ends, so a pending terminate always stops the table.
			if (terminate)
				table.stop();
		}
	}

	/**
	 * Search keys in the order the reply must list them. Index 0 maps to row 0, and index k above
	 * 0 maps to rows 2k-1 and 2k.
	 */
	static String[] dataHeaders =
	{
		"Seconds since zeroed:",
		"Bytes:",
		"Messages:",
		"Invalid Packets:"
	};

	/**
	 * Row labels for the count table; their order must match the received-then-sent layout filled
	 * by updateMe.
	 */
	static String[] rowHeaders =
	{
		"Seconds Since Zeroed",
		"Bytes Received",
		"Bytes Sent",
		"TCP Messages Received",
		"TCP Messages Sent",
		"TCP Invalid Packets Received",
		"TCP Invalid Packets Sent"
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
		terminate = false;
	}


	private boolean terminate;
	private Button zeroBtn;
	private int startingPort;
	private int endingPort;
	private int numPorts;
	private UpdatableTable table;
}
