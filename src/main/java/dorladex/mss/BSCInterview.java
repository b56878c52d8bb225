/*
 * Sets up the basic setup wizard: it gives the title and icon name and starts the interview at the
 * intro page.
 */
package dorladex.mss;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;

public final class BSCInterview extends Interview {

    public static final String iconName = "BasicBM";
    public static final String title = "Basic Setup Wizard";

    public BSCInterview() {
    }

    /**
     * If the intro page cannot be loaded, the stack trace is printed and null is returned.
     */
    public Page firstPage() {
        try {
            return(super.getFirstPage("BSCIntIntroPage"));
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return(null);
        }
    }

    public String getDisplayName() {
        return(title);
    }

    public String specifyIconName() {
        return iconName;
    }
}
