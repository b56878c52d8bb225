// Stand-in for the host program's Table (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A table of string cells: a header row and rows drawn on a canvas, with a scroll bar. Column widths are in characters. A mouse press on a row selects
 * it and posts new Event(table, 5016, Integer row); a press below the rows clears the selection and
 * posts id 5005 (both with postEvent, so they reach the page's handleEvent). Cells may be set from
 * any thread; the table repaints. The table starts with no rows (the constructor's n is not used);
 * setKeySelectColumn has no effect.
 */
public class Table extends Panel
{
	public static final int ROW_SELECTED = 5016;
	public static final int SELECTION_CLEARED = 5005;

	protected int cols;
	protected int[] widths;
	protected String[] headers;
	protected Vector rows = new Vector();
	protected int selected = -1;
	protected int visibleRows = 5;
	protected int top;
	protected Font cellFont;
	protected Color headerBackground = Color.lightGray;
	protected Grid grid = new Grid();
	protected Scrollbar bar = new Scrollbar(Scrollbar.VERTICAL);

	public Table(int cols, int[] widths, String[] headers, int n)
	{
		this.cols = cols;
		this.widths = widths;
		this.headers = headers;
		setLayout(new BorderLayout());
		add("Center", grid);
		add("East", bar);
		bar.setEnabled(false);
	}

	public void setVisibleRows(int rows)
	{
		visibleRows = rows;
		grid.invalidate();
		changed(true);
	}

	public void setKeySelectColumn(int col)
	{
	}

	public int getSelectedRow()
	{
		return selected;
	}

	/**
	 * Inserts an empty row (key in keyCol) before the first row whose key sorts after it.
	 */
	public synchronized int insertRowSorted(int keyCol, String key, boolean a, boolean b)
	{
		int i = 0;
		while (i < rows.size() && cell(i, keyCol).compareTo(key) <= 0)
		{
			i++;
		}
		String[] row = new String[cols];
		row[keyCol] = key;
		rows.insertElementAt(row, i);
		if (selected >= i)
		{
			selected++;
		}
		changed(true);
		return i;
	}

	private String cell(int row, int col)
	{
		String s = ((String[])rows.elementAt(row))[col];
		return (s == null) ? "" : s;
	}

	public synchronized void setCellString(int row, int col, String s)
	{
		((String[])rows.elementAt(row))[col] = s;
		changed(false);
	}

	public synchronized String getCellString(int row, int col)
	{
		return cell(row, col);
	}

	/**
	 * Removes rows; a selection inside them is cleared (without an event).
	 */
	public synchronized void deleteRows(int start, int n)
	{
		for (int i = 0; i < n && start < rows.size(); i++)
		{
			rows.removeElementAt(start);
		}
		if (selected >= start + n)
		{
			selected -= n;
		}
		else if (selected >= start)
		{
			selected = -1;
		}
		changed(true);
	}

	public synchronized void deleteAllRows()
	{
		rows.removeAllElements();
		selected = -1;
		changed(true);
	}

	public synchronized int countRows()
	{
		return rows.size();
	}

	/**
	 * Repaints; when the row count or the visible rows changed, also resets the scroll bar
	 * (enabled only when there are more rows than visible ones).
	 */
	protected void changed(boolean shape)
	{
		if (shape)
		{
			int max = Math.max(rows.size(), visibleRows);
			top = Math.max(0, Math.min(top, max - visibleRows));
			bar.setValues(top, visibleRows, 0, max);
			bar.setEnabled(rows.size() > visibleRows);
		}
		grid.repaint();
	}

	public boolean handleEvent(Event evt)
	{
		if (evt.target == bar)
		{
			top = bar.getValue();
			grid.repaint();
			return true;
		}
		return super.handleEvent(evt);
	}

	/**
	 * The canvas that draws the header and the visible rows.
	 */
	protected class Grid extends Canvas
	{
		Grid()
		{
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		}

		private Font font(boolean header)
		{
			Font f = (cellFont != null && !header) ? cellFont : Table.this.getFont();
			if (f == null)
			{
				f = new Font("Dialog", Font.PLAIN, 12);
			}
			return header ? f.deriveFont(Font.BOLD) : f;
		}

		private int rowHeight()
		{
			return Math.max(getFontMetrics(font(true)).getHeight(), getFontMetrics(font(false)).getHeight()) + 4;
		}

		private int colWidth(int c)
		{
			return widths[c] * getFontMetrics(font(false)).charWidth('0') + 8;
		}

		public Dimension getPreferredSize()
		{
			int w = 1;
			for (int c = 0; c < cols; c++)
			{
				w += colWidth(c);
			}
			return new Dimension(w, (visibleRows + 1) * rowHeight() + 1);
		}

		public Dimension getMinimumSize()
		{
			return getPreferredSize();
		}

		public void paint(Graphics g)
		{
			int rh = rowHeight();
			Dimension d = getSize();
			g.setColor(headerBackground);
			g.fillRect(0, 0, d.width, rh);
			synchronized (Table.this)
			{
				for (int r = -1; r < visibleRows; r++)
				{
					int row = top + r;
					int y = (r + 1) * rh;
					boolean isHeader = (r < 0);
					if (!isHeader && row >= rows.size())
					{
						break;
					}
					if (row == selected && !isHeader)
					{
						g.setColor(new Color(0, 0, 128));
						g.fillRect(0, y, d.width, rh);
					}
					g.setFont(font(isHeader));
					FontMetrics fm = g.getFontMetrics();
					g.setColor(row == selected && !isHeader ? Color.white : getForeground());
					int x = 0;
					for (int c = 0; c < cols; c++)
					{
						String s = isHeader ? headers[c] : cell(row, c);
						g.drawString(s == null ? "" : s, x + 4, y + 2 + fm.getAscent());
						x += colWidth(c);
					}
				}
			}
			g.setColor(Color.gray);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
			g.drawLine(0, rh, d.width, rh);
			int x = 0;
			for (int c = 0; c < cols - 1; c++)
			{
				x += colWidth(c);
				g.drawLine(x, 0, x, d.height);
			}
		}

		protected void processMouseEvent(MouseEvent e)
		{
			if (e.getID() == MouseEvent.MOUSE_PRESSED && Table.this.isEnabled() && e.getY() >= rowHeight())
			{
				int row = top + (e.getY() - rowHeight()) / rowHeight();
				Event evt;
				synchronized (Table.this)
				{
					if (row < rows.size())
					{
						selected = row;
						evt = new Event(Table.this, ROW_SELECTED, Integer.valueOf(row));
					}
					else if (selected >= 0)
					{
						selected = -1;
						evt = new Event(Table.this, SELECTION_CLEARED, null);
					}
					else
					{
						evt = null;
					}
				}
				repaint();
				if (evt != null)
				{
					Table.this.postEvent(evt);
				}
			}
			super.processMouseEvent(e);
		}
	}
}
