/*
 * Advanced port maintenance page that registers four tabs by class name, each with its own tab
 * row. generateConfiguration only defers to the superclass.
 */
package dorladex.mss;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;

/**
	This class implements the tabbed GUI for the advanced port maintenance page.
*/
public final class MaintPRTAdvanced extends Advanced
{
	public MaintPRTAdvanced(Script s)
	{
		init(s, false);
	}
	
	public void restartPage()
	{
		restart();
		validate();
	}
	
	public void createTabs()
	{
		Debug.report("MaintPRTAdvanced.createTabs");
		
		try
		{
			setTabRows(4);
			addTab("General", null, "MaintPRTAdvSerialGenTab");
			addTab("Characteristics", null, "MaintPRTAdvSerialCharTab");
			addTab("Terminal", null, "MaintPRTAdvSerialTermTab");
			addTab("Dedicated/Preferred", null, "MaintPRTAdvDedPrefTermTab");
		}
		catch(Exception exc) { Debug.printStackTrace(exc); }
	}
	
	public void generateConfiguration()
	{
		super.generateConfiguration();
	}
	
	/**
	 * Replaces only the first occurrence of s1 with s2; for example, ("a.b.c", ".", "-") gives
	 * "a-b.c". If s1 is absent, indexOf returns -1 and substring throws.
	 */
	public static String replaceString(String str, String s1, String s2)
	{
		int startInd = str.indexOf(s1);
		return str.substring(0, startInd) + s2 + str.substring(startInd + s1.length() );
	}
	
}
