/*
 * Builds the serial port configuration tree and fills it from the device's "show port" reply.
 * addChildren declares the port settings, picking a smaller feature set for units that have a 485
 * serial port but no 802.11, and adds a "service" subcategory. getValuesFromServer walks the reply
 * with a cursor kept in start/end, so fields must be read in the order the device prints them. It
 * also fills the service children, then calls setCharacteristics, which sends a second "show port"
 * for the enabled/disabled flags. In demo mode, fixed values are set instead.
 */
package dorladex.mss.server;

import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

/**
 *  A category node for MSS serial port configuration.
 */
public class PortCN extends CategoryNode {
	
	//
	//  CategoryNode abstract methods and overrides
	//
	
	public void addChildren() {
		final String accessList[] = {"dynamic", "local", "none", "remote"};
		final String breakList[] = {"none", "local", "remote"};
		final String flowList_MSS1[] = {"slowcts", "cts", "dsr", "none", "xon"};
		final String flowList_485[] = {"none", "xon"};
		
		final String flowList[];
		// A unit with a 485 port and no 802.11 gets only none/xon flow control. The block further
		// down that adds the autobaud and modem nodes uses the opposite test, so those nodes exist
		// exactly when the full flow list is used.
		if ((((MSSServer)server).has80211() == false) && (((MSSServer)server).has485SerialPort() == true)) {
			flowList = flowList_485;
		} else {
			flowList = flowList_MSS1;
		}
		
		final char otherNameChars[] = {'_'};
		final char otherTermChars[] = {'_', '-'};
		final String parityList[] = {"even", "odd", "none", "mark", "space"};
		// The speed choices come from the server object, so they vary with the unit.
		final String speedList[] = ((MSSServer)server).serialSpeedList();
		final TypeSpec anycharTypeSpec = new TypeSpec(
			131205L, null, 1, 1);
		
		addChildDataNode("access",
			new TypeSpec(accessList, true), "access %v", 0);
		addChildDataNode("autostart",
			TypeSpec.enableddisabled(), "autostart %v", 0);
		addChildDataNode("backward",
			anycharTypeSpec, "backward switch \"%v\"", 0);
		addChildDataNode("break",
			new TypeSpec(breakList, true), "break %v", 0);
		addChildDataNode("character size",
			TypeSpec.decimal(7, 8), "charsize %v", 0);
		addChildDataNode("flow control",
			new TypeSpec(flowList, true), "flow control %v", 0);
		addChildDataNode("forward",
			anycharTypeSpec, "forward switch \"%v\"", 0);
		addChildDataNode("inactivity logout",
			TypeSpec.enableddisabled(), "inactive logout %v", 0);
		addChildDataNode("incoming password",
			TypeSpec.enableddisabled(), "password incoming %v", 0);
		addChildDataNode("local switch",
			anycharTypeSpec, "local switch \"%v\"", 0);
		// The "name" node exists only when supportsPortName is true, and every place that sets
		// "name" repeats that check.
		if (((MSSServer)server).supportsPortName()) {
			addChildDataNode("name", TypeSpec.alphanumeric(1, 16, otherNameChars),
					"portname \"%v\"", 0);
		}
		addChildDataNode("parity",
			new TypeSpec(parityList, true), "parity %v", 0);
		addChildDataNode("passflow",
			TypeSpec.enableddisabled(), "passflow %v", 0);
		addChildDataNode("password protect",
			TypeSpec.enableddisabled(), "password protect %v", 0);
       	addChildDataNode("speed",
			new TypeSpec(speedList, true), "speed %v", 0);
		addChildDataNode("stop bits",
			TypeSpec.decimal(1, 2), "stopbits %v", 0);
		addChildDataNode("telnet pad",
			TypeSpec.enableddisabled(), "telnetpad %v", 0);
		addChildDataNode("term",
			TypeSpec.alphanumeric(1, 8, otherTermChars),
			"termtype \"%v\"", 0);
		addChildDataNode("verification",
			TypeSpec.enableddisabled(), "verify %v", 0);
		if ((((MSSServer)server).has80211() == true) || (((MSSServer)server).has485SerialPort() == false)) {
			addChildDataNode("autobaud",
				TypeSpec.enableddisabled(), "autobaud %v", 0);
			addChildDataNode("DSR logout",
				TypeSpec.enableddisabled(), "dsrlogout %v", 0);
			addChildDataNode("DTR wait",
				TypeSpec.enableddisabled(), "dtrwait %v", 0);
			addChildDataNode("modem control",
				TypeSpec.enableddisabled(), "modem control %v", 0);
			addChildDataNode("signal check",
				TypeSpec.enableddisabled(), "signal check %v", 0);
		}
		// The service subcategory's own getValuesFromServer returns false; its values are written
		// from this class through "service."-prefixed child paths.
		addChildCategoryNode("PortServiceCN", "service", true);
		
		return;
	}
	
