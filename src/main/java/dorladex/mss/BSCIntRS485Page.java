/*
 * Builds the RS-485 setup page, which offers four two-way radio groups: RS-485 on or off, 4-wire
 * or 2-wire mode, TX drive Always or Automatic, and termination. setDefaults selects each group
 * from the server's "RS485." keys. handleUserAction keeps TX drive Always from being combined with
 * 2-wire mode. validateInputs rejects that pair, and generateConfiguration writes each group back
 * as a lowercase or capitalised token. The next page depends on whether the server has 802.11.
 */
package dorladex.mss;

import java.awt.Event;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.Page;
import dorladex.mss.server.MSSServer;

public final class BSCIntRS485Page extends GBRelativePage {
    /**
     * Mirrors whether the Enabled button is selected. It is updated in setDefaults and when either
     * RS-485 button is clicked.
     */
    private boolean RS485;

    private JMCheckboxGroup RS485CBG;
    private JMCheckboxGroup modeCBG;
    private JMCheckboxGroup driveCBG;
    private JMCheckboxGroup termCBG;

    private JMCheckbox RS485YesCB;
    private JMCheckbox RS485NoCB;

    private JMCheckbox mode4CB;
    private JMCheckbox mode2CB;

    private JMCheckbox driveYesCB;
    private JMCheckbox driveNoCB;

    private JMCheckbox termYesCB;
    private JMCheckbox termNoCB;

    /**
     * Each group starts with its first button selected: Enabled, 4 wire, Always and Enabled.
     * setDefaults may change these later.
     */
    public void layoutPage() {
        RS485CBG = new JMCheckboxGroup();
        RS485YesCB = new JMCheckbox("Enabled", RS485CBG, true);
        RS485NoCB = new JMCheckbox("Disabled", RS485CBG, false);

        modeCBG = new JMCheckboxGroup();
        mode4CB = new JMCheckbox("4 wire", modeCBG, true);
        mode2CB = new JMCheckbox("2 wire", modeCBG, false);

        driveCBG = new JMCheckboxGroup();
        driveYesCB = new JMCheckbox("Always", driveCBG, true);
        driveNoCB = new JMCheckbox("Automatic", driveCBG, false);

        termCBG = new JMCheckboxGroup();
            termYesCB = new JMCheckbox("Enabled", termCBG, true);
            termNoCB = new JMCheckbox("Disabled", termCBG, false);

        // Each row is a prompt on the left and the group's two buttons in the center and right
        // cells.
        setLayout(gridbag);
        c.ipady = 2;

        addLeftPrompt("<J485|RS485>");
        addCenterComponent(RS485YesCB);
        addRightComponent(RS485NoCB);

        addLeftPrompt("<J485WireMode|Mode>");
        addCenterComponent(mode4CB);
        addRightComponent(mode2CB);

        addLeftPrompt("<J485TXDrive|TX Drive>");
        addCenterComponent(driveYesCB);
        addRightComponent(driveNoCB);

        addLeftPrompt("<J485Termination|Termination>");
        addCenterComponent(termYesCB);
        addRightComponent(termNoCB);
    }

    public String getDisplayName() {
        return "RS485 Setup";
    }

    public Page nextPage() {

        if (((MSSServer)server).has80211())
            return getPage("BSCInt80211Page");
        else
            return getPage("BSCIntPortPage");
    }

    /**
     * TX drive Always is accepted only in 4-wire mode. Every other combination passes.
     */
    public boolean validateInputs() {
        if (driveYesCB.getState() &&
            mode2CB.getState()) {
            return false;
        }

        return(true);
    }

    public void generateConfiguration() {
        String pageName = this.getClass().getName();

        server.addSummaryHeader(0, "RS485 Settings", pageName);

        String val = (RS485YesCB.getState() ? "Enabled" : "Disabled");
        server.set("RS485.RS485", val);
        server.addSummaryValue(1, "RS485 Enabled/Disabled", val, pageName);

        // Tokens are "always" or "auto", and "2wire" or "4wire", while the enable fields use
        // "Enabled" or "Disabled". setDefaults reads back exactly these spellings.
        val = (driveYesCB.getState() ? "always" : "auto");
        server.set("RS485.tx drive", val);
        server.addSummaryValue(1, "TX Drive", val, pageName);

        val = (mode2CB.getState() ? "2wire" : "4wire");
        server.set("RS485.mode", val);
        server.addSummaryValue(1, "Wire Mode", val, pageName);

        val = (termYesCB.getState() ? "Enabled" : "Disabled");
        server.set("RS485.termination", val);
        server.addSummaryValue(1, "Termination", val, pageName);
    }

    /**
     * Each group compares the stored value case-insensitively with a single token. Any other
     * value, for example "auto" or an unknown string, selects the opposite button.
     */
    public void setDefaults() {
        String value = (String)server.get("RS485.RS485");
        RS485 = value.equalsIgnoreCase("Enabled");
        if (RS485)
            RS485CBG.setSelectedCheckbox(RS485YesCB);
        else
            RS485CBG.setSelectedCheckbox(RS485NoCB);

        value = (String)server.get("RS485.tx drive");
        if (value.equalsIgnoreCase("always"))
            driveCBG.setSelectedCheckbox(driveYesCB);
        else
            driveCBG.setSelectedCheckbox(driveNoCB);

        value = (String)server.get("RS485.mode");
        if (value.equalsIgnoreCase("2wire"))
            modeCBG.setSelectedCheckbox(mode2CB);
        else
            modeCBG.setSelectedCheckbox(mode4CB);

        value = (String)server.get("RS485.termination");
        if (value.equalsIgnoreCase("Enabled"))
            termCBG.setSelectedCheckbox(termYesCB);
        else
            termCBG.setSelectedCheckbox(termNoCB);

        handleRS485StateChange();
    }

    /**
     * Only action events are handled. Picking 2 wire forces TX drive to Automatic. Picking Always
     * while 2 wire is set shows a message and switches back to Automatic, so the pair that
     * validateInputs rejects is undone at once.
     */
    public void handleUserAction(Event evt) {
        if (evt.id != Event.ACTION_EVENT)
            return;
        if ((evt.target == RS485YesCB) || (evt.target == RS485NoCB)) {
            RS485 = RS485YesCB.getState();
            handleRS485StateChange();
        }

        if (evt.target == mode2CB) {
            driveYesCB.setState(false);
            driveNoCB.setState(true);
        }
        if ((evt.target == driveYesCB) && mode2CB.getState()) {
            ButtonDialog.Report(script.getScriptWindow(),
                "TX Drive Always", "You can only set TX Drive to Always\nin 4 wire mode");
            driveYesCB.setState(false);
            driveNoCB.setState(true);
        }
    }

    private void handleRS485StateChange() {
    }
}
