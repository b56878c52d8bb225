// Stand-in for the host program's StatusInfo (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

/**
 * Progress of a send: one tick per command.
 */
public class StatusInfo
{
	public StatusInfo()
	{
	}

	public void progress()
	{
	}
}