	/* Parse position in the "show port" output, shared between calls. */
	private int start, end;
	
	/**
	 * Searches from the current end for t1, returns the trimmed text up to the next t2, and moves
	 * end past t2. For "Parity: None Modem Control:" with t1 "Parity:" and t2 "Modem", it returns
	 * "None" and leaves end just after "Modem". If t2 is missing, the value runs to the end of the
	 * buffer and end goes past the length, so later searches return null.
	 */
	private String findValueBetweenTokens(String buffer,
			String t1, String t2) {
		start = buffer.indexOf(t1, end);
		if (start == -1) return null;
		start = start + t1.length();
		end = buffer.indexOf(t2, start);
		if (end == -1) end = buffer.length();
		String res = buffer.substring(start, end).trim();
		end = end + t2.length();
		return res;
	}
	
	/**
	 *  PortCN does its own parsing of the response from a "show port".
	 *
	 *  It sets the port values (access, break, character size, flow control,
	 *  parity, speed, stop bits, local/forward/backward switch, name,
	 *  term type, modem control) and the dedicated/preferred values of the
	 *  "service" category. The enabled/disabled characteristics are set
	 *  by setCharacteristics.
	 */
	
	public boolean getValuesFromServer() {
		try {
			String result = server.sendCommand("show port");
			String val;
			// Resets the shared cursor so each refresh parses the reply from the start.
			end = 0;

			// retrieve and parse the char size and stop bits
			String size;
			String stop;
			val = findValueBetweenTokens(result, "Char Size/Stop Bits:",
					"Baud");

			// A value of "8/1" gives size "8" and stop "1"; with no slash, both fall back to 8 and
			// 1.
			int i = val.indexOf("/");
			if (i == -1) {
				Debug.report("SERVER", 1, "PortCN: parsing of show port failed.");
				size = "8";
				stop = "1";
			} else {
				size = val.substring(0, i);
				stop = val.substring(i+1);
			}
			setChildValue("character size",size);
			setChildValue("stop bits",stop);
			
			// retrieve speed
			val = findValueBetweenTokens(result, "Rate:", "\n");
			setChildValue("speed", val);
			
			// retrieve flow control 
			val = findValueBetweenTokens(result, "Flow Ctrl:", "Session");
			
			// Only the prefix is compared, so trailing text from the device does not affect the
			// match.
			if (val.startsWith("Xon/Xoff")) {
				val = "xon";
			} else if (val.startsWith("Cts/Rts")) {
				val = "cts";
			} else if (val.startsWith("Dsr/Dtr")) {
				val = "dsr";
			} else {
				val = "none";
			}
			
			// Unrecognised text becomes "none", so "slowcts" is never produced here even though it
			// is in the choice list.
			setChildValue("flow control", val);
			
			// retrieve parity
			val = findValueBetweenTokens(result, "Parity:", "Modem");
			setChildValue("parity", val);
			
			// parse modem control
			if ((((MSSServer)server).has80211() == true) || (((MSSServer)server).has485SerialPort() == false)) {
				// "Control:" is read only when the modem nodes exist. On 485-only units the search
				// is skipped and the cursor stays before "Access:".
				val = findValueBetweenTokens(result, "Control:", "\n");
				if (val.equalsIgnoreCase("none")) val = "Disabled";
				setChildValue("modem control", val);
			}
				
			// parse access 
			val = findValueBetweenTokens(result, "Access:", "Break");
			setChildValue("access", val);
			
			// parse break
			val = findValueBetweenTokens(result, "Ctrl:", "\n");
			// The cursor is already past "Flow Ctrl:", so this "Ctrl:" match is the break control
			// field after "Break".
			if (val.equalsIgnoreCase("none")) val = "None";
			setChildValue("break", val);

			// parse local switch
			val = findValueBetweenTokens(result, "Switch:", "Start");
			if (val.equalsIgnoreCase("none")) val = "NONE";
			 	setChildValue("local switch", val);
			
			// parse forward switch
			val = findValueBetweenTokens(result, "Forward:", "Backward");
			if (val.equalsIgnoreCase("none")) val = "NONE";
			setChildValue("forward", val);

			// parse backward switch
			val = findValueBetweenTokens(result, ":", "\n");
			// The cursor sits just after "Backward", so the next bare colon is the one that opens
			// the backward switch value.
			if (val.equalsIgnoreCase("none")) val = "NONE";
			setChildValue("backward", val);

			// parse name
			if (((MSSServer)server).supportsPortName()) {
				val = findValueBetweenTokens(result, "Port name:", "Terminal");
				setChildValue("name", val);
			}
			
			// parse terminal type
 			val = findValueBetweenTokens(result, "Type:", "\n");
			if (val.equalsIgnoreCase("none")) val = "NONE";
			setChildValue("term", val);
			
			// set default "service" category values

			setChildValue("service.protocol", Server.NO_VALUE);
			setChildValue("service.tcp.hostname", Server.NO_VALUE);
			if (((MSSServer)server).hasNETWARE()) {
				setChildValue("service.spx.sapname", Server.NO_VALUE);
			}
			if (((MSSServer)server).hasLAT()) {
				setChildValue("service.lat.service name", Server.NO_VALUE);
				setChildValue("service.lat.env", Server.NO_VALUE);
			}
			setChildValue("service.tcp.env", Server.NO_VALUE);

			// parse telnet to service information
			String[] data;
			// A "Dedicated Service:" line takes precedence, and the preferred service is read only
			// when that label is absent. A blank value sets the type to None.
			if (result.indexOf("Dedicated Service:") != -1) {
				val = findValueBetweenTokens(result, "Dedicated Service:", "\n");
				if (val != null && val.trim().length() != 0) {
					setChildValue("service.type", "Dedicated");
					data = parseServiceString(val);
				} else {
					setChildValue("service.type", "None");
					data = null;
				}
			} else {
				val = findValueBetweenTokens(result, "Preferred Service:", "\n");
				if (val != null && val.trim().length() != 0) {
					setChildValue("service.type", "Preferred");
					data = parseServiceString(val);
				} else {
					setChildValue("service.type", "None");
					data = null;
				}
			}
			// data holds protocol, host or service name, and environment. For "TCP myhost:23" they
			// are "TCP", "myhost" and "23".
			if (data != null) {
				if (data[1].length()==0) {
					Debug.report("SERVER", 1, this.getClass().getName()
							+ " no host name specified in dedicated/preferred"
							+ " service, resetting to None.");
					setChildValue("service.type", "None");
				} else if (data[0].equalsIgnoreCase("TCP")) {
					setChildValue("service.protocol", data[0]);
					setChildValue("service.tcp.hostname", data[1]);
					setChildValue("service.tcp.env", data[2]);
				} else if (data[0].equalsIgnoreCase("SPX")) {
					// On a unit without NETWARE support, an SPX service leaves the type as
					// Dedicated/Preferred while protocol stays NO_VALUE.
					if (((MSSServer)server).hasNETWARE()) {
						setChildValue("service.protocol", data[0]);
						setChildValue("service.spx.sapname", data[1]);
					}
				} else if (data[0].equalsIgnoreCase("LAT")) {
					if (((MSSServer)server).hasLAT()) {
						setChildValue("service.protocol", data[0]);
						setChildValue("service.lat.service name", data[1]);
						setChildValue("service.lat.env", data[2]);
					}
				} else {
					Debug.report("SERVER", 1, this.getClass().getName()
							+ " parsing error for dedicated/preferred,"
							+ " resetting to None.");
					setChildValue("service.type", "None");
				}
			}
		} catch (InDemoModeException e) {
			/* Demo mode values */
			setChildValue("local switch", "NONE");
			// Demo mode sets fixed values for every node addChildren created, applying the same
			// capability checks as for the real parse.
			setChildValue("backward", "NONE");
			setChildValue("break", "Local");
			setChildValue("forward", "NONE");
			setChildValue("term", "softcopy");
			setChildValue("character size", "8");
			setChildValue("stop bits", "1");
			setChildValue("speed", "9600");
			setChildValue("flow control", "NONE");
			setChildValue("parity", "NONE");
			if ((((MSSServer)server).has80211() == true) || (((MSSServer)server).has485SerialPort() == false)) {
				setChildValue("modem control", "Disabled");
			}
			setChildValue("access", "Dynamic");
			if (((MSSServer)server).supportsPortName()) {
				setChildValue("name", "thePort");
			}
			setChildValue("service.type", "None");
			setChildValue("service.protocol", Server.NO_VALUE);
			setChildValue("service.tcp.hostname", Server.NO_VALUE);
			setChildValue("service.tcp.env", Server.NO_VALUE);
			if (((MSSServer)server).hasNETWARE()) {
				setChildValue("service.spx.sapname", Server.NO_VALUE);
			}
			if (((MSSServer)server).hasLAT()) {
				setChildValue("service.lat.service name", Server.NO_VALUE);
				setChildValue("service.lat.env", Server.NO_VALUE);
			}
		}
		
		// parse characteristics
		String tokens[] = charTokens_MSS1;
		String names[] = charNames_MSS1;

		// The 485 arrays leave out DSR logout, DTR wait, signal check and autobaud, which are
		// exactly the nodes addChildren skips on such units.
		if ((((MSSServer)server).has80211() == false) && (((MSSServer)server).has485SerialPort() == true)) {
			tokens = charTokens_485;
			names = charNames_485;
		}
		
		// This runs outside the try, after both the normal and the demo path, so the flags are
		// always set before returning.
		setCharacteristics((GordianServer)server, tokens, names, this);
		
		return true;
	}
	
