/*
 * Edits inactivity logout, its timer and the serial delay for two servers side by side: the page's
 * own server and the partner stored under "BTBOtherServer" in the interview database. layoutPage
 * creates the widgets, setDefaults fills them from each server's stored settings, validateInputs
 * range-checks them, and generateConfiguration writes them back and adds summary lines. Each
 * server's timer is stored as one signed number whose sign selects minutes or seconds, so
 * setDefaults and generateConfiguration must agree on that encoding.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

public final class BTBIntPortCharAdvPage extends GBGridPage {

		/**
		 * Index 0 is "Minutes" and index 1 is "Seconds"; validateInputs and generateConfiguration
		 * read the unit from the index, so the add order in layoutPage must not change.
		 */
		JMChoice minutesCH;
		JMChoice otherMinutesCH;
		ConditionalPanel inactivityCP;
		ConditionalPanel otherInactivityCP;
		DecWithUnitsEntryField inactivityTimerEF;
		DecWithUnitsEntryField otherInactivityTimerEF;
		DecWithUnitsEntryField serialDelayEF;
		DecWithUnitsEntryField otherSerialDelayEF;
		
		/**
		 * Resolved in layoutPage and compared by reference in arriveFromPrevious to tell whether a
		 * different partner server was chosen.
		 */
		MSSServer otherServer;


    public void layoutPage() {
	// If the partner server cannot be looked up, the page is left empty and the widget fields keep
	// their previous values.
	try {
	   otherServer = (MSSServer)getInterviewDatabaseItem("BTBOtherServer");
	} catch (NoSuchMethodException e) {
	    Debug.printStackTrace(e);
	    return;
	}
	minutesCH = new JMChoice();
	minutesCH.add("Minutes");
	minutesCH.add("Seconds");
	otherMinutesCH = new JMChoice();
	otherMinutesCH.add("Minutes");
	otherMinutesCH.add("Seconds");
	LinkLabel prompt = new LinkLabel("Advanced Port Settings", 5,5,Label.CENTER);
	inactivityCP = new ConditionalPanel("<InactivityLogout|Port Inactivity Logout>");
	otherInactivityCP = new ConditionalPanel("<InactivityLogout|Port Inactivity Logout>");

	LinkLabel myLabel = new LinkLabel(server.getServerName(),5,5,Label.LEFT);
	LinkLabel otherLabel = new LinkLabel(otherServer.getServerName(),5,5,Label.LEFT);
	LinkLabel inactivityTimerLabel = new LinkLabel("<InactivityTimer|Inactivity Timer>:",0,0,Label.LEFT);
	inactivityTimerEF = new DecWithUnitsEntryField(server.getTypeSpec("server.inactivity timer"),3,"");
	LinkLabel otherInactivityTimerLabel = new LinkLabel("<InactivityTimer|Inactivity Timer>:",0,0,Label.LEFT);
	// Both timer fields take their type spec from this page's server, not from otherServer.
	otherInactivityTimerEF = new DecWithUnitsEntryField(server.getTypeSpec("server.inactivity timer"),3,"");
	inactivityCP.add(inactivityTimerLabel);
	inactivityCP.add(inactivityTimerEF);
	inactivityCP.add(minutesCH);
	otherInactivityCP.add(otherInactivityTimerLabel);
	otherInactivityCP.add(otherInactivityTimerEF);
	otherInactivityCP.add(otherMinutesCH);

	Panel serialPanel = new Panel();
	serialDelayEF = new DecWithUnitsEntryField(server.getTypeSpec("server.serial delay"),4,"milliseconds");
	serialPanel.add(new LinkLabel("<SerialDelay|Serial Delay>:",0,5,Label.LEFT));
	serialPanel.add(serialDelayEF);
	Panel otherSerialPanel = new Panel();
	otherSerialDelayEF = new DecWithUnitsEntryField(server.getTypeSpec("server.serial delay"),4,"milliseconds");
	otherSerialPanel.add(new LinkLabel("<SerialDelay|Serial Delay>:",0,5,Label.LEFT));
	otherSerialPanel.add(otherSerialDelayEF);

	// The prompt spans all four columns of row 0. Columns 0-1 hold this server's name, inactivity
	// panel and serial panel in rows 1 to 3, and columns 2-3 repeat them for the other server.
	setToGrid(0,0,4,1,prompt);
	setToGrid(0,1,2,1,myLabel,GridBagConstraints.WEST,GridBagConstraints.NONE);
	setToGrid(0,2,2,1,inactivityCP,GridBagConstraints.WEST,GridBagConstraints.NONE);
	setToGrid(0,3,2,1,serialPanel,GridBagConstraints.WEST,GridBagConstraints.NONE);
	setToGrid(2,1,2,1,otherLabel,GridBagConstraints.WEST,GridBagConstraints.NONE);
	setToGrid(2,2,2,1,otherInactivityCP,GridBagConstraints.WEST,GridBagConstraints.NONE);
	setToGrid(2,3,2,1,otherSerialPanel,GridBagConstraints.WEST,GridBagConstraints.NONE);

   }

    public void arriveFromPrevious() {
	Server temp;
	try {
	    temp =(Server)getInterviewDatabaseItem("BTBOtherServer");
	} catch (NoSuchMethodException e) {
	    Debug.printStackTrace(e);
	    return;
	}
	// A different server object means the widgets describe the wrong unit, so the page is cleared
	// and rebuilt; new widgets are created, so anything typed before is discarded.
	if (temp != otherServer) {
	    this.removeAll();
	    layoutPage();
	    validate();
	}
    }

    /**
     * Answer the name that this page will appear under in the Interview Path.
     *
     * @returns String The name.
     */
    public String getDisplayName() {
	return "Advanced Port Characteristics";	
    }

    public boolean validateInputs() {
	
	// Both serial delay fields are checked against this server's "server.serial delay" spec. The
	// first failure shows a dialog, moves focus to that field and stops, so only one error is
	// reported per attempt.
	if (!server.getTypeSpec("server.serial delay").check(serialDelayEF)) {
	    TypeSpec.DisplayErrorDialog(window,"serial delay");
	    serialDelayEF.requestFocus();
	    return false;
	}
	if (!server.getTypeSpec("server.serial delay").check(otherSerialDelayEF)) {
	    TypeSpec.DisplayErrorDialog(window,"serial delay");
	    otherSerialDelayEF.requestFocus();
	    return false;
	}
	// The timer is checked only while inactivity logout is enabled, and its range depends on the
	// unit: 1 to 120 for minutes and 5 to 60 for seconds. So 90 passes as minutes but fails as
	// seconds.
	if (inactivityCP.getState()) {
	    if (minutesCH.getSelectedIndex() == 0) {
		if (!TypeSpec.decimal(1,120).check(inactivityTimerEF)) {
		    TypeSpec.DisplayErrorDialog(window,"inactivity timer");
		    inactivityTimerEF.requestFocus();
		    return false;
		}
	    } else {
		if (!TypeSpec.decimal(5,60).check(inactivityTimerEF)) {
		    TypeSpec.DisplayErrorDialog(window,"inactivity timer seconds");
		    inactivityTimerEF.requestFocus();
		    return false;
		}
	    }
	}

	if (otherInactivityCP.getState()) {
	    if (otherMinutesCH.getSelectedIndex() == 0) {
		if (!TypeSpec.decimal(1,120).check(otherInactivityTimerEF)) {
		    TypeSpec.DisplayErrorDialog(window,"inactivity timer");
		    otherInactivityTimerEF.requestFocus();
		    return false;
		}
	    } else {
		if (!TypeSpec.decimal(5,60).check(otherInactivityTimerEF)) {
		    TypeSpec.DisplayErrorDialog(window,"inactivity timer seconds");
		    otherInactivityTimerEF.requestFocus();
		    return false;
		}
	    }
	}
	return true;

	}


    public void generateConfiguration() {
	String val;
	String pageName = this.getClass().getName();
	server.addSummaryHeader(0,"Advanced Port Settings",pageName);
	server.addSummaryHeader(1,server.getServerName(),pageName);
	// The level 0 header and this server's level 1 header go to this server, with the values below
	// them at level 2.
	val = inactivityCP.getState() ? "Enabled" : "Disabled";
	server.addSummaryValue(2,"Inactivity Logout",val,pageName);
	server.set("port.inactivity logout",val);
	// When logout is disabled the timer setting is not written, so the server keeps whatever timer
	// value it already had.
	if (val.equals("Enabled")) {
	    val = inactivityTimerEF.getText();
	    // a negative timer value means the timer is in seconds
	    if (minutesCH.getSelectedIndex() == 1) {
		server.set("server.inactivity timer","-"+val);
		server.addSummaryValue(2,"Inactivity Timer",val+" seconds",pageName);
	    } else {
		server.set("server.inactivity timer",val);
		server.addSummaryValue(2,"Inactivity Timer",val+" minutes",pageName);
	    }
	}	    
	val = serialDelayEF.getText();
	server.addSummaryValue(2,"Serial Delay",val+" milliseconds",pageName);
	server.set("server.serial delay",val);
	// The other server's header is added through this server's summary, while its values and
	// settings go to otherServer.
	server.addSummaryHeader(1,otherServer.getServerName(),pageName);
	val = otherInactivityCP.getState() ? "Enabled" : "Disabled";
	otherServer.addSummaryValue(2,"Inactivity Logout",val,pageName);
	otherServer.set("port.inactivity logout",val);
	if (val.equals("Enabled")) {
	    val = otherInactivityTimerEF.getText();
	    if (otherMinutesCH.getSelectedIndex() == 1) {
		otherServer.set("server.inactivity timer","-"+val);
		otherServer.addSummaryValue(2,"Inactivity Timer",val+" seconds",pageName);
	    } else {
		otherServer.set("server.inactivity timer",val);
		otherServer.addSummaryValue(2,"Inactivity Timer",val+" minutes",pageName);
	    }
	}	    
	val = otherSerialDelayEF.getText();
	otherServer.addSummaryValue(2,"Serial Delay",val+" millseconds",pageName);
	otherServer.set("server.serial delay",val);


    }

    /**
     * Needs the widgets from layoutPage and string values for these keys on both servers; a timer
     * string that is not an int makes parseInt throw NumberFormatException.
     */
    public void setDefaults() {
	int inact;
	inactivityCP.setState(((String)server.get("port.inactivity logout")).equalsIgnoreCase("Enabled"));
	otherInactivityCP.setState(((String)otherServer.get("port.inactivity logout")).equalsIgnoreCase("Enabled"));
	inact = Integer.parseInt((String)server.get("server.inactivity timer"));
	// A positive value means minutes; zero or negative selects seconds and is negated for display.
	// So a stored "-30" shows 30 with Seconds, "15" shows 15 with Minutes, and 0 shows 0 under
	// Seconds.
	if (inact > 0) {
	    minutesCH.select(0);
	} else {
	    minutesCH.select(1);
	    inact = -inact;
	}
	inactivityTimerEF.setText(String.valueOf(inact));
	inact = Integer.parseInt((String)otherServer.get("server.inactivity timer"));
	if (inact > 0) {
	    otherMinutesCH.select(0);
	} else {
	    otherMinutesCH.select(1);
	    inact = -inact;
	}
	otherInactivityTimerEF.setText(String.valueOf(inact));
	serialDelayEF.setText((String)server.get("server.serial delay"));
	otherSerialDelayEF.setText((String)otherServer.get("server.serial delay"));
    }
}
