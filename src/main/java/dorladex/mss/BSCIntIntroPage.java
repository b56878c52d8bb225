/*
 * Shows the opening page of the Basic Setup wizard as two wrapped labels naming the product. It
 * has no inputs, so validation always passes, no configuration or defaults are touched, and Next
 * leads to the TCP/IP page.
 */
package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.Label;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class BSCIntIntroPage
extends Page
{
  public
  void
  layoutPage()
  {
    // A BorderLayout puts the intro text in the centre and the Next hint along the bottom.
    this.setLayout(new BorderLayout());
    String prodName = super.server.getProductName();

//  Construct the center string.
    String promptStr =
      "The Basic Setup Wizard guides you through the process of setting up your "
    + prodName + " for\nthe first time.\n\n\n";

//  Use a linkLabel to create the wrapping text
    LinkLabel prompt = new LinkLabel(promptStr, 5, 5, Label.LEFT);
    this.add(BorderLayout.CENTER, prompt);


//  Add the label for the Next button
    String nextStr =
      "Click the Next button below to begin setting up your "
    + prodName + ".";
    prompt = new LinkLabel(nextStr, 5, 5, Label.LEFT);
    this.add(BorderLayout.SOUTH, prompt);
  }


  public
  String
  getDisplayName()
  {
    return "Introduction";
  }



  public
  Page
  nextPage()
  {
    return super.getPage("BSCIntIPPage");
  }



////////////////////////////////////////////////////////////////
  public
  boolean
  validateInputs()
  {
    return true;
  }


  public
  void
  generateConfiguration()
  {

  }

  public
  void
  setDefaults()
  {

  }
}
