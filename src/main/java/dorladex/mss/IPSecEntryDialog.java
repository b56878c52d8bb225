/*
 * A modal dialog that adds or edits one row of an IP security table: an IP address and an
 * "Enabled"/"Disabled" access value. A null ipAddr gives add mode with an address entry field; a
 * non-null ipAddr gives edit mode, with the address fixed and nextrow set to the table's selected
 * row. The caller reads the public fields valid, ipAddr, access and nextrow after the dialog
 * closes. In add mode, nextrow stays -1 for a new address or becomes the row of an existing match
 * that the user agreed to overwrite.
 */
package dorladex.mss;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.ButtonPanel;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.JMDialog;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.LogoIconButton;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;
import dorladex.dorladex.Table;

class IPSecEntryDialog extends JMDialog {
    public                       IPSecEntryDialog(
		    Script s, String ipAddr,    
		    String access, Table ipsecTable) {
	// A null ipAddr both picks the "Add" title here and puts the dialog in add mode below.
	super(s.getScriptWindow(),
	(ipAddr == null)? "Add New IP Security Table Entry":
		          "Edit IP Security Table Entry",	
	true, s, s.getApplication(), false, false, 384, 256);

	script = s;
	tableRef = ipsecTable;
	editMode = (ipAddr != null);
	
	// basey is the next free grid row; each row that is filled increments it, so the optional edit
	// heading shifts every later row down by one.
	int basey = 0;
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gb);
	gbc.insets = new Insets(4, 4, 4, 4);

	if(editMode){
		// The row to overwrite is taken from the table selection when the dialog opens, not when
		// OK is pressed.
		nextrow = ipsecTable.getSelectedRow();
		LinkLabel prompt = new LinkLabel("Edit access for '"+ipAddr+"'", 
			5, 5, Label.CENTER);

		GBGridPage.setToGrid(this, gb, gbc, 0, basey++, 4, 1, prompt, 
			GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	if(!editMode){
		ipAddrEF = new IPAddressEntryField();

		GBGridPage.setToGrid(this, gb, gbc, 0, basey, 2, 1, 
			new LinkLabel("<IPAddress|IP Address>:", 
				5, 0, Label.LEFT), 
				GridBagConstraints.WEST, GridBagConstraints.NONE);
		GBGridPage.setToGrid(this, gb, gbc, 2, basey++, 2, 1,
                	ipAddrEF, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}else{
		// In edit mode ipAddrEF is null, so buttonClicked must not read it; it checks editMode
		// first.
		this.ipAddr = ipAddr;
		ipAddrEF = null;
	}

	accessCH = new JMChoice();
	accessCH.add("Enabled");
	accessCH.add("Disabled");
	// With a null access no item is explicitly selected.
	if(access != null)
		accessCH.select(access);

        LinkLabel accessLL =
            new LinkLabel("Incoming/Outgoing connections:",
                          5, 0, Label.LEFT);
        GBGridPage.setToGrid(this, gb, gbc, 0, basey, 2, 1,
                             accessLL, GridBagConstraints.WEST, GridBagConstraints.NONE);
        GBGridPage.setToGrid(this, gb, gbc, 2, basey++, 1, 1,
                             accessCH, GridBagConstraints.WEST, GridBagConstraints.NONE);	

	// If the logo image cannot be loaded, the whole button row is skipped and only the stack trace
	// is logged.
	try {
	    logoBTN = new LogoIconButton(script, script.getApplication(),
	             getClass().getName(), null);
	    cancelBTN = createCancelButton();
	    okBTN = createOkButton();
      	    Component left[] = {logoBTN};
            Component right[] = {cancelBTN, okBTN};
            ButtonPanel south = new ButtonPanel(true, left, right);
	    GBGridPage.setToGrid(this, gb, gbc, 0, basey++, 3, 1,
			south, GridBagConstraints.WEST, GridBagConstraints.NONE);	
	}catch(NoSuchImageException e){
		Debug.printStackTrace(e);
	}		
	pack();
    }
    
    private boolean validInput() {
	return true;
    }

    /**
     * A linear scan comparing column 0 exactly; it returns the first matching row index, or -1 for
     * an empty table or no match.
     */
    private int addrExistsInTable(String addr) {
        for (int i = 0; i < tableRef.countRows(); i++) {
            String rowIpAddr = tableRef.getCellString(i, 0);

            if (rowIpAddr.equals(addr)) 
                return i;

        }
        return -1;
    }

    public void buttonClicked(Object target, String name) {
        if (target == okBTN) {
            if (!validInput()) return;
	
	    // Edit mode skips the duplicate check and keeps the address and row set in the
	    // constructor.
	    if(!editMode){
		ipAddr = ipAddrEF.getText();
		int newrow;
            	if ((newrow = addrExistsInTable(ipAddr)) >= 0) {
                    // Entry exists:  ask user if it should be overwritten

                    String rv = ButtonDialog.YesNoDialog
			(script.getScriptWindow(), "Entry Exists",
                         "The security entry with ip address " +
			 ipAddr + " already exists in the table.\n" +
                         "\nDo you wish to overwrite it?", false);

                    // Answering "No" returns before close(), so the dialog stays open for another
                    // try.
                    if (rv.equals("No")) return;
                    // For example, if the address already sits in row 2, nextrow becomes 2 and the
                    // caller replaces that row instead of adding one.
                    nextrow = newrow;
            	}
	    }
	    valid = true;
	    access = accessCH.getSelectedItem();
        }else{
	    // Any target other than OK, such as Cancel, closes the dialog with valid false and both
	    // values cleared.
	    valid = false;
	    ipAddr = null;
	    access = null;
        }
        close();
    }

    /**
     * These public fields are the dialog's result and are read by the caller once it closes.
     */
    public boolean valid = false;
    public boolean editMode = false;
    public String  ipAddr;
    public String access;
    public int nextrow = -1;
    private Script script;
    private Table tableRef;
    private IPAddressEntryField ipAddrEF;
    private JMChoice accessCH;
    private IconButton logoBTN, okBTN, cancelBTN;
}
