// Stand-in for the host program's Table (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A table of string cells with row selection.
 */
public class Table extends Panel
{
	public Table(int cols, int[] widths, String[] headers, int n)
	{
	}

	public void setVisibleRows(int rows)
	{
	}

	public void setKeySelectColumn(int col)
	{
	}

	public int getSelectedRow()
	{
		return -1;
	}

	public int insertRowSorted(int keyCol, String key, boolean a, boolean b)
	{
		return 0;
	}

	public void setCellString(int row, int col, String s)
	{
	}

	public String getCellString(int row, int col)
	{
		return null;
	}

	public void deleteRows(int start, int n)
	{
	}

	public void deleteAllRows()
	{
	}

	public int countRows()
	{
		return 0;
	}
}
