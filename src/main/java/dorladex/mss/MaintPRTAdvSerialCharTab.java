/*
 * Shows one checkbox per serial port characteristic and moves their on/off states to and from the
 * shared port table. layoutPage must run first: it picks the label/key list, creates the
 * checkboxes and places them four per row. setDefaults reads the table stored under "PM_portData",
 * first copying the server's "port" table there if it is absent. It then ticks each box whose
 * value is "Enabled", ignoring case. generateConfiguration writes "Enabled" or "Disabled" back
 * under the same keys.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;

import dorladex.dorladex.Debug;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;
import dorladex.mss.server.MSSServer;

public final class MaintPRTAdvSerialCharTab extends MaintPRTAdvBaseTab {
	/**
	 * Entries come in pairs: the even index is the label shown on the checkbox and the odd index
	 * is the key in the port table.
	 */
	private static final String[] charList_normal = {
		"Autobaud", "autobaud",
		"Auto Start", "autostart",
		"DSR Logout", "DSR logout",
		"DTR Wait", "DTR wait",
		"Inactivity Logout", "inactivity logout",
		"Incoming Password Required", "incoming password",
		"Modem Control", "modem control",
		"Passflow", "passflow",
		"Signal Check", "signal check",
		"Telnet Pad", "telnet pad",
		"Verification", "verification",
		"Password Protect", "password protect"
	};
	
	/**
	 * Used only when the server has a 485 serial port and no 802.11.
	 */
	private static final String[] charList_485 = {
		"Auto Start", "autostart",
		"Inactivity Logout", "inactivity logout",
		"Incoming Password Required", "incoming password",
		"Passflow", "passflow",
		"Telnet Pad", "telnet pad",
		"Verification", "verification",
		"Password Protect", "password protect"
	};
	
	private String[] charList;
	
	public void layoutPage() {
		super.layoutPage();
		
		//	Checkbox indices of "DSR Logout" and "Modem Control" in charList_normal
		DSR_CHECKBOX = 2;
		// These indices hold only for charList_normal, so handleUserAction acts only when that
		// list is in use.
		MODEM = 6;
		
		if (! ((MSSServer)server).has80211() && ((MSSServer)server).has485SerialPort())
			charList = charList_485;
		else
			charList = charList_normal;
		
		String titleName;
		LinkLabel sectionTitle;
		titleName = ((((MSSServer)server).has485SerialPort()) ? "Primary " : "") + "Serial Port Characteristics";
		sectionTitle = new LinkLabel(titleName, 2, 2, Label.CENTER);
		sectionTitle.setFont(new Font("Helvetica", Font.BOLD, 14));
		
		checkBoxList = new JMCheckbox[charList.length/2];
		for (int i=0,icount=0 ; i<charList.length ; i+=2,icount++)
			checkBoxList[icount] = new JMCheckbox("<PortChar" + charList[i] + "|" + charList[i] + ">");
		/*
		 * Lay out the objects in the grid
		 */
		setToGrid(0,0,4,1,sectionTitle);
		
		int rowCount = 4;
		int colCount = 0;
		// The full list of 24 entries gives 12 boxes on rows 4 to 6; the 485 list gives 7 boxes,
		// four on row 4 and three on row 5.
		for (int i=0 ; i<charList.length/2 ; i++) {
			setToGrid(colCount,rowCount,1,1,checkBoxList[i], GridBagConstraints.WEST, GridBagConstraints.NONE);
			colCount++;
			
			if (colCount > 3) {
				colCount = 0;
				rowCount++;
			}
		}
	}
	
	public void handleUserAction(Event evt) {
		if (charList == charList_normal && evt.target instanceof JMCheckbox && evt.id == Event.ACTION_EVENT) {
			// Ticking one of the pair unticks the other; unticking either leaves the other
			// unchanged.
			if (evt.target == checkBoxList[DSR_CHECKBOX]) {
				if (checkBoxList[DSR_CHECKBOX].getState())
					checkBoxList[MODEM].setState(false);
			} else if (evt.target == checkBoxList[MODEM]) {
				if (checkBoxList[MODEM].getState())
					checkBoxList[DSR_CHECKBOX].setState(false);
			}
		}
	}
	
	public void setDefaults() {
		portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
		
		if (portData == null) {
			portData = (JMSHashtable)server.get("port");
			script.setDatabaseItem("PM_portData", portData);
		}
			
		for (int i=0,icount=0 ; i<charList.length ; i+=2,icount++) {
			// The lookup uses the odd-index key, and icount tracks the matching checkbox.
			String value = (String)portData.findInHash(charList[i+1]);
			checkBoxList[icount].setState(value.equalsIgnoreCase("Enabled"));
		}
	}
	
	public Page nextPage() {
		return null;
	}
	
	public String getDisplayName() {
		return "Port Edit";
	}
	
	public boolean validateInputs() {
		return true;
	}
	
	public void generateConfiguration() {
		String value;
		
		portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
		
		for (int i=0,icount=0 ; i<charList.length ; i+=2,icount++) {
			if (checkBoxList[icount].getState())
				value = portData.putToHash(charList[i+1], "Enabled");
			else
				value = portData.putToHash(charList[i+1], "Disabled");
				
			// A null return from putToHash is only logged; the loop goes on with the remaining
			// keys.
			if (value == null)
				Debug.report("BAD PUT " + icount + "/" + charList[i+1]);
		}
		
		script.setDatabaseItem("PM_portData", portData);
	}
	
	private JMCheckbox[] checkBoxList;
	
	
	private JMSHashtable portData;
	
	private int DSR_CHECKBOX;
	private int MODEM;
}
