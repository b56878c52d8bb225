/*
 * Edits the LAT settings: a circuit timer, an identification string and a numerically sorted list
 * of group numbers. setDefaults loads these from the server and records each existing group in
 * editHash. The add and delete buttons then move group numbers among addHash, editHash and
 * delHash. generateConfiguration uses those tables to mark removed server groups for deletion and
 * create only newly added ones. setDefaults must run after layoutPage, because it fills the
 * widgets layoutPage builds and creates the tables the buttons rely on.
 */
package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dorladex.dorladex.DecWithUnitsEntryField;
import dorladex.dorladex.EntryDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class MaintLATPage extends GBRelativePage {
    private Button addBTN; /* Add Group */
    private Button delBTN; /* Delete Group */
    private List groupList;
    /**
     * Group numbers are kept in these tables by where they stand: editHash for groups on the
     * server, addHash for groups new this session, delHash for server groups removed; only the
     * keys matter.
     */
    private Hashtable addHash;
    private Hashtable editHash;
    private Hashtable delHash;
    private TextField identTF;
    private DecWithUnitsEntryField circuitEF;

    public void layoutPage()
    {
	circuitEF = new DecWithUnitsEntryField(TypeSpec.decimal(30,200),3,"milliseconds");
	groupList = new List(4,false);
	addBTN = new Button("Add Group...");
	delBTN = new Button("Delete Group...");
	delBTN.setEnabled(false);
	identTF = new TextField(40);

	c.ipady = 2;
	setLayout(gridbag);

	c.insets.bottom = 2;	

	addLeftPrompt("<LATCircuit|LAT Circuit Timer>:");
	addRightComponent(circuitEF);

	addLeftPrompt("<LATIdentification|LAT Identification>:");
	addRightComponent(identTF);

	addLeftPrompt("<LATGroups|LAT Groups>:");

	Panel groupPanel=new Panel();
	groupPanel.setLayout(new BorderLayout());
	groupPanel.add("Center",groupList);

	Panel buttonPanel = new Panel();
	buttonPanel.add(addBTN);
	buttonPanel.add(delBTN);

	groupPanel.add("South",buttonPanel);

	addRightComponent(groupPanel);
    } /* layoutPage */

    /**
     * Keeps the list in ascending numeric order and skips duplicates. For example, with 1,5,9
     * listed, adding 7 stops at 9 (index 2) and inserts there, while adding 12 finds no larger
     * item and is appended via index -1.
     */
    private void addSortedItem(String number) {
	int value = Integer.parseInt(number);
	
	for (int i=0;i<groupList.getItemCount();i++) {
	    int compare=Integer.parseInt(groupList.getItem(i));
	    if (compare == value) {
		return;
	    }
	    if (compare>value) {
		groupList.add(number,i);
		return;
	    }
	}
	groupList.add(number,-1);
    }  /* addSortedItem */

    public void buttonClicked(Object target,String arg)
    {
	if (target == addBTN) {
	    String prompts[] = {
"Enter the number(s) of the group(s) you want to add.\nIndicate ranges with '-'.  Separate items with commas.\nFor example: 1,3-5,7-10,17:"
	    };
	    TypeSpec[] specs = {server.getTypeSpec("server.group")};
	    String[] enames = {"server group number"};
	    EntryDialog ed = new EntryDialog(script,window,
			"Enter New Group",null,prompts,specs,enames);
	    ed.setVisible(true);
	    Vector v = (Vector) ed.responseVector.clone();
	    ed = null;

	    if (v==null || v.size()<1) return;

	    String strInts = (String)v.elementAt(0);

	    int numarray[] = Page.convertIntListStringToArray(strInts);
	    // Groups are numbered 0 to 255; an entry naming another number is dropped like one that does not parse.
	    for (int n = 0; numarray != null && n < numarray.length; n++)
		if (numarray[n] > 255) numarray = null;

	    if (numarray != null) {
		for (int n=0;n<numarray.length;n++) {
		    String number = Integer.toString(numarray[n]);
		    // A number deleted earlier this session goes back to editHash instead of being
		    // re-created; a number already on the server adds nothing. For example, deleting
		    // server group 3 and then adding "3-4" puts 3 back in editHash and 4 in addHash.
		    if (delHash.get(number) != null) {
			delHash.remove(number);
			editHash.put(number,"");
		    } else if (editHash.get(number) == null) {
			addHash.put(number,"");
		    }
		    addSortedItem(number);
		}
	    }

	} else if (target == delBTN) {
	    String number = groupList.getSelectedItem();
	    // A removed server group is queued for deletion, while a group added this session is
	    // simply dropped from addHash, so nothing is written for it.
	    if (editHash.get(number) != null) {
		editHash.remove(number);
		delHash.put(number,"");
	    }
	    addHash.remove(number);
	    groupList.remove(groupList.getSelectedIndex());
	    delBTN.setEnabled(groupList.getSelectedIndex()>=0);
	}
    } /* buttonClicked */

    public String getDisplayName() {return "LAT Protocol";}

    public boolean validateInputs()
    {
	if (!server.getTypeSpec("server.identification").check(identTF)) {
	    TypeSpec.DisplayErrorDialog(window,"LAT identification");
	    identTF.requestFocus();
	    identTF.selectAll();
	    return false;
	}
	return true;
    }

    public void handleUserAction(Event e)
    {
	if (e.id == Event.LIST_SELECT) {
	    if (e.target == groupList) {
		delBTN.setEnabled(groupList.getSelectedIndex()>=0);
	    }
	}
    }

    public void generateConfiguration()
    {
	server.set("lat.circuit timer",circuitEF.getText());
	server.set("server.identification",identTF.getText());
	// Groups left only in editHash are neither deleted nor re-set, so their existing server
	// contents stay as they were.
	Enumeration keys = delHash.keys();
	while (keys.hasMoreElements()) {
	    server.markForDelete("server.group."+(String) keys.nextElement());
	}
	keys = addHash.keys();
	while (keys.hasMoreElements()) {
	    String group = (String) keys.nextElement();
	    server.set("server.group."+group,new Hashtable());
	}
    }

    public void setDefaults()
    {
	addHash = new Hashtable(11);
	editHash = new Hashtable(11);
	delHash = new Hashtable(11);
	circuitEF.setText((String) server.get("lat.circuit timer"));
	identTF.setText((String) server.get("server.identification"));
	groupList.removeAll();
	String groups[]=server.listChildren("server.group");
	for (int i=0;i<groups.length;i++) {
	    editHash.put(groups[i],"");
	    addSortedItem(groups[i]);
	}
    }
}
