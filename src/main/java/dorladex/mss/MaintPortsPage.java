package dorladex.mss;

import java.awt.BorderLayout;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Page;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Last page of the port wizard; it wraps a single MaintPRTAdvanced panel and decides afterwards
 * whether the port must be logged out.
 */
public final class MaintPortsPage extends Page
{
	public void layoutPage()
	{
		portAdvancedPage = new MaintPRTAdvanced(script);

		setLayout(new BorderLayout());
		add("Center", portAdvancedPage);
	}

	public void setupWindow()
	{
		// Cause there is nothing to this page, we make the back button
		// invisible (since there is nothing to go back to).

		window.leftButton.setVisible(false);
	}

	public void setDefaults()
	{
		// Nothing special needs to be done here.
	}

	public Page nextPage()
	{
		return null; // We're the last page.
	}

	public String getDisplayName()
	{
		return "";
	}

	public boolean validateInputs()
	{
		return portAdvancedPage.canLeaveTabPanel();
	}
	
	public void restore()
	{
		portAdvancedPage.restartPage();
	}

	public void generateConfiguration()
	{
        portAdvancedPage.generateConfiguration();

		// The advanced panel must generate first, because it fills the PM_ database items read
		// here.
		JMSHashtable portData = (JMSHashtable)script.getDatabaseItem("PM_portData");
		server.set("port", portData);
		server.set("server.session limit",script.getDatabaseItem("PM_sessionLimit"));
		
		// Reset on every pass so a flag from an earlier run never forces a logout.
		logoutFlag = false;
		// check to see if we'll have to log out port and set flag					
		if (server.sendButCantSet("port") || server.sendButCantSet("server"))
		{
			Debug.report("need to logout serial port");
			logoutFlag = true;
		}
	}
	
	public void postGenerateConfiguration()
	{
		// if we need to log out get ready to log out
		if (logoutFlag)
		{
			try 
			{
				// get the state of the port
				String res = server.sendCommand("show port");
				// Parses the "show port" reply for the text inside the first parentheses after
				// "Physical", e.g. "Physical ... (Idle)" gives "Idle". If a marker is missing,
				// indexOf returns -1 and substring can throw.
				int i = res.indexOf("Physical");
				i = res.indexOf("(", i + 8) + 1;
				int j = res.indexOf(")", i);
				
				// ask user if they want to logout any activeconnection
				if (!(res.substring(i, j)).equalsIgnoreCase("Idle"))
				{
    				// The dialog's return value replaces res, and only an answer of "Yes" logs the
    				// port out.
    				res = ButtonDialog.YesNoDialog(script.getScriptWindow(),
    						"Disconnect port",
    						"Port needs to be disconnected for some of your changes\n" +
    						"to take effect. Answering no will cause some of your changes\n" +
    						"to take effect the next time the port disconnects. Do you\n" +
    						"want to disconnect the port's connection now?", false);
    					
				}				
				else
					res = "Yes";
				
				// logout if they answer yes
				if (res.equalsIgnoreCase("Yes"))
					server.sendCommand("logout port 1");
		    }
		 
			catch (InDemoModeException e) 
			{}
			// Cleared so a later postGenerateConfiguration does not ask again.
			logoutFlag = false;
		}			
	}
	
	private boolean logoutFlag = false;
	private MaintPRTAdvanced portAdvancedPage;
}
