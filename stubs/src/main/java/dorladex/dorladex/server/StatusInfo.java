// Stand-in for the host program's StatusInfo (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import dorladex.dorladex.Debug;

/**
 * Progress of a send: one tick per command, out of the total preSend counted.
 */
public class StatusInfo
{
	int total;
	int done;

	public void progress()
	{
		done++;
		Debug.report("SERVER", 3, "sending " + done + " of " + total);
	}
}
