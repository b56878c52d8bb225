// Stand-in for the host program's UpdatableTable (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Color;
import java.awt.Font;

/**
 * A Table refreshed periodically by an Updater on a background thread.
 */
public class UpdatableTable extends Table
{
	protected Updater updater;
	protected int periodMs;

	public UpdatableTable(int cols, int[] widths, String[] headers, int n, Updater updater, boolean b, int periodMs)
	{
		super(cols, widths, headers, n);
		this.updater = updater;
		this.periodMs = periodMs;
	}

	public void setContentCellFont(Font f)
	{
	}

	public void setHeaderRowBackground(Color c)
	{
	}

	public void addRows(int n)
	{
	}

	public void setVisibleRowCount(int n)
	{
	}

	public void stop()
	{
	}

	public void pause()
	{
	}

	public void resume()
	{
	}
}
