// Stand-in for the host program's TypeSpec (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.TextField;

/**
 * Describes and validates a value type.
 */
public class TypeSpec
{
	protected String[] items;
	protected boolean ignoreCase;
	protected long flags;
	protected char[] extraChars;
	protected long min;
	protected long max;

	public TypeSpec(String[] items, boolean ignoreCase)
	{
		this.items = items;
		this.ignoreCase = ignoreCase;
	}

	public TypeSpec(long flags)
	{
		this.flags = flags;
	}

	public TypeSpec(long flags, char[] extraChars, int minLen, int maxLen)
	{
		this.flags = flags;
		this.extraChars = extraChars;
		this.min = minLen;
		this.max = maxLen;
	}

	public TypeSpec(long flags, long min, long max)
	{
		this.flags = flags;
		this.min = min;
		this.max = max;
	}

	public static TypeSpec alphanumeric(int min, int max, char[] extra)
	{
		return null;
	}

	public static TypeSpec alphanumericOrNone(int min, int max, char[] extra)
	{
		return null;
	}

	public static TypeSpec decimal(long min, long max)
	{
		return null;
	}

	public static TypeSpec decimalornone(long min, long max)
	{
		return null;
	}

	public static TypeSpec hexadecimal(long min, long max)
	{
		return null;
	}

	public static TypeSpec ipaddress()
	{
		return null;
	}

	public static TypeSpec enableddisabled()
	{
		return null;
	}

	public static TypeSpec fullhost(int min, int max, boolean b)
	{
		return null;
	}

	public boolean check(String s)
	{
		return false;
	}

	public boolean check(TextField tf)
	{
		return false;
	}

	public boolean check(IPAddressEntryField f)
	{
		return false;
	}

	public boolean check(DecWithUnitsEntryField f)
	{
		return false;
	}

	public static void DisplayErrorDialog(ScriptWindow w, String fieldName)
	{
	}
}
