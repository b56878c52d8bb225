/*
 * A page of checkboxes for serial port characteristics, each tied to a server key and a summary
 * title through three parallel static arrays. If the server reports an RS-485 serial port, only
 * the autostart, password protect and incoming password entries are used; otherwise all five are
 * used. setDefaults checks each box whose key holds exactly "Enabled", and generateConfiguration
 * writes each state back with a summary line.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.Label;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.mss.server.MSSServer;

public final class BSCIntPortCharAdvPage extends GBGridPage
{
    /**
     * These four arrays are parallel by index and are filled by layoutPage, which must run before
     * setDefaults or generateConfiguration.
     */
    JMCheckbox boxes[];
    String boxItems[], boxKeys[], boxTitles[];

    public void layoutPage()
    {
	LinkLabel prompt = new LinkLabel("Serial Port Characteristics",
	    5, 5, Label.CENTER);
	setToGrid(0, 0, 2, 1, prompt);

	int x = 0, y = 1;

	if (((MSSServer)server).has485SerialPort())
	{
	    // The subsets have 5 − 2 = 3 entries and drop indices 1 and 2 (DSR Logout and Modem
	    // Control); the hardcoded indices must change if the static arrays are reordered or
	    // resized.
	    boxItems = new String[MetaboxItems.length - 2];
	    boxItems[0] = MetaboxItems[0];
	    boxItems[1] = MetaboxItems[3];
	    boxItems[2] = MetaboxItems[4];

	    boxKeys = new String[MetaboxKeys.length - 2];
	    boxKeys[0] = MetaboxKeys[0];
	    boxKeys[1] = MetaboxKeys[3];
	    boxKeys[2] = MetaboxKeys[4];

	    boxTitles = new String[MetaboxTitles.length - 2];
	    boxTitles[0] = MetaboxTitles[0];
	    boxTitles[1] = MetaboxTitles[3];
	    boxTitles[2] = MetaboxTitles[4];

	}
	else
	{
	    boxItems = MetaboxItems;
	    boxKeys = MetaboxKeys;
	    boxTitles = MetaboxTitles;
	}

	boxes = new JMCheckbox[boxItems.length];
	for (int i = 0; i < boxItems.length; i++)
	{
	    boxes[i] = new JMCheckbox(boxItems[i]);
	    setToGrid(x, y, 1, 1, boxes[i], GridBagConstraints.WEST,
		GridBagConstraints.NONE);

	    // x starts at 0 and this branch resets it to 0, so each box goes in column 0 of the next
	    // row: box 0 at (0,1), box 1 at (0,2), and so on.
	    if (x%4 == 0)
	    {
		x = 0;
		y += 1;
	    }
	    else
		x += 1;
	}
    }

    public String getDisplayName()
    {  return "Port Characteristics";  }

    /** this page doesn't need to validate inputs */
    public boolean validateInputs()
    {
        return true;
    }

    private void setValue(String title, String key, JMCheckbox cb)
    {
        String pageName = getClass().getName();
	String val = cb.getState() ? "Enabled" : "Disabled";
	server.set(key, val);
	server.addSummaryValue(1, title, val, pageName);
    }

    public void generateConfiguration()
    {   
        String pageName = getClass().getName();
	server.addSummaryHeader(0, "Port Characteristics", pageName);

	for (int i = 0; i < boxKeys.length; i++)
	    setValue(boxTitles[i],boxKeys[i],boxes[i]);
    }

    /** restore the checkbox states from the values held by the server */
    public void setDefaults()
    {

	for (int i = 0; i < boxKeys.length; i++)
	{
	    // The comparison is case-sensitive, and a null value for any key throws
	    // NullPointerException.
	    boxes[i].setState(((String)server.get(boxKeys[i]))
		.equals("Enabled"));
	}
    }

    /**
     * MetaboxItems, MetaboxKeys and MetaboxTitles must stay the same length and in the same order,
     * because every loop pairs them by index.
     */
    static String MetaboxItems[] = 
	{"<AutoStart|Autostart>", "<DSRLogout|DSR Logout>", 
	"<ModemControl|Modem Control>", "<PasswordProtect|Password Protect>",
	"<PasswordInc|Password Incoming>"};

    static String MetaboxKeys[] = 
        {"port.autostart", "port.DSR logout", 
	"port.modem control", "port.password protect",
	"port.incoming password"};

    static String MetaboxTitles[] = 
	{"Auto Start", "DSR Logout", "Modem Control", "Password Protect",
	"Incoming Password"};

}
