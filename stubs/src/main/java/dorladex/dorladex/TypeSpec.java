// Stand-in for the host program's TypeSpec (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.TextField;

/**
 * Describes and validates a value type. Flag bits (for the flags constructors): 0x1 letters,
 * 0x4 digits, 0x20 IP address, 0x80 host name, 0x20000 a switch character (one printable
 * character, ^X, or NONE). check() remembers why the last value failed; DisplayErrorDialog shows it.
 */
public class TypeSpec
{
	private static final int ENUM = 0, DEC = 1, HEX = 2, IP = 3, ALNUM = 4, HOST = 5, FLAGS = 6, CHARS = 7;

	private static String lastError = "";

	protected String[] items;
	protected boolean ignoreCase;
	protected long flags;
	protected char[] extraChars;
	protected long min;
	protected long max;
	private int kind;
	private boolean orNone;

	public TypeSpec(String[] items, boolean ignoreCase)
	{
		this.items = items;
		this.ignoreCase = ignoreCase;
		kind = ENUM;
	}

	public TypeSpec(long flags)
	{
		this(FLAGS, 0, 0, null, false);
		this.flags = flags;
	}

	public TypeSpec(long flags, char[] extraChars, int minLen, int maxLen)
	{
		this(CHARS, minLen, maxLen, extraChars, false);
		this.flags = flags;
	}

	/** A decimal number from min to max. */
	public TypeSpec(long flags, long min, long max)
	{
		this(DEC, min, max, null, false);
	}

	private TypeSpec(int kind, long min, long max, char[] extra, boolean orNone)
	{
		this.kind = kind;
		this.min = min;
		this.max = max;
		this.extraChars = extra;
		this.orNone = orNone;
	}

	public static TypeSpec alphanumeric(int min, int max, char[] extra)
	{
		return new TypeSpec(ALNUM, min, max, extra, false);
	}

	public static TypeSpec alphanumericOrNone(int min, int max, char[] extra)
	{
		return new TypeSpec(ALNUM, min, max, extra, true);
	}

	public static TypeSpec decimal(long min, long max)
	{
		return new TypeSpec(DEC, min, max, null, false);
	}

	public static TypeSpec decimalornone(long min, long max)
	{
		return new TypeSpec(DEC, min, max, null, true);
	}

	public static TypeSpec hexadecimal(long min, long max)
	{
		return new TypeSpec(HEX, min, max, null, false);
	}

	public static TypeSpec ipaddress()
	{
		return new TypeSpec(IP, 0, 0, null, false);
	}

	public static TypeSpec enableddisabled()
	{
		return new TypeSpec(new String[] {"Enabled", "Disabled"}, true);
	}

	/** A host name (labels of letters, digits and '-', joined by dots, not digits alone), min..max long; "none" too if orNone. */
	public static TypeSpec fullhost(int min, int max, boolean orNone)
	{
		return new TypeSpec(HOST, min, max, null, orNone);
	}

	/**
	 * True when two values mean the same: a case-insensitive enumeration ignores case, and a
	 * type that takes "none" takes it in any case.
	 */
	public boolean same(String a, String b)
	{
		if ((kind == ENUM && ignoreCase) || (orNone && a.equalsIgnoreCase("none")))
		{
			return a.equalsIgnoreCase(b);
		}
		return a.equals(b);
	}

	public boolean check(String s)
	{
		String why = reason(s);
		if (why != null)
		{
			lastError = "\"" + s + "\" is not valid: it must be " + why + ".";
			return false;
		}
		return true;
	}

	public boolean check(TextField tf)
	{
		return check(tf.getText());
	}

	public boolean check(DecWithUnitsEntryField f)
	{
		return check(f.getText());
	}

	/**
	 * Shows why the last check failed, for the named field.
	 */
	public static void DisplayErrorDialog(ScriptWindow w, String fieldName)
	{
		ButtonDialog.Report(w, "Invalid " + fieldName, "The " + fieldName + " " + lastError);
	}

	/** null when s is valid, else what it must be. */
	private String reason(String s)
	{
		if (s == null)
		{
			s = "";
		}
		if (orNone && s.equalsIgnoreCase("none"))
		{
			return null;
		}
		String none = orNone ? ", or none" : "";
		switch (kind)
		{
			case ENUM:
				StringBuffer b = new StringBuffer();
				for (int i = 0; i < items.length; i++)
				{
					if (ignoreCase ? items[i].equalsIgnoreCase(s) : items[i].equals(s))
					{
						return null;
					}
					b.append((i == 0) ? "" : (i == items.length - 1) ? " or " : ", ").append(items[i]);
				}
				return "one of " + b;
			case DEC:
			case HEX:
				String range = ((kind == HEX) ? "a hexadecimal number from " + Long.toHexString(min) + " to "
					+ Long.toHexString(max) : "a number from " + min + " to " + max) + none;
				try
				{
					long v = (kind == HEX) ? Long.parseLong(s, 16) : Long.parseLong(s);
					return (v >= min && v <= max && s.indexOf('+') < 0) ? null : range;
				}
				catch (NumberFormatException e)
				{
					return range;
				}
			case IP:
				return isIPAddress(s) ? null : "an IP address such as 192.168.1.20";
			case ALNUM:
				return (lengthOK(s) && charsOK(s, 0x5)) ? null
					: min + " to " + max + " letters or digits" + extraText() + none;
			case HOST:
				return (lengthOK(s) && isHostName(s)) ? null : "a host name of " + min + " to " + max + " characters" + none;
			case FLAGS:
				return (((flags & 0x20) != 0 && isIPAddress(s)) || ((flags & 0x80) != 0 && isHostName(s))) ? null
					: "an IP address or a host name";
			default:
				if ((flags & 0x20000) != 0)
				{
					return (s.equalsIgnoreCase("none") || (s.length() == 1 && s.charAt(0) > ' ' && s.charAt(0) < 127)
						|| (s.length() == 2 && s.charAt(0) == '^' && s.charAt(1) >= '@' && s.charAt(1) <= '_')) ? null
						: "one character, a control character such as ^B, or NONE";
				}
				return (lengthOK(s) && charsOK(s, flags)) ? null : min + " to " + max + " "
					+ (((flags & 0x1) != 0) ? "letters or digits" : "digits") + extraText();
		}
	}

	private boolean lengthOK(String s)
	{
		return s.length() >= min && s.length() <= max;
	}

	private boolean charsOK(String s, long f)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			boolean ok = ((f & 0x1) != 0 && c < 128 && Character.isLetter(c)) || ((f & 0x4) != 0 && c >= '0' && c <= '9');
			for (int j = 0; !ok && extraChars != null && j < extraChars.length; j++)
			{
				ok = (c == extraChars[j]);
			}
			if (!ok)
			{
				return false;
			}
		}
		return true;
	}

	private String extraText()
	{
		return (extraChars == null || extraChars.length == 0) ? "" : " or any of " + new String(extraChars);
	}

	private static boolean isIPAddress(String s)
	{
		String[] p = s.split("\\.", -1);
		if (p.length != 4)
		{
			return false;
		}
		for (int i = 0; i < 4; i++)
		{
			if (!p[i].matches("[0-9]{1,3}") || Integer.parseInt(p[i]) > 255)
			{
				return false;
			}
		}
		return true;
	}

	// digits and dots only is an IP address or nothing, never a host name
	private static boolean isHostName(String s)
	{
		return !s.matches("[0-9.]*") && s.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
	}
}
