/*
 * Shows a fixed page telling the user that the unit has DIP switches underneath for further setup
 * and that Next completes basic setup. It has no input fields, so it validates nothing, writes no
 * configuration, loads no defaults, and only routes on to the final page.
 */
package dorladex.mss;

import java.awt.Label;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class BSCIntDipInfoPage
extends GBGridPage
{
////////////////////////////////////////////////////////////////
  public
  void
  layoutPage()
  {
    LinkLabel main = new LinkLabel(
        "The " + server.getProductName()
            + " has located underneath the unit a set of DIP"
            + " switches\nused for additional configuration of the"
            + " unit.\nClick on the 'Next' button to complete the"
            + " basic setup.", 0, 5, Label.LEFT);
    this.setToGrid(0, 0, 1, 1, main);
  }

  public
  String
  getDisplayName()
  {
    return "DIP Switches";
  }

  public
  Page
  nextPage()
  {
    // Unlike the other pages this name is package-qualified, as the final page lives in the
    // dorladex package.
    return super.getPage("dorladex.FinalIntPage");
  }



////////////////////////////////////////////////////////////////
  public
  boolean
  validateInputs()
  {
    // With nothing to enter, this page never blocks the Next step.
    return true;
  }



////////////////////////////////////////////////////////////////
  public
  void
  generateConfiguration()
  {

  }


////////////////////////////////////////////////////////////////
  public
  void
  setDefaults()
  {

  }
}
