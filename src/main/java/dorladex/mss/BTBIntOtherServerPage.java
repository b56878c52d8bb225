package dorladex.mss;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.Target;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

/**
 * Request information about the other side of the tunnel.  If we are 1 mode,
 * also allows us to select who will be the initiator and who will be the
 * receiver.  (The mode is taken from the BTBMode database item.)
 *
 * User info is collected, then the connection is made and authenticated.
 * The other server is created by the script since it needs access to the
 * connection, but this page is responsible for destroying the connection
 * if something doesn't work out.
 *
 * NOTE:  a new address and name may have been entered following the first
 *        visit to this page.  Code must check for new user-entered
 *        target or name, destroy the old Target (if needed), and
 *        create the new one based on the new data.
 *
 */
public final class BTBIntOtherServerPage extends GBRelativePage 
    implements Runnable {

  //////////////////////////////////////////
  // Page Variables
  //////////////////////////////////////////

  private boolean oneMode;
  private JMCheckboxGroup cbgroup;
  private JMCheckbox initiatorCB, receiverCB;
  private TextField nameTF, loginTF, privTF;
  // created from user-provided information proved to be good
  private Target target = null;
  // server created from target if all is good
  private Server otherServer = null;

  private String otherName;
  private String otherAddr;

  //////////////////////////////////////////
  // Page Implementation
  //////////////////////////////////////////

  public void layoutPage() {

    // The mode is read at layout time; arriveFromPrevious rebuilds the page if it changes later.
    oneMode = server.getItemFromDatabase("BTBMode").equals("one");
    String family = script.getFamily();

    // Fields are created only once so values the user typed survive a relayout.
    if (nameTF == null) {
      nameTF = new TextField(20);
    }
    if (loginTF == null) {
      loginTF = new TextField(10);
      loginTF.setEchoChar('*');
    }
    if (privTF == null) {
      privTF = new TextField(10);
      privTF.setEchoChar('*');
    }

    if (oneMode) {
      if (cbgroup == null) {
        cbgroup = new JMCheckboxGroup();
      }
      if (initiatorCB == null) {
        initiatorCB = new JMCheckbox("Initiator of connections.", cbgroup);
      }
      if (receiverCB == null) {
        receiverCB = new JMCheckbox("Receiver of connections.", cbgroup);
      }
      // In one mode exactly one role must be chosen, so initiator becomes the default when neither
      // is set.
      if (!initiatorCB.getState() && !receiverCB.getState()) {
        initiatorCB.setState(true);
      }
      addLinePrompt("Select whether you want the server " +
                            server.getServerName() + " to be the initiator or " +
                            "the receiver\nof connections from the other " +
                            family + ".", 5);
      super.c.insets.left = 20;
      addLineComponent(initiatorCB, GridBagConstraints.WEST);
      addLineComponent(receiverCB, GridBagConstraints.WEST);
      super.c.insets.left = 0;
    }

    super.c.insets.top = 10;
    addLeftPrompt("Enter the DNS-resolvable name or the IP address of\n" +
                          "the other " + family + " involved in the tunnel:");
    super.c.insets.top = 0;
    addRightComponent(nameTF);
    super.c.insets.left = 20;
    addLeftPrompt("Enter the other " + family + "'s login password:");
    super.c.insets.left = 0;
    addRightComponent(loginTF);
    super.c.insets.left = 20;
    addLeftPrompt("Enter the other " + family + "'s privileged password:");
    super.c.insets.left = 0;
    addRightComponent(privTF);
  }

  public void arriveFromPrevious() {
    boolean curOneMode = server.getItemFromDatabase("BTBMode").equals("one");
    // Only a mode change needs a relayout, because the role checkboxes appear only in one mode.
    if (curOneMode != oneMode) {
      oneMode = curOneMode;
      removeAll();
      layoutPage();
      validate();
    }
  }

  public String getDisplayName() {
    return "Other " + script.getFamily();
  }

  public Page nextPage() {
    server.addItemToDatabase("BTBOtherName", otherName);
    server.addItemToDatabase("BTBOtherAddress", otherAddr);
    // BTBMe is "initiator" or "receiver" in one mode and "both" otherwise; the DSR Logout page
    // compares these exact lowercase strings.
    server.addItemToDatabase("BTBMe", oneMode ?
                                      ((initiatorCB.getState()) ? "initiator" : "receiver")
                                      : "both");
    if (oneMode) {
      return super.getPage("BTBIntAutoStartPage");
    } else {
      return super.getPage("BTBIntProtocolPage");
    }
  }

  // this page sets up the other connection on a separate thread
  public boolean canLeaveToNextHasUI() {
    // Returning true signals that leaving this page goes through a background thread rather than
    // validateInputs' return value.
    return true;
  }

  public boolean validateInputs() {
    Thread th = new Thread(this);
    th.start();
    // Always returns false; run() calls leaveToNextAllowed() only after the checks and the
    // connection succeed.
    return false;
  }

  public void run() {
    window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Navigation buttons are disabled while connecting so the user cannot leave or start a second
    // attempt; the finally block always turns them back on.
    window.exitButton.setEnabled(false);
    window.leftButton.setEnabled(false);
    window.rightButton.setEnabled(false);
    try {
      TypeSpec ts = Script.getDNSHostOrIPAddrType();
      // Each failed check shows an error, focuses and selects the bad field, then returns without
      // moving on.
      if (!ts.check(nameTF)) {
        TypeSpec.DisplayErrorDialog(window, "Other host name/IP address");
        nameTF.requestFocus();
        nameTF.selectAll();
        return;
      }
      if (!server.getTypeSpec("server.login").check(loginTF)) {
        TypeSpec.DisplayErrorDialog(window, "login password");
        loginTF.requestFocus();
        loginTF.selectAll();
        return;
      }
      if (!server.getTypeSpec("server.privileged").check(privTF)) {
        TypeSpec.DisplayErrorDialog(window, "privileged password");
        privTF.requestFocus();
        privTF.selectAll();
        return;
      }

      // there is not a 'saved' copy of the other server's user-entered
      // data, so we only invoke the waiting thread and setup code if
      // the user changed it or we have no such data
      if ((otherName == null) || (!otherName.equals(nameTF.getText()))) {
        otherName = nameTF.getText();

        // other name changed -- we need to destroy the other connection
        // if there is an old one and create a new one.
        if (target != null) {
          // destroy old connection and previous server attached to it
          ((GordianScript) script).destroyConnection(target);
          // The server attached to the old connection is freed along with it so a stale other
          // server is not kept.
          script.freeOtherServer(otherServer);
          target = null;
          otherServer = null;
        }

        // try to connect to what user specified
        target = ((GordianScript) script).createConnection(otherName,
                                                           loginTF.getText(), privTF.getText());

        // The connection must also authenticate; on failure otherName is reset to null so the next
        // attempt reconnects.
        if (target == null || !((GordianScript) script).authenticate(target,
                                                                     2)) {
          // we didn't get a connection, something went wrong
          if (target != null) {
            ((GordianScript) script).destroyConnection(target);
            target = null;
          }
          otherName = null;
          return;
        }
        otherAddr = ((GordianScript) script).getServerIPAddress(target);

        // we got a connection, create the other server
        otherServer = script.createOtherServer("BTBInterview", false, target,
                                               server.getOrderList(),
                                               "Select a server to use as the " +
                                                       "other side of the serial\n" +
                                                       "tunnel.", null);

        // we did NOT get a server, destroy the connection
        if (otherServer == null) {
          ((GordianScript) script).destroyConnection(target);
          target = null;
          // Resetting otherName forces a new connection attempt next time.
          otherName = null;
          return;
        }

        // other server created, store it
        try {
          // The DSR Logout page reads the other server back under this BTBOtherServer key.
          setInterviewDatabaseItem("BTBOtherServer", otherServer);
        } catch (NoSuchMethodException e) {
          // THIS LINE OF CODE SHOULD NEVER BE REACHED
          // no item has to be removed from the database since
          // the put would have failed
        }
      }

      leaveToNextAllowed();
      return;
    } finally {
      window.exitButton.setEnabled(true);
      window.leftButton.setEnabled(true);
      window.rightButton.setEnabled(true);
      window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void generateConfiguration() {
    String pageName = getClass().getName();
    if (oneMode) {
      server.addSummaryHeader(0, "Roles", pageName);
    } else {
      server.addSummaryHeader(0, "Other " + script.getFamily(), pageName);
    }
    // Assumes a connection succeeded earlier, since otherServer is only set once the page could be
    // left.
    otherServer.addSummaryValue(1, "Other " + script.getFamily(), otherName,
                                pageName);
    if (oneMode) {
      server.addSummaryValue(1, server.getServerName(),
                             (initiatorCB.getState() ? "initiator" : "receiver"),
                             pageName);
      otherServer.addSummaryValue(1, otherServer.getServerName(),
                                  (initiatorCB.getState() ? "receiver" : "initiator"),
                                  pageName);
    }
    server.addItemToDatabase("BTBOtherName", otherName);
    server.addItemToDatabase("BTBOtherAddress", otherAddr);
    server.addItemToDatabase("BTBMe", oneMode ?
                                      ((initiatorCB.getState()) ? "initiator" : "receiver")
                                      : "both");

    // both servers use dynamic port access
    server.set("port.access", "dynamic");
    otherServer.set("port.access", "dynamic");

    // In both mode autostart is turned off on each side; modem control is changed only where the
    // port is not RS485.
    if (!oneMode) {
      // either side can initiate: disable autostart on both servers,
      // and modem control where the port is not RS485

      server.set("port.autostart", "Disabled");
      if (!((MSSServer) server).has485SerialPort())
	server.set("port.modem control", "Disabled");
      otherServer.set("port.autostart", "Disabled");
      if (!((MSSServer) otherServer).has485SerialPort())
	otherServer.set("port.modem control", "Disabled");
    }
  }

  // Sets login and privileged password fields with default values.
  public void setDefaults() {
    // Pre-filled passwords are placed in the masked fields and can be changed by the user.
    loginTF.setText("access");
    privTF.setText("system");
  }
}
