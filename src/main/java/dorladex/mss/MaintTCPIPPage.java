package dorladex.mss;

import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

//! This page contains the TCP/IP maintenance control fields.
public final class MaintTCPIPPage extends GBRelativePage {
    /**
     * Each checkbox goes with the field of the same prefix; when it is checked that field is
     * disabled, skipped by validation and written out as its "none" value. The gateway boxes are
     * labelled "learned".
     */
    private JMCheckbox domainNameNoneCB, nameServerNoneCB, secondNameServerNoneCB,
                        gatewayNoneCB, secondGatewayNoneCB;
    private TextField domainNameTF;
    private IPAddressEntryField ipAddressEF, subnetEF, gatewayEF, nameServerEF,
                                secondNameServerEF, secondGatewayEF;

    public void layoutPage() {
        ipAddressEF = new IPAddressEntryField();
        subnetEF = new IPAddressEntryField();
        domainNameTF = new TextField(12);
        nameServerEF = new IPAddressEntryField();
        secondNameServerEF = new IPAddressEntryField();
        gatewayEF = new IPAddressEntryField();
        secondGatewayEF = new IPAddressEntryField();

        domainNameNoneCB = new JMCheckbox("none");
        nameServerNoneCB = new JMCheckbox("none");
        secondNameServerNoneCB = new JMCheckbox("none");
        gatewayNoneCB = new JMCheckbox("learned");
        secondGatewayNoneCB = new JMCheckbox("learned");

        // c is the constraints object inherited from GBRelativePage; ipady and the bottom inset
        // give every following row 2 pixels of padding and a 2-pixel gap.
        c.ipady = 2;
	c.insets.bottom = 2;
	addLinePrompt("Enter the <IPAddress|IP address> for this " +
		      server.getProductName() + " and the <Netmask|subnet mask> for " +
		      "its network:", 0);
        // The address and mask each get their own label inside a panel, so both fit into the
        // centre and right cells of a single row.
        Panel addressPanel=new Panel();
        addressPanel.add(new LinkLabel("<IPAddress|IP address>:", 5, 0, Label.LEFT));
        addressPanel.add(ipAddressEF);
        Panel maskPanel=new Panel();
        maskPanel.add(new LinkLabel("<Netmask|IP subnet mask>:", 5, 0, Label.LEFT));
        maskPanel.add(subnetEF);
        addCenterComponent(addressPanel);
        addRightComponent(maskPanel);
        addLeftPrompt("<IPDomain|Domain name> for this server:");
        addCenterComponent(domainNameTF);
        addRightComponent(domainNameNoneCB);
        addLeftPrompt("Primary <IPNameserver|nameserver>:");
        addCenterComponent(nameServerEF);
        addRightComponent(nameServerNoneCB);
        addLeftPrompt("Secondary <IPNameserver|nameserver>:");
        addCenterComponent(secondNameServerEF);
        addRightComponent(secondNameServerNoneCB);
        addLeftPrompt("Primary <IPGateway|gateway>:");
        addCenterComponent(gatewayEF);
        addRightComponent(gatewayNoneCB);
        addLeftPrompt("Secondary <IPGateway|gateway>:");
        addCenterComponent(secondGatewayEF);
        addRightComponent(secondGatewayNoneCB);
    }

    public String getDisplayName() { return ""; }

    public boolean validateInputs() {
        // The address and subnet have no checkbox, so they are always validated; failures move
        // focus to the field and stop the remaining checks.
        if (!server.getTypeSpec("ip.address").check(ipAddressEF)) {
            TypeSpec.DisplayErrorDialog(window, "IP address");
            ipAddressEF.requestFocus();
            return false;
        }
        if (!server.getTypeSpec("ip.subnet").check(subnetEF)) {
            TypeSpec.DisplayErrorDialog(window, "network mask");
            subnetEF.requestFocus();
            return false;
        }
        // Each optional field is checked only when its box is clear; only the plain text field
        // also gets its text selected.
        if (!domainNameNoneCB.getState() && !server.getTypeSpec("ip.domain").check(domainNameTF)) {
            TypeSpec.DisplayErrorDialog(window, "domain name");
            domainNameTF.requestFocus();
            domainNameTF.selectAll();
            return false;
        }
        if (!nameServerNoneCB.getState() && !server.getTypeSpec("ip.nameserver").check(nameServerEF)) {
            TypeSpec.DisplayErrorDialog(window, "name server");
            nameServerEF.requestFocus();
            return false;
        }
        if (!secondNameServerNoneCB.getState() && !server.getTypeSpec("ip.secondary nameserver").check(secondNameServerEF)) {
            TypeSpec.DisplayErrorDialog(window, "secondary name server");
            secondNameServerEF.requestFocus();
            return false;
        }
        if (!gatewayNoneCB.getState() && !server.getTypeSpec("ip.gateway").check(gatewayEF)) {
            TypeSpec.DisplayErrorDialog(window, "gateway");
            gatewayEF.requestFocus();
            return false;
        }
        if (!secondGatewayNoneCB.getState() && !server.getTypeSpec("ip.secondary gateway").check(secondGatewayEF)) {
            TypeSpec.DisplayErrorDialog(window, "secondary gateway");
            secondGatewayEF.requestFocus();
            return false;
        }
        return true;
    }

