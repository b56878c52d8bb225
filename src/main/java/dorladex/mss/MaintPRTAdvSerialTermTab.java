package dorladex.mss;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.mss.server.MSSServer;

/**
	This class implements the GUI for the port terminal parameters tab.
*/
public final class MaintPRTAdvSerialTermTab extends MaintPRTAdvBaseTab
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
		// The prefix marks these as the settings of the primary port when a 485 port is present.
		titleName = ((((MSSServer)server).has485SerialPort()) ? "Primary " : "") + "Port Terminal Parameters";
		sectionTitle = new LinkLabel(titleName, 10, 10, Label.CENTER);
		sectionTitle.setFont(new Font("Helvetica", Font.BOLD, 14));
		
		LinkLabel localPrompt = new LinkLabel("<PortLocalSwitch|Local>\nswitch:", 2, 2, Label.LEFT);
		LinkLabel forwardPrompt = new LinkLabel("<PortForwardSwitch|Forward>\nswitch:", 2, 2, Label.LEFT);
		LinkLabel backPrompt = new LinkLabel("<PortBackwardSwitch|Backward>\nswitch:", 2, 2, Label.LEFT);
		
		LinkLabel ttPrompt = new LinkLabel("<PortTermType|Terminal>\ntype:", 2, 2, Label.LEFT);
		LinkLabel slPrompt = new LinkLabel("<PortSessionLimit|Session limit>:", 2, 2, Label.LEFT);
		LinkLabel breakPrompt = new LinkLabel("<PortBreakKeyProcessing|Break Key\nProcessing>:", 2, 2, Label.LEFT);
		
		//	Create all the field components
		localNTF = new NoneTextField(5);
		forwardNTF = new NoneTextField(5);
		backwardNTF = new NoneTextField(5);
		
		portTermTypeNTF = new NoneTextField(8);
		
		portSessionLimitTF = new TextField(2);
		
		breakCH = new JMChoice();
		breakCH.add("None");
		breakCH.add("Local");
		breakCH.add("Remote");
		
		//	Lay out the objects in the grid
		setToGrid(new Rectangle(0,0,5,1),sectionTitle);
		setToGrid(new Rectangle(0,1,1,1),localPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0,2,1,1),forwardPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(0,3,1,1),backPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		setToGrid(new Rectangle(1,1,1,1),localNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,2,1,1),forwardNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(1,3,1,1),backwardNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		// Only the middle column of prompts gets the wider left inset; the old insets are restored
		// so the fields that follow line up as before.
		Insets oldInsets = gbc.insets;
		gbc.insets = new Insets(0, 50, 0, 0);
		
		setToGrid(new Rectangle(2,1,1,1),slPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(2,2,1,1),ttPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		setToGrid(new Rectangle(2,3,1,1),breakPrompt, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		
		gbc.insets = oldInsets;
		
		setToGrid(new Rectangle(3,1,1,1),portSessionLimitTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(3,2,1,1),portTermTypeNTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(new Rectangle(3,3,1,1),breakCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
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
		
		
		String value;
		value = (String)portData.findInHash("local switch");
		localNTF.setText(value);
		value = (String)portData.findInHash("backward");
		backwardNTF.setText(value);
		value = (String)portData.findInHash("forward");
		forwardNTF.setText(value);
		
		//	breakCH
		value = (String)portData.findInHash("break");
		breakCH.select(value);
		
		//	portTermTypeNTF
		value = (String)portData.findInHash("term");
		portTermTypeNTF.setText(value);
		
		//	portSessionLimitTF
		value = (String)server.get("server.session limit");
		script.setDatabaseItem("PM_sessionLimit", value);
		portSessionLimitTF.setText(value);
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
		//	Validate the fields here
		if(!server.getTypeSpec("port.local switch").check(localNTF.getText()))
		{
			TypeSpec.DisplayErrorDialog(window, "local switch character");
			localNTF.requestFocus();
			localNTF.selectAll();
			return false;
		}
		
		if(!server.getTypeSpec("port.backward").check(backwardNTF.getText()))
		{
			TypeSpec.DisplayErrorDialog(window, "backward switch character");
			backwardNTF.requestFocus();
			backwardNTF.selectAll();
			return false;
		}
		
		if(!server.getTypeSpec("port.forward").check(forwardNTF.getText()))
		{
			TypeSpec.DisplayErrorDialog(window, "forward switch character");
			forwardNTF.requestFocus();
			forwardNTF.selectAll();
			return false;
		}
		
		if(!server.getTypeSpec("port.term").check(portTermTypeNTF.getText()))
		{
			TypeSpec.DisplayErrorDialog(window, "port terminal type");
			portTermTypeNTF.requestFocus();
			portTermTypeNTF.selectAll();
			return false;
		}
		
		//	Validate the port session limit
		if(!server.getTypeSpec("server.session limit").check(portSessionLimitTF))
		{
			TypeSpec.DisplayErrorDialog(window, "port session limit");
			portSessionLimitTF.requestFocus();
			portSessionLimitTF.selectAll();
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
		
		portData.put("local switch", localNTF.getText());
		portData.put("backward", backwardNTF.getText());
		portData.put("forward", forwardNTF.getText());
		portData.put("break", breakCH.getSelectedItem());
		portData.put("term", portTermTypeNTF.getText());
		script.setDatabaseItem("PM_portData", portData);
		
		// Stored apart from portData, mirroring how setDefaults reads it.
		script.setDatabaseItem("PM_sessionLimit", portSessionLimitTF.getText());
	}
	
	private JMSHashtable portData;
	
	private NoneTextField localNTF;
	private NoneTextField forwardNTF;
	private NoneTextField backwardNTF;
	
	private NoneTextField portTermTypeNTF;
	
	private TextField portSessionLimitTF;
	
	private JMChoice breakCH;
}
