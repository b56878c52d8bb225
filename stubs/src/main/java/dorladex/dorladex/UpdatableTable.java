// Stand-in for the host program's UpdatableTable (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Color;
import java.awt.Font;

/**
 * A Table refreshed by an Updater: a daemon thread of its own calls updater.updateMe(null) every
 * period while not paused (it starts running when the boolean argument is true, paused otherwise);
 * pause() and resume() hold and release it, stop() ends the thread.
 */
public class UpdatableTable extends Table
{
	protected Updater updater;
	protected int periodMs;
	private boolean paused;
	private boolean stopped;
	/** Counts the threads started; an older thread ends when it sees a newer count. */
	private int generation;

	public UpdatableTable(int cols, int[] widths, String[] headers, int n, Updater updater, boolean start, int periodMs)
	{
		super(cols, widths, headers, n);
		this.updater = updater;
		this.periodMs = periodMs;
		this.paused = !start;
		startThread();
	}

	private void startThread()
	{
		final int gen = ++generation;
		Thread t = new Thread("UpdatableTable")
		{
			public void run()
			{
				loop(gen);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void setContentCellFont(Font f)
	{
		cellFont = f;
		invalidate();
		grid.repaint();
	}

	public void setHeaderRowBackground(Color c)
	{
		headerBackground = c;
		grid.repaint();
	}

	public void addRows(int n)
	{
		synchronized (this)
		{
			for (int i = 0; i < n; i++)
			{
				rows.addElement(new String[cols]);
			}
		}
		changed(true);
	}

	public void setVisibleRowCount(int n)
	{
		setVisibleRows(n);
	}

	private void loop(int gen)
	{
		while (true)
		{
			synchronized (this)
			{
				try
				{
					wait(periodMs);
					while (paused && !stopped && gen == generation)
					{
						wait();
					}
				}
				catch (InterruptedException e)
				{
					return;
				}
				if (stopped || gen != generation)
				{
					return;
				}
			}
			try
			{
				updater.updateMe(null);
			}
			catch (RuntimeException e)
			{
				Debug.printStackTrace(e);
			}
		}
	}

	public synchronized void stop()
	{
		stopped = true;
		notifyAll();
	}

	public synchronized void pause()
	{
		paused = true;
	}

	/**
	 * Lets the updates run again; after stop() it starts a new thread.
	 */
	public synchronized void resume()
	{
		paused = false;
		if (stopped)
		{
			stopped = false;
			startThread();
		}
		notifyAll();
	}
}
