package dorladex.mss;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.Server;

/**
 * The Maintenance NetWare General Page.
 */
@SuppressWarnings("deprecation")
public final class MaintNetwareGeneralPage extends GBRelativePage
{
	/* Text prompts that depend on whether or not internal routing is enabled */
	private static final String INTERNAL_ROUTE_PROMPT =
		"Accept and send <NetwareEncap|Ethernet encapsulation> types:";
	private static final String INTERNAL_ROUTE_OFF_PROMPT =
		"Choose an <NetwareEncap|Ethernet encapsulation> type:";
	/** line prompt for the encapsulation types */
	private LinkLabel encapTypeLL;
	private boolean internalRouting;

	private JMCheckboxGroup encapCBG;
	private JMCheckboxGroup internRouteCBG;
	private JMCheckbox etheriiCB;
	private JMCheckbox ether8022CB;
	private JMCheckbox ether8023CB;
	private JMCheckbox ethersnapCB;
	private JMCheckbox internalRouteYesCB;
	private JMCheckbox internalRouteNoCB;
	private TextField internalNetNumTF;
	
	private TextField pollIntervalTF;
	private JMCheckbox ripCB;	//on or off for RIP broadcasts
	//separate enabling of print server (47) or EZCon (52c) advertising
	private JMCheckbox sap47CB;
	private JMCheckbox sap52cCB;

	private JMCheckbox sapCB;	//on or off for SAP bcasts

	/* Indicates whether to include RIP, SAP and polling items */
	private boolean hasRIPSAPPoll;
	/* Indicates whether the new separate enable/disable SAP checkboxes should
	 * be included.
	 */
	private boolean hasSplitSAP;

	/**
	 * The constructor.
	 */
	public MaintNetwareGeneralPage()
	{
		super();		
	}

	/**
	 * Lays out the page.
	 */
	public void layoutPage()
	{
		// Both flags are set false here and nothing shown sets them true, so the RIP, SAP and poll
		// widgets below are never built and their fields stay null.
		hasRIPSAPPoll = false;
		hasSplitSAP = false;

		internRouteCBG = new JMCheckboxGroup();
		internalRouteYesCB = new JMCheckbox("Enabled", internRouteCBG, true);
		internalRouteNoCB = new JMCheckbox("Disabled", internRouteCBG, false);
		internalNetNumTF = new TextField(15);

		setLayout(gridbag);

		encapCBG = new JMCheckboxGroup();
		etheriiCB = new JMCheckbox("<EthernetII|Ethernet II>");
		ethersnapCB = new JMCheckbox("<802.2Snap|802.2 (SNAP)>");
		ether8022CB = new JMCheckbox("<802.2Tag|802.2>");
		ether8023CB = new JMCheckbox("<802.3Native|802.3 (Native)>");

		c.ipady = 2;
		c.insets.bottom = 2;
		addLinePrompt("Enable the encapsulation types your network uses and enter a network number\nfor <InternalRouting|internal routing>:", 0);
		c.insets.left = 10;
		c.insets.bottom = 0;
		addLeftPrompt("<InternalNetworkNumber|NetWare internal network number>:");
		addRightComponent(internalNetNumTF);
		addLeftPrompt("Routing of NetWare packets between frame\ntypes (<InternalRouting|internal routing>):");
		addCenterComponent(internalRouteYesCB);
		addRightComponent(internalRouteNoCB);
		c.insets.bottom = 0;
		// The label is kept so handleRoutingStateChange can swap the prompt text when the routing
		// mode changes.
		encapTypeLL = addLinePrompt(INTERNAL_ROUTE_PROMPT, 3);
		Panel encapPanel = new Panel();
		encapPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		encapPanel.add(etheriiCB);
		encapPanel.add(ether8022CB);
		encapPanel.add(ether8023CB);
		encapPanel.add(ethersnapCB);
		c.insets.bottom = 0;
		addLineComponent(encapPanel, GridBagConstraints.WEST);

		//	These things are only added when RIP, SAP and polling
		//	are supported
		if(hasRIPSAPPoll)
		{
			c.insets.bottom = 0;
			c.insets.left = 0;
			c.insets.top = 5;
			addLinePrompt("Configure <NetWareRouting|NetWare routing protocols> for this server:", 0);
			c.insets.left = 10;
			c.insets.top = 0;
			addLeftPrompt("Set the <NWPollInterview|NetWare poll interval>:");
			pollIntervalTF = new TextField(4);
			addRightComponent(pollIntervalTF);

			c.insets.left = 0;
			Panel rsPanel = new Panel();
			rsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
			ripCB = new JMCheckbox("Enable <NetWareRIP|RIP> broadcasts");
			rsPanel.add(ripCB);
			c.insets.bottom = 0;
			addLineComponent(rsPanel, GridBagConstraints.WEST);

			rsPanel = new Panel();
			rsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
			c.insets.bottom = 0;
			if(hasSplitSAP)
			{
				sap47CB = new JMCheckbox("<NetWareSAP47|as Print Server (0x47)>");
				sap52cCB = new JMCheckbox("<NetWareSAP52c|for EZCon (0x52c)>");
				rsPanel.add(new LinkLabel("Enable <NetWareSAP|SAP> broadcasts:", 0, 0, Label.LEFT));
				rsPanel.add(sap47CB);
				rsPanel.add(sap52cCB);
				c.insets.left = 20;
			}
			else
			{
				sapCB = new JMCheckbox("Enabled <NetWareSAP|SAP> broadcasts");
				rsPanel.add(sapCB);
			}
			addLineComponent(rsPanel, GridBagConstraints.WEST);
		}
	}

