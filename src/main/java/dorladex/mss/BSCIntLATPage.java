/*
 * Tells the user that LAT needs no setup because the product is licensed for it automatically, and
 * records that as a summary line. There are no inputs to validate or default, and no server values
 * are set.
 */
package dorladex.mss;

import java.awt.Label;
import java.awt.Rectangle;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.mss.server.MSSServer;

public final class BSCIntLATPage
extends GBGridPage
{
  public
  void
  layoutPage()
  {
    String prodName = server.getProductName();

//  Add the line prompt

    LinkLabel mainPrompt = new LinkLabel("The " + prodName
                                         + " is automatically licensed for LAT; "
                                         + "therefore, it requires\nno further LAT setup. "
                                         + "Please use the Next button below to continue.",
                                         5, 10, Label.LEFT);

    super.setToGrid(new Rectangle(0, 0, 5, 2), mainPrompt);
  }

  public
  String
  getDisplayName()
  {
    return "LAT Setup";
  }



  public
  Page
  nextPage()
  {
    // RS485 setup comes before port setup only when the server reports RS485 commands; the cast
    // requires an MSSServer.
    if(((MSSServer)server).hasRS485Commands() == true)
      return super.getPage("BSCIntRS485Page");
    return super.getPage("BSCIntPortPage");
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
    String prodName = server.getProductName();
    String pageName = getClass().getName();


    server.addSummaryHeader(0, "LAT Settings", pageName);
    // Only summary entries are added here; nothing is written with server.set.
    server.addSummaryValue(1, "License String", prodName + " automatically licensed.", pageName);
  }



////////////////////////////////////////////////////////////////
  public
  void
  setDefaults()
  {

  }
}
