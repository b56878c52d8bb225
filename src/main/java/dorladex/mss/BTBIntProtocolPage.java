/*
 * A wizard page where the user picks the protocol for the serial tunnel between this server and a
 * second server, which is read from the interview database under "BTBOtherServer". layoutPage
 * builds a prompt that names both servers and adds one three-way radio group (raw TCP, Telnet or
 * Rlogin). setDefaults preselects a button from a server's existing port settings, and
 * validateInputs insists on a choice. generateConfiguration writes a summary line and the
 * "port.service" settings to one or both servers, depending on the "BTBMode" and "BTBMe" database
 * items.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

/**
 * Ask the user what communication protocol to use.
 */
public final class BTBIntProtocolPage extends GBRelativePage {
    /**
     * All three share the JMCheckboxGroup made in layoutPage, so at most one is selected; a
     * rebuild replaces them and drops any earlier selection.
     */
    private JMCheckbox rawCB, telnetCB, rloginCB;
    /**
     * arriveFromPrevious compares this by reference to decide whether the page must be rebuilt.
     */
    private MSSServer otherServer;
    private String myName, otherName;

    public void layoutPage() {
	try {
	    // If the lookup throws, layoutPage returns before adding any components, and otherServer
	    // keeps its previous value.
	    otherServer = (MSSServer) getInterviewDatabaseItem("BTBOtherServer");
	} catch (NoSuchMethodException e) {
	    Debug.printStackTrace(e);
	    return;
	}
	
	// Both names are baked into the prompt text, which is why a different other server needs a
	// fresh layout.
	myName = server.getServerName();
	otherName = otherServer.getServerName();
	addLinePrompt
            ("When a connection is initiated by one server, it will open a\n"
	     + "connection to the other server using a specific <Protocol|protocol>.\n"
	     + "Select the communication protocol to use between\n"
	     + "'" + myName + "' and '" + otherName + "':", 5);

	JMCheckboxGroup group = new JMCheckboxGroup();

	// Note: 3001 - raw TCP (no Rlogin or Telnet)
	//       2001 - Telnet
	//        513 - Rlogin

	rawCB = new JMCheckbox("<RAWProtocol|RAW TCP (Port 3001)>", group);

	telnetCB = new JMCheckbox("<TelnetProtocol|Telnet (Port 2001)>", 
				  group);

	rloginCB = new JMCheckbox("<RloginProtocol|Rlogin (Port 513)>", 
				  group);

	// Components are added in this order, so Telnet is listed first even though raw TCP is created
	// first.
	addLineComponent(telnetCB, GridBagConstraints.WEST);
	addLineComponent(rawCB, GridBagConstraints.WEST);
	addLineComponent(rloginCB, GridBagConstraints.WEST);
    }

    public void arriveFromPrevious() {
	Server temp;
	try {
	    temp = (Server) getInterviewDatabaseItem("BTBOtherServer");
	} catch (NoSuchMethodException e) {
	    Debug.printStackTrace(e);
	    return;
	}

	// If the other server changed, switch to a newly generated
	// layout.

	if (temp != otherServer) {
	    // removeAll must come before layoutPage or the rebuilt prompt and checkboxes would be
	    // added after the old ones; validate then lays out the new components.
	    removeAll();
	    layoutPage();
	    validate();
	}
    }

    public String getDisplayName() { return "Communication Protocol"; }
    
    public Page nextPage() {
	return getPage("BTBIntDSRLogoutPage");
    }


    public boolean validateInputs() {
	// This check lets generateConfiguration assume one button is set.
	if (!rawCB.getState() && !telnetCB.getState() && !rloginCB.getState()) {
	    ButtonDialog.Report(window, "Error", 
				"You must select a protocol for the communications link\n" +
				"between the two servers.");
	    return false;
	}
	return true;
    }

