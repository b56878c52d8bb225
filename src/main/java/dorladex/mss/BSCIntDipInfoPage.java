package dorladex.mss;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

/**
 * Information-only wizard page about the unit's DIP switches; it sets and saves nothing.
 */
public final class BSCIntDipInfoPage
extends GBGridPage
{
////////////////////////////////////////////////////////////////
  public
  void
  layoutPage()
  {
    // The \n breaks mark where the label wraps its lines.
    LinkLabel main = new LinkLabel(
        new StringBuffer("The ").append(server.getProductName()).append
            (" has located underneath the unit a set of DIP")
            .append(" switches\nused for additional configuration of the")
            .append(" unit.\nClick on the 'Next' button to complete the")
            .append(" basic setup.").toString(), 0, 5, 0);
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
