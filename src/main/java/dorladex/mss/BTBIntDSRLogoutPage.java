package dorladex.mss;

import java.awt.GridBagConstraints;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

/**
 * Wizard page offering a DSR Logout checkbox for each side of the serial tunnel; a side gets a
 * checkbox only when its port is not RS485 and, in one mode, only when it is the side matching
 * BTBMe with modem control off.
 */
public final class BTBIntDSRLogoutPage extends GBRelativePage {

  boolean modemC, oneMode;
  JMCheckbox meCB, otherCB;
  String me;
  
  public void layoutPage() {
    Server otherServer = null;
    try {
      otherServer = (Server) getInterviewDatabaseItem("BTBOtherServer");
    } catch (NoSuchMethodException e) {
      Debug.printStackTrace(e);
      return;      // THROW "THIS SHOULDN'T HAPPEN"
    }
    // Modem control counts as off unless BTBInitMC is present and equals "Enabled", ignoring case.
    modemC = false;
    oneMode = server.getItemFromDatabase("BTBMode")
		.equalsIgnoreCase("one");
    me = server.getItemFromDatabase("BTBMe").toLowerCase();
    String val = server.getItemFromDatabase("BTBInitMC");
    if (val != null)
      modemC = val.equalsIgnoreCase("Enabled");
    
    boolean meHas485 = ((MSSServer) server).has485SerialPort();
    boolean otherHas485 = ((MSSServer) otherServer).has485SerialPort();
    // Clear both checkboxes first so a side that no longer qualifies on a later layout is not
    // shown or written.
    otherCB = meCB = null;
    if (!meHas485 && 	      // if not RS485 port and
	(!oneMode || 	      // not 1 mode or
	 (me.equals("initiator") && !modemC))) 
				// me is initiator and no modem control
      meCB = new JMCheckbox
	  ("Enable DSR Logout on " + server.getServerName());
    if (!otherHas485 &&	      // if not RS485 port and
	(!oneMode || 	      // not 1 mode or
	 (me.equals("receiver") && !modemC)))
				// me is receiver and no modem control
      otherCB = new JMCheckbox
	  ("Enable DSR Logout on " + otherServer.getServerName());
    
    String product = server.getProductName();
    addLinePrompt("The serial port <DSRLogout|DSR Logout> switch determines "
      + "whether the\nconnection is automatically logged out or not when the "
      + "device\nconnected to the " + product + " is\ndisconnected or powered "
      + "off.", 5);

    if (meCB != null)
      addLineComponent(meCB, GridBagConstraints.WEST);
    if (otherCB != null)
      addLineComponent(otherCB, GridBagConstraints.WEST);
  }
  
  public String getDisplayName() {
    return "DSR Logout";
  }

  // mode, role or other unit may have changed on an earlier page
  public void arriveFromPrevious() {
    removeAll();
    layoutPage();
    setDefaults();
    validate();
  }
  
  public Page nextPage() {
    return super.getPage("BTBIntPortPage");
  }
  
  public boolean validateInputs() {
    return true;
  }
    
  public void generateConfiguration() {
    String pageName = getClass().getName();
    Server otherServer = null;
    try {
      otherServer = (Server) getInterviewDatabaseItem("BTBOtherServer");
    } catch (NoSuchMethodException e) {
      Debug.printStackTrace(e);
      return;      // THROW "THIS SHOULDN'T HAPPEN"
    }
    
    boolean meHas485 = ((MSSServer) server).has485SerialPort();
    boolean otherHas485 = ((MSSServer) otherServer).has485SerialPort();
    
    server.addSummaryHeader(0, "DSR Logout Settings", pageName);
    // set DSR logout resources
    String val;
    // This condition must stay the same as the one in layoutPage, because meCB is only non-null
    // when it held there; oneMode, me and modemC are the values cached by the last layoutPage
    // call.
    if (!meHas485 && 		// if not RS485 port and
	(!oneMode || 		// not 1 mode or
	 (me.equals("initiator") && !modemC))) {  
				// me is initiator and no modem control
      val = meCB.getState() ? "Enabled" : "Disabled";
      server.addSummaryValue(1, server.getServerName() + " DSR Logout", 
			     val, pageName);
      server.set("port.DSR logout", val);
    }
    // otherCB is null when the other unit of the last layoutPage call did not qualify; a unit
    // picked since then without a new layout is not written.
    if (otherCB != null && !otherHas485 &&	// if laid out, not RS485 port and
	(!oneMode || 		// not 1 mode or
        (me.equals("receiver") && !modemC))) {  
     				// me is receiver and no modem control
      val = otherCB.getState() ? "Enabled" : "Disabled";
      otherServer.addSummaryValue(1, otherServer.getServerName()
				  + " DSR Logout", val, pageName);
      otherServer.set("port.DSR logout", val);
    }
  }
  
  // load page with defaults from current configuration
  public void setDefaults() {
    Server otherServer = null;
    try {
      otherServer = (Server) getInterviewDatabaseItem("BTBOtherServer");
    } catch (NoSuchMethodException e) {
      // THROW "THIS SHOULDN'T HAPPEN"
      Debug.printStackTrace(e);
      return;
    }
    // The null check already excludes RS485 sides; the port setting is expected to be a String
    // equal to "Enabled" or "Disabled".
    if (meCB != null && !((MSSServer) server).has485SerialPort())
      meCB.setState(((String) server.get
		     ("port.DSR logout")).equals("Enabled"));
    if (otherCB != null && !((MSSServer) otherServer).has485SerialPort())
      otherCB.setState(((String) otherServer.get
			("port.DSR logout")).equals("Enabled"));
  }
}
