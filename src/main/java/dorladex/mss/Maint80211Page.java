/*
 * Provides an edit page for a server's 802.11 wireless settings. layoutPage must run first,
 * because it creates the controls that the other methods use. setDefaults fills those controls
 * from the server's stored "80211.*" values, validateInputs checks the ESS ID, and
 * generateConfiguration writes the values back. The ESS ID field and its "None" checkbox are kept
 * in step: typing in the field clears None, and checking None empties the field.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.JMChoice;
import dorladex.dorladex.TypeSpec;

public final class Maint80211Page extends GBRelativePage implements KeyListener
{

	public void layoutPage()
	{
		c.ipady = 2;
		setLayout(gridbag);

        wirelessCBG = new JMCheckboxGroup();
		wirelessYesCB = new JMCheckbox("Enabled", wirelessCBG, true);
		wirelessNoCB = new JMCheckbox("Disabled", wirelessCBG, false);
		addLeftPrompt("<J80211|802.11 (wireless) networking>:");
		addCenterComponent(wirelessYesCB);
		addRightComponent(wirelessNoCB);

		networkCBG = new JMCheckboxGroup();
		adhocCB = new JMCheckbox("Ad Hoc", networkCBG, true);
		infraCB = new JMCheckbox("Infrastructure", networkCBG, false);
		addLeftPrompt("<J80211NetworkMode|Network Mode>:");
		addCenterComponent(adhocCB);
		addRightComponent(infraCB);

		macCBG = new JMCheckboxGroup();
		cardCB = new JMCheckbox("Card", macCBG, false);
		mssCB = new JMCheckbox("MSS", macCBG, true);
		addLeftPrompt("<J80211MacAddress|MAC Address>:");
		addCenterComponent(cardCB);
		addRightComponent(mssCB);

		essidTF = new TextField(32);
		essidNoneCB = new JMCheckbox("None", null, false);
		addLeftPrompt("<J80211ESSID|Extended Service Set ID>:");
		addCenterComponent(essidTF);
		addRightComponent(essidNoneCB);
		// Routes typing in the field to keyTyped, which unchecks "None".
		essidTF.addKeyListener(this);
		
		addLeftPrompt("<J80211Channel|Communication Channel>:");
		channelCH = new JMChoice();
		channelCH.add("Any");
		// Index 0 is "Any" and indexes 1 to 11 hold the matching channel numbers. setDefaults
		// relies on index and channel number being the same.
		for(int i = 1; i < 12; i++)
			channelCH.add(String.valueOf(i));
		addRightComponent(channelCH);

		addLeftPrompt("<J80211Region|Region>:");
		regionCH = new JMChoice();
		for(int i = 0; i < regionList.length; i++)
			regionCH.add(regionList[i]);
		addRightComponent(regionCH);
    }

    public String getDisplayName()
    {
        return "802.11 Setup";
    }

	/**
	 * Only the ESS ID is validated. On failure an error dialog is shown, the field's text is
	 * selected for correction, and false is returned.
	 */
	public boolean validateInputs()
	{
		if(!server.getTypeSpec("80211.ESS ID").check(essidTF)) {
			TypeSpec.DisplayErrorDialog(window, "ESS ID");
			essidTF.requestFocus();
			essidTF.selectAll();
			return false;
		}
		return true;
	}

	public void generateConfiguration()
	{
		server.set("80211.80211", wirelessYesCB.getState() ? "Enabled" : "Disabled");
		server.set("80211.channel", channelCH.getSelectedItem());

		// Only an empty field decides "None"; the None checkbox is not consulted here. Other text
		// is stored quoted, so abc becomes "abc" with quotes.
		String idText = essidTF.getText();
		if(idText.equals(""))
			server.set("80211.ESS ID", "None");
		else
			server.set("80211.ESS ID", '"' + idText + '"');

		server.set("80211.region", regionCH.getSelectedItem());
		server.set( "80211.network mode", adhocCB.getState() ? "adhoc" : "infrastructure");
		server.set( "80211.mac address", cardCB.getState() ? "card" : "mss");
	}

	/**
	 * Each radio choice tests a single value without regard to case. Anything other than "Enabled"
	 * selects Disabled, anything other than "adhoc" selects Infrastructure, and anything other
	 * than "card" selects MSS.
	 */
	public void setDefaults()
	{
		String essid, value = (String) server.get("80211.80211");
		if(value.equalsIgnoreCase("Enabled"))
			wirelessCBG.setSelectedCheckbox(wirelessYesCB);
		else
			wirelessCBG.setSelectedCheckbox(wirelessNoCB);

		value = (String) server.get( "80211.network mode");
		if(value.equalsIgnoreCase("adhoc"))
			networkCBG.setSelectedCheckbox(adhocCB);
		else
			networkCBG.setSelectedCheckbox(infraCB);

		value = (String) server.get( "80211.mac address");
		if(value.equalsIgnoreCase("card"))
			macCBG.setSelectedCheckbox(cardCB);
		else
			macCBG.setSelectedCheckbox(mssCB);

		// the ESS ID is stored quoted; show only the text between the quotes
		essid = (String) server.get("80211.ESS ID");
		// Example: a stored value of "lab" in quotes has quotes at indexes 0 and 4, which gives
		// lab. A value with fewer than two quotes, such as None, empties the field and checks
		// None.
		int openQuote = essid.indexOf('"');
		int closeQuote = essid.lastIndexOf('"');
		if(openQuote > -1 && closeQuote > -1 && openQuote != closeQuote) {
			essid = essid.substring(openQuote+1, closeQuote);
			essidTF.setText(essid);
		} else {
			essidTF.setText("");
			essidNoneCB.setState(true);
		}

		String ch = (String) server.get("80211.channel");
			
		// For "Any", index 0 is selected and the loop below finds no numeric match. A channel
		// outside 1 to 11 leaves the current selection unchanged.
		if (ch.equals("Any"))
   			channelCH.select(0);

		for(int i = 1; i < 12; i++) {
			if ( ch.equals(String.valueOf(i))) {
 	   			channelCH.select(i);
				break;
			}
		}

		// A region missing from regionList leaves the current selection unchanged.
		ch = (String) server.get("80211.region");
		for(int i = 0; i < regionList.length; i++)
			if(ch.equals(regionList[i])) {
				regionCH.select(i);
				break;
			}
	}

	public void handleUserAction( Event evt )
	{
		if ( evt.id != Event.ACTION_EVENT )
			return;

		if (evt.target == wirelessYesCB || evt.target == wirelessNoCB)
			handle80211StateChange();
		// Checking "None" clears the field; unchecking it leaves the field empty.
		if ( evt.target == essidNoneCB)
			if(essidNoneCB.getState())
				essidTF.setText("");
	}

	public void keyTyped(KeyEvent e)
	{
		essidNoneCB.setState(false);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	private void handle80211StateChange()
	{
	}

	/**
	 * The order of this list sets the choice indexes that setDefaults selects by.
	 */
	private String[] regionList = {"FCC", "IC", "ETSI", "Spain", "France", "MKK"};
	private JMCheckboxGroup wirelessCBG, macCBG, networkCBG;
	private JMCheckbox wirelessYesCB, wirelessNoCB, cardCB, mssCB, adhocCB, infraCB, essidNoneCB;
	private TextField essidTF;
	private JMChoice channelCH;
	private JMChoice regionCH;
}
