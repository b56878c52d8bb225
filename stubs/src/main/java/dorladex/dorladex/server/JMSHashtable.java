// Stand-in for the host program's JMSHashtable (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Hashtable;

/**
 * A snapshot of a server subtree: names map to Strings or nested JMSHashtables.
 */
public class JMSHashtable extends Hashtable
{
	public JMSHashtable()
	{
	}

	public Object findInHash(String path)
	{
		return null;
	}

	public String putToHash(String path, Object value)
	{
		return null;
	}
}
