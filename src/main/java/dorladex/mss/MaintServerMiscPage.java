/*
 * Builds and runs a maintenance page for three limits: privileged-password retries, packet
 * retransmissions and active sessions per port. layoutPage creates the fields and puts each prompt
 * and its input on one GridBag row. setDefaults then loads the fields from the server,
 * validateInputs checks them against the server's type specs, and generateConfiguration writes
 * them back under the same keys. The session limit pairs a text field with a "None" checkbox that
 * disables the field and is stored as the string "none". layoutPage must run before the other
 * methods, because they use the fields it creates.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

//! This page contains miscellaneous maintenance control fields.
public final class MaintServerMiscPage extends Page {
    private TextField passwordLimitTF, retransLimitTF;
    /**
     * When checked there is no session limit: the text field beside it is disabled, skipped by
     * validation and not written out.
     */
    private JMCheckbox sessionLimitNoneCB;
    private TextField sessionLimitTF;
    /**
     * Holds the session text field and its checkbox, so both sit side by side in one grid cell
     * under the panel's default flow layout.
     */
    private Panel sessionLimitPanel;

    public void layoutPage() {
        passwordLimitTF = new TextField(12);
        retransLimitTF = new TextField(12);
        LinkLabel prompt;
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c=new GridBagConstraints();
        setLayout(gridbag);
        // The single constraints object is reused for every row, so gridwidth and fill are set
        // again before each add.
        c.ipady=2;
        c.anchor=GridBagConstraints.WEST;

        String limit = "<PasswordLimit|password limit>";
        prompt = new LinkLabel("Enter the number of times a user can fail to enter the priv-" +
			       "\nileged password before being logged out (" + limit + "):", 2, 5, Label.LEFT);
        // The prompt takes one column and stretches horizontally; the input then gets REMAINDER,
        // which ends the row so the next prompt starts a new one.
        c.gridwidth=1;
        c.fill=GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt,c);
        add(prompt);
        c.gridwidth=GridBagConstraints.REMAINDER;
        c.fill=GridBagConstraints.NONE;
        gridbag.setConstraints(passwordLimitTF,c);
        add(passwordLimitTF);

        limit = "<RetransLimit|retransmit limit>";
        prompt = new LinkLabel("Enter the number of times that a packet can be retrans-" +
			       "\nmitted if it is not acknowledged (" + limit + "):", 2, 5, Label.LEFT);
        c.gridwidth=1;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt,c);
        add(prompt);
        c.gridwidth=GridBagConstraints.REMAINDER;
        c.fill=GridBagConstraints.NONE;
        gridbag.setConstraints(retransLimitTF,c);
        add(retransLimitTF);

        limit = "<SessionLimit|session limit>";
        sessionLimitTF = new TextField(4);
        sessionLimitNoneCB = new JMCheckbox("None");
        sessionLimitPanel = new Panel();
        sessionLimitPanel.add(sessionLimitTF);
        sessionLimitPanel.add(sessionLimitNoneCB);
        prompt = new LinkLabel("Enter the maximum number of active sessions allowed per port.\n" +
                               "This number overrides any local port's " + limit + ":", 2, 5, Label.LEFT);
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(prompt,c);
        add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(sessionLimitPanel,c);
        add(sessionLimitPanel);
    }

    public String getDisplayName() { return ""; }

    public void handleUserAction(Event e) {
        // Keeps the field's enabled state the inverse of the checkbox after each click.
        if (e.id == Event.ACTION_EVENT && e.target == sessionLimitNoneCB)
            sessionLimitTF.setEnabled(!sessionLimitNoneCB.getState());
    }

    public boolean validateInputs() {
        // Checks run top to bottom and stop at the first failure, focusing and selecting the bad
        // field so the user can retype it; only a fully valid page returns true.
        if (!server.getTypeSpec("server.retry limit").check(passwordLimitTF)) {
            TypeSpec.DisplayErrorDialog(window, "privileged password retry limit");
            passwordLimitTF.requestFocus();
            passwordLimitTF.selectAll();
            return false;
        }
        if (!server.getTypeSpec("server.retransmit limit").check(retransLimitTF)) {
            TypeSpec.DisplayErrorDialog(window, "retransmit limit");
            retransLimitTF.requestFocus();
            retransLimitTF.selectAll();
            return false;
        }
        // The && short-circuits, so with "None" checked the type spec is never consulted and
        // whatever is left in the disabled field does not matter.
        if (!sessionLimitNoneCB.getState() && !server.getTypeSpec("server.session limit").check(sessionLimitTF)) {
            TypeSpec.DisplayErrorDialog(window, "session limit");
            sessionLimitTF.requestFocus();
            return false;
        }
        return true;
    }

    public void generateConfiguration() {
	// The keys match those read in setDefaults and checked in validateInputs; the text is stored
	// exactly as typed.
	server.set("server.retry limit", passwordLimitTF.getText());
	server.set("server.retransmit limit", retransLimitTF.getText());
	// The lower-case "none" written here is what setDefaults later matches case-insensitively to
	// tick the box again.
	if (sessionLimitNoneCB.getState())
            server.set("server.session limit", "none");
        else server.set("server.session limit", sessionLimitTF.getText());
    }

    public void setDefaults() {
        passwordLimitTF.setText((String)server.get("server.retry limit"));
        retransLimitTF.setText((String)server.get("server.retransmit limit"));
        // The cast assumes the stored value is a String. Any case of "none" ticks the box and
        // clears the field; anything else, such as "8", goes into an enabled field with the box
        // cleared.
        String sl = (String)server.get("server.session limit");
        if (sl.equalsIgnoreCase("none")) {
            sessionLimitTF.setText("");
            sessionLimitTF.setEnabled(false);
            sessionLimitNoneCB.setState(true);
        }
        else { // it must be a number
            sessionLimitTF.setText(sl);
            sessionLimitTF.setEnabled(true);
            sessionLimitNoneCB.setState(false);
        }
    }
}
