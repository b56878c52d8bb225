/*
 * Builds the general server settings category and fills it from the device. addChildren declares
 * each setting with its value type and command template, and adds the LAT identification and the
 * group factory only when the server has LAT. getValuesFromServer parses "show server" in one
 * forward pass: getTokensAfterTokens reads the labelled fields and stores in pos where it stopped,
 * so the Retrans Limit and Characteristics searches continue from there. Buffering then comes from
 * a second command, and in demo mode fixed sample values are applied instead.
 */
package dorladex.mss.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;

public class ServerCN extends CategoryNode
{
  /**
   * Offset in the "show server" output where the last parse stopped. getTokensAfterTokens sets it
   * and the Retrans Limit step moves it on, so later searches skip text already read.
   */
  private int pos;

  public void addChildren()
  {
    char[] otherNameChars = {'_','-','%'};
    char[] otherIdentChars = {' ',';',':','!','?','#','$','%','&','*','(',')',
                              '[',']','{','}','/','\\','<','>','@','_'};

		String[] passwordList = {"password", "nopassword"};
    String[] incomingList = {"both", "telnet", "lat", "none"};

    addChildDataNode("buffering",
                     TypeSpec.decimal(100, 9999), "buffering %v", 0);

    if( ((MSSServer)server).hasLAT() )
    {
      addChildDataNode("identification",
        TypeSpec.alphanumeric(1,40,otherIdentChars),
        "lat identification \"%v\"", 0);
    }

    // The inactivity timer has its own node type and no command template. Its range runs negative
    // because a timer the device reports in seconds is stored as a negative number (see
    // getValuesFromServer).
    addChildCustomDataNode("InactivityDN",
                           "inactivity timer",
                           TypeSpec.decimal(-59,120),
                           null, 0);

    addChildDataNode("incoming",
                     new TypeSpec(incomingList, true),
                     "incoming %v", 0);

    // Shares the "incoming %v" template with the node above, so "password" or "nopassword" is sent
    // as an argument of the same incoming command.
    addChildDataNode("incoming password",
                     new TypeSpec(passwordList, true),
                     "incoming %v", 0);

    addChildDataNode("login",
                     GordianScript.getLoginPasswordType(true),
                     "loginpass \"%v\"", 10);

    addChildDataNode("name",
      TypeSpec.alphanumeric(1,16,otherNameChars),
      "name \"%v\"", 0);

    addChildDataNode("retry limit",
                     TypeSpec.decimalornone(0,100), "password limit %v", 0);

    addChildDataNode("privileged",
                     GordianScript.getPrivPasswordType(true),
                     "privpass \"%v\"", 10);

    addChildDataNode("retransmit limit",
                     TypeSpec.decimal(4,100), "retransmit limit %v", 0);

    addChildDataNode("rlogin",
                     TypeSpec.enableddisabled(), "rlogin %v", 0);

    addChildDataNode("serial delay",
                     TypeSpec.decimal(10,2000), "serial delay %v", 0);

    addChildDataNode("session limit",
                     TypeSpec.decimalornone(0, 8), "session limit %v", 0);

    if( ((MSSServer)server).hasLAT() )
    {
      addChildFactoryNode("ServerGroupFact", "group", true);
    }

    addChildCategoryNode("BootCN", "boot", true);
  }

  /**
   * Finds each search term in turn, each search starting where the previous token ended, and
   * returns the text after the term up to its end term. A null end term makes the token run to the
   * next search term, so it relies on a following term existing. A term that is not found gives ""
   * and leaves the start offset unchanged. Example: with end term "/" the line "Name/Nodenum:
   * my_server/12" gives "my_server".
   */
  private String[] getTokensAfterTokens(String res, String[] searchTerms, String[] endTerms)
  {
    String[] tokens = new String[searchTerms.length];
    int i;
    int j = 0, st;  //j's change every loop, initially j's is 0.

    for(st=0;  st<searchTerms.length; st++)
    {
      //search for the locus of each token separately.

      i = res.indexOf(searchTerms[st],j);
      if( i<0 )
      {
        tokens[st] = "";
      }
      else
      {
        i = i + searchTerms[st].length();

        // without an explicit end term the token ends at the next search term
        String end = endTerms[st];
        if( end == null )
          end = searchTerms[st+1];

        j = res.indexOf(end, i);

        // A newline end term keeps the text as written apart from leading spaces and tabs; every
        // other end term trims both sides.
        if( endTerms[st]!=null && endTerms[st].equals("\n") )
        {
          while( ((res.charAt(i) == ' ') || (res.charAt(i) == '\t')) && i<j )
            i++;

          if( i==j )  //everything was whitespace...
            tokens[st] = "";
          else
            tokens[st] = res.substring(i,j);  //substring between searchTerm and newline
        }
        else
          tokens[st] = res.substring(i, j).trim();
      }
    }

    // Records where the last found token ended so the caller can continue the scan from there.
    pos = j;
    return tokens;  //array of tokens: one token for each search term
  }

