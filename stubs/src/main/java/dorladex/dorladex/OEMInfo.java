// Stand-in for the host program's OEMInfo (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Branding information.
 */
public class OEMInfo
{
	public static String getCompanyName()
	{
		return "OEM";
	}
}