	/**
	 *  Parses out the elements of the dedicated/preferred service string.
	 *  Returns a 4 element array: protocol, host/service name and
	 *  environment ("" when missing); the last element is unused.
	 */
	
	private String[] parseServiceString(String s)
	{
		// rv[3] is never assigned and stays null.
		String[] rv = new String[4];
		StringTokenizer t = new StringTokenizer(s, " \t:");
		rv[0] = t.nextToken();
		if(t.hasMoreElements())
			rv[1] = t.nextToken();
		else
			rv[1] = "";
		// Colons and whitespace both separate tokens, so every token after the host is joined with
		// no separator: "LAT svc a:b" gives environment "ab".
		if(t.hasMoreElements())
		{
			StringBuffer sb = new StringBuffer();
			while(t.hasMoreElements())
				sb.append(t.nextToken());
			rv[2] = sb.toString();
		}
		else
			rv[2] = "";
		return rv;
	}
	
	/**
	 * Reads the tokens after "Characteristics:" of "show port" and sets
	 * each child named in names to Enabled or Disabled, depending on whether
	 * the matching token in tokens is present.
	 * @param server
	 * @param tokens
	 * @param names
	 */
	
	public static Vector setCharacteristics
		(GordianServer server, String tokens[], String names[], ParentNode node) {
		Vector result;
		try {
			// Fetches "show port" again and tokenizes the text following "Characteristics:" on
			// spaces, tabs and line breaks.
			result = server.GetTokenListAfterToken(
				"show port",
				"Characteristics:", 1,
				" \t\r\n");
		} catch (InDemoModeException e) {
			// An empty list in demo mode makes every characteristic "Disabled".
			result = new Vector();
		}
		// tokens and names are parallel arrays. Entry i of names must be an existing child, and
		// names must be at least as long as tokens.
		for (int i = 0; i < tokens.length; i++) {
			String val;
			if (result.contains(tokens[i])) {
				val = "Enabled";
			} else {
				val = "Disabled";
			}
			node.setChildValue(names[i], val);
		}
      return result;
	}
	
	/**
	 * Each token must equal the device's word exactly, because contains compares the whole token,
	 * including its case.
	 */
	private static String charTokens_MSS1[] = {
		"DSR",
		"Dtrwait",
		"Inactive",
		"PassFlow",
		"Password",
		"Signal",
		"IncPassword",
		"Autobaud",
		"Autostart",
		"Telnet",
		"Verify"
	};
	
	private static String charNames_MSS1[] = {
		"DSR logout",
		"DTR wait",
		"inactivity logout",
		"passflow",
		"password protect",
		"signal check",
		"incoming password",
		"autobaud",
		"autostart",
		"telnet pad",
		"verification"
	};
	
	private static String charTokens_485[] = {
		// characteristics for 485 serial port units
		"Inactive",
		"PassFlow",
		"Password",
		"IncPassword",
		"Autostart", 
		"Telnet",
		"Verify"
	};
	
	private static String charNames_485[] = {
		"inactivity logout",
		"passflow", 
		"password protect", 
		"incoming password",
		"autostart", 
		"telnet pad", 
		"verification"
	};
}
