/*
 * Exposes the SNMP set community as one editable child. It is sent with "snmpsetcomm" and read
 * back as the token after "1:" in the "show snmp" output.
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class SNMPCN extends CategoryNode
{
  public void addChildren()
  {
    // Community names are 1 to 16 characters and may also hold underscores and hyphens, or be
    // "none".
    char[] otherNameChars = {'_','-'};

    addChildDataNode("set community",
      TypeSpec.alphanumericOrNone(1,16,otherNameChars),
      "snmpsetcomm \"%v\"", 0);
  }

  /**
   * set community   "most_secure"
   */
  public boolean getValuesFromServer()
  {
    String community;

    try
    {
      community = ((GordianServer) server).GetTokenAfterToken("show snmp","1:",1," \r\n\t");
    }
    catch (InDemoModeException ime)
    {
      community = "";
    }

    // An empty token, including the one used in demo mode, is shown as "none".
    if (community.length() == 0)
      community = "none";

    setChildValue("set community",community);

    return true;
  }
}
