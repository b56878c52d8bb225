package dorladex.mss;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.ConditionalPanel;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

public final class MaintBootParamsPage extends Page {

    public void layoutPage() {
	// Read once so that dhcpCB is left null when the server has no DHCP; every later use of dhcpCB
	// sits behind a hasDHCP() check.
	boolean hasDHCP = ((MSSServer)server).hasDHCP();

	ipLoadHostEF = new IPAddressEntryField();
	ipLoadHostNoneCB = new JMCheckbox("None");
	ipBackupLoadHostEF = new IPAddressEntryField();
	ipBackupLoadHostNoneCB = new JMCheckbox("None");
	// The NetWare controls are created even without NetWare, because generateConfiguration reads
	// nwLoadHostNoneCB in every case.
	nwLoadHostTF = new TextField(16);
	nwLoadHostNoneCB = new JMCheckbox("None");
	loadFileTF = new TextField(30);
	startupFileCP = new ConditionalPanel("<StartupFile|Use Startup File>");
	startupHostTF = new TextField(12);
	startupFileTF = new TextField(16);
	retryCountTF = new TextField(4);
	retryCountDefCB = new JMCheckbox("Default (5)");
	bootpCB = new JMCheckbox("<BootP|Enable BootP>");
	rarpCB = new JMCheckbox("<RARP|Enable RARP>");
	dhcpCB = hasDHCP ? new JMCheckbox("<DHCP|DHCP>") : null;
	silentBootCB = new JMCheckbox("<SilentBoot|Enable Silent Boot>");

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	setLayout(gridbag);

        //
        // Pad the components vertically.
        //
	c.ipady = 5;

        //
        // Prompt the user with the product name
        //
	LinkLabel prompt = new LinkLabel("Edit the information that the " +
                                     server.getProductName() +
                                     " uses at boot time below.",
                                     5,
                                     0,
                                     Label.LEFT);

        c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	// The opening prompt takes a whole row on its own.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(prompt, c);
	add(prompt);

	prompt = new LinkLabel("<TFTPLoadhost|TFTP Loadhost>:",
                               5, 0, Label.LEFT);
	c.anchor = GridBagConstraints.WEST;
	// Each loadhost row follows one pattern: the label and the field take one cell each, and the
	// "None" checkbox ends the row with REMAINDER.
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	add(prompt);
	gridbag.setConstraints(ipLoadHostEF, c);
	add(ipLoadHostEF);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(ipLoadHostNoneCB, c);
	add(ipLoadHostNoneCB);

	prompt = new LinkLabel("<TFTPLoadhost|Backup TFTP Loadhost>:",
                               5, 0, Label.LEFT);
	c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	add(prompt);
	gridbag.setConstraints(ipBackupLoadHostEF, c);
	add(ipBackupLoadHostEF);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(ipBackupLoadHostNoneCB, c);
	add(ipBackupLoadHostNoneCB);

	// only do this if we have NETWARE
	if (((MSSServer)server).hasNETWARE()) {
	    prompt = new LinkLabel("<NWLoadhost|NetWare Loadhost>:",
                                   5, 0, Label.LEFT);
	    // Without NetWare this row is left out entirely, so the software file row follows the
	    // backup loadhost row directly.
	    c.gridwidth = 1;
	    gridbag.setConstraints(prompt, c);
	    add(prompt);
	    gridbag.setConstraints(nwLoadHostTF, c);
	    add(nwLoadHostTF);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    gridbag.setConstraints(nwLoadHostNoneCB, c);
	    add(nwLoadHostNoneCB);
	}

	prompt = new LinkLabel("<SoftwareFile|Software File>:",
                               5, 0, Label.LEFT);
        c.gridwidth = 1;
	gridbag.setConstraints(prompt, c);
	add(prompt);
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(loadFileTF, c);
	add(loadFileTF);

	// BootP, RARP and, when present, DHCP share one row of single cells; Silent Boot closes that
	// row with REMAINDER.
	c.gridwidth = 1;
	gridbag.setConstraints(bootpCB, c);
	add(bootpCB);

	c.gridwidth = 1;
	gridbag.setConstraints(rarpCB, c);
	add(rarpCB);

        if (hasDHCP) {
	    c.gridwidth = 1;
            gridbag.setConstraints(dhcpCB, c);
            add(dhcpCB);
        }

	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(silentBootCB, c);
	add(silentBootCB);

        //
        // start up file conditional panel
        //
	c.gridwidth = GridBagConstraints.REMAINDER;
	// Fills the conditional panel with its own nested grid, which then takes a whole row of the
	// page.
	setupStartupCP();
	gridbag.setConstraints(startupFileCP, c);
	add(startupFileCP);
    }

