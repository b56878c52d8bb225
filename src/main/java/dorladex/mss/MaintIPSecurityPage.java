package dorladex.mss;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.Table;
import dorladex.dorladex.server.Server;

/**
 * Maintenance page for the IP security table. addHash, editHash and delHash record, by IP address
 * key, which entries are new, which came from the server, and which must be deleted when the
 * configuration is generated.
 */
public final class MaintIPSecurityPage extends GBGridPage {
    private Button editButton;
    private Button addButton;
    private Button delButton;
    private Hashtable addHash;
    private Hashtable delHash;
    private Hashtable editHash;
    private Panel buttonPanel;
    private Table ipsecTable;

    public void layoutPage()
    {
	LinkLabel primaryPrompt = new LinkLabel("IP Security Configuration",5,5,Label.CENTER);
	primaryPrompt.setFont(new Font("Helvetica",Font.BOLD,14));
	LinkLabel secondaryPrompt = new LinkLabel(
"The <IPSecurity|IP security> table is checked each time a TELNET, RLOGIN, or incoming (RTEL,\nRLOGIN, SLIP) TCP/IP session is started. You may modify the table below by adding,\nediting, and deleting entries in the table below.",5,5,Label.LEFT);
	int ipsecTableColumnWidths[] = {18,24};
	String ipsecTableColumnHeaders[] = {"IP Address", "Incoming/Outgoing"};
	ipsecTable  = new Table(2, ipsecTableColumnWidths,
				ipsecTableColumnHeaders,1);
	ipsecTable.setVisibleRows(8);
	ipsecTable.setKeySelectColumn(0);

	addButton = new Button("Add Entry...");
	editButton = new Button("Edit Entry...");
	delButton = new Button("Delete Entry");

	buttonPanel = new Panel();
	buttonPanel.add(addButton);
	buttonPanel.add(editButton);
	buttonPanel.add(delButton);

	setToGrid(new Rectangle(0,0,3,1),primaryPrompt);
	setToGrid(new Rectangle(0,1,3,3),secondaryPrompt);
	setToGrid(new Rectangle(0,4,3,3),ipsecTable);
	setToGrid(new Rectangle(0,9,3,1),buttonPanel);

	editButton.setEnabled(false);
	delButton.setEnabled(false);
    }  /* layoutPage */

    private void editSelectedEntry(int select) {
	String ipAddr=ipsecTable.getCellString(select,0);
	String access=ipsecTable.getCellString(select,1);
	IPSecEntryDialog entry = new IPSecEntryDialog(script,ipAddr,access,ipsecTable);
	entry.setVisible(true);
	if (entry.valid) {
	    int newrow=entry.nextrow;
	    String newIpAddr=entry.ipAddr;
	    if (newrow >= 0) {
	    } else {
		newrow = ipsecTable.insertRowSorted(0,newIpAddr,false,false);
	    }
		
	    ipsecTable.setCellString(newrow,0,newIpAddr);
	    ipsecTable.setCellString(newrow,1,entry.access);

	    // Renaming an entry is treated as a delete of the old key plus an add of the new one, so a
	    // row loaded from the server gets its old key marked for delete; as in addNewEntry, a new
	    // key deleted earlier in this session has that delete cancelled. Changing only the access
	    // value needs no bookkeeping, because every row is written back anyway.
	    if (!ipAddr.trim().equals(newIpAddr.trim())) {
		if (editHash.containsKey(ipAddr)) {
		    delHash.put(ipAddr,"");
		    editHash.remove(ipAddr);
		}
		if (delHash.containsKey(newIpAddr)) {
		    delHash.remove(newIpAddr);
		    editHash.put(newIpAddr,"");
		} else {
		    addHash.put(newIpAddr,"");
		}
	    }
	}
    } /* editSelectedEntry */
    
