// Stand-in for the host program's JMSHashtable (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.Hashtable;

/**
 * A snapshot of a server subtree (Server.get): names map to Strings or nested JMSHashtables.
 * Paths are dotted and may start with the table's own name ("port.service.type" in the "port" table).
 */
public class JMSHashtable extends Hashtable
{
	String name;

	/** The value at a path, or null. */
	public Object findInHash(String path)
	{
		String[] p = Server.split(path);
		Object o = this;
		for (int i = start(p); i < p.length; i++)
		{
			if (!(o instanceof Hashtable))
			{
				return null;
			}
			o = ((Hashtable)o).get(p[i]);
		}
		return o;
	}

	/** Replaces the value at an existing path; returns it, or null when there is no such entry. */
	public String putToHash(String path, Object value)
	{
		String[] p = Server.split(path);
		Object o = this;
		for (int i = start(p); i < p.length - 1; i++)
		{
			o = (o instanceof Hashtable) ? ((Hashtable)o).get(p[i]) : null;
		}
		String last = p[p.length - 1];
		if (value == null || !(o instanceof Hashtable) || !((Hashtable)o).containsKey(last))
		{
			return null;
		}
		((Hashtable)o).put(last, value);
		return value.toString();
	}

	private int start(String[] p)
	{
		return (p.length > 1 && !containsKey(p[0]) && p[0].equals(name)) ? 1 : 0;
	}
}