    private void setupStartupCP() {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// x walks columns 0 to 4 of the panel's first row; the retry count row below uses fixed
	// columns 0 to 2.
	int x = 0;

	startupFileCP.setLayout(gridbag);
        c.insets = new Insets(0,1,2,1);

	startupProtoCH = new JMChoice();
	// Item order sets the index used with ProtoPrefix: "IP Host" is 0 and gives ":", "NetWare
	// Host" is 1 and gives a backslash. setDefaults picks item 1 only when the choice holds more
	// than one item.
	startupProtoCH.add("IP Host");
        if (((MSSServer)server).hasNETWARE())
            startupProtoCH.add("NetWare Host");
	GBGridPage.setToGrid(startupFileCP, gridbag, c, x++, 0, 1, 1,
		  startupProtoCH,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);

	LinkLabel prompt = new LinkLabel("<StartupFile|Hostname>:", 0, 0, Label.LEFT);
	GBGridPage.setToGrid(startupFileCP, gridbag, c, x++, 0, 1, 1,
		  prompt,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);
	GBGridPage.setToGrid(startupFileCP, gridbag, c, x++, 0, 1, 1,
		  startupHostTF,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);

	prompt = new LinkLabel("<StartupFile|File>:", 0, 0, Label.LEFT);
	GBGridPage.setToGrid(startupFileCP, gridbag, c, x++, 0, 1, 1,
		  prompt,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);
	GBGridPage.setToGrid(startupFileCP, gridbag, c, x++, 0, 1, 1,
		  startupFileTF,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);

	prompt = new LinkLabel("<StartupfileRetry|Startup Retry Count>:",
                               5, 0, Label.LEFT);
	// The second row of the panel carries the retry count with its "Default (5)" checkbox.
	GBGridPage.setToGrid(startupFileCP, gridbag, c, 0, 1, 1, 1,
		  prompt,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);
	GBGridPage.setToGrid(startupFileCP, gridbag, c, 1, 1, 1, 1,
		  retryCountTF,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);
	GBGridPage.setToGrid(startupFileCP, gridbag, c, 2, 1, 1, 1,
		  retryCountDefCB,
		  GridBagConstraints.WEST,
		  GridBagConstraints.NONE);
    }

    public String getDisplayName() {
        return "Boot Settings";
    }

