/*
 * Builds the first page of the serial tunnel wizard: a centered prompt naming this server's
 * product and the script's family, with a "Click Next" line below. It collects no input, so
 * validation always passes and it writes no configuration or defaults; Next leads to
 * BTBIntOneOrBothPage.
 */
package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.Label;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * Intro page for the Back to Back Serial Tunnel wizard
 */
public final class BTBIntIntroPage extends Page {
  public void layoutPage() {
    // BorderLayout is set here so the CENTER and SOUTH placements below take effect.
    setLayout(new BorderLayout());
    String prodName = super.server.getProductName();

    String promptStr = "The Serial Tunnel Setup Wizard guides you through "
	+ "the process of setting up your\n" + prodName + " to "
	+ "connect to another " + script.getFamily() + " over the "
	+ "ethernet network between them\nand pipe all serial data across "
	+ "that ethernet connection.\n\n\n";
    LinkLabel prompt = new LinkLabel(promptStr, 5, 5, Label.LEFT);
    add(BorderLayout.CENTER, prompt);
    
    prompt = new LinkLabel("Click the Next button below to begin.", 5, 5, Label.LEFT);
    add(BorderLayout.SOUTH, prompt);
  }

  public String getDisplayName() {
    return "Introduction";
  }
    
  public Page nextPage() {
    return super.getPage("BTBIntOneOrBothPage");
  }

  public boolean validateInputs() {
    return true;        //This page has no input fields
  }

  public void generateConfiguration() {
  }

  public void setDefaults() {
  }
}
