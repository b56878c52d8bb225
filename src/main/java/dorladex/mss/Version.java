package dorladex.mss;

/**
 * Release identifiers, kept as plain statics.
 */
public class Version
{
	//
	// Update these values as necessary
	//
	public static String	value		= "V1.1/8";
	/**
	 * The date is kept as display text and is not parsed.
	 */
	public static String	date		= "12/20/1999";
	public static long		build		= 49;
}