    public void generateConfiguration() {
	String pageName = getClass().getName();
	// "BTBMe" is lowercased and compared with "receiver"; oneMode is true only when "BTBMode"
	// equals "one", ignoring case.
	String me = server.getItemFromDatabase("BTBMe").toLowerCase();
	boolean oneMode = 
	    server.getItemFromDatabase("BTBMode").equalsIgnoreCase("one");

	// Now let's get the appropriate radio button.

	String val;
	// val is display text for the summary only; the value stored on the servers comes from
	// getPortString.
	if (rawCB.getState()) val = "TCP (Port 3001)";
	else if (telnetCB.getState()) val = "Telnet (Port 2001)";
	else if (rloginCB.getState()) val = "Rlogin (Port 513)";
	else {
	    val = "<Unknown>";
	    Debug.report("FLOW", 0, "Page Error: Protocol not selected in BTBIntProtocolPage. Validation failed.");
	}
		   
	server.addSummaryHeader(0, "Link Settings", pageName);
	server.addSummaryValue(1, "Protocol", val, pageName);

	// When this server is "receiver", only the other server is written and it points at this
	// server's IP; for any other "BTBMe" value, only this server is written and it points at the
	// other server's IP.
	if (oneMode) {
	    // Only one server gets port settings.  Let's get a
	    // reference to the correct one and the correct
	    // 'hostname' value.

	    Server toSet;
	    String host;
	    if (me.equals("receiver")) {
		toSet = otherServer;
		host = server.getServerIPAddress();
	    } else {
		toSet = server;
		host = otherServer.getServerIPAddress();
	    }

	    toSet.set("port.service.type", "Dedicated");
	    toSet.set("port.service.protocol", "TCP");
	    toSet.set("port.service.tcp.hostname", host);
	    toSet.set("port.service.tcp.env", getPortString());
	} else {
	    // In two-sided mode, we must set both servers.

	    server.set("port.service.type", "Dedicated");
	    server.set("port.service.protocol", "TCP");
	    server.set("port.service.tcp.hostname", 
		       otherServer.getServerIPAddress());
	    server.set("port.service.tcp.env", 
		       getPortString());

	    otherServer.set("port.service.type", "Dedicated");
	    otherServer.set("port.service.protocol", "TCP");
	    otherServer.set("port.service.tcp.hostname", 
			    server.getServerIPAddress());
	    otherServer.set("port.service.tcp.env", 
			    getPortString());
	}
    }

    // Get the port string based on the radio button selection.

    private String getPortString() {
	// The trailing letters are what selectProtocol searches for: "3001T" maps back to raw and
	// "513R" to Rlogin, while "2001" has neither letter and so maps back to Telnet.
	if (rawCB.getState()) return "3001T";
        else if (telnetCB.getState()) return "2001";
        else if (rloginCB.getState()) return "513R";
	else {
            Debug.report("FLOW", 0, "Program error: Invalid checkbox group value.");
	    return "";
	}	
    }

    private void selectProtocol(Server s) {
	String proto = (String)s.get("port.service.protocol");

	// A protocol other than TCP (compared ignoring case) selects Telnet, and the env value is not
	// read.
	if (proto.equals(Server.NO_VALUE) || proto.equals("None") ||
	    !proto.equalsIgnoreCase("TCP")) {
	    telnetCB.setState(true);
	    return;
	}

	String env = (String)s.get("port.service.tcp.env");

	// 'T' is tested before 'R', so an env containing both selects raw TCP.
	if (env.indexOf('T') >= 0) rawCB.setState(true);
	else if (env.indexOf('R') >= 0) rloginCB.setState(true);
	else telnetCB.setState(true);
    }

    public void setDefaults() {
	String me = server.getItemFromDatabase("BTBMe").toLowerCase();
	boolean oneMode = 
	    server.getItemFromDatabase("BTBMode").equalsIgnoreCase("one");

	// This reads from this server unless oneMode is set and "BTBMe" is not "initiator". In that
	// case the defaults come from the other server, which is the one generateConfiguration writes
	// when this server is "receiver".
	if (!oneMode || (oneMode && me.equals("initiator"))) {
	    selectProtocol(server);
	} else selectProtocol(otherServer);
    }
}
