/*
 * Shows a menu page with a title prompt and one icon button for each entry of parallel static
 * arrays of icons, titles, prompts and target pages. layoutMenuPage builds the buttons, and
 * buttonClicked finds the index of the clicked button and opens the page at that index.
 */
package dorladex.mss;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;

public final class StatsMainPage extends MenuPage {
    public void layoutMenuPage() {
	Panel p=new Panel();
	p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	Label prompt=new Label("Select a statistics/monitoring tool by clicking " +
			       "on one of the buttons below.", Label.LEFT);
	prompt.setFont(new Font("Helvetica", Font.PLAIN, 14));
	p.add(prompt);
	addTitle(p);
	// btnIcons sets the button count, so btnTitles, btnPrompts and btnPages need at least as many
	// entries at matching indexes.
	btn=new IconButton[btnIcons.length];
	Font f=new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 12);
	// A missing image ends the loop at that index, and the exception is only logged.
	try {
	    for (int i=0; i<btnIcons.length; i++) {
		btn[i]=new IconButton(btnTitles[i], 4, "mss", btnIcons[i], btnPrompts[i]);
		btn[i].setFont(f);
		addButton(btn[i]);
	    }
	} catch (NoSuchImageException e) {
	    Debug.printStackTrace(e);
	}
    }

    public String getDisplayName() { return null; }

    public void buttonClicked(Object target, String name) {
	for (int i=0; i<btn.length; i++) {
	    if (target == btn[i]) {
		String pageName = btnPages[i];
		// A name beginning with "~" holds an index into btnWinTitles and btnWinPages, so "~1"
		// opens a separate window from entry 1. Any other name goes to changeStatisticsPage, and
		// its failures are logged.
		if (pageName.startsWith("~")) {
		    int winIndex = Integer.parseInt(pageName.substring(1));
		    script.createWindow(btnWinTitles[winIndex], btnWinPages[winIndex]);
		}
		else {
		    try {
			changeStatisticsPage(pageName);
		    } catch (Exception e) {
			Debug.printStackTrace(e);
		    }
		}
		// Stops at the first matching button.
		break;
	    }
	}
    }

    public void setupWindow() {
        window.leftButton.setEnabled(true);
        window.rightButton.setEnabled(true);
	window.validate();
    }

    public boolean validateInputs() { return true; }
    public void generateConfiguration() {}
    public void setDefaults() {}

    private static String[] btnIcons = { "PortMonBM", "PortMonBM" };

    private static String[] btnPrompts = {
	"Click here to display a table showing\nupdating serial port status information",
	"Click here to display a table showing\nupdating server status information" };

    private static String[] btnTitles = { "Serial Port Monitor", "Server Monitor" };

    private static String[] btnPages = { "StatsPortMonitorPage", "StatsServerMonitorPage" };

    // the following two fields are used to create a separate window for a page
    // whose name in btnPages starts with "~"
    private static String[] btnWinTitles = null;
    private static String[] btnWinPages = null;

    private IconButton btn[];
}
