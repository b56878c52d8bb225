// Stand-in for the host program's ResultMessageEvent (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An AuthEvent carrying command results.
 */
public class ResultMessageEvent extends AuthEvent
{
	private Vector messages = new Vector();

	public ResultMessageEvent(ResultMessage msg)
	{
		messages.addElement(msg);
	}

	public Enumeration messages()
	{
		return messages.elements();
	}
}
