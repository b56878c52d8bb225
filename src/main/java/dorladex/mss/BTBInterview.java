/*
 * An interview that sets up a serial tunnel between two servers. It starts at the page named
 * "BTBIntIntroPage". When the interview is closed without interruption, it also tears down the
 * connection to the other server and releases that server.
 */
package dorladex.mss;

import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.Interview;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.Server;

/**
 * A graphic interface for setting up the serial tunnel between
 * two servers.
 */
public final class BTBInterview extends Interview {
    public BTBInterview() {
	super();
    }

    public Page firstPage() {
	try {
	    return getFirstPage("BTBIntIntroPage");
	} catch (Exception e) {
	    Debug.printStackTrace(e);
	    // Any failure to load the first page is logged and yields null.
	    return null;
	}
    }

    public static final String iconName = "BackToBackBM";
    public static final String title 	= "Serial Tunnel Setup Wizard";

    public String getDisplayName() { return title; }
    public String specifyIconName() { return iconName; }

    public void undisplayed(boolean interrupted) {
	// An interrupted close leaves the other server's connection and reservation in place.
	if (!interrupted) {
	    Debug.report("***** BTBInterview undisplayed.");

	    Server otherServer = (Server) getDatabaseItem("BTBOtherServer");
	    if (otherServer == null) return;
	    // Flush connection, thus forcing probe.

	    ((GordianScript) script).destroyConnection(otherServer.getTarget());
	    script.freeOtherServer(otherServer);
	}
    }    
}
