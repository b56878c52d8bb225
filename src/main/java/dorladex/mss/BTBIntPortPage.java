/*
 * Sets speed, parity, stop bits, character size and flow control for two servers at once: the
 * page's own server and the partner stored under "BTBOtherServer". layoutPage looks up the
 * partner, decides each unit's flow control list, builds the choices and lays them out in a
 * three-column table with an advanced-options button below. setDefaults selects each choice from
 * the stored settings. generateConfiguration writes the selections back with summary lines, then
 * runs the advanced configuration. Flow control shows display labels but stores values from a
 * parallel list picked by the same flag.
 */
package dorladex.mss;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.FramedPanel;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;
import dorladex.mss.server.MSSServer;

/**
 * Interview Page for the serial port parameters of both servers.
 */
public final class BTBIntPortPage extends GBRelativePage {

   public void layoutPage() {
		try {
	   		otherServer = (Server)getInterviewDatabaseItem("BTBOtherServer");
		} catch (NoSuchMethodException e) {
	    	Debug.printStackTrace(e);
	    	return;
		}
		String myName = server.getServerName();
		String otherName = otherServer.getServerName();

		// Whether each unit has an RS-485 port and no 802.11 decides which flow control list it
		// offers; these flags must be set before buildChoices and stay in step with the lists used
		// in generateConfiguration and setDefaults.
		ihas485 = !((MSSServer)server).has80211() && ((MSSServer)server).has485SerialPort();
		rhas485 = !((MSSServer)otherServer).has80211() && ((MSSServer)otherServer).has485SerialPort();

		addLinePrompt("Set the serial port parameters for "+myName+" and "+otherName+".",5);

		Panel table = new Panel();
		// Six rows of three cells are filled row by row. The first row holds a blank corner and
		// one name panel per server; each later row holds a parameter label, this server's choice
		// and the other server's choice, so the add order below fixes the layout.
		table.setLayout(new GridLayout(6,3, 10,0));
		buildChoices();

		LinkLabel myLabel = new LinkLabel(myName,0,0,Label.LEFT);
		LinkLabel otherLabel = new LinkLabel(otherName,0,0,Label.LEFT);

		LinkLabel baudLabel = new LinkLabel("<BaudRate|Speed>:",0,0,Label.LEFT);
		LinkLabel parLabel = new LinkLabel("<Parity|Parity>:",0,0,Label.LEFT);
		LinkLabel stopLabel = new LinkLabel("<StopBits|Stop Bits>:",0,0,Label.LEFT);
		LinkLabel charLabel = new LinkLabel("<CharSize|Character Size>:",0,0,Label.LEFT);
		LinkLabel flowLabel = new LinkLabel("<FlowControl|Flow Control>:",0,0,Label.LEFT);
	
		FramedPanel initPanel = new FramedPanel(FramedPanel.BOTTOM);
		initPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		initPanel.add(myLabel);
		FramedPanel recPanel = new FramedPanel(FramedPanel.BOTTOM);
		recPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		recPanel.add(otherLabel);

		table.add(new Label("")); table.add(initPanel); table.add(recPanel);
		table.add(baudLabel); table.add(ispeedCH); table.add(rspeedCH);
		table.add(parLabel); table.add(iparityCH); table.add(rparityCH);
		table.add((stopLabel)); table.add(istopCH); table.add(rstopCH);
		table.add(charLabel); table.add(icharsCH); table.add(rcharsCH);
		table.add(flowLabel); table.add(iflowCH); table.add(rflowCH);
		addLineComponent(table, GridBagConstraints.CENTER);
		// If the advanced button cannot be created, the failure is only reported and layout goes
		// on.
		try {
			advancedBTN = getDefaultAdvancedButton("Advanced Options...");
		} catch (Exception e) {
			Debug.report("BSC Port page: Failed to add advanced button.");
		}

		addLineComponent(advancedBTN, GridBagConstraints.CENTER);

   }

    public void arriveFromPrevious() {
	Server temp;
	try {
	    temp = (Server)getInterviewDatabaseItem("BTBOtherServer");
	} catch (NoSuchMethodException e) {
	    Debug.printStackTrace(e);
	    return;
	}
	// Rebuilds the page when the partner server object has changed, since the speed and flow
	// control lists depend on that unit; the new choices replace any earlier selections.
	if (temp != otherServer) {
	    this.removeAll();
	    layoutPage();
	    validate();
	}
    }

    /**
     * Ignores which object or label triggered the call and opens the "BTBIntPortAdv" advanced
     * page; a failure is only reported.
     */
    public void buttonClicked(java.lang.Object obj, java.lang.String label) {
		try {
	    	setAdvancedPage("BTBIntPortAdv");
		} catch (Exception e) {
	    Debug.report("BTBIntPortAdv.buttonClicked: Unable to start advanced page: " + e);
	    Debug.printStackTrace(e);
		}
    }

	/**
	 * Speed lists come from each server's own serialSpeedList, so the two units can offer
	 * different speeds, while each flow list follows that unit's has485 flag.
	 */
	private void buildChoices() {
		ispeedCH = new JMChoice(((MSSServer)server).serialSpeedList());
		rspeedCH = new JMChoice(((MSSServer)otherServer).serialSpeedList());
		iparityCH = new JMChoice(parityList);
		rparityCH = new JMChoice(parityList);
		istopCH = new JMChoice(); istopCH.addItem("1"); istopCH.addItem("2");
		rstopCH = new JMChoice(); rstopCH.addItem("1"); rstopCH.addItem("2");
		icharsCH = new JMChoice(); icharsCH.addItem("7"); icharsCH.addItem("8");
		rcharsCH = new JMChoice(); rcharsCH.addItem("7"); rcharsCH.addItem("8");
		if (ihas485) iflowCH = new JMChoice(flowList_485_C);
		else iflowCH = new JMChoice(flowList_MSS1_C);
		if (rhas485) rflowCH = new JMChoice(flowList_485_C);
		else rflowCH = new JMChoice(flowList_MSS1_C);
	}

