/*
 * Builds a page for changing the login and privileged passwords and the privileged-password retry
 * limit of the server, then writes the entries back to it. layoutPage creates the two password
 * panels and the retry field, so it must run before setDefaults, validateInputs or
 * generateConfiguration, which all use them. setDefaults fills only the retry field from the
 * server's current value, and validateInputs checks that value against the server's type spec.
 * generateConfiguration sends the retry limit every time, but sends each password only when its
 * panel reports a change.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.PasswordPanel;
import dorladex.dorladex.TypeSpec;

public final class MaintPasswordPage extends Page
{
    /**
     * Plain text entry for the retry limit; once validateInputs accepts it, its text goes to the
     * server as typed.
     */
    private TextField retryTF;
    private PasswordPanel loginPP;
    private PasswordPanel privPP;

    public void layoutPage()
    {
        GridBagLayout gridbag;
        GridBagConstraints c;
        LinkLabel prompt;

        String pName = server.getProductName();

        // Each panel gets the server's own type spec for its password, so this page does not check
        // password text itself.
        loginPP = new PasswordPanel(script,
                    "Enter the new <LoginPassword|login> password for your " + pName + ":",
                    15, server.getTypeSpec("server.login"), null);
        privPP = new PasswordPanel(script,
                    "Enter the new <PrivPassword|privileged> password for your " + pName + ":",
                    15, server.getTypeSpec("server.privileged"), null);

        retryTF = new TextField(5);

        gridbag = new GridBagLayout();
        c = new GridBagConstraints();
        setLayout(gridbag);

        c.ipady = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Each row pairs a prompt placed with gridwidth 1 and a control placed with REMAINDER,
        // which ends the row; the intro label uses REMAINDER alone, so it spans the full width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        LinkLabel prompts = new LinkLabel("The " + pName + " comes from the factory with default " +
            "<Passwords|system passwords> for <LoginPassword|login> " +
            "and\n<PrivPassword|privileged> operation. " +
            "For security reasons, you should change these " +
            "passwords.\nIf you don't enter anything for a password, " +
            "it will not be changed.", 5, 15, Label.LEFT);
        gridbag.setConstraints(prompts, c);
        add(prompts);
        prompt = new LinkLabel("Set the <LoginPassword|login> " +
            "password for your " + pName + ":", 5, 0, Label.LEFT);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(loginPP, c);
        add(loginPP);
        prompt = new LinkLabel("Set the <PrivPassword|privileged> password for your " + pName + ":", 5, 0, Label.LEFT);
        c.gridwidth = 1;
        gridbag.setConstraints(prompt, c);
        add(prompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(privPP, c);
        add(privPP);
        prompts = new LinkLabel("Enter the password <PasswordRetry|retry limit> for your " + pName + ": (This\n" +
            "is the number of chances that a user has to enter\n" +
            "the privileged password before being logged out.)", 5, 0, Label.LEFT);
        c.gridwidth = 1;
        gridbag.setConstraints(prompts, c);
        add(prompts);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(retryTF, c);
        add(retryTF);
    }

    public String getDisplayName()
    {
        return "Change Passwords";
    }

    public boolean validateInputs()
    {
        // Only the retry limit is checked here. On failure the field is focused and its text
        // selected so the user can retype at once, and false is returned.
        if (!server.getTypeSpec("server.retry limit").check(retryTF))
        {
            TypeSpec.DisplayErrorDialog(window, "password retry limit");
            retryTF.requestFocus();
            retryTF.selectAll();

            return false;
        }

        return true;
    }

    public void generateConfiguration()
    {
        // A panel that reports no change sends nothing, so the server keeps that existing
        // password.
        if (loginPP.isChanged())
            server.set("server.login", loginPP.getText());

        if (privPP.isChanged())
            server.set("server.privileged", privPP.getText());

        // The retry limit is sent even if unchanged, as whatever text the field holds.
        server.set("server.retry limit", retryTF.getText());
    }

    public void setDefaults()
    {
        // The cast assumes the server stores the retry limit as a String.
        retryTF.setText((String)server.get("server.retry limit"));
    }
}
