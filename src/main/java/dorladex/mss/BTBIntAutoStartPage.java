/*
 * Builds the page that sets autostart, and modem control where possible, for the initiator of a
 * back-to-back link between this server and another one. The other server comes from the interview
 * database, and "BTBMe" says whether this server is the initiator. The initiator's port type
 * decides the layout: a plain autostart checkbox, or an autostart panel that contains a
 * modem-control checkbox. arriveFromPrevious rebuilds the page when the role or the other server
 * has changed since layout. generateConfiguration writes the chosen values to the initiator and
 * forces both settings to Disabled on the receiver.
 */
package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

public final class BTBIntAutoStartPage extends GBRelativePage {

    private Server otherServer;
    /**
     * Role recorded at layout time. arriveFromPrevious compares it with the current "BTBMe" value
     * to detect a change.
     */
    private boolean otherIsInitiator;
    private String initiator;

    /**
     * Exactly one layout is active. It is either autostartCP with modemControlCB, or autostartCB
     * alone. The unused fields are null.
     */
    private ConditionalPanel autostartCP;
    private JMCheckbox modemControlCB;
    private JMCheckbox autostartCB;

    public void layoutPage() {
        try {
            otherServer = (Server)getInterviewDatabaseItem("BTBOtherServer");
        } catch (NoSuchMethodException e) {
            Debug.printStackTrace(e);
            return;
        }

        String me = server.getItemFromDatabase("BTBMe");
        if (me.equals("initiator")) {
            initiator = server.getServerName();
            otherIsInitiator = false;
        } else {
            initiator = server.getItemFromDatabase("BTBOtherName");
            otherIsInitiator = true;
        }

        // && binds tighter than ||, so modem control is offered only when the initiator's own
        // serial port is not RS-485. For example, if this server is the receiver and the other
        // server has an RS-485 port, the value is false.
        boolean haveModemControl = (otherIsInitiator &&
            !((MSSServer)otherServer).has485SerialPort() ||
            !otherIsInitiator &&
            !((MSSServer)server).has485SerialPort());

        String prompt = "If you want the connection initiator (" +
            initiator + ") to automatically make the connection "
            + "to the receiver when it receives serial data, enable autostart below.";

        if (haveModemControl) {
            prompt += " If autostart is enabled, "
                + "you can also enable modem control.";
        }

        addLinePrompt(Script.wrapText(prompt, 80), 5);

        if (haveModemControl) {
            autostartCP = new ConditionalPanel("Enable <AutoStart|Autostart>");
            autostartCB = null;
            modemControlCB = new JMCheckbox("Enable <ModemControl|Modem Control>");
            addLineComponent(autostartCP, GridBagConstraints.CENTER);
            layoutAutostartCP();
        } else {
            autostartCP = null;
            autostartCB = new JMCheckbox("Enable <AutoStart|Autostart>");
            modemControlCB = null;
            addLineComponent(autostartCB, GridBagConstraints.CENTER);
        }
    }

    public void arriveFromPrevious() {
        Server temp;
        try {
            temp = (Server)getInterviewDatabaseItem("BTBOtherServer");
        } catch (NoSuchMethodException e) {
            Debug.printStackTrace(e);
            return;
        }

        String me = server.getItemFromDatabase("BTBMe");

        // The page is rebuilt when the stored role no longer fits "BTBMe", for example after going
        // back and switching this server from receiver to initiator. It is also rebuilt when the
        // database holds a different server object than the one seen at layout. The comparison is
        // by reference.
        if ((me.equals("initiator") && otherIsInitiator) ||
            (me.equals("receiver") && !otherIsInitiator) ||
            temp != otherServer) {

            removeAll();
            layoutPage();
            validate();
        }
    }

    private void layoutAutostartCP() {
        //the single checkbox goes in the center of a border layout
        //so it is not pushed to the top of the panel

        autostartCP.setLayout(new BorderLayout(30, 30));
        if (modemControlCB != null) {
            autostartCP.add("Center", modemControlCB);
        }
    }

