/*
 * Defines the Advanced dialog for the tunnel's port settings: one "Advanced Settings" tab showing
 * BTBIntPortCharAdvPage, under a header with the BackToBackBM icon and the wizard and options
 * titles.
 */
package dorladex.mss;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;

public final class BTBIntPortAdv extends Advanced {

  public void createTabs() {
    try {
      addTab("Advanced Settings", null, "BTBIntPortCharAdvPage");
    } catch (Exception e) {
      Debug.printStackTrace(e); // THROW "THIS SHOULDN'T HAPPEN"
    }
  }

  public boolean showHeader() {
    return true;
  }

  public String specifyIconName() {
    return "BackToBackBM";
  }

  public String specifyLeftTitle() {
    return "Serial Tunnel Setup Wizard";
  }

  public String specifyRightTitle() {
    return "Advanced Options";
  }
}
