/*
 * Keeps the LAT groups as key nodes, one per group number. createKeyNodesFromServer builds them
 * from the "Groups:" line of "show server". customLocalToServer sends the whole set back as a
 * single "change lat groups" command that lists the groups as ranges, rather than adding or
 * removing groups one at a time.
 */
package dorladex.mss.server;

import java.util.Enumeration;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.StatusInfo;

public class ServerGroupFact extends FactoryNode
{
	public TypeSpec getKeyNodeNameTypeSpec()
	{
    char[] additional = {'-', ',', ' '};
    return TypeSpec.alphanumeric(0,255, additional);
  }

	public void addGrandChildrenTypeSpecs()
	{
    /* nothing to do here */
  }

	/**
      Creates a ServerGroupKN key node named after a group number. */
	public KeyNode createKeyNode(String key)
	{
		return createChildKeyNode("ServerGroupKN", key, true);
	}

  /**
   * Pending deletions are cleared because the command replaces the full group list. Each child
   * name must be a decimal number from 0 to 255, since it is used as an index into the bitmap.
   * With no children it sends "none" when the server supports it and "0" otherwise, and it returns
   * false on both paths.
   */
  public boolean customLocalToServer(boolean sendSets, StatusInfo info)
  {
    String cmd = "change lat groups ";

    super.delChildren.clear();

    if (children.size() != 0)
    {
      // create a bitmap of groups to enable
      boolean[] groupEnabled = new boolean[256];
      Enumeration enumeration = children.elements();
      while (enumeration.hasMoreElements())
      {
        KeyNode node = (KeyNode) enumeration.nextElement();
        int group = Integer.parseInt(node.name);
        groupEnabled[group] = true;
      }

      cmd += convertArrayToIntListString(groupEnabled);

      try
      {
        server.sendCommand(cmd);
      }
      catch (InDemoModeException idme)
      {}

      return false;
    }

    try
    {
      if (((MSSServer) server).supportsServerGroupNone())
        server.sendCommand(cmd + "none");
      else
        server.sendCommand(cmd + "0");
    }
    catch (InDemoModeException idme)
    {}

    return false;
  }

  /**
   * Turns the flags into a comma-separated list of indexes, with runs written as ranges. Example:
   * flags set at 1, 2, 3 and 7 give "1-3,7", and no set flags give an empty string.
   */
  public static String convertArrayToIntListString(boolean[] numInList)
  {
    boolean prevWasInList = false;
    int firstInRange = -1;
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < numInList.length; i++)
    {
      if (numInList[i])
      {
        if (!prevWasInList)
          firstInRange = i;
        prevWasInList = true;
      }
      else
      {
        if (prevWasInList)
          appendRange(buf, firstInRange, i-1);
        prevWasInList = false;
      }
    }
    
    // Closes a run that reaches the last index, which the loop itself never ends.
    if (prevWasInList)
      appendRange(buf, firstInRange, numInList.length-1);
    
    return buf.toString();
  }

  private static void appendRange(StringBuffer buf, int first, int last)
  {
    if (buf.length() > 0)
      buf.append(',');
    if (first == last)
      buf.append(last);
    else
    {
      buf.append(first);
      buf.append('-');
      buf.append(last);
    }
  }

  public void createKeyNodesFromServer()
  {
    int startindex;
    int endindex;

    String result;
    try
    {
      result = server.sendCommand("show server");
    }
    catch (InDemoModeException idme)
    {
      // In demo mode no group nodes are created.
      return;
    }
    if (result == null)   // probably should output an error message here.
      return;
    
    startindex = result.indexOf("Groups:");
    if ( (startindex < 0) || (endindex = result.indexOf("\n", startindex)) < 0)
    {
      return;
    }

    // Skips the seven characters of "Groups:". An empty or blank remainder means there are no
    // groups and no nodes.
    startindex += 7;  //length of "Groups:"
    if (startindex >= endindex)
      return;
    
    String rangeStr = result.substring(startindex, endindex);
    if (rangeStr.trim().length() == 0)
    {
      return;
    }
  
    // Each number parsed from the list becomes one key node.
    int[] list = Page.convertIntListStringToArray(rangeStr);
    for (int i=0; i<list.length; i++)
    {
      ServerGroupKN node = (ServerGroupKN) createKeyNode(String.valueOf(list[i]));
      addChildNode(node);
    }
  }
}
