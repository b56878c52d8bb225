/*
 * Edits general server settings: the inactivity timer with a minutes or seconds unit, network
 * buffering, serial delay, rlogin, which incoming connections are allowed, and whether they need a
 * password. layoutPage builds the controls and adds the LAT choices only when the server has LAT.
 * setDefaults turns the server's stored strings into field text and choice selections,
 * validateInputs range-checks the numbers, and generateConfiguration turns the controls back into
 * strings. The timer's unit is carried in its sign, and the incoming choice is read by index.
 * Those indexes, and that sign encoding, must match between setDefaults, generateConfiguration and
 * the order items are added in layoutPage.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

public final class MaintServerCharPage extends GBRelativePage
{
    /**
     * Display text for allowing both connection types. generateConfiguration turns it into 'both',
     * and setDefaults selects it as index 3.
     */
    private static String BOTH_STRING = "Telnet and LAT";

    public void layoutPage() 
    {
        inactiveTimerEF = new DecWithUnitsEntryField(server.getTypeSpec("server.inactivity timer"), 3, "");
        networkBufferEF = new DecWithUnitsEntryField(server.getTypeSpec("server.buffering"), 4, "bytes");
        serialDelayEF = new DecWithUnitsEntryField(server.getTypeSpec("server.serial delay"), 4, "milliseconds");
        rloginCH = new JMChoice();
        rloginCH.add("Enabled");
        rloginCH.add("Disabled");
        incomingCH = new JMChoice();
        // Item order fixes the indexes setDefaults uses: none is 0 and Telnet is 1, then LAT is 2
        // and both is 3 when the server has LAT.
        incomingCH.add("none");
        incomingCH.add("Telnet");
        if( ((MSSServer)server).hasLAT() ) 
        {
            incomingCH.add("LAT");
            incomingCH.add(BOTH_STRING);
        }
        passwordCH = new JMChoice();
        passwordCH.add("Password Required");
        passwordCH.add("Password NOT required");
        // Index 0 means minutes and index 1 means seconds. generateConfiguration and setDefaults
        // encode this choice as the timer value's sign.
        minutesCH = new JMChoice();
        minutesCH.add("Minutes");
        minutesCH.add("Seconds");
        c.ipady = 2;
        // The timer field and its unit choice share one panel with its own GridBagLayout, so
        // together they fill the single right-hand cell of the row.
        Panel timerPanel = new Panel();
        GridBagLayout timerGridbag = new GridBagLayout();
        timerPanel.setLayout(timerGridbag);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        timerGridbag.setConstraints(inactiveTimerEF, c);
        timerPanel.add(inactiveTimerEF);
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        timerGridbag.setConstraints(minutesCH, c);
        timerPanel.add(minutesCH);
        addLeftPrompt("Enter the amount of time that a port with in-\nactivity logout enabled can be inactive (<InactiveTimer|inactivity timer>):");
        addRightComponent(timerPanel);
        addLeftPrompt("Enter the number of bytes to use for buffering of network\npackets (<NetworkBuffering|network buffering>):");
        addRightComponent(networkBufferEF);
        addLeftPrompt("Enter the time in milliseconds for serial data to be buffered\nbefore being forwarded (<SerialDelay|serial delay>):");
        addRightComponent(serialDelayEF);
        addLeftPrompt("Select whether to enable or disable rlogin connections from\nthis server (<Rlogin|rlogin>):");
        addRightComponent(rloginCH);
        if( ((MSSServer)server).hasLAT() ) 
        {
            addLeftPrompt("Select which types of incoming connections (telnet and/or LAT)\nare allowed (<IncomingConnect|incoming connections>):");
        } 
        else 
        {
            addLeftPrompt("Select which types of incoming connections (telnet or none)\nare allowed (<IncomingConnect|incoming connections>):");
        }
        addRightComponent(incomingCH);
        addLeftPrompt("Select whether to require a password for incoming connections\n (<IncomingPassword|incoming password>):");
        addRightComponent(passwordCH);
    }

    public String getDisplayName() 
    {
        return "";
    }

    public boolean validateInputs() 
    {
        // Limits depend on the unit: 1 to 120 for minutes, or 5 to 60 for seconds. These are fixed
        // ranges, not the server's timer type spec.
        if( minutesCH.getSelectedIndex() == 0 ) 
        {
            if( !TypeSpec.decimal(1L, 120L).check(inactiveTimerEF) ) 
            {
                TypeSpec.DisplayErrorDialog(window, "inactivity timer");
                inactiveTimerEF.requestFocus();
                return false;
            }
        } 
        else 
        if( !TypeSpec.decimal(5L, 60L).check(inactiveTimerEF) ) 
        {
            TypeSpec.DisplayErrorDialog(window, "inactivity timer seconds");
            inactiveTimerEF.requestFocus();
            return false;
        }
        if( !server.getTypeSpec("server.buffering").check(networkBufferEF) ) 
        {
            TypeSpec.DisplayErrorDialog(window, "network buffering");
            networkBufferEF.requestFocus();
            return false;
        }
        if( !server.getTypeSpec("server.serial delay").check(serialDelayEF) ) 
        {
            TypeSpec.DisplayErrorDialog(window, "serial delay");
            serialDelayEF.requestFocus();
            return false;
        }
        // This runs only after the type spec check has passed, so the text is expected to parse.
        // For example, 25 is rejected because 25 % 10 is 5, while 30 is accepted.
        int serialDelay = Integer.parseInt(serialDelayEF.getText());
        if(serialDelay%10!=0)
        {
        	ButtonDialog.Report(window,"Serial Delay Entry Error","The serial delay value must be a multiple of 10.\nPlease check your entry and try again.");
            return false;
        }
        return true;
    }

    public void generateConfiguration() 
    {
        // Seconds are sent as a negative number and minutes as a positive one: 30 seconds becomes
        // '-30', and 30 minutes becomes '30'.
        if( minutesCH.getSelectedIndex() == 1 ) 
            server.set("server.inactivity timer", "-" + inactiveTimerEF.getText());
        else
            server.set("server.inactivity timer", inactiveTimerEF.getText());
        server.set("server.buffering", networkBufferEF.getText());
        server.set("server.serial delay", serialDelayEF.getText());
        String str = rloginCH.getSelectedItem();
        // Case-insensitive test; it turns the selected item into exactly 'Enabled' or 'Disabled'.
        if( str.equalsIgnoreCase("Enabled") ) 
            str = "Enabled";
        else
            str = "Disabled";
        server.set("server.rlogin", str);
        str = incomingCH.getSelectedItem();
        if( str.equals(BOTH_STRING) )
            str = "both";
        // Lowercasing gives the server's spelling: 'Telnet' becomes 'telnet', 'LAT' becomes 'lat',
        // and the both entry is already 'both'.
        server.set("server.incoming", str.toLowerCase());
        if( passwordCH.getSelectedIndex() == 0 )
            str = "password";
        else
            str = "nopassword";
        server.set("server.incoming password", str);
    }

    public void setDefaults() 
    {
        // Decodes the sign written by generateConfiguration: -30 selects Seconds and shows 30,
        // while 15 selects Minutes and shows 15. Zero is not positive, so it selects Seconds and
        // shows 0.
        int inact = Integer.parseInt((String)server.get("server.inactivity timer"));
        if(inact>0) 
        {
            minutesCH.select(0);
        } 
        else 
        {
            minutesCH.select(1);
            inact = -inact;
        }
        inactiveTimerEF.setText(String.valueOf(inact));
        networkBufferEF.setText((String)server.get("server.buffering"));
        serialDelayEF.setText((String)server.get("server.serial delay"));
        // Selection goes by item text, so it relies on the stored value being spelled exactly as
        // an item, unlike the case-insensitive checks elsewhere in this method.
        rloginCH.select((String)server.get("server.rlogin"));
        String str = (String)server.get("server.incoming");
        if( ((MSSServer)server).hasLAT() ) 
        {
            // With LAT, any value other than none, telnet or lat is shown as both. Without LAT,
            // any value other than none shows Telnet, since only two items exist then.
            if( str.equalsIgnoreCase("none") )
                incomingCH.select(0);
            else if( str.equalsIgnoreCase("telnet") )
                incomingCH.select(1);
            else if (str.equalsIgnoreCase("lat"))
                incomingCH.select(2);
            else
                incomingCH.select(3);
        } 
        else if( str.equalsIgnoreCase("none") )
            incomingCH.select(0);
        else
            incomingCH.select(1);
        str = (String)server.get("server.incoming password");
        // Any value other than 'password', ignoring case, shows Password NOT required.
        if( str.equalsIgnoreCase("password") )
            passwordCH.select(0);
        else
            passwordCH.select(1);
    }

    private DecWithUnitsEntryField networkBufferEF;
    private DecWithUnitsEntryField inactiveTimerEF;
    private DecWithUnitsEntryField serialDelayEF;
    private JMChoice rloginCH;
    private JMChoice incomingCH;
    private JMChoice passwordCH;
    private JMChoice minutesCH;
}
