/*
 * Defines the advanced dialog for the serial port basic setup, with two tabs named after the
 * characteristics and destination page classes, plus the header, icon and titles.
 */
package dorladex.mss;

import dorladex.dorladex.Advanced;
import dorladex.dorladex.Debug;

public final class BSCIntPortAdv extends Advanced
{
    public void createTabs()
    {
        // Any exception from addTab is printed through Debug and swallowed, so a failing tab
        // leaves the dialog with whatever tabs were added before it.
        try {
            addTab("Characteristics", null, "BSCIntPortCharAdvPage");
            addTab("Destination", null, "BSCIntPortDestAdvPage");
	} catch (Exception e) { Debug.printStackTrace(e); }
    }

    public boolean showHeader()
    {  return true;  }

    public String specifyIconName()
    {  return "BasicBM";  }

    public String specifyLeftTitle()
    {  return "Basic Setup Wizard";  }

    public String specifyRightTitle()
    {  return "Advanced Serial Port Options";  }

}
