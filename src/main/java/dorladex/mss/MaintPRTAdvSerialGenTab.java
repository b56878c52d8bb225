package dorladex.mss;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.mss.server.MSSServer;

/**
	This class implements the GUI for the serial port general parameters tab.
*/
public final class MaintPRTAdvSerialGenTab extends MaintPRTAdvBaseTab
{
	/** Implementation of the GBGridPage method.  Creates the components
			and places them in the grid. */
	public void layoutPage()
	{
		//	Call superclass implementation of layoutPage
		super.layoutPage();
		
		//	Create the components on the page
		String titleName;
		LinkLabel sectionTitle;
		// The "Primary " prefix is shown whenever the server has a 485 port, whether or not 802.11
		// is present.
		titleName = ((((MSSServer)server).has485SerialPort()) ? "Primary " : "") + "Serial Port General Parameters";
		sectionTitle = new LinkLabel(titleName, 10, 10, Label.CENTER);
		sectionTitle.setFont(new Font("Helvetica", Font.BOLD, 14));
		
		LinkLabel portNamePrompt = null;
		// The port name label and field exist only when the server supports port names; portNameTF
		// stays null otherwise, and every later use checks for that.
		if(((MSSServer)server).supportsPortName())
			portNamePrompt = new LinkLabel("<PortName|Port Name>:", 2, 2, Label.LEFT);
		LinkLabel charSizePrompt = new LinkLabel("<CharSize|Character Size>:", 2, 2, Label.LEFT);
		LinkLabel sbPrompt = new LinkLabel("<StopBits|Stop Bits>:", 2, 2, Label.LEFT);
		LinkLabel flowPrompt = new LinkLabel("<PortFlow|Flow Control>:", 2, 2, Label.LEFT);
		LinkLabel parityPrompt = new LinkLabel("<PortParity|Parity>:", 2, 2, Label.LEFT);
		LinkLabel speedPrompt = new LinkLabel("<PortSpeed|Speed>:", 2, 2, Label.LEFT);
		LinkLabel accessPrompt = new LinkLabel("<PortAccess|Access>:", 2, 2, Label.LEFT);
		
		//	Create all the field components
		if(((MSSServer)server).supportsPortName())
			portNameTF = new TextField(10);
		else
			portNameTF = null;
			
		charSizeCH = new JMChoice();
		charSizeCH.add("7");
		charSizeCH.add("8");
		
		stopBitsCH = new JMChoice();
		stopBitsCH.add("1");
		stopBitsCH.add("2");
		
		flowCH = new JMChoice();
		flowCH.add("NONE");
		flowCH.add("XON/XOFF");
		// CTS/RTS entries are left out for a 485 port without 802.11. Their order must match
		// flowValues, since generateConfiguration maps the selected index straight into that
		// array.
		if(((MSSServer)server).has80211() || !((MSSServer)server).has485SerialPort())
		{
			flowCH.add("CTS/RTS");
			flowCH.add("Slow CTS/RTS");
		}
		
		parityCH = new JMChoice();
		parityCH.add("NONE");
		parityCH.add("ODD");
		parityCH.add("EVEN");
		parityCH.add("MARK");
		parityCH.add("SPACE");
		
		speedCH = new JMChoice(((MSSServer)server).serialSpeedList());
		
		accessCH = new JMChoice();
		accessCH.add("NONE");
		accessCH.add("LOCAL");
		accessCH.add("REMOTE");
		accessCH.add("DYNAMIC");
		
		//	Lay out the objects in the grid
		gbc.insets = new Insets(2, 4, 2, 4);
		setToGrid(new Rectangle(0,0,6,1),sectionTitle);
		
		if(portNameTF != null)
		{
			setToGrid(new Rectangle(0,1,1,1),portNamePrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		}
		
		setToGrid(new Rectangle(0,2,1,1),charSizePrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(2,2,1,1),sbPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(2,1,1,1),flowPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0,3,1,1),parityPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(2,3,1,1),speedPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0,4,1,1),accessPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		if(portNameTF != null)
			setToGrid(new Rectangle(1,1,1,1),portNameTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,2,1,1),charSizeCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(3,2,1,1),stopBitsCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(3,1,1,1),flowCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,3,1,1),parityCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		setToGrid(new Rectangle(3,3,1,1),speedCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,4,1,1),accessCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}
	
	/**
		This function is called by the super class for the action
		of the buttons at the top of the page. 
		@param o		is the object for the button
		@param name	is the text of the button
	*/
	public void buttonClicked(Object o, String name)
	{
		super.buttonClicked(o, name);
	}
	
	/**
		This function reads data from the Hashtable/DatabaseItem and
		sets the fields all over the page so they reflect
		what was read from the server.
	*/
	public void setDefaults()
	{
		portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
		
		if (portData == null) {
			portData = (JMSHashtable)server.get("port");
			script.setDatabaseItem("PM_portData", portData);
		}
		
		
		if(portNameTF != null)
			portNameTF.setText( (String)portData.get("name") );
		charSizeCH.select( (String)portData.get("character size") );
		stopBitsCH.select( (String)portData.get("stop bits") );
		
		String value = (String)portData.get("flow control");
		// Server values are matched without regard to case. For a 485 port without 802.11 only xon
		// and none are valid, and any other value is reported and left unselected.
		if(value.equalsIgnoreCase("xon"))
			flowCH.select(1);
		else if(value.equalsIgnoreCase("none"))
			flowCH.select(0);
		else if(!((MSSServer)server).has80211() && ((MSSServer)server).has485SerialPort())
			Debug.report("SERVER", 1, "bad 485 flow control: " + value);
		//	Irrelevant if there is a 485 port with no 802.11
		else if(value.equalsIgnoreCase("slowcts"))
			flowCH.select(3);
		else if(value.equalsIgnoreCase("cts"))
			flowCH.select(2);
		
		value = (String)portData.get("parity");
		// Parity and access choices are upper case, so the server value is upper-cased before it
		// is selected.
		parityCH.select(value.toUpperCase());
		value = (String)portData.get("speed");
		speedCH.select(value);
		value = (String)portData.get("access");
		accessCH.select(value.toUpperCase());
	}
	
	/**
		If the user clicks the next button this function is called
		to tell the Basic what page to add to the stack next.
		@return	the page the basic stack should move to.
	*/
	public Page nextPage()
	{
		return null;
	}
	
	/**
		@return the name of the panel.
	*/
	public String getDisplayName()
	{
		return "";
	}
	
	/**
		Validates the inputs on the page by the TypeSpec file.
		If a value is invalid or out of range, a dialog pops up
		telling the user what the accepted range is.
		@return	true if all values were valid.
	*/
	public boolean validateInputs()
	{
		//	Validate the port name
		
		if(portNameTF != null && !server.getTypeSpec("port.name").check(portNameTF))
		{
			TypeSpec.DisplayErrorDialog(window, "port name");
			portNameTF.requestFocus();
			portNameTF.selectAll();
			return false;
		}
		return true;
	}
	
	/**
		This function stores the user inputs in the script database
		for later use. 
	*/
	public void generateConfiguration()
	{
		portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
		
		if(portNameTF != null)
			portData.put("name", portNameTF.getText());
		portData.put("character size", charSizeCH.getSelectedItem());
		portData.put("stop bits", stopBitsCH.getSelectedItem());
		// Index 0..3 maps to "None", "xon", "cts", "slowcts"; with the short 485 list only 0 and 1
		// can be selected.
		int num = flowCH.getSelectedIndex();
		// The stored flow value is the server keyword, not the visible label text.
		portData.put("flow control", flowValues[num]);
		portData.put("parity", parityCH.getSelectedItem());
		portData.put("speed", speedCH.getSelectedItem());
		portData.put("access", accessCH.getSelectedItem());
		
		script.setDatabaseItem("PM_portData", portData);
	}
	
	
	private String portNum = "";
	
	private TextField portNameTF;
	
	private JMChoice charSizeCH;
	private JMChoice flowCH;
	private JMChoice parityCH;
	private JMChoice stopBitsCH;
	private JMChoice speedCH;
	private JMChoice accessCH;
	
	/**
	 * Kept in the same order as the flowCH entries.
	 */
	private String[] flowValues = {"None", "xon", "cts", "slowcts"};
	
	
	private JMSHashtable portData;
}
