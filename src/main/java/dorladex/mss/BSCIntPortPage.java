/*
 * Builds the wizard page that edits the serial port's speed, flow control, access, parity,
 * character size and stop bits. layoutPage builds the choices and places them in a grid.
 * setDefaults then selects entries from the server's stored "port." values. generateConfiguration
 * writes the selections back under the same keys and adds summary lines. setDefaults and
 * generateConfiguration use the controls that layoutPage creates, so layoutPage must run first.
 * The flow-control list has two or four entries depending on the hardware, and setDefaults picks
 * the matching token list by checking that length.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.Label;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.mss.server.MSSServer;

public class BSCIntPortPage extends GBGridPage {
    private JMChoice baudRate;
    private JMChoice flowType;
    private JMChoice accessType;
    private JMChoice parityType;
    private JMChoice charSize;
    private JMChoice stopBits;
    private IconButton advancedBTN;
    /**
     * Flow-control labels chosen in layoutPage. The order must stay parallel to the token arrays
     * in setDefaults, because match selects by index.
     */
    String[] flowItems;

    public void layoutPage() {
        String prodName = server.getProductName();

        LinkLabel mainPrompt = new LinkLabel("Configure the serial port "
            + "settings for your " + prodName + ".", 5, 5, Label.LEFT);

        // Only a unit with an RS-485 serial port and no 802.11 gets the short list, which drops
        // both CTS/RTS entries. Every other unit gets all four labels.
        if (!((MSSServer)server).has80211() && ((MSSServer)server).has485SerialPort()) {
            flowItems = new String[2];
            flowItems[0] = "XON/XOFF";
            flowItems[1] = "None";
        } else {
            flowItems = new String[4];
            flowItems[0] = "XON/XOFF";
            flowItems[1] = "CTS/RTS";
            flowItems[2] = "Slow CTS/RTS";
            flowItems[3] = "None";
        }

        // The speed list comes from the server on each layout and replaces the shared static
        // array.
        baudItems = ((MSSServer)server).serialSpeedList();
        baudRate = new JMChoice(baudItems);
        flowType = new JMChoice(flowItems);
        accessType = new JMChoice(accessItems);
        charSize = new JMChoice(charItems);
        stopBits = new JMChoice(stopItems);
        parityType = new JMChoice(parityItems);

        // A failure to build the advanced button is only reported. The rest of the page is still
        // laid out.
        try {
            advancedBTN = getDefaultAdvancedButton("Advanced Options...");
        } catch (Exception e) {
            Debug.report("BSC Port page: Failed to add advanced button.");
        }

        LinkLabel baudPrompt = new LinkLabel("<PortSpeed|Port Speed>:", 0, 0, Label.LEFT);
        LinkLabel flowPrompt = new LinkLabel("<FlowControl|Flow Control>:", 0, 0, Label.LEFT);
        LinkLabel accessPrompt = new LinkLabel("<AccessControl|Access>:", 0, 0, Label.LEFT);
        LinkLabel parityPrompt = new LinkLabel("<Parity|Parity>:", 0, 0, Label.LEFT);
        LinkLabel charPrompt = new LinkLabel("<CharSize|Character Size>:", 0, 0, Label.LEFT);
        LinkLabel stopPrompt = new LinkLabel("<StopBits|Stop Bits>:", 0, 0, Label.LEFT);

        // All four margins are set to 5 pixels before the first placement.
        super.gbc.insets.right = 5;
        super.gbc.insets.left = 5;
        super.gbc.insets.top = 5;
        super.gbc.insets.bottom = 5;

        // Row 0 holds the prompt across all four columns. Rows 1 to 3 each hold two prompt and
        // choice pairs in columns 0 to 3. Row 4 holds the advanced button across the full width.
        setToGrid(0, 0, 4, 1, mainPrompt);

        setToGrid(0, 1, 1, 1, baudPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(1, 1, 1, 1, baudRate, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(2, 1, 1, 1, flowPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(3, 1, 1, 1, flowType, GridBagConstraints.WEST, GridBagConstraints.NONE);

        setToGrid(0, 2, 1, 1, accessPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(1, 2, 1, 1, accessType, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(2, 2, 1, 1, parityPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(3, 2, 1, 1, parityType, GridBagConstraints.WEST, GridBagConstraints.NONE);

        setToGrid(0, 3, 1, 1, charPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(1, 3, 1, 1, charSize, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(2, 3, 1, 1, stopPrompt, GridBagConstraints.WEST, GridBagConstraints.NONE);
        setToGrid(3, 3, 1, 1, stopBits, GridBagConstraints.WEST, GridBagConstraints.NONE);

        setToGrid(0, 4, 4, 1, advancedBTN);
    }

    /**
     * Target and name are ignored, so any button event on this page opens the advanced port page.
     */
    public void buttonClicked(Object target, String name) {
        try {
            setAdvancedPage("BSCIntPortAdv");
        } catch (Exception e) {
            Debug.report("BSCIntPortAdv.buttonClicked: Unable to start advanced page: " + e);
            Debug.printStackTrace(e);
        }
    }

    public String getDisplayName() {
        return "Serial Port Setup";
    }

    /**
     * An RS-485 port on a server without RS-485 commands routes to the DIP-switch information
     * page. Otherwise the wizard goes to the final page.
     */
    public Page nextPage() {
        if (((MSSServer)server).has485SerialPort() && !((MSSServer)server).hasRS485Commands()) {
            return getPage("BSCIntDipInfoPage");
        }
        return getPage("dorladex.FinalIntPage");
    }

    public boolean validateInputs() {
        return(true);
    }

    /**
     * Each selection is stored under its "port." key and added as a level-1 summary line under a
     * level-0 header. The advanced page's settings are generated last.
     */
    public void generateConfiguration() {
        String pageName = this.getClass().getName();
        server.addSummaryHeader(0, "Serial Port Settings", pageName);
        String val = baudRate.getSelectedItem();
        server.set("port.speed", val);
        server.addSummaryValue(1, "Baud Rate", val, pageName);

        val = flowType.getSelectedItem();
        // Labels are turned into stored tokens, for example "Slow CTS/RTS" becomes "slowcts".
        // "None" matches no branch and is stored as "None", which match later accepts because it
        // compares case-insensitively.
        if (val.equals("XON/XOFF"))
            val = "xon";
        else if (val.equals("CTS/RTS"))
            val = "cts";
        else if (val.equals("Slow CTS/RTS"))
            val = "slowcts";
        server.set("port.flow control", val);
        server.addSummaryValue(1, "Flow Control", val, pageName);

        val = accessType.getSelectedItem();
        server.set("port.access", val);
        server.addSummaryValue(1, "Access", val, pageName);

        val = parityType.getSelectedItem();
        server.set("port.parity", val);
        server.addSummaryValue(1, "Parity", val, pageName);

        // The stored character size is the bare label, such as "8". Only the summary text gets "
        // bits" added.
        val = charSize.getSelectedItem();
        server.set("port.character size", val);
        server.addSummaryValue(1, "Character Size",
            val + " bits", pageName);

        val = stopBits.getSelectedItem();
        server.set("port.stop bits", val);
        server.addSummaryValue(1, "Stop Bits", val + " bits", pageName);

        generateAdvancedConfiguration();
    }

    /**
     * Selects the entry of ch whose index matches the case-insensitive position of value in tags.
     * For example, "EVEN" against parityItems selects index 0. If several tags match, the last one
     * wins. If none match, the current selection is left as it was. value must not be null.
     */
    public void match(JMChoice ch, String[] tags, String value) {
        String val = value.toLowerCase();

        for (int i = 0; i < tags.length; i++) {
            if (val.equals(tags[i].toLowerCase()))
                ch.select(i);
        }
    }
    public void setDefaults() {
        // The speed is selected by exact string, with no case folding. Flow is matched against the
        // stored tokens, which run parallel to the labels in flowItems.
        baudRate.select((String) server.get("port.speed"));
        // Two-item list tokens: "xon" is index 0 and "none" is index 1. Four-item list tokens:
        // "xon", "cts", "slowcts" and "none". These line up with the labels built in layoutPage.
        match(flowType, (flowItems.length == 2) ? new String[] { "xon", "none" }
            : new String[] { "xon", "cts", "slowcts", "none" }, (String) server.get("port.flow control"));
        baudRate.select((String) server.get("port.speed"));
        match(accessType, accessItems, (String) server.get("port.access"));
        match(parityType, parityItems, (String) server.get("port.parity"));
        match(charSize, charItems, (String) server.get("port.character size"));
        match(stopBits, stopItems, (String) server.get("port.stop bits"));
    }

    /**
     * These fixed option lists double as the match tags in setDefaults, so the stored values must
     * equal one of these labels, ignoring case.
     */
    static String[] parityItems = { "Even", "Odd", "None", "Mark", "Space" };
    static String[] stopItems = { "1", "2" };
    static String[] charItems = { "7", "8" };
    static String[] accessItems = { "Dynamic", "Remote", "Local", "None" };
    static String[] baudItems;
}