	/**
	 * Gets the pages display name.
	 * 
	 * @return The display name.
	 */
	public String getDisplayName()
	{
		return "NetWare Setup";
	}

	/**
	 * Validates the user's inputs.
	 * 
	 * @return <code>true</code> if the inputs are valid, else <code>false</code>.
	 */
	public boolean validateInputs()
	{
 		if(!server.getTypeSpec("netware.internal network").check(internalNetNumTF))
		{
			TypeSpec.DisplayErrorDialog(window, "internal network number");
			internalNetNumTF.requestFocus();
			internalNetNumTF.selectAll();
			return false;
		}
 
		// With routing disabled the boxes act as radio buttons, but this count still rejects more
		// than one enabled encapsulation, e.g. Ethernet II and SNAP both checked gives 2 and
		// fails.
		if(internalRouteNoCB.getState() == true)
		{
			//must have no more than 1 encap type
			int numCaps = 0;
			numCaps += (etheriiCB.getState()?1:0);
			numCaps += (ether8022CB.getState()?1:0);
			numCaps += (ethersnapCB.getState()?1:0);
			numCaps += (ether8023CB.getState()?1:0);

			if(numCaps > 1)
			{
				ButtonDialog.Report(script.getScriptWindow(), "NetWare Internal Routing", "If you wish to allow more than one encapsulation type," +
						"\nyou must enable internal routing.");
				return false;
			}
		}

		if(hasRIPSAPPoll)
		{
	 		if(!server.getTypeSpec("netware.poll interval").check(pollIntervalTF))
			{
				TypeSpec.DisplayErrorDialog(window, "poll interval");
				pollIntervalTF.requestFocus();
				pollIntervalTF.selectAll();
				return false;
			}
		}
 
		return true;
	}

	/**
	 * Generates the new configuration.
	 */
	public void generateConfiguration()
	{
		server.set("netware.internal routing", internalRouteYesCB.getState() ?
				"Enabled" : "Disabled");
		String val = internalNetNumTF.getText();
		server.set("netware.internal network", val);
		val = ether8022CB.getState() ?
				"Enabled" : "Disabled";
		server.set("netware.802_2", val);
		val = etheriiCB.getState() ?
				"Enabled" : "Disabled";
		server.set("netware.ethernet II", val);
		val = ether8023CB.getState() ?
				"Enabled" : "Disabled";
		server.set("netware.native", val);
		val = ethersnapCB.getState() ?
				"Enabled" : "Disabled";
		server.set("netware.snap", val);
		
		if(hasRIPSAPPoll)
		{
			server.set("netware.poll interval", pollIntervalTF.getText());
			val = ripCB.getState() ?
					"Enabled" : "Disabled";
			server.set("netware.rip", val);
			//SAP - if split SAP valid, ONLY set new values, else
			//only set old
			if(hasSplitSAP)
			{
				val = sap47CB.getState() ?
						"Enabled" : "Disabled";
				server.set("netware.sap 47", val);
				val = sap52cCB.getState() ?
						"Enabled" : "Disabled";
				server.set("netware.sap 52c", val);
	
			}
			else
			{
				val = sapCB.getState() ?
						"Enabled" : "Disabled";
				server.set("netware.sap", val);
			}
		}
	}

