/*
 * Manages the 802.11 wireless settings as six children. getValuesFromServer parses "show 80211"
 * into them and sets cardOn, which customLocalToServer reads later to decide whether child
 * settings are sent. When sending, a pending change to the enable setting only flags a reboot.
 * Other changes are sent one by one and followed by a single "change 80211 reset".
 */
package dorladex.mss.server;

import java.util.Enumeration;
import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Node;
import dorladex.dorladex.server.StatusInfo;

public class WirelessCN extends CategoryNode
{
  public void addChildren()
  {
    String[] macList = {"card", "mss"};
    String[] networkList = {"adhoc", "infrastructure"};
    String[] channelList = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "any"};
    String[] regionList = {"FCC", "IC", "ETSI", "Spain", "France", "MKK"};

    addChildDataNode("80211",
                     TypeSpec.enableddisabled(), "80211 %v", 0);

    addChildDataNode("network mode",
                     new TypeSpec(networkList, true), "80211 networkmode %v", 0);

    addChildDataNode("mac address",
                     new TypeSpec(macList, true), "80211 macaddress %v", 0);

    char[] additional = {'\'', ' '};
    // ESS ID may be empty and up to 32 characters long, with apostrophes and spaces allowed.
    addChildDataNode("ESS ID",
                     TypeSpec.alphanumeric(0, 32, additional), "80211 ESSID %v", 0);
    
    addChildDataNode("region",
                     new TypeSpec(regionList, true), "80211 REGION %v", 0);