    private void deleteSelectedEntry(int select) {
	String selectedEntry = ipsecTable.getCellString(select,0);

	// An entry added in this session was never on the server, so dropping it from addHash is
	// enough. Any other entry must be queued in delHash so the server copy gets removed.
	if (addHash.get(selectedEntry) != null) {
	    addHash.remove(selectedEntry);
	} else {
	    editHash.remove(selectedEntry);
	    delHash.put(selectedEntry,"");
	}
	ipsecTable.deleteRows(select,1);
    } /* deleteSelectedEntry */

    private void addNewEntry() {
	IPSecEntryDialog entry = new IPSecEntryDialog(script,null,null,ipsecTable);
	entry.setVisible(true);
	if (entry.valid) {
	    String newIpAddr=entry.ipAddr;
	    // Re-adding an address deleted earlier in this session cancels the delete and puts it back
	    // among the server entries, rather than treating it as new; overwriting a server entry
	    // keeps it there, so deleting its row later still deletes it on the server.
	    if (delHash.containsKey(newIpAddr)) {
		delHash.remove(newIpAddr);
		editHash.put(newIpAddr,"");
	    } else if (!editHash.containsKey(newIpAddr)) {
		addHash.put(newIpAddr,"");
	    }
	    int newrow=entry.nextrow;
	    // A negative nextrow means the dialog picked no existing row, so a new row is inserted in
	    // sorted order by address.
	    if (entry.nextrow >= 0) {
	    } else {
		newrow = ipsecTable.insertRowSorted(0,newIpAddr,false,false);
	    }

	    ipsecTable.setCellString(newrow,0,newIpAddr);
	    ipsecTable.setCellString(newrow,1,entry.access);
	}
    } /* addNewEntry */

    public void handleUserAction(Event e)
    {
	if (e.target == ipsecTable) {
	    // A selected row enables and a cleared selection disables the Edit and Delete buttons,
	    // since both act on the selected row.
	    if (e.id == Table.ROW_SELECTED) {
		editButton.setEnabled(true);
		delButton.setEnabled(true);
	    } else if (e.id == Table.SELECTION_CLEARED) {
		editButton.setEnabled(false);
		delButton.setEnabled(false);
	    }
	}
    }
    
    public void buttonClicked(Object target,String arg)
    {
	if (target == editButton) {
	    editSelectedEntry(ipsecTable.getSelectedRow());
	} else if (target == delButton) {
	    deleteSelectedEntry(ipsecTable.getSelectedRow());
	    // Once the row is removed, nothing may be selected, and Edit or Delete would then be
	    // called with a negative row.
	    if (ipsecTable.getSelectedRow() < 0) {
		delButton.setEnabled(false);
		editButton.setEnabled(false);
	    }
	} else if (target == addButton) {
	    addNewEntry();
	}
    }

    public void setDefaults()
    {
	addHash = new Hashtable(8);
	editHash = new Hashtable(8);
	delHash = new Hashtable(8);

	ipsecTable.deleteAllRows();

	// Every address already on the server starts in editHash, so a later delete or rename knows it
	// has a server copy to remove.
	String keys[]=server.listChildren("ip.security");
	for (int i=0;i<keys.length;i++) {
	    String access=(String) server.get("ip.security.\""+keys[i]+"\".access");
	    int rownum = ipsecTable.insertRowSorted(0,keys[i],false,false);
	    ipsecTable.setCellString(rownum,0,keys[i]);
	    ipsecTable.setCellString(rownum,1,access);
	    editHash.put(keys[i],Server.NO_VALUE);
	}
    } /* setDefaults */

    public Page nextPage() {return null;}

    public String getDisplayName() {return "IP Security";}

    public boolean validateInputs() {return true;}
    public void generateConfiguration()
    {
	// Deletes are queued before the sets, so a key renamed away is removed while every remaining
	// row, old or new, is written with its current access value.
	Enumeration keys = delHash.keys();
	while (keys.hasMoreElements()) {
	    String key=(String) keys.nextElement();
	    server.markForDelete("ip.security.\""+key+"\"");
	}
	for (int i=0;i<ipsecTable.countRows();i++) {
	    String key=ipsecTable.getCellString(i,0);
	    server.set("ip.security.\""+key+"\".access",ipsecTable.getCellString(i,1));
	}
    }
}