    public void generateConfiguration() {
        server.set("ip.address", ipAddressEF.getText());
        server.set("ip.subnet", subnetEF.getText());
        // The upper-case "NONE" is matched case-insensitively by setDefaults.
        if (domainNameNoneCB.getState())
            server.set("ip.domain", "NONE");
        else
            server.set("ip.domain", domainNameTF.getText());
        if (nameServerNoneCB.getState())
            server.set("ip.nameserver", "0.0.0.0");
        else
            server.set("ip.nameserver", nameServerEF.getText());
        if (secondNameServerNoneCB.getState())
            server.set("ip.secondary nameserver", "0.0.0.0");
        else
            server.set("ip.secondary nameserver", secondNameServerEF.getText());
        if (gatewayNoneCB.getState())
            server.set("ip.gateway", "0.0.0.0");
        else
            server.set("ip.gateway", gatewayEF.getText());
        if (secondGatewayNoneCB.getState())
            server.set("ip.secondary gateway", "0.0.0.0");
        else
            server.set("ip.secondary gateway", secondGatewayEF.getText());
    }

    public void setDefaults() {
        String str;
        ipAddressEF.setText((String)server.get("ip.address"));
        subnetEF.setText((String)server.get("ip.subnet"));
        // For "NONE" in any case the domain field is disabled and its current text is left in
        // place; other values are shown in an enabled field.
        str = (String)server.get("ip.domain");
        if (str.equalsIgnoreCase("NONE")) {
            domainNameTF.setEnabled(false);
            domainNameNoneCB.setState(true);
        }
        else {
            domainNameTF.setText(str);
            domainNameTF.setEnabled(true);
            domainNameNoneCB.setState(false);
        }
        str = (String)server.get("ip.nameserver");
        if (str.equals("0.0.0.0")) {
            nameServerEF.setEnabled(false);
            nameServerNoneCB.setState(true);
        }
        else {
            nameServerEF.setText(str);
            nameServerEF.setEnabled(true);
            nameServerNoneCB.setState(false);
        }
        str = (String)server.get("ip.secondary nameserver");
        if (str.equals("0.0.0.0")) {
            secondNameServerEF.setEnabled(false);
            secondNameServerNoneCB.setState(true);
        }
        else {
            secondNameServerEF.setText(str);
            secondNameServerEF.setEnabled(true);
            secondNameServerNoneCB.setState(false);
        }
        if (!((MSSServer)server).showsLearnedGateways())
            str = "0.0.0.0";
        else str = (String)server.get("ip.gateway");
        if (str.equals("0.0.0.0")) {
            gatewayEF.setEnabled(false);
            gatewayNoneCB.setState(true);
        }
        else {
            gatewayEF.setText(str);
            gatewayEF.setEnabled(true);
            gatewayNoneCB.setState(false);
        }
        if (!((MSSServer)server).showsLearnedGateways())
            str = "0.0.0.0";
        else str = (String)server.get("ip.secondary gateway");
        if (str.equals("0.0.0.0")) {
            secondGatewayEF.setEnabled(false);
            secondGatewayNoneCB.setState(true);
        }
        else {
            secondGatewayEF.setText(str);
            secondGatewayEF.setEnabled(true);
            secondGatewayNoneCB.setState(false);
        }
    }

    public void handleUserAction(Event evt) {
        // Non-action events and targets that are not checkboxes return early; each branch below
        // casts evt.arg to Boolean and reads it as the checkbox's new state.
        if (evt.id != Event.ACTION_EVENT || !(evt.target instanceof JMCheckbox)) return;

        if (evt.target == domainNameNoneCB) {
            // A ticked box disables its field and a cleared box enables it again.
            boolean bool=((Boolean)evt.arg).booleanValue();
            domainNameTF.setEnabled(!bool);
        }
        else if (evt.target == nameServerNoneCB) {
            boolean bool=((Boolean)evt.arg).booleanValue();
            nameServerEF.setEnabled(!bool);
        }
        else if (evt.target == secondNameServerNoneCB) {
            boolean bool=((Boolean)evt.arg).booleanValue();
            secondNameServerEF.setEnabled(!bool);
        }
        else if (evt.target == gatewayNoneCB) {
            boolean bool = ((Boolean)evt.arg).booleanValue();
            gatewayEF.setEnabled(!bool);
        }
        else if (evt.target == secondGatewayNoneCB) {
            boolean bool = ((Boolean)evt.arg).booleanValue();
            secondGatewayEF.setEnabled(!bool);
        }
    }
}