    public boolean validateInputs() {
        // Checks run in screen order and stop at the first failure: the field's name is shown in
        // an error dialog, focus moves to it, and false is returned. A field whose "None" box is
        // ticked is skipped.
        if(!ipLoadHostNoneCB.getState()) {
            TypeSpec ts = server.getTypeSpec("server.boot.loadhost");
            if(!ts.check(ipLoadHostEF)) {
                TypeSpec.DisplayErrorDialog(window, "IP loadhost");
                ipLoadHostEF.requestFocus();
                return false;
            }
        }

        if(!ipBackupLoadHostNoneCB.getState()) {
            TypeSpec ts = server.getTypeSpec("server.boot.backup loadhost");
            if(!ts.check(ipBackupLoadHostEF)) {
                TypeSpec.DisplayErrorDialog(window, "backup IP loadhost");
                ipBackupLoadHostEF.requestFocus();
                return false;
            }
        }

        // only do this if we have NETWARE
        if (((MSSServer)server).hasNETWARE()) {
            if(!nwLoadHostNoneCB.getState()) {
                TypeSpec ts = server.getTypeSpec("server.boot.netware loadhost");
                if(!ts.check(nwLoadHostTF)) {
                    TypeSpec.DisplayErrorDialog(window, "NetWare loadhost");
                    nwLoadHostTF.requestFocus();
                    nwLoadHostTF.selectAll();
                    return false;
                }
            }
        }

        // The software file has no "None" box, so it is checked on every call.
        TypeSpec ts = server.getTypeSpec("server.boot.software filename");
        if(!ts.check(loadFileTF)) {
            TypeSpec.DisplayErrorDialog(window, "software file");
            loadFileTF.requestFocus();
            loadFileTF.selectAll();
            return false;
        }

        // The startup file and retry count are checked only while the conditional panel is
        // switched on, and the retry count only when "Default" is unticked.
        if(startupFileCP.getState()) {
            ts = server.getTypeSpec("server.boot.startup filename");
            if(!ts.check(startupFileTF)) {
                TypeSpec.DisplayErrorDialog(window, "startup file");
                startupFileTF.requestFocus();
                startupFileTF.selectAll();
                return false;
            }
        }

        if(startupFileCP.getState() && !retryCountDefCB.getState()) {
            ts = server.getTypeSpec("server.boot.startup retry count");
            if(!ts.check(retryCountTF)) {
                TypeSpec.DisplayErrorDialog(window, "retry count");
                retryCountTF.requestFocus();
                retryCountTF.selectAll();
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the controls back into server values, replacing the "None" and "Default" choices with
     * their stored sentinels.
     */
    public void generateConfiguration() {
        String value;
        String proto = Server.NO_VALUE;
        String retry = Server.NO_VALUE;

        if(ipLoadHostNoneCB.getState()) {
            value = "0.0.0.0";
        } else {
            value = ipLoadHostEF.getText();
        }

        server.set("server.boot.loadhost", value);

        if(ipBackupLoadHostNoneCB.getState()) {
            value = "0.0.0.0";
        } else {
            value = ipBackupLoadHostEF.getText();
        }

        server.set("server.boot.backup loadhost", value);

        // An empty NetWare field counts the same as ticking "None". The value is worked out in
        // every case but stored only when the server has NetWare.
        if (nwLoadHostNoneCB.getState()) {
            value = "NONE";
        } else {
            value = nwLoadHostTF.getText();
            if(value.length() == 0) {
                value = "NONE";
            }
        }

        // only do this if we might have a NETWARE loadhost

        if (((MSSServer)server).hasNETWARE()) {
            server.set("server.boot.netware loadhost", value);
        }

        server.set("server.boot.software filename",
                   loadFileTF.getText());

        // With the panel off, the retry count is left as the server holds it (the server sends no
        // empty count, so the no-value marker would only resend the startup file).
        if(!startupFileCP.getState()) {
            proto = "NONE";
            retry = (String)server.get("server.boot.startup retry count");
        } else {
            value = startupFileTF.getText();
            String host = startupHostTF.getText();
            // An empty host or file stores "NONE" even with the panel on. For example, host "srv",
            // the NetWare item and file "boot.sys" give "srv\boot.sys", while host "srv" with an
            // empty file gives "NONE".
            if(value.length() == 0 || host.length() == 0) {
                proto = "NONE";
            } else {
                proto = host + ProtoPrefix[startupProtoCH.getSelectedIndex()] + value;
            }

            if(retryCountDefCB.getState()) {
                // "5" is the value setDefaults reads back as the default, which ticks the
                // "Default" box again.
                retry = "5";
            } else {
                retry = retryCountTF.getText();
            }
        }

        server.set("server.boot.startup filename", proto);
        server.set("server.boot.startup retry count", retry);

        // The flags are written as "Enabled" or "Disabled"; setDefaults compares against "Enabled"
        // ignoring case, so any other stored text reads back as off.
        if(rarpCB.getState()) {
            server.set("server.boot.rarp", "Enabled");
        } else {
            server.set("server.boot.rarp", "Disabled");
        }

        if(bootpCB.getState()) {
            server.set("server.boot.bootp", "Enabled");
        } else {
            server.set("server.boot.bootp", "Disabled");
        }

        if(((MSSServer)server).hasDHCP()) {
            if(dhcpCB.getState())
                server.set("server.boot.dhcp", "Enabled");
            else
                server.set("server.boot.dhcp", "Disabled");
        }

        if (silentBootCB.getState()) {
            server.set("server.boot.silentboot", "Enabled");
        } else {
            server.set("server.boot.silentboot", "Disabled");
        }
    }

    /**
     * Entry i is the separator written between host and file for startup protocol choice i, so its
     * order must match the items added to startupProtoCH. For example, index 0 with host "h" and
     * file "f" gives "h:f", and index 1 gives "h\f".
     */
    static final String[] ProtoPrefix = {":",
                                         "\\",
                                         "::"};

    private JMCheckbox ipLoadHostNoneCB;
    private JMCheckbox ipBackupLoadHostNoneCB;
    private JMCheckbox nwLoadHostNoneCB;
    /**
     * Its state says whether a startup file is in use; the controls inside it are placed by
     * setupStartupCP.
     */
    private ConditionalPanel startupFileCP;

    private IPAddressEntryField ipLoadHostEF;
    private IPAddressEntryField ipBackupLoadHostEF;
    private TextField nwLoadHostTF;
    private TextField loadFileTF;
    private TextField retryCountTF;
    private TextField startupFileTF;
    private TextField startupHostTF;
    private JMCheckbox bootpCB;
    private JMCheckbox rarpCB;
    /**
     * Null when the server has no DHCP.
     */
    private JMCheckbox dhcpCB;
    private JMCheckbox retryCountDefCB;
    private JMCheckbox silentBootCB;
    private JMChoice startupProtoCH;

    /**
     * Only action events from a JMCheckbox get through, with e.arg holding the box's new state as
     * a Boolean. A ticked "None" or "Default" box disables its paired field and an unticked one
     * enables it again; the BootP, RARP, DHCP and Silent Boot boxes pass through with no effect.
     */
    public void handleUserAction(Event e) {
        if((e.id != Event.ACTION_EVENT) ||
           !(e.target instanceof JMCheckbox)) {
            return;
        }

        if(e.target == ipLoadHostNoneCB) {
            boolean state = ((Boolean)e.arg).booleanValue();

            if(state == true) {
                ipLoadHostEF.setEnabled(false);
            } else {
                ipLoadHostEF.setEnabled(true);
            }
        } else if(e.target == ipBackupLoadHostNoneCB) {
            boolean state = ((Boolean)e.arg).booleanValue();

            if(state == true) {
                ipBackupLoadHostEF.setEnabled(false);
            } else {
                ipBackupLoadHostEF.setEnabled(true);
            }
        } else if(e.target == nwLoadHostNoneCB) {
            boolean state = ((Boolean)e.arg).booleanValue();

            if(state == true) {
                nwLoadHostTF.setEnabled(false);
            } else {
                nwLoadHostTF.setEnabled(true);
            }
        } else if(e.target == retryCountDefCB) {
            boolean state = ((Boolean)e.arg).booleanValue();

            if(state == true) {
                retryCountTF.setEnabled(false);
            } else {
                retryCountTF.setEnabled(true);
            }
        }
    }

    /**
     * Each value is fetched by key and cast to String, and its sentinel sets the matching checkbox
     * and field state, as handleUserAction would on a click.
     */
    public void setDefaults() {
        String t = (String)server.get("server.boot.loadhost");
        ipLoadHostEF.setText(t);
        if(t.equals("0.0.0.0")) {
            ipLoadHostNoneCB.setState(true);
            ipLoadHostEF.setEnabled(false);
        } else {
            ipLoadHostNoneCB.setState(false);
            ipLoadHostEF.setEnabled(true);
        }

        t = (String)server.get("server.boot.backup loadhost");
        ipBackupLoadHostEF.setText(t);
        if(t.equals("0.0.0.0")) {
            ipBackupLoadHostNoneCB.setState(true);
            ipBackupLoadHostEF.setEnabled(false);
        } else {
            ipBackupLoadHostNoneCB.setState(false);
            ipBackupLoadHostEF.setEnabled(true);
        }

        // only do this if we might have a NETWARE loadhost
        if (((MSSServer)server).hasNETWARE()) {
            t = (String)server.get("server.boot.netware loadhost");
            // An empty value or "NONE" in any case ticks "None" and leaves the field's text as it
            // was.
            if(t.length() == 0 ||
               t.equalsIgnoreCase("NONE")) {
                nwLoadHostNoneCB.setState(true);
                nwLoadHostTF.setEnabled(false);
            } else {
                nwLoadHostNoneCB.setState(false);
                nwLoadHostTF.setEnabled(true);
                nwLoadHostTF.setText(t);
            }
        }

        t = (String)server.get("server.boot.software filename");
        loadFileTF.setText(t);

        t = (String)server.get("server.boot.startup filename");
        // An empty value or "none" in any case turns the panel off and leaves the host and file
        // fields unchanged.
        if(t.length() != 0 &&
           !t.equalsIgnoreCase("none")) {
            startupFileCP.setState(true);

            int j;

            // Separators are tested in a set order. The backslash goes first, but only when the
            // choice has the NetWare item. A "::" has no item: it splits at its first ':', so the
            // file keeps the second one and the value is written back unchanged.
            if((j = t.indexOf('\\')) >= 0 && startupProtoCH.getItemCount() > 1) {
                // For example, "nw\boot.sys" with the NetWare item present selects that item, with
                // host "nw" and file "boot.sys".
                startupProtoCH.select(1);
                startupHostTF.setText(t.substring(0, j));
                startupFileTF.setText(t.substring(j + 1, t.length()));
            } else {
                j = t.indexOf(':');
                startupProtoCH.select(0);

                // For example, "srv:boot.img" gives host "srv" and file "boot.img". A value with
                // no ':' still turns the panel on, but both fields get NO_VALUE.
                if(j >= 0) {
                    startupHostTF.setText(t.substring(0, j));
                    startupFileTF.setText(t.substring(j + 1, t.length()));
                } else {
                    startupHostTF.setText(Server.NO_VALUE);
                    startupFileTF.setText(Server.NO_VALUE);
                }
            }
        } else {
            startupFileCP.setState(false);
        }

        t = (String)server.get("server.boot.startup retry count");
        // An empty value or "5" ticks "Default" and keeps the field's old text; any other count is
        // shown for editing.
        if(t.length() == 0 ||
           t.equals("5")) {
            retryCountDefCB.setState(true);
            retryCountTF.setEnabled(false);
        } else {
            retryCountDefCB.setState(false);
            retryCountTF.setEnabled(true);
            retryCountTF.setText(t);
        }

        t = (String)server.get("server.boot.rarp");
        if(t.equalsIgnoreCase("Enabled")) {
            rarpCB.setState(true);
        } else {
            rarpCB.setState(false);
        }

        t = (String)server.get("server.boot.bootp");
        if(t.equalsIgnoreCase("Enabled")) {
            bootpCB.setState(true);
        } else {
            bootpCB.setState(false);
        }

         if(((MSSServer)server).hasDHCP()) {
             t = (String)server.get("server.boot.dhcp");
             if(t.equalsIgnoreCase("Enabled"))
                 dhcpCB.setState(true);
             else
                 dhcpCB.setState(false);
         }

        t = (String)server.get("server.boot.silentboot");
        if(t.equalsIgnoreCase("Enabled")) {
            silentBootCB.setState(true);
        } else {
            silentBootCB.setState(false);
        }
    }
}