    /**
     * Answer the name that this page will appear under in the Interview Path.
     *
     * @returns String The name.
     */
    public String getDisplayName() {
	return "Serial Ports Setup";	
    }

    public Page nextPage() {
		return super.getPage("dorladex.FinalIntPage");
    }

    /**
     * Returns true with no checks; every input on the page is a choice limited to its listed
     * values.
     */
    public boolean validateInputs() {
		return true;
    }
	/**
	 * The server parameter shadows the field of the same name, so the value goes to whichever
	 * server is passed in, as a level-2 summary line and as the setting.
	 */
	private void doSet(MSSServer server, String label, String spec, String val) {
   		String pageName = this.getClass().getName();
		server.addSummaryValue(2,label,val,pageName);
		server.set(spec,val);
	}

	public void generateConfiguration() {
   		String pageName = this.getClass().getName();
		server.addSummaryHeader(0,"Port Settings",pageName);
		server.addSummaryHeader(1,server.getServerName(),pageName);
		doSet((MSSServer)server,"Speed","port.speed",ispeedCH.getSelectedItem());
		doSet((MSSServer)server,"Parity","port.parity",iparityCH.getSelectedItem());
		doSet((MSSServer)server,"Stop Bits","port.stop bits",istopCH.getSelectedItem());
		doSet((MSSServer)server,"Character Size","port.character size",icharsCH.getSelectedItem());
		// The displayed label is mapped to its stored value by index into the parallel list. On a
		// unit without the 485 flag, "CTS/RTS" at index 2 is stored as "cts"; on a 485 unit,
		// "XON/XOFF" at index 1 is stored as "xon".
		doSet((MSSServer)server,"Flow Control","port.flow control", 
				(ihas485 ? flowList_485[iflowCH.getSelectedIndex()] : flowList_MSS1[iflowCH.getSelectedIndex()]));

		server.addSummaryHeader(1,otherServer.getServerName(),pageName);
		doSet((MSSServer)otherServer,"Speed","port.speed",rspeedCH.getSelectedItem());
		doSet((MSSServer)otherServer,"Parity","port.parity",rparityCH.getSelectedItem());
		doSet((MSSServer)otherServer,"Stop Bits","port.stop bits",rstopCH.getSelectedItem());
		doSet((MSSServer)otherServer,"Character Size","port.character size",rcharsCH.getSelectedItem());
		doSet((MSSServer)otherServer,"Flow Control","port.flow control",
				(rhas485 ? flowList_485[rflowCH.getSelectedIndex()] : flowList_MSS1[rflowCH.getSelectedIndex()]));

		generateAdvancedConfiguration();
	}

	// Selects the flow control entry whose stored value matches val.
	private void selectFlow(JMChoice choice, String[] values, String val) {
		// Linear search over the stored values; if none matches, the choice keeps its current
		// selection.
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(val)) {
				choice.select(i);
				return;
			}
		}
	}

	/**
	 * Must run after layoutPage has built the choices. Parity and flow control are lowercased to
	 * match the lowercase lists, while speed, stop bits and character size must match the listed
	 * strings exactly.
	 */
	public void setDefaults() {
		ispeedCH.select((String)server.get("port.speed"));
		rspeedCH.select((String)otherServer.get("port.speed"));
		iparityCH.select(((String)server.get("port.parity")).toLowerCase());
		rparityCH.select(((String)otherServer.get("port.parity")).toLowerCase());
		istopCH.select((String)server.get("port.stop bits"));
		rstopCH.select((String)otherServer.get("port.stop bits"));
		icharsCH.select((String)server.get("port.character size"));
		rcharsCH.select((String)otherServer.get("port.character size"));
		selectFlow(iflowCH, ihas485 ? flowList_485 : flowList_MSS1,
				((String)server.get("port.flow control")).toLowerCase());
		selectFlow(rflowCH, rhas485 ? flowList_485 : flowList_MSS1,
				((String)otherServer.get("port.flow control")).toLowerCase());
	}

	private Server otherServer;
	/**
	 * Set in layoutPage and read by buildChoices, generateConfiguration and setDefaults to choose
	 * between the 485 and MSS1 lists, ihas485 for this server and rhas485 for the other.
	 */
	boolean ihas485 = false;
	boolean rhas485 = false;
	/**
	 * Shared by both parity choices; values are stored exactly as listed.
	 */
	String[] parityList = {"none", "even", "odd", "mark", "space"};
	// stored flow control values, parallel to the displayed *_C lists
	String[] flowList_MSS1 = {"none", "slowcts", "cts", "xon"};
	String[] flowList_485 = {"none", "xon"};
	String[] flowList_MSS1_C = {"None", "SlowCTS", "CTS/RTS", "XON/XOFF"};
	String[] flowList_485_C = {"None", "XON/XOFF"};
	/**
	 * The i-prefixed choices belong to this page's server and the r-prefixed ones to otherServer.
	 */
	JMChoice ispeedCH,iparityCH,istopCH,icharsCH,iflowCH;
	JMChoice rspeedCH,rparityCH,rstopCH,rcharsCH,rflowCH;

	IconButton advancedBTN;

	String initName;
	String recName;

}
