// Stand-in for the host program's ResultMessage (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * One command result: the device's reply text and whether it is an error.
 */
public class ResultMessage
{
	public String result;
	public boolean error;
	public boolean handled;

	public ResultMessage(String result, boolean error)
	{
		this.result = result;
		this.error = error;
	}

	public String toString()
	{
		return result;
	}
}