	public boolean getValuesFromServer()
	{
    boolean rlogin = false;
    String[] results;
    String retransLimit;
    String inc;
    String pwd;
    String bufferingString;

    try
    {
      String res = server.sendCommand("show server");
      String[] searchTerms = {
                              "Name/Nodenum:",
                              "Ident String:",
                              "Inactive Timer (",
                              "Serial Delay (msec):",
                              "Password Limit:",
                              "Session Limit:"};
      String[] endTerms = {
                            "/",
                            "\n",
                            null,
                            "\n",
                            null,
                            "\n"};

      // The null end terms make the timer token run up to "Serial Delay (msec):" and the password
      // limit run up to "Session Limit:". The timer token therefore keeps its unit, as in "min):
      // 30".
      results = getTokensAfterTokens(res, searchTerms, endTerms );
      
      String RETRANS_LIMIT = "Retrans Limit:";
      // Retrans Limit is the first word after its label; when the label is absent the value "10"
      // is used.
      int i = res.indexOf(RETRANS_LIMIT, pos);
      if (i == -1)
        retransLimit = "10";
      else
      {
        i += RETRANS_LIMIT.length();
        int j = res.indexOf("\n", i);
        StringTokenizer tokenizer = new StringTokenizer(res.substring(i,j));
        retransLimit = tokenizer.nextToken();
        pos = j;
      }

      String CHARACTERISTICS = "Characteristics:";
      i = res.indexOf(CHARACTERISTICS, pos);
      // Without a Characteristics line the method returns before any child is set.
      if (i == -1)
      {
        Debug.report("SERVER", 3, "ERROR. Unexpected parsing error in ServerCN.");
        return true;
      }
      
      i += CHARACTERISTICS.length();
      int j = res.indexOf("\n", i);
      StringTokenizer tokenizer = new StringTokenizer(res.substring(i,j), " \t\n");
      
      // Rlogin is enabled exactly when the word "Rlogin" is among the Characteristics.
      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken();
        if (token.equals("Rlogin"))
          rlogin = true;
      }

      String INCOMING_LOGINS = "Incoming Logins:";
      // Incoming Logins is searched from the end of the Characteristics line. If it is the last
      // line, the text runs to the end of the output; if it is missing, the line is taken as empty.
      i = res.indexOf(INCOMING_LOGINS, j);
      String thisLine = "";
      if (i != -1)
      {
        i += INCOMING_LOGINS.length();
        j = res.indexOf("\n", i);
        if (j < 0)
          j = res.length();
        thisLine = res.substring(i, j);
      }
      
      // The words "Telnet" and "LAT" on the line pick one of the four incoming choices: both words
      // give "both", and neither gives "none".
      int k = thisLine.indexOf("Telnet");
      if (k == -1)
      {
        k = thisLine.indexOf("LAT");
        if (k == -1)
          inc = "none";
        else
          inc = "lat";
      }
      else
      {
        k = thisLine.indexOf("LAT");
        if (k == -1)
          inc = "telnet";
        else
          inc = "both";
      }
      
      // The marker "(No Passwords Required)" selects "nopassword"; its absence, including a
      // missing line, selects "password".
      k = thisLine.indexOf("(No Passwords Required)");
      if (k == -1)
        pwd = "password";
      else
        pwd = "nopassword";

      // Buffering is the token after "Size:" in "show server counters", with "/" also treated as a
      // separator.
      bufferingString = ((GordianServer)server).GetTokenAfterToken("show server counters", "Size:", 1, " /\t\r\n");
    }
    catch (InDemoModeException ime)
    {
      results = new String[12];
      results[0] = "my_server";
      results[1] = "MSS Print Server";
      results[2] = "min):  30";
      results[3] = "30";
      results[4] = "3";
      results[5] = "4";
      retransLimit = "50";
      pwd = "nopassword";
      inc = "telnet";
      bufferingString = "4096";
    }
    
    // name
    setChildValue("name", results[0]);  //Name/Nodenum:

    // ident
    int daytime = results[1].indexOf("Daytime:");
    if( daytime!=-1 )
      results[1] = results[1].substring(0,daytime);

    if( ((MSSServer)server).hasLAT() )
      setChildValue("identification", results[1].trim());  //Ident String:

    // InactivityTimer
    int inactivityTimer = Integer.parseInt(results[2].substring(5).trim());  // Inactive Timer (min): skip "min):"  
    if (results[2].startsWith("sec):"))
      inactivityTimer = -inactivityTimer;
    setChildValue("inactivity timer", String.valueOf(inactivityTimer));
    
    // SerialDelay
    setChildValue("serial delay", results[3]);  //Serial Delay (msec):

    // PasswordLimit
    setChildValue("retry limit", results[4]);  //Password Limit:
      
    // SessionLimit
    setChildValue("session limit", results[5]);  //Session Limit:

    // RetransmitLimit
    setChildValue("retransmit limit", retransLimit);

    // Buffering
    setChildValue("buffering", bufferingString);

    // Rlogin
    setChildValue("rlogin", boolToED(rlogin));


    // Incoming
    setChildValue("incoming", inc);
  
    // Incoming Password
    setChildValue("incoming password", pwd);
      
    // Passwords are not read back from the device; both password nodes are given Server.NO_VALUE.
    setChildValue("login", Server.NO_VALUE);

    setChildValue("privileged", Server.NO_VALUE);

    return true;
  }  

  private String boolToED(boolean bool)
  {
    return bool ? "Enabled" : "Disabled";
  }
}
