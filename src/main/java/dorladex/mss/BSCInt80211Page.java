/*
 * Builds and drives the wizard page for 802.11 wireless settings: enabled state, network mode, MAC
 * address source, ESS ID, channel and region. layoutPage creates the widgets, setDefaults then
 * loads each one from the server's 80211 values, and generateConfiguration writes the current
 * choices back under the same keys and adds a summary line for each. The strings that
 * generateConfiguration writes are the ones setDefaults tests for, so the two must change
 * together. The page also listens to keys in the ESS ID field and to checkbox actions, so the ESS
 * ID text and its None box stay consistent.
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
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class BSCInt80211Page
extends GBRelativePage
implements KeyListener
{
  private JMCheckboxGroup  wirelessCBG;
  private JMCheckboxGroup  macCBG;
  private JMCheckboxGroup  networkCBG;
  private JMCheckbox       wirelessYesCB;
  private JMCheckbox       wirelessNoCB;
  private JMCheckbox       cardCB;
  private JMCheckbox       mssCB;
  private JMCheckbox       adhocCB;
  private JMCheckbox       infraCB;
  private JMCheckbox       essidNoneCB;
  private TextField        essidTF;
  private JMChoice         channelCH;
  private JMChoice         regionCH;




////////////////////////////////////////////////////////////////
  public
  void
  layoutPage()
  {
//  Add a Yes/No for 802.11 wireless networking
    this.wirelessCBG = new JMCheckboxGroup();
    // Each pair shares a JMCheckboxGroup, and setDefaults later picks the selected box through
    // that group rather than through the boxes themselves.
    this.wirelessYesCB = new JMCheckbox("Enabled", this.wirelessCBG, true);
    this.wirelessNoCB  = new JMCheckbox("Disabled", this.wirelessCBG, false);

    this.addLeftPrompt("<J80211|802.11 (wireless) networking>:");
    this.addCenterComponent(this.wirelessYesCB);
    this.addRightComponent(this.wirelessNoCB);


//  Add a choice for the Network Mode
    this.networkCBG = new JMCheckboxGroup();
    this.adhocCB = new JMCheckbox("Ad Hoc", this.networkCBG, true);
    this.infraCB = new JMCheckbox("Infrastructure", this.networkCBG, false);

    this.addLeftPrompt("<J80211NetworkMode|Network Mode>:");
    this.addCenterComponent(this.adhocCB);
    this.addRightComponent(this.infraCB);


//  Add a choice for the Mac Address
    this.macCBG = new JMCheckboxGroup();
    this.cardCB = new JMCheckbox("Card", this.macCBG, false);
    this.mssCB = new JMCheckbox("MSS", this.macCBG, true);

    this.addLeftPrompt("<J80211MacAddress|MAC Address>:");
    this.addCenterComponent(this.cardCB);
    this.addRightComponent(this.mssCB);


//  Add a TexField for the ESS ID
    this.essidTF = new TextField(32);
    // Built with a null group, so unlike the pairs above it toggles on its own; handleUserAction
    // and keyTyped keep it in step with the text field.
    this.essidNoneCB = new JMCheckbox("None", null, false);

    this.addLeftPrompt("<J80211ESSID|Extended Service Set ID>:");
    this.addCenterComponent(this.essidTF);
    this.addRightComponent(this.essidNoneCB);
    // Registering the page as key listener lets keyTyped untick None as soon as the user types an
    // ESS ID.
    this.essidTF.addKeyListener(this);


//  Add a Choice Field for the Channel
    this.addLeftPrompt("<J80211Channel|Communication Channel>:");
    this.channelCH = new JMChoice();
    this.channelCH.add("Any");
    // Index 0 is Any and index i holds channel i for 1 through 11; setDefaults selects by these
    // same indices, so the loop bounds there must match this one.
    for (int i = 1;  i < 12;  ++i) this.channelCH.add(String.valueOf(i));
    this.addRightComponent(this.channelCH);


//  Add a Choice Field for the Region
    this.addLeftPrompt("<J80211Region|Region>:");
    this.regionCH = new JMChoice();
    // The choice entries follow regionList order, which setDefaults relies on when it selects by
    // index.
    for (int i = 0; i < this.regionList.length; ++i)
      this.regionCH.add(this.regionList[i]);
    this.addRightComponent(this.regionCH);
  }

  public
  String
  getDisplayName()
  {
    return "802.11 Setup";
  }

  public
  Page
  nextPage()
  {
    return super.getPage("BSCIntPortPage");
  }

  public
  boolean
  validateInputs()
  {
 
    // Make sure the ESS ID is valid.
    if(!server.getTypeSpec("80211.ESS ID").check(this.essidTF))
    {
      // The check runs on the field text whether or not None is ticked; on failure the text is
      // selected so the user can retype it at once.
      TypeSpec.DisplayErrorDialog(this.window, "ESS ID");
      this.essidTF.requestFocus();
      this.essidTF.selectAll();
      return false;
    }

    return true;
  }

  public
  void
  generateConfiguration()
  {
    String pageName = getClass().getName();
    server.addSummaryHeader(0, "802.11 Settings", pageName);
    String val;

//  802.11 Wireless Networking
    val = this.wirelessYesCB.getState() ? "Enabled" : "Disabled";
    server.set("80211.80211", val);
    server.addSummaryValue(1, "802.11 Enabled/Disabled", val, pageName);

//  802.11 Channel
    val = this.channelCH.getSelectedItem();
    server.set("80211.channel", val);
    server.addSummaryValue(1, "Channel", val, pageName);

//  802.11 ESS ID
    String idText = this.essidTF.getText();
    // The None box is not read here: an empty field is stored as None, and any other text is
    // wrapped in double quotes, e.g. abc is stored as "abc" with the quotes, which setDefaults
    // strips again.
    val = idText.equals("") ? "None" : "\"" + idText + "\"";
    server.set("80211.ESS ID", val);
    server.addSummaryValue(1, "ESS ID", val, pageName);

//  802.11 Region
    val = this.regionCH.getSelectedItem();
    server.set("80211.region", val);
    server.addSummaryValue(1, "Region", val, pageName);

//  802.11 Network Mode
    val = this.adhocCB.getState() ? "adhoc" : "infrastructure";
    server.set("80211.network mode", val);
    server.addSummaryValue(1, "Network Mode", val, pageName);

//  802.11 MAC Address
    val = this.cardCB.getState() ? "card" : "mss";
    server.set("80211.mac address", val);
    server.addSummaryValue(1, "MAC Address", val, pageName);
  }


  public
  void
  setDefaults()
  {
    String value;

//  802.11 Wireless Networking
    value = (String)this.server.get("80211.80211");
    // Matching ignores case, and any value other than Enabled selects Disabled; network mode and
    // MAC address below use the same fallback pattern.
    if(value.equalsIgnoreCase("Enabled") == true) this.wirelessCBG.setSelectedCheckbox(this.wirelessYesCB);
    else                                          this.wirelessCBG.setSelectedCheckbox(this.wirelessNoCB);

//  802.11 Network Mode
    value = (String)this.server.get("80211.network mode");
    if(value.equalsIgnoreCase("adhoc") == true) this.networkCBG.setSelectedCheckbox(this.adhocCB);
    else                                        this.networkCBG.setSelectedCheckbox(this.infraCB);

//  802.11 MAC Address
    value = (String)this.server.get("80211.mac address");
    if(value.equalsIgnoreCase("card") == true) this.macCBG.setSelectedCheckbox(this.cardCB);
    else                                       this.macCBG.setSelectedCheckbox(this.mssCB);

//  802.11 ESS ID
    String essid = (String)this.server.get("80211.ESS ID");
    // Takes the text between the first and last double quote, e.g. "lab net" with its quotes gives
    // indices 0 and 8, and the field shows lab net. A value without two quotes, such as the None
    // written for an empty field, clears the field and ticks None.
    int startIndex = essid.indexOf('\"');
    int endIndex = essid.lastIndexOf('\"');
    if(startIndex > -1 &&
       endIndex   > -1 &&
       startIndex != endIndex)
    {
      essid = essid.substring(startIndex+1, endIndex);
      this.essidTF.setText(essid);
    }
    else
    {
      this.essidTF.setText("");
      this.essidNoneCB.setState(true);
    }

//  802.11 Channel
    String ch = (String) this.server.get("80211.channel");
    // If the stored channel matches neither Any nor 1 through 11, no select call is made and the
    // choice keeps its current item.
    if (ch.equals("Any")) this.channelCH.select(0);
    for (int i = 1;  i < 12;  ++i) {
       if (ch.equals(String.valueOf(i))) {
          this.channelCH.select(i);
          break;
       }
    }

//  802.11 Region
    ch = (String) this.server.get("80211.region");
    // A region that is not in regionList likewise leaves the choice unchanged.
    for (int i = 0; i < this.regionList.length; ++i)
      if (ch.equals(this.regionList[i])) {
        this.regionCH.select(i);
        break;
      }


    this.handle80211StateChange();
  }



  public
  void
  handleUserAction(Event evt)
  {
    // Only action events matter here; any other event id returns at once.
    if(evt.id != Event.ACTION_EVENT)
      return;


    if(evt.target == this.wirelessYesCB  ||
       evt.target == this.wirelessNoCB) handle80211StateChange();


    // Only ticking None clears the ESS ID text; unticking it leaves the field as it is.
    if(evt.target == this.essidNoneCB &&
       this.essidNoneCB.getState() == true) this.essidTF.setText("");
  }



//////////////////////////////////////////////////////////////////
////  Implementation of keyListener interface  ///////////////////
//////////////////////////////////////////////////////////////////
  public
  void
  keyTyped(KeyEvent e)
  {
    // Any key typed in the ESS ID field unticks None, so a typed value is never shown next to a
    // ticked None.
    this.essidNoneCB.setState(false);
  }

  public
  void
  keyReleased(KeyEvent e)
  {

  }

  public
  void
  keyPressed(KeyEvent e)
  {

  }



//////////////////////////////////////////////////////////////////
////  802.11 Helper Methods
/////////////////////////////////////////////////////////////////
  private
  void
  handle80211StateChange()
  {
  }

  /**
   * layoutPage and setDefaults both walk this array, so its order sets both the order of the
   * region choice and the index each region is selected by.
   */
  private String[] regionList = {
     "FCC", "IC", "ETSI", "Spain", "France", "MKK"
  };

}
