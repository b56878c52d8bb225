/*
 * Edits the serial port's preferred/dedicated service: a service type, a protocol, a destination
 * field and an optional environment string. layoutPage must run first, since every other method
 * uses the widgets it creates. setDefaults loads the port table from the script database item
 * "PM_portData", falling back to the server's "port" value, and fills the widgets. validateInputs
 * checks the destination and environment text against the server's type specs for the chosen
 * protocol. generateConfiguration writes the values back into that table and stores it again under
 * "PM_portData".
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

/**
 * The Port Tab for the dedicated/preferred service settings of the serial port.
 */
public final class MaintPRTAdvDedPrefTermTab extends MaintPRTAdvBaseTab
{
	/**
	 * The literal "None" is compared in every method below, so renaming this item would break the
	 * enable and skip logic.
	 */
	static String[] serviceTypeItems = {"Preferred", "Dedicated", "None"};
	/**
	 * Items are upper case; generateConfiguration stores them lower case and setDefaults
	 * upper-cases the stored value again to select it.
	 */
	static String[] serviceProtoItems = {"TCP", "SPX", "LAT"};
	static String[] nonLATServiceProtoItems = {"TCP", "SPX"};
	static String[] nonNetwareServiceProtoItems = {"TCP", "LAT"};
	static String[] nonLATNonNetwareServiceProtoItems = {"TCP"};

	///vars for running designated serviceTypes
	JMSHashtable portData;
	/**
	 * Set by setDefaults and written by generateConfiguration; null until setDefaults has run.
	 */
	JMChoice serviceTypeCH, serviceProtoCH;
	/**
	 * serviceDestTF holds the TCP hostname, the SPX SAP name or the LAT service name, depending on
	 * the protocol.
	 */
	TextField serviceDestTF, serviceEnvTF;

