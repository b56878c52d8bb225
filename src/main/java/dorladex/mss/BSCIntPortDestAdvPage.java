/*
 * A page that sets the serial port's auto-connect service: a type of None, Preferred or Dedicated,
 * a destination host, and one of TCP, Telnet or Rlogin with a port number. handleUserAction
 * enables or disables the destination controls to follow the type and the chosen protocol.
 * validateInputs checks the host and the active port field, and generateConfiguration stores the
 * type, protocol "TCP", the hostname and an env string that joins the port number and a protocol
 * suffix. setDefaults parses that env string back into the checkbox and port field, using
 * fetchNumber to strip the suffix.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

public final class BSCIntPortDestAdvPage extends GBGridPage
{
    LinkLabel tcpPrompt, telnetPrompt, rloginPrompt, destPrompt;
    TextField destTF, tcpTF, telnetTF, rloginTF;
    JMCheckbox tcpCB, telnetCB, rloginCB;
    JMChoice typeCH;

    /**
     * setDefaults puts these into the Telnet and Rlogin port fields on every call, while the TCP
     * field starts empty.
     */
    static final String TELNET_DEFAULT_PORT = "23";
    static final String RLOGIN_DEFAULT_PORT = "513";
    
    public void layoutPage()
    {
	// The product name is inserted three times into the explanation text below.
	String productName = server.getProductName();

	LinkLabel prompt = new LinkLabel(
	     "The serial port can be set in a preferred or dedicated mode. In either preferred or dedicated\n" + 
	     "mode, the "+productName+ " will attempt to auto-connect to the specified port of the " +
	     "specified\nTCP/IP host after the user sends a carriage return " +
	     "(unless auto start is enabled). In dedicated\nmode (unlike " +
	     "preferred mode), users can not exit to local mode or enter " +
	    productName + "\ncommands. Instead, when the TCP/IP connection " +
	     "is broken, the user is logged out of the\n"+productName+" "+
	     "completely.", 5, 5, Label.LEFT);

	LinkLabel typeLabel = 
	    new LinkLabel("<ServiceType|Service Type>:", 0, 5, Label.LEFT);

	String labels[] = { "None", "Preferred", "Dedicated"};
	typeCH = new JMChoice(labels);

	destPrompt = 
	    new LinkLabel("<Destination|Destination>:", 0, 5, Label.LEFT);
	destTF = new TextField(20);

	// Sharing one group makes the three protocol boxes mutually exclusive, so at most one env
	// value is written.
	JMCheckboxGroup typeGroup = new JMCheckboxGroup();
	tcpCB = new JMCheckbox("<PortTCP|TCP>", typeGroup);
	telnetCB = new JMCheckbox("<PortTelnet|Telnet>", typeGroup);
	rloginCB = new JMCheckbox("<PortRlogin|Rlogin>", typeGroup);

	tcpTF = new TextField(8);
	telnetTF = new TextField(8);
	rloginTF = new TextField(8);

        // The explanation fills columns 0 to 8 and rows 0 to 4; the control rows begin at 6, and
        // y++ moves down after each row is complete.
        setToGrid(0, 0, 9, 5, prompt);
	int y = 6;

	setToGrid(0, y, 2, 1, typeLabel, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
        setToGrid(2, y++, 2, 1, typeCH, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);

	setToGrid(0, y, 2, 1, destPrompt, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
        setToGrid(2, y++, 2, 1, destTF, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);

        setToGrid(0, y, 1, 1, tcpCB, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
	tcpPrompt = new LinkLabel("Port:", 2, 0, Label.LEFT);
        setToGrid(1, y, 1, 1, tcpPrompt, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
        setToGrid(2, y, 1, 1, tcpTF, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);

        setToGrid(3, y, 1, 1, telnetCB, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
	telnetPrompt = new LinkLabel("Port:", 2, 0, Label.LEFT);
        setToGrid(4, y, 1, 1, telnetPrompt, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
        setToGrid(5, y, 1, 1, telnetTF, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);

        setToGrid(6, y, 1, 1, rloginCB, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
	rloginPrompt = new LinkLabel("Port:", 2, 0, Label.LEFT);
        setToGrid(7, y, 1, 1, rloginPrompt, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
        setToGrid(8, y, 1, 1, rloginTF, GridBagConstraints.WEST,
	    GridBagConstraints.NONE);
    }

    public String getDisplayName()
    {  return "Port Destination";  }

    public void handleUserAction(Event evt)
    {
	if (evt.target == typeCH)
	{
	    // state is true for Preferred and Dedicated, so every destination control follows the
	    // choice of None versus a real service.
	    boolean state = !(typeCH.getSelectedItem()).equals("None");

	    destTF.setEnabled(state);
	    destPrompt.setEnabled(state);

	    tcpCB.setEnabled(state);
	    tcpPrompt.setEnabled(state);
	    telnetCB.setEnabled(state);
	    telnetPrompt.setEnabled(state);
	    rloginCB.setEnabled(state);
	    rloginPrompt.setEnabled(state);

	    // If no protocol is checked, Telnet is checked, so a port field is ready once a service
	    // type is picked; this also runs when None is chosen.
	    if (!tcpCB.getState() && !telnetCB.getState() && 
		!rloginCB.getState())
		telnetCB.setState(true);

	    // A port field is editable only when a service is active and its own protocol box is
	    // checked.
	    tcpTF.setEnabled(state && tcpCB.getState());
	    telnetTF.setEnabled(state && telnetCB.getState());
	    rloginTF.setEnabled(state && rloginCB.getState());
	}

	if ((evt.target == tcpCB)||(evt.target == telnetCB)||
	    (evt.target == rloginCB))
	{
	    // A protocol click enables only the checked protocol's field and gives it focus with the
	    // text selected so the user can type over it; these boxes are disabled while the type is
	    // None.
	    tcpTF.setEnabled(tcpCB.getState());
	    if (tcpCB.getState())
	    {
		tcpTF.requestFocus();
		tcpTF.selectAll();
	    }

	    telnetTF.setEnabled(telnetCB.getState());
	    if (telnetCB.getState())
	    {
		telnetTF.requestFocus();
		telnetTF.selectAll();
	    }

	    rloginTF.setEnabled(rloginCB.getState());
	    if (rloginCB.getState())
	    {
		rloginTF.requestFocus();
		rloginTF.selectAll();
	    }
	}
    }

    public boolean validateInputs()
    {
	// One TypeSpec is reused to check whichever port field is active.
	TypeSpec port = new TypeSpec(4L, 1L, 65535L);

        if (!(typeCH.getSelectedItem()).equals("None"))
        {
	    // The host is checked by the server's own TypeSpec for the stored hostname key, so it
	    // follows the same rule as the saved setting.
	    if (!server.getTypeSpec("port.service.tcp.hostname").check(destTF))
	    {
	        TypeSpec.DisplayErrorDialog(window, "service destination");
	        destTF.requestFocus();
	        destTF.selectAll();
	        return false;
	    }

	    // Checks stop at the first failing field, which gets focus and has its text selected, and
	    // the method returns false.
	    if (tcpCB.getState())
	    {
		if (!port.check(tcpTF))
		{
		    TypeSpec.DisplayErrorDialog(window, "tcp port number");
	            tcpTF.requestFocus();
	            tcpTF.selectAll();
		    return false;
		}
	    }

	    if (telnetCB.getState())
	    {
		if (!port.check(telnetTF))
		{
		    TypeSpec.DisplayErrorDialog(window, "telnet port number");
	            telnetTF.requestFocus();
		    telnetTF.selectAll();
		    return false;
		}
	    }

	    if (rloginCB.getState())
	    {
		if (!port.check(rloginTF))
		{
		    TypeSpec.DisplayErrorDialog(window, "rlogin port number");
	            rloginTF.requestFocus();
		    rloginTF.selectAll();
		    return false;
		}
	    }
	}

        return true;
    }

    public void generateConfiguration()
    {   
        String pageName = getClass().getName();
	server.addSummaryHeader(0, "Port Service Destination", pageName);
        
        // With None, only the type and protocol are written; the hostname and env keys keep their
        // earlier values.
        if ((typeCH.getSelectedItem()).equals("None"))
        {
	    server.set("port.service.type", "None");
	    server.set("port.service.protocol", Server.NO_VALUE);
	    server.addSummaryValue(1, "Type", "None", pageName);
	}
	else
	{
	    String val;

	    val = typeCH.getSelectedItem();
	    server.set("port.service.type", val);
	    // The protocol is always written as "TCP" here, although setDefaults can also read SPX and
	    // LAT settings.
	    server.set("port.service.protocol", "TCP");
	    server.addSummaryValue(1, "Type", val, pageName);

	    val = destTF.getText();
	    server.set("port.service.tcp.hostname", val);
	    server.addSummaryValue(1, "Host", val, pageName);

	    if (tcpCB.getState())
	    {    
		// env encodes the port with a suffix: TCP port 2001 gives "2001T", Telnet port 23 gives
		// "23", and Rlogin port 513 gives "513R"; setDefaults decodes this format.
		server.set("port.service.tcp.env", tcpTF.getText() + "T");

		server.addSummaryValue(1, "Protocol", 
		    "TCP: Port " + tcpTF.getText(), pageName);
	    }

	    if (telnetCB.getState())
	    {
		server.set("port.service.tcp.env", telnetTF.getText());

		server.addSummaryValue(1, "Protocol", 
		    "Telnet: Port " + telnetTF.getText(), pageName);
	    }

	    if (rloginCB.getState())
	    {
		server.set("port.service.tcp.env", 
		    rloginTF.getText()+ "R");

		server.addSummaryValue(1, "Protocol", 
		    "Rlogin: Port " + rloginTF.getText(), pageName);
	    }
	}
    }

    public void setDefaults()
    {
        String proto, type;

        // The port fields are reset first so that text from an earlier load does not remain when
        // env names a different protocol.
        tcpTF.setText("");
        telnetTF.setText(TELNET_DEFAULT_PORT);
        rloginTF.setText(RLOGIN_DEFAULT_PORT);

	// The stored type must be a non-null String, otherwise equals throws NullPointerException.
	type = (String)server.get("port.service.type");
	// The stored value "None" means no service; every destination control is disabled.
	if (type.equals("None"))
	{
	    typeCH.select("None");

	    destTF.setEnabled(false);
	    destPrompt.setEnabled(false);

	    tcpTF.setEnabled(false);
	    telnetTF.setEnabled(false);
	    rloginTF.setEnabled(false);

	    tcpCB.setEnabled(false);
	    tcpPrompt.setEnabled(false);
	    telnetCB.setEnabled(false);
	    telnetPrompt.setEnabled(false);
	    rloginCB.setEnabled(false);
	    rloginPrompt.setEnabled(false);
	}
	else
	{
	    // The stored type is expected to match one of the choice labels, Preferred or Dedicated.
	    typeCH.select(type);

	    // env stays null for SPX and for any unknown protocol, so no protocol box is set and the
	    // port fields keep their defaults.
	    String env = null;
            proto = (String)server.get("port.service.protocol");
            if (proto.equals("TCP"))
	    {
		destTF.setText(
		    (String)server.get("port.service.tcp.hostname"));
	        env = (String)server.get("port.service.tcp.env");
	    }
            else if (proto.equals("SPX"))
            {
                destTF.setText(
                    (String)server.get("port.service.spx.sapname"));
            }
            else if (proto.equals("LAT"))
            {
                destTF.setText(
                    (String)server.get("port.service.lat.service name"));
	        env = (String)server.get("port.service.lat.env");
            }
      
	    // the environment string is the port number, suffixed with
	    // 'T' for TCP or 'R' for Rlogin; no suffix means Telnet
	    if (env != null)
	    {
		// 'T' is tested before 'R'; for example, "2001T" checks TCP, puts 2001 in its field and
		// disables the other two fields.
		if (env.indexOf('T') != -1)
		{
		    tcpCB.setState(true);
		    tcpTF.setText(fetchNumber(env));
		    rloginTF.setEnabled(false);
		    telnetTF.setEnabled(false);
		}
		else if (env.indexOf('R') != -1)
		{
		    rloginCB.setState(true);
		    rloginTF.setText(fetchNumber(env));
		    telnetTF.setEnabled(false);
		    tcpTF.setEnabled(false);
		}
		else
		{
		    // A string with neither suffix, such as "23", is treated as Telnet.
		    telnetCB.setState(true);
		    telnetTF.setText(fetchNumber(env));
		    rloginTF.setEnabled(false);
		    tcpTF.setEnabled(false);
		}
	    }
        }
    }

    private String fetchNumber(String num)
    {
	// Returns the leading run of digits: "513R" gives "513", "23" gives "23", and a string that
	// starts with a non-digit gives "".
	char data[] = num.toCharArray();
	int count;

	for (count = 0; count < data.length; count++)
	    if (!(data[count] >= '0' && data[count] <= '9'))
		break;

	return num.substring(0, count);
    }

}
