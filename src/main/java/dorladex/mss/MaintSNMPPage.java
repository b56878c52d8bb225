/*
 * Lets the user set or clear the SNMP read/write community when the server's firmware supports it;
 * otherwise it only shows a note naming the firmware version needed. The text field and the None
 * box are created in both cases, so setDefaults, validateInputs and generateConfiguration can use
 * them even when they are not on the page. setDefaults and handleUserAction keep the field's
 * enabled state in step with the None box. When None is ticked, validation is skipped and the
 * literal 'none' is written.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

public final class MaintSNMPPage extends GBRelativePage
{
    public void layoutPage()
    {
        setCommTF = new TextField(30);
        setCommNoneCB = new JMCheckbox("None");

        if (((MSSServer)server).supportsSNMPSetCommunity())
        {
	        LinkLabel prompt;

	        prompt = new LinkLabel("Edit the SNMP community name that allows read/write access\n" +
	        	"or select 'none'. The community 'public' always allows\n" +
	        	"read access.", 5, 5, Label.LEFT);
	        addLinePrompt(prompt);
            addLeftPrompt("<SNMPSetCommunity|SNMP read/write community> name:");
            addCenterComponent(setCommTF);
            addRightComponent(setCommNoneCB);
        }
        else
        {
            LinkLabel prompt = new LinkLabel("If you want the ability to set a community with read/write\n" +
                "SNMP access, you will need to upgrade this server to version\n" +
                MSSServer.minVersionForSNMPSetCommunity() + " of firmware. For just read access, however, you can\n" +
                "always use the community 'public'.", 5, 5, Label.LEFT);
            addLinePrompt(prompt);
        }
    }

    public String getDisplayName()
    {
        return "SNMP Read/Write Community";
    }

    public boolean validateInputs()
    {
        // The type spec check runs only when None is unticked, so an empty or invalid field passes
        // while None is ticked.
        if ( !setCommNoneCB.getState() && !server.getTypeSpec("snmp.set community").check(setCommTF)) {
            TypeSpec.DisplayErrorDialog(window, "SNMP read/write community");
            setCommTF.requestFocus();
            setCommTF.selectAll();
            return false;
        }

        return true;
    }

    public void generateConfiguration()
    {
        String str;
        // 'none' is written as a literal string. setDefaults reads it back case-insensitively and
        // ticks None again.
        if (setCommNoneCB.getState())
            str = "none";
        else
            str = setCommTF.getText();
        server.set("snmp.set community", str);
    }

    public void handleUserAction(Event evt)
    {
        if (evt.id != Event.ACTION_EVENT)
            return;

        if ((evt.target instanceof JMCheckbox) && evt.target == setCommNoneCB) {
            // evt.arg carries the box's new state, so the field stays editable only while None is
            // unticked.
            boolean bool = ((Boolean)evt.arg).booleanValue();
            setCommTF.setEnabled(!bool);
        }
    }

    public void setDefaults()
    {
        String str = (String)server.get("snmp.set community");
        // Older firmware has no such setting: the hidden None box is ticked, so nothing is checked or sent.
        if (str == null || str.equalsIgnoreCase("none")) {
            setCommNoneCB.setState(true);
            setCommTF.setEnabled(false);
        } else {
            setCommNoneCB.setState(false);
            setCommTF.setEnabled(true);
            setCommTF.setText(str);
        }
    }

    private JMCheckbox setCommNoneCB;
    private TextField setCommTF;

}