    addChildDataNode("channel",
                     new TypeSpec(channelList, true), "80211 channel %v", 0);
  }

  /***
   * Don't send changes to card setting unless a card is present in chassis
   */
  public boolean customLocalToServer(boolean sendSets, StatusInfo info)
  {
    // The base step runs first, and a false result ends the method with false.
    boolean sres = super.customLocalToServer(sendSets, info);
    if (!sres)
      return false;

    DataNode wireless = (DataNode) getChildNodeByName("80211");
 // if 80211 is not enabled, send no more
    if (!((String) wireless.getValue(false)).equalsIgnoreCase("enabled"))
    {
      return true;
    }

    // A pending change to 80211 itself sets needReboot and returns before any other child is sent.
    if (wireless.shouldBeSent())
    {
      Debug.report("Setting needReboot");
      needReboot = true;
      return true;
    }

    // Child settings are sent only when cardOn is true, as last set by getValuesFromServer.
    if (!cardOn)
    {
      return true;
    }

    boolean sendReset = false;
    // Every child is sent. If any of them had something to send, one reset command follows the
    // whole batch.
    Enumeration enumeration = children.elements();
    while (enumeration.hasMoreElements())
    {
      Node node = (Node) enumeration.nextElement();

      if (node.shouldBeSent())
        sendReset = true;

      node.localToServer(sendSets, info);
    }

    if (sendReset)
    {
      try{
        server.sendCommand("change 80211 reset");
      }
      catch(InDemoModeException idme){};
    }

    // Returns false once it has sent the children itself, and true on the earlier paths.
    return false;
  }

  /**
   * 802.11 Support:    ON (inactive)               +
   * Network Type:      Ad-Hoc                      +
   * Use MAC address from: Card                     +
   * ESS ID:            (none set)                  +
   * Regulatory Region: FCC/ETSI                    +
   * Set Channel:       Manual Set=3  Current=5     +
   * Card Present:      Zoom Air 4000               Â»
   *
   */
  public boolean oldgetValuesFromServer()
  {
    // Takes only the first whitespace-delimited token after each label, so a multiword ESS ID
    // keeps just its first word and "(none set)" is seen as "(none".
    String[] searchTerms = {
                              "802.11 Support:",
                              "Network Type:",
                              "Use MAC address from:",
                              "ESS ID:",
                              "Regulatory Region:",
                              "Set Channel:",
                              "Card Present:"};

    int[] searchNums = {1, 1, 1, 1, 1, 1, 1};
    String[] results = new String[searchTerms.length];
    
    try
    {
      results = ((GordianServer)server).GetTokenAfterTokens("show 80211", searchTerms, searchNums, " \r\n\t");
    }
    catch( InDemoModeException ime )
    {
      results[0] = "Enabled";
      results[1] = "Infrastructure";
      results[2] = "MSS";
      results[3] = "None";
      results[4] = "FCC";
      results[5] = "1";
      results[6] = "Zoom Air 4000";
    }

    // boolean switches
    if (results[0].equals("Active"))
    {
      results[0] = "Enabled";
      cardOn = false;
    }
    else
      cardOn = true;

    // rename this for the tagstruct tags
    if (results[1].equals("Ad-Hoc"))
    {
      results[1] = "adhoc";
    }

    // ESSID
    if (results[3].equals("(none"))
    {
      // "(none" is the first word of "(none set)" and gives an empty ESS ID here.
      results[3] = "";
    }
    else if (results[3].indexOf('\"') == -1)
    {
      results[3] = "\"" + results[3] + "\"";
    }
    
    // keep only relevant part
    int i = results[4].indexOf('/');
    if (i > 0)
      results[4] = results[4].substring(0,i);
    
    // copy results to tags
    i = 0;
    setChildValue("80211",results[i++]);
    setChildValue("network mode",results[i++]);
    setChildValue("mac address",results[i++]);
    setChildValue("ESS ID",results[i++]);
    setChildValue("region",results[i++]);
    setChildValue("channel",results[i++]);
    //cardOn already assigned

    Debug.report("SERVER", 6, "80211:" + results[0] + "|" +
      "network mode:" + results[1] + "|" +
      "mac address:" + results[2] + "|" +
      "ESS ID:" + results[3] + "|" +
      "Regulatory Region:" + results[4] + "|" +
      "channel:" + results[5] + "|" +
      "card present:" + results[6] + "|" +
      "cardOn:" + cardOn);
    return true;
  }

  public boolean getValuesFromServer()
  {
    // Six values, in the order of the children set at the end.
    String[] results = new String[6];
    String result;
    try
    {
      result = server.sendCommand("show 80211");
      // The whole output is split on whitespace. Each field is found by walking forward to the
      // last word of its label and taking the next token, so the labels must appear in this order.
      StringTokenizer tokenizer = new StringTokenizer(result, " \r\n\t");
      String[] tokens = new String[tokenizer.countTokens()];
      int i = 0;
      while (tokenizer.hasMoreTokens())
      {
        tokens[i++] = tokenizer.nextToken();
      }

      // get 80211
      // 802.11 Support:    ON (inactive)

      i = 0;
      while (!tokens[i++].equals("Support:"))
      {}
      results[0] = tokens[i++];

      // get Network Type
      // Network Type:      Ad-Hoc
      while (!tokens[i++].equals("Type:"))
      {}
      results[1] = tokens[i++];

      // get Use MAC from
      // Use MAC address from: Card
      while (!tokens[i++].equals("from:"))
      {}
      results[2] = tokens[i++];

      // get ESS ID
      // ESS ID:            "ASDF ASDF"
      while (!tokens[i++].equals("ID:"))
      {}
      results[3] = tokens[i++];
      
      // this is insufficient for our code because ESSID could contain spaces
      // so check for "Regulatory" as end of ESSID

      while( !tokens[i].equals("Regulatory" ))
        results[3] = results[3] + " " + tokens[i++];

      // get Regulatory Region
      // Regulatory Region: FCC/ETSI
      while (!tokens[i++].equals("Region:"))
      {}

      results[4] = tokens[i++];

      // get Channel
      // Set Channel:       Manual Set=3  Current=5
      while(!tokens[i++].equals("Channel:"))
      {}
      results[5] = tokens[i++];
    }

    catch( InDemoModeException ime )
    {
      results[0] = "Enabled";
      results[1] = "Infrastructure";
      results[2] = "MSS";
      results[3] = "None";
      results[4] = "FCC";
      results[5] = "1";
    }

    
    // boolean switches
    if (results[0].equals("Active"))
    {
      results[0] = "Enabled";
      cardOn = false;
    }
    else
      cardOn = true;

    // rename this for the tag structs tags
    if (results[1].equals("Ad-Hoc"))
    {
      results[1] = "adhoc";
    }

    // ESSID
    if (results[3].equals("(none set)"))
      results[3] = "None";
    else if (results[3].indexOf('\"') == -1)
      results[3] = "\"" + results[3] + "\"";

    // keep only relevant part
    int i = results[4].indexOf('/');
    if (i > 0)
      results[4] = results[4].substring(0,i);

    // copy results to tags
    i = 0;
    setChildValue("80211",results[i++]);
    setChildValue("network mode",results[i++]);
    setChildValue("mac address",results[i++]);
    setChildValue("ESS ID",results[i++]);
    setChildValue("region",results[i++]);
    setChildValue("channel",results[i++]);
    //cardOn already assigned

    Debug.report("SERVER", 6,
      "80211:" + results[0] + "|" +
      "network mode:" + results[1] + "|" +
      "mac address:" + results[2] + "|" +
      "ESS ID:" + results[3] + "|" +
      "Regulatory Region:" + results[4] + "|" +
      "channel:" + results[5] + "|" +
      "cardOn:" + cardOn);

    return true;
  }

  /**
   * Shared by the two methods: written on each read from the device and read when sending. It
   * starts false, so before any read customLocalToServer sends no child settings after the
   * needReboot check.
   */
  boolean cardOn = false;
}