	/**
	 * Sets the default values.
	 */
	public void setDefaults()
	{
		String value = (String)server.get("netware.internal network");
		internalNetNumTF.setText(value);

		value = (String)server.get("netware.internal routing");
		// The stored value must be non-null; anything other than "Enabled" in any case counts as
		// disabled.
		internalRouting = value.equalsIgnoreCase("Enabled");
		if(internalRouting)
			internRouteCBG.setSelectedCheckbox(internalRouteYesCB);
		else
			internRouteCBG.setSelectedCheckbox(internalRouteNoCB);
		// Called before the encapsulation states are loaded, so the loaded states below replace
		// the all-checked or single-selection states set there.
		handleRoutingStateChange();
		
		value = (String)server.get("netware.ethernet II");
		etheriiCB.setState(value.equalsIgnoreCase("Enabled"));
		value = (String)server.get("netware.native");
		ether8023CB.setState(value.equalsIgnoreCase("Enabled"));
		value = (String)server.get("netware.snap");
		ethersnapCB.setState(value.equalsIgnoreCase("Enabled"));
		value = (String)server.get("netware.802_2");
		ether8022CB.setState(value.equalsIgnoreCase("Enabled"));

		if(hasRIPSAPPoll)
		{
			value = (String)server.get("netware.poll interval");
			pollIntervalTF.setText(value);
	
			if(hasSplitSAP)
			{
				value = (String)server.get("netware.sap 47");
				sap47CB.setState(value.equalsIgnoreCase("Enabled"));
	
				value = (String)server.get("netware.sap 52c");
				sap52cCB.setState(value.equalsIgnoreCase("Enabled"));
			}
			else
			{
				value = (String)server.get("netware.sap");
				sapCB.setState(value.equalsIgnoreCase("Enabled"));
			}
			value = (String)server.get("netware.rip");
			ripCB.setState(value.equalsIgnoreCase("Enabled"));
		}
	}

	/**
	 * Checks if the NetWare is enabled.
	 * 
	 * @param script	The script.
	 * @return <code>true</code> if <strong>NetWare</strong> is enabled, else <code>false</code>.
	 */
	public static boolean checkNetware(Script script)
	{
		Server server = script.getMainServer();
		String netWare = (String)server.get("netware.protocol");
		// Returns false only when the user declines; a Yes enables the protocol and pushes it to
		// the server at once before the page opens.
		if(netWare.equalsIgnoreCase("Disabled"))
		{
			String answer = ButtonDialog.YesNoDialog(script.getScriptWindow(), "NetWare Protocol Disabled", 
				"The NetWare protocol is not currently enabled on this " + server.getProductName() + ".\nIt must be " +
				"enabled to change the NetWare settings. Do you\nwish " +
				"to enable it now (saying no will cancel switching " +
				"to this\npage)?", false);
			if(answer.equalsIgnoreCase("Yes"))
			{
				server.set("netware.protocol", "Enabled");
				server.localToServer(false);
			}
			else
				return false;
		}
		return true;
	}


	/**
	 * Handles the user's action.
	 * 
	 * @param evt	The event.
	 */
	public void handleUserAction(Event evt)
	{
			// Only action events from either routing radio button change the mode; other events
			// are ignored.
			if(((evt.target == internalRouteYesCB) ||
				(evt.target == internalRouteNoCB)) &&
				(evt.id == Event.ACTION_EVENT))
			{
				//get the user's current selection
				internalRouting = internalRouteYesCB.getState();
				handleRoutingStateChange();
			}
	}
	
	/**
	 * Performs the actions caused by the changing of the
	 * <strong>internal routing</strong> state for NetWare. Primarily, this is 
	 * checking options and changing the checkboxes to radio boxes or vice versa.
	 */
	private void handleRoutingStateChange()
	{
		//then set up the new prompt & checkbox types
		if(internalRouting)
		{
			// With internal routing on, the encapsulation boxes leave the radio group so several
			// can be checked, and all four start checked.
			etheriiCB.setCheckboxGroup(null);
			ether8022CB.setCheckboxGroup(null);
			ether8023CB.setCheckboxGroup(null);
			ethersnapCB.setCheckboxGroup(null);
			etheriiCB.setState(true);
			ether8022CB.setState(true);
			ether8023CB.setState(true);
			ethersnapCB.setState(true);
			encapTypeLL.setLabel(INTERNAL_ROUTE_PROMPT);
		}
		else
		{
			//find which one is already checked and put in a group for use later
			JMCheckbox current = etheriiCB;
			if(etheriiCB.getState() == true)
				current = etheriiCB;
			else if(ether8022CB.getState() == true)
				current = ether8022CB;
			else if(ether8023CB.getState() == true)
				current = ether8023CB;
			else if(ethersnapCB.getState() == true)
				current = ethersnapCB;

			// States are cleared before the boxes join the group; the one found above is then
			// reselected as the single choice.
			ether8022CB.setState(false);
			ether8023CB.setState(false);
			ethersnapCB.setState(false);
			etheriiCB.setState(false);
			etheriiCB.setCheckboxGroup(encapCBG);
			ether8022CB.setCheckboxGroup(encapCBG);
			ether8023CB.setCheckboxGroup(encapCBG);
			ethersnapCB.setCheckboxGroup(encapCBG);
			//now select the previously selected one
			encapCBG.setSelectedCheckbox(current);
			encapTypeLL.setLabel(INTERNAL_ROUTE_OFF_PROMPT);
		}
	}
}
