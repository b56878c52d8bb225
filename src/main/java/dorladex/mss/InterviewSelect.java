/*
 * A menu page that offers two wizard buttons, basic setup and serial tunnel setup, under a title
 * line. A click sets the script's main server by interview name and then switches to that
 * sub-interview. setupWindow hides the left and right navigation buttons and turns the exit button
 * into a "Menu" button, because choices are made only through the two buttons. The page has no
 * inputs, so validation always passes and it writes no configuration.
 */
package dorladex.mss;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.MenuPage;
import dorladex.dorladex.NoSuchImageException;
import dorladex.dorladex.Script;

public final class InterviewSelect extends MenuPage {
    public InterviewSelect() {
	super();
    }

    public void layoutMenuPage() { 
	// The script's family name is put into both prompts, which become the buttons' descriptive
	// text.
	String basicSetupPrompt = "Perform the basic initial setup of your\n" +
	    script.getFamily() + ".";

	String backToBackPrompt = "Setup this " + script.getFamily() + " to connect to " + 
	    "another " + script.getFamily() + "\n" +
	    "in order to connect two serial devices\n" +
	    "over the ethernet.";

        Panel p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

	Label prompt = new Label("Click on one of the following buttons to select an interview wizard.",
				 Label.LEFT);
	prompt.setFont(new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 14));
	p.add(prompt);
	addTitle(p);

	// A missing icon image ends the program with status -1, so the setFont calls below never see a
	// null button.
	try {
	    basicSetupBTN = new IconButton(basicSetupTitle, 
					   4L,
					   "mss",
					   "BasicBM",
					   basicSetupPrompt);

	    backToBackBTN = new IconButton(backToBackTitle, 
					   4L,
					   "mss",
					   "BackToBackBM",
					   backToBackPrompt);

	} catch (NoSuchImageException e) {
	    Debug.report("IMAGE", 1, e + " in " +
			       getClass().getName());
	    System.exit(-1);
	}

	java.awt.Font f = new java.awt.Font("Helvetica", 
					    java.awt.Font.PLAIN, 
					    12);
	basicSetupBTN.setFont(f);
	backToBackBTN.setFont(f);

        addButton(basicSetupBTN);
	addButton(backToBackBTN);
    }

    public String getDisplayName() { return "Initial Setup Task Selection"; }

    public void buttonClicked(Object target, String name) {
	if (target == basicSetupBTN) {
	    Debug.report("FLOW", 6, "Switch to Basic Setup interview");
	    // The main server is switched before the sub-interview; if setSubInterview then throws,
	    // the error is only logged and the main server stays switched.
	    script.setMainServer("BSCInterview", 
				 false);
	    try {
		setSubInterview("BSCInterview", 
				null, false, false);
	    } catch (Exception e) {
		Debug.report("FLOW", 0, e + " occurred when " +
			     "attempting switch to Basic Setup interview.");
		Debug.printStackTrace(e);
	    }

        } else if (target == backToBackBTN) {
	    Debug.report("FLOW", 6, "Switch to Serial Tunnel Setup interview");
	    // This follows the same order as the basic setup branch, using "BTBInterview".
	    script.setMainServer("BTBInterview", 
				 false);
	    try {
		setSubInterview("BTBInterview", 
				null, false, false);
	    } catch (Exception e) {
		Debug.report("FLOW", 0, e + " occurred when " +
			     "attempting switch to Serial Tunnel Setup interview.");
		Debug.printStackTrace(e);
	    }
	}
    }
 
    public void setupWindow() {
	window.leftButton.setVisible(false);
	window.rightButton.setVisible(false);
	window.exitButton.setVisible(true);
	window.exitButton.setLabel("Menu");
	try {
	    // A missing "Menu" image is only logged, and the button keeps its text label.
	    window.exitButton.setImage(Script.getImage("Menu"));
	} catch (Exception e) {
	    Debug.report("IMAGE", 1, "InterviewSelect: " + e);
	}
    }
 
    public boolean validateInputs() { return true; }
    public void generateConfiguration() {}
    public void setDefaults() {}

    /**
     * These titles are the visible captions of the two buttons.
     */
    private static String basicSetupTitle = "Initial Setup";
    private static String backToBackTitle = "Serial Tunnel Setup";

    private IconButton basicSetupBTN;
    private IconButton backToBackBTN;
}