	/**
	 * Lays out the page.
	 */
	public void layoutPage()
	{
		// The base layout creates pagePanel and the Restore button; every setToGrid call below
		// places into pagePanel, so this must come first.
		super.layoutPage();
		//now start laying out... first prompt
		LinkLabel primaryPrompt = new LinkLabel(((((MSSServer)server).has485SerialPort()) ? "Primary " : "") +
			"Serial Port Preferred/Dedicated Service", 10, 10, Label.CENTER);
		primaryPrompt.setFont(new Font("Helvetica", Font.BOLD, 14));
		LinkLabel serviceType = new LinkLabel("<ServiceType|Service Type>:", 0, 5, Label.LEFT);
		LinkLabel serviceProto = new LinkLabel("<ServiceProtocol|Service Protocol>:", 0, 5, Label.LEFT);
		LinkLabel serviceDest = new LinkLabel("<ServiceTCPHostname|Hostname>:", 0, 5, Label.LEFT);
		LinkLabel serviceEnv = new LinkLabel("<ServiceEnv|Environment String>:", 0, 5, Label.LEFT);
		serviceTypeCH = new JMChoice(serviceTypeItems);
		// With LAT and NetWare the list is TCP, SPX, LAT; LAT only gives TCP, LAT; NetWare only
		// gives TCP, SPX; neither leaves only TCP.
		if(((MSSServer)server).hasLAT())
		{
			if(((MSSServer)server).hasNETWARE())
				serviceProtoCH = new JMChoice(serviceProtoItems);
			else
				serviceProtoCH = new JMChoice(nonNetwareServiceProtoItems);
		}
		else
		{
			if(((MSSServer)server).hasNETWARE())
				serviceProtoCH = new JMChoice(nonLATServiceProtoItems);
			else
				serviceProtoCH = new JMChoice(nonLATNonNetwareServiceProtoItems);
		}
		serviceDestTF = new TextField(24);
		serviceEnvTF = new TextField(24);

		// The title spans four columns of row 0; rows 1 to 4 put a label in column 0 and its
		// widget in column 1, both anchored west.
		setToGrid(0, 0, 4, 1, primaryPrompt);
		setToGrid(0, 1, 1, 1, serviceType, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(1, 1, 1, 1, serviceTypeCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(0, 2, 1, 1, serviceProto, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(1, 2, 1, 1, serviceProtoCH, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(0, 3, 1, 1, serviceDest, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(1, 3, 1, 1, serviceDestTF, GridBagConstraints.WEST, GridBagConstraints.NONE);		
		setToGrid(0, 4, 1, 1, serviceEnv, GridBagConstraints.WEST, GridBagConstraints.NONE);
		setToGrid(1, 4, 1, 1, serviceEnvTF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}
	/**
	 * Gets the page's display name.
	 * 
	 * @return The display name.
	 */
	public String getDisplayName()
	{
		return "";
	}
	
	/**
	 * Handles the user's action.
	 * 
	 * @param e	The event.
	 */
	public void handleUserAction(Event e)
	{
		// Any event from the choice is handled; the event id is not checked.
		if(e.target == serviceTypeCH)
		{
			// For example, choosing "Dedicated" enables the three fields and choosing "None"
			// disables them.
			boolean valid = !serviceTypeCH.getSelectedItem().equals("None");
			serviceProtoCH.setEnabled(valid);
			serviceDestTF.setEnabled(valid);
			serviceEnvTF.setEnabled(valid);
		}
	}

	/**
	 * Validates the user's input.
	 * 
	 * @return <code>true</code> if the inputs are valid, else <code>false</code>.
	 */
	public boolean validateInputs()
	{
		///check to see if set to none
		String type = serviceTypeCH.getSelectedItem();
		// With "None" nothing is checked, so leftover text in the disabled fields never blocks
		// saving.
		if(!type.equals("None"))
		{
			String proto = serviceProtoCH.getSelectedItem();
			//determine protocol
			if(proto.equals("TCP"))
			{
				// The destination is required for TCP, while the environment string below is
				// checked only when non-empty.
				if(!server.getTypeSpec("port.service.tcp.hostname").check(serviceDestTF))
				{
					TypeSpec.DisplayErrorDialog(window, "tcp hostname");
					serviceDestTF.requestFocus();
					serviceDestTF.selectAll();
					return false;
				}
				//environment string is optional
				if(serviceEnvTF.getText().length() > 0)
					if(!server.getTypeSpec("port.service.tcp.env").check(serviceEnvTF))
					{
						TypeSpec.DisplayErrorDialog(window, "environment string");
						serviceEnvTF.requestFocus();
						serviceEnvTF.selectAll();
						return false;
					}
			}
			else if(proto.equals("SPX"))
			{
				// SPX checks only the SAP name; the environment field is neither validated nor
				// saved for SPX.
				if(!server.getTypeSpec("port.service.spx.sapname").check(serviceDestTF))
				{
					TypeSpec.DisplayErrorDialog(window, "spx SAPname");
					serviceDestTF.requestFocus();
					serviceDestTF.selectAll();
					return false;
				}				
			}
			else if(proto.equals("LAT"))
			{
				if(!server.getTypeSpec("port.service.lat.service name").check(serviceDestTF))
				{
					TypeSpec.DisplayErrorDialog(window, "lat service name");
					serviceDestTF.requestFocus();
					serviceDestTF.selectAll();
					return false;
				}
				if(serviceEnvTF.getText().length() > 0)
					if(!server.getTypeSpec("port.service.lat.env").check(serviceEnvTF))
					{
						TypeSpec.DisplayErrorDialog(window, "environment string");
						serviceEnvTF.requestFocus();
						serviceEnvTF.selectAll();
						return false;
					}
			}
		}
		// A protocol matching none of the branches passes unchecked.
		return true;
	}

	/**
	 * Generates the new configuration.
	 */
	public void generateConfiguration()
	{
		String type = serviceTypeCH.getSelectedItem();
		//if set to none, then that's all we need
		if(!type.equals("None"))
		{
			// The type is stored exactly as displayed, for example "Dedicated".
			portData.putToHash("port.service.type", type);
			String proto = serviceProtoCH.getSelectedItem();
			// For example "LAT" is stored as "lat".
			portData.putToHash("port.service.protocol", proto.toLowerCase());
			//determine protocol
			if(proto.equals("TCP"))
			{
				portData.putToHash("port.service.tcp.hostname", serviceDestTF.getText());
				// The environment string is stored even when empty.
				portData.putToHash("port.service.tcp.env", serviceEnvTF.getText());
			}
			else if(proto.equals("SPX"))
				portData.putToHash("port.service.spx.sapname", serviceDestTF.getText());
			else if(proto.equals("LAT"))
			{
				portData.putToHash("port.service.lat.service name", serviceDestTF.getText());
				portData.putToHash("port.service.lat.env", serviceEnvTF.getText());
			}
		}
		else
		{
			//only the service type is set to none; other service values are left in the Hash
			portData.putToHash("port.service.type", "None");
		}
		//commit changes 
		script.setDatabaseItem("PM_portData", portData);
	}

	/**
	 * Sets the default values.
	 */
	public void setDefaults()
	{
		///look up to see if we've created the portData yet
		portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
		//if not, take it from the server
		if(portData == null)
		{
			// Storing the server's table under "PM_portData" lets the next setDefaults call find
			// it in the database instead of reading the server again.
			portData = (JMSHashtable)server.get("port");
			script.setDatabaseItem("PM_portData", portData);
		}
		String val = (String)portData.findInHash("port.service.type");
		// A null value, Server.NO_VALUE or "none" in any case all select "None".
		if(val != null && !val.equals(Server.NO_VALUE) && !val.equalsIgnoreCase("NONE"))
			serviceTypeCH.select(val);
		else
			serviceTypeCH.select("None");
		// A type of "None" keeps the fields disabled even when a protocol is still stored.
		boolean valid = !serviceTypeCH.getSelectedItem().equals("None");
		// The fields take the type's enabled state only when a protocol is stored, so type "None"
		// keeps them disabled.
		val = (String)portData.findInHash("port.service.protocol");
		if(val != null && !val.equals(Server.NO_VALUE) && !val.equalsIgnoreCase("NONE"))
		{
			serviceProtoCH.setEnabled(valid);
			serviceDestTF.setEnabled(valid);
			serviceEnvTF.setEnabled(valid);
			// For example a stored "spx" selects "SPX" and fills only the destination field with
			// the SAP name.
			serviceProtoCH.select(val.toUpperCase());
			val = val.toLowerCase();
			if(val.equals("tcp"))
			{
				serviceDestTF.setText((String)portData.findInHash("port.service.tcp.hostname"));
				serviceEnvTF.setText((String)portData.findInHash("port.service.tcp.env"));
			}
			else if(val.equals("spx"))
				serviceDestTF.setText((String)portData.findInHash("port.service.spx.sapname"));
			else if(val.equals("lat"))
			{
				serviceDestTF.setText((String)portData.findInHash("port.service.lat.service name"));
				serviceEnvTF.setText((String)portData.findInHash("port.service.lat.env"));
			}
		}
		else
		{
			// With no stored protocol the fields are disabled whatever the type, TCP is
			// preselected and both texts are cleared.
			serviceProtoCH.setEnabled(false);
			serviceDestTF.setEnabled(false);
			serviceEnvTF.setEnabled(false);
			//set some defaults to tcp
			serviceProtoCH.select("TCP");
			serviceDestTF.setText("");
			serviceEnvTF.setText("");
		}
	}
}
