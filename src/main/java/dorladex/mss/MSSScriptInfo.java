/*
 * Supplies fixed descriptive values for this server family to the ScriptInfo framework: help URL
 * suffix, icon name, label and tooltip, family and directory names, IP discovery support, and sort
 * weight.
 */
package dorladex.mss;

import dorladex.dorladex.OEMInfo;
import dorladex.dorladex.ScriptInfo;

public class MSSScriptInfo extends ScriptInfo
{
  public String getOnlineHelpURLSuffix()
  {
    return ("mss_ref/html/");
  }

  public String getIconName()
  {
    return ("MSS");
  }

  public String getIconLabel()
  {
    return ("Micro-Serial Servers");
  }

  /**
   * The tooltip spans three lines through embedded newlines, and the company name comes from
   * OEMInfo.
   */
  public String getIconBalloonString()
  {
    return ("Click here to manage a " + OEMInfo.getCompanyName() + "\n" +
	    "Micro-Serial Server (MSS1, MSS100,\n" +
	    "MSS485, MSS-VIA or MSSLITE).");
  }

  public String getFamilyName()
  {
    return ("MSS");
  }

  public String getDirectoryName()
  {
    return ("mss");
  }

  public boolean supportsIPDiscovery()
  {
    return true;
  }

  public int getOrderWeight()
  {
    return 10;
  }
}
