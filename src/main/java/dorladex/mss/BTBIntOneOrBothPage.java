/*
 * Asks whether one or both units may initiate the tunnel connection, through two checkboxes
 * sharing one group so only one can be checked. The choice is stored as "one" or "both" in the
 * BTBMode database item, both when leaving with Next and in generateConfiguration, which also adds
 * it to the summary. Later pages read BTBMode to decide their layout, and setDefaults makes "both"
 * the starting choice.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.Page;

/**
 * Allow the user to select whether both sides of the tunnel can initiate
 * connections or only one side.
 * In 1 mode, one side must be set as initiator, the other as receiver
 */
public final class BTBIntOneOrBothPage extends GBRelativePage {

  //////////////////////////////////////////
  // Page Variables
  //////////////////////////////////////////

  private JMCheckbox oneCB;
  private JMCheckbox bothCB;

  //////////////////////////////////////////
  // Page Implementation
  //////////////////////////////////////////

  public void layoutPage() {
    String family = script.getFamily();
    JMCheckboxGroup cbgroup = new JMCheckboxGroup();
    oneCB = new JMCheckbox("Only one " + family + " can initiate the "
                                   + "connection.", cbgroup);
    bothCB = new JMCheckbox("Either " + family + " can initiate the "
                                    + "connection.", cbgroup);
    
    String prompt = "Do you want only one of the " + family + " servers or "
    	+ "both of " + "the " + family + " servers to be able\n"
    	+ "to initiate the TCP/IP " + "connection needed between them "
    	+ "to form the serial tunnel.";
    
    addLinePrompt(prompt, 5);
    // A left inset of 20 indents both checkboxes under the prompt.
    super.c.insets.left = 20;
    addLineComponent(oneCB, GridBagConstraints.WEST);
    addLineComponent(bothCB, GridBagConstraints.WEST);
  }

  public String getDisplayName() {
    return "Connection Initiation";
  }
    
  public Page nextPage() {
    // Written here as well as in generateConfiguration because the next page reads BTBMode as soon
    // as it is laid out, before any configuration is generated.
    server.addItemToDatabase("BTBMode", oneCB.getState() ? "one" : "both");
    return super.getPage("BTBIntOtherServerPage");
  }

  public boolean validateInputs() {
    return true;
  }
    
  public void generateConfiguration() {
    String pageName = getClass().getName();
    server.addItemToDatabase("BTBMode", oneCB.getState() ? "one" : "both");
    server.addSummaryHeader(0, "Connection Initiation", pageName);
    server.addSummaryValue(1, "Initiator", oneCB.getState() ? "one" : "both",
                           pageName);
  }

  public void setDefaults() {
    // Because both boxes share cbgroup, checking bothCB leaves oneCB unchecked, so nextPage writes
    // "both".
    bothCB.setState(true);
  }
}
