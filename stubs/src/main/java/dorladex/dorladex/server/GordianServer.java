// Stand-in for the host program's GordianServer (dorladex.dorladex.server); only the members the MSS plug-in uses.
package dorladex.dorladex.server;

import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.InDemoModeException;

/**
 * A Server for devices with a Gordian-style console; parses command output. Tokens are split
 * on any of the delimiter characters (runs count as one); "nth" counts from 1. A missing label
 * gives "".
 */
public abstract class GordianServer extends Server
{
	/** The nth token after each label; each label is searched after the previous one's value. */
	public String[] GetTokenAfterTokens(String cmd, String[] labels, int[] nth, String delims) throws InDemoModeException
	{
		String text = sendCommand(cmd);
		String[] res = new String[labels.length];
		int pos = 0;
		for (int i = 0; i < labels.length; i++)
		{
			int k = text.indexOf(labels[i], pos);
			res[i] = "";
			if (k >= 0)
			{
				int[] end = new int[1];
				res[i] = token(text, k + labels[i].length(), nth[i], delims, end);
				pos = end[0];
			}
		}
		return res;
	}

	/** The nth token after the first occurrence of label. */
	public String GetTokenAfterToken(String cmd, String label, int nth, String delims) throws InDemoModeException
	{
		String text = sendCommand(cmd);
		int k = text.indexOf(label);
		return (k < 0) ? "" : token(text, k + label.length(), nth, delims, new int[1]);
	}

	/**
	 * Skips n header lines; from each following line the tokens in columns cols (from 1), one
	 * after another in a flat array. With skipShort, lines lacking a column are left out.
	 */
	public String[] GetTokensEachLine(String cmd, int n, int[] cols, String delims, boolean skipShort) throws InDemoModeException
	{
		String[] lines = sendCommand(cmd).split("\n");
		Vector v = new Vector();
		for (int i = n; i < lines.length; i++)
		{
			Vector tok = tokens(lines[i], delims);
			if (tok.size() == 0 || (skipShort && tok.size() < max(cols)))
			{
				continue;
			}
			for (int j = 0; j < cols.length; j++)
			{
				v.addElement((cols[j] <= tok.size()) ? tok.elementAt(cols[j] - 1) : "");
			}
		}
		String[] res = new String[v.size()];
		v.copyInto(res);
		return res;
	}

	/**
	 * The tokens after label up to the end of its line, and on the n lines after it (a list the
	 * device continues on further lines).
	 */
	public Vector GetTokenListAfterToken(String cmd, String label, int n, String delims) throws InDemoModeException
	{
		String text = sendCommand(cmd);
		int k = text.indexOf(label);
		if (k < 0)
		{
			return new Vector();
		}
		int end = k;
		for (int i = 0; i <= n && end >= 0; i++)
		{
			end = text.indexOf('\n', end + 1);
		}
		return tokens(text.substring(k + label.length(), (end < 0) ? text.length() : end), delims);
	}

	private static String token(String text, int from, int nth, String delims, int[] end)
	{
		StringTokenizer st = new StringTokenizer(text.substring(from), delims, true);
		int pos = from;
		int count = 0;
		while (st.hasMoreTokens())
		{
			String t = st.nextToken();
			pos += t.length();
			if (delims.indexOf(t.charAt(0)) < 0 && ++count >= nth)
			{
				end[0] = pos;
				return t;
			}
		}
		end[0] = text.length();
		return "";
	}

	private static Vector tokens(String s, String delims)
	{
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(s, delims);
		while (st.hasMoreTokens())
		{
			v.addElement(st.nextToken());
		}
		return v;
	}

	private static int max(int[] a)
	{
		int m = 0;
		for (int i = 0; i < a.length; i++)
		{
			m = Math.max(m, a[i]);
		}
		return m;
	}
}