    /**
     * Reads whichever control is in use. A null modemControlCB means the plain checkbox layout is
     * active.
     */
    private boolean getAutoStartState() {
        if (modemControlCB == null) {
            return autostartCB.getState();
        }
        return autostartCP.getState();
    }

    public String getDisplayName() {
        return "Initiator Port Control";
    }

    /**
     * "BTBInitMC" is recorded for later pages. It is "Enabled" or "Disabled" when modem control is
     * offered, "Disabled" whenever autostart is off, and "485" when modem control is not offered.
     */
    public Page nextPage() {
        String i_modemcontrol;
        if (modemControlCB != null) {
            if (getAutoStartState()) {
                i_modemcontrol = (modemControlCB.getState() ? "Enabled" : "Disabled");
            } else {
                i_modemcontrol = "Disabled";
            }
        } else {
            i_modemcontrol = "485";
        }
        server.addItemToDatabase("BTBInitMC", i_modemcontrol);
        return getPage("BTBIntProtocolPage");
    }

    public boolean validateInputs() {
        return true;
    }

    /**
     * The other server is read again from the database here instead of using the field. The
     * initiator value is recomputed the same way as in nextPage.
     */
    public void generateConfiguration() {
        Server otherServer;
        try {
            otherServer = (Server)getInterviewDatabaseItem("BTBOtherServer");
        } catch (NoSuchMethodException e) {
            Debug.printStackTrace(e);
            return;
        }

        String i_autostart, i_modemcontrol = "485";
        if (getAutoStartState()) {
            i_autostart = "Enabled";
            if (modemControlCB != null) {
                i_modemcontrol = 
                    (modemControlCB.getState() ? "Enabled" : "Disabled");
            }
        } else {
            i_autostart = "Disabled";
            if (modemControlCB != null) {
                i_modemcontrol = "Disabled";
            }
        }

        server.addItemToDatabase("BTBInitMC", i_modemcontrol);

        // The initiator gets the chosen autostart and modem-control values, and the receiver gets
        // Disabled for both. Modem control is written only to a server whose port is not RS-485.
        if (otherIsInitiator) {
            otherServer.set("port.autostart", i_autostart);
            if (!((MSSServer)otherServer).has485SerialPort()) {
                otherServer.set("port.modem control", i_modemcontrol);
            }

            server.set("port.autostart", "Disabled");
            if (!((MSSServer)server).has485SerialPort()) {
                server.set("port.modem control", "Disabled");
            }
        } else {
            server.set("port.autostart", i_autostart);
            if (!((MSSServer)server).has485SerialPort()) {
                server.set("port.modem control", i_modemcontrol);
            }

            otherServer.set("port.autostart", "Disabled");
            if (!((MSSServer)otherServer).has485SerialPort()) {
                otherServer.set("port.modem control", "Disabled");
            }
        }
    }

    /**
     * The checkboxes load from the initiator's stored values. A case-insensitive "Enabled" means
     * checked, and any other value means unchecked.
     */
    public void setDefaults() {
        if (!otherIsInitiator) {
            if (autostartCP == null) {
                autostartCB.setState(((String)server.get("port.autostart")).equalsIgnoreCase("Enabled"));
            } else {
                autostartCP.setState(((String)server.get("port.autostart")).equalsIgnoreCase("Enabled"));
            }
            if (modemControlCB != null) {
                modemControlCB.setState(((String)server.get("port.modem control")).equalsIgnoreCase("Enabled"));
            }
        } else {
            if (autostartCP == null) {
                autostartCB.setState(((String)otherServer.get("port.autostart")).equalsIgnoreCase("Enabled"));
            } else {
                autostartCP.setState(((String)otherServer.get("port.autostart")).equalsIgnoreCase("Enabled"));
            }
            if (modemControlCB != null) {
                modemControlCB.setState(((String)otherServer.get("port.modem control")).equalsIgnoreCase("Enabled"));
            }
        }
    }
}
