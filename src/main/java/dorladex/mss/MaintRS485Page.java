/*
 * Shows the RS485 settings as four pairs of mutually exclusive checkboxes, for enable, wire mode,
 * TX drive and termination, then loads them from the server's RS485 keys and writes them back.
 * layoutPage must run first, because it creates every checkbox the other methods read. setDefaults
 * maps each stored string onto one box of its pair. handleUserAction keeps TX drive on Automatic
 * whenever 2 wire mode is chosen, and validateInputs returns false for that same combination.
 */
package dorladex.mss;

import java.awt.Event;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;

public final class MaintRS485Page extends GBRelativePage
{
	public void layoutPage()
	{
		RS485CBG = new JMCheckboxGroup();
		RS485YesCB = new JMCheckbox("Enabled", RS485CBG, true);
		RS485NoCB = new JMCheckbox("Disabled", RS485CBG, false);
		
		modeCBG = new JMCheckboxGroup();
		mode4CB = new JMCheckbox("4 wire", modeCBG, true);
		mode2CB = new JMCheckbox("2 wire", modeCBG, false);

		driveCBG = new JMCheckboxGroup();
		driveYesCB =new JMCheckbox("Always", driveCBG, true);
		driveNoCB = new JMCheckbox("Automatic", driveCBG, false);

		termCBG = new JMCheckboxGroup();
		termYesCB = new JMCheckbox("Enabled", termCBG, true);
		termNoCB = new JMCheckbox("Disabled", termCBG, false);

		setLayout(gridbag);
		c.ipady = 2;

		addLeftPrompt("<J485|RS485>");
		addCenterComponent(RS485YesCB);
		addRightComponent(RS485NoCB);

		addLeftPrompt("<J485WireMode|Mode>");
		addCenterComponent(mode4CB);
		addRightComponent(mode2CB);

		addLeftPrompt("<J485TXDrive|TX Drive>");
		addCenterComponent(driveYesCB);
		addRightComponent(driveNoCB);

		addLeftPrompt("<J485Termination|Termination>");
		addCenterComponent(termYesCB);
		addRightComponent(termNoCB);
	}

	public String getDisplayName()
	{
		return "RS485 Setup";
	}

	public boolean validateInputs()
	{
		// No dialog is shown here. handleUserAction blocks this combination during editing, but it
		// can still arrive through setDefaults if the server reports 'always' together with
		// '2wire'.
		if ((driveYesCB.getState() == true) && (mode2CB.getState() == true))
		{
			return false;
		}

		return true;
	}

	public void generateConfiguration()
	{
		// Checkbox states map to the server's spellings: 'always' or 'auto' for TX drive, and
		// '2wire' or '4wire' for mode.
		server.set("RS485.RS485", RS485YesCB.getState() ? "Enabled" : "Disabled");
		server.set("RS485.tx drive", driveYesCB.getState() ? "always" : "auto");
		server.set("RS485.mode", mode2CB.getState() ? "2wire" : "4wire");
		server.set("RS485.termination", termYesCB.getState() ? "Enabled" : "Disabled");
	}

	public void setDefaults()
	{
		// Each key is expected to hold a String. A null value would throw on the equalsIgnoreCase
		// call below.
		String str = (String)server.get("RS485.RS485");
		RS485 = str.equalsIgnoreCase("Enabled");
		if (RS485)
			RS485CBG.setSelectedCheckbox(RS485YesCB);
		else
			RS485CBG.setSelectedCheckbox(RS485NoCB);
		
		// Matching ignores case, and anything unmatched selects the second box, so both 'auto' and
		// any unknown drive value show Automatic.
		str = (String)server.get("RS485.tx drive");
		if (str.equalsIgnoreCase("always"))
			driveCBG.setSelectedCheckbox(driveYesCB);
		else
			driveCBG.setSelectedCheckbox(driveNoCB);
		
		str = (String)server.get("RS485.mode");
		if (str.equalsIgnoreCase("2wire"))
			modeCBG.setSelectedCheckbox(mode2CB);
		else
			modeCBG.setSelectedCheckbox(mode4CB);
		
		str = (String)server.get("RS485.termination");
		if (str.equalsIgnoreCase("Enabled"))
			termCBG.setSelectedCheckbox(termYesCB);
		else
			termCBG.setSelectedCheckbox(termNoCB);
		
		handleRS485StateChange();
	}

	public void handleUserAction(Event evt)
	{
		if (evt.id != Event.ACTION_EVENT)
			return;
		
		if ((evt.target == RS485YesCB) || (evt.target == RS485NoCB))
		{
			RS485 = RS485YesCB.getState();
			handleRS485StateChange();
		}
		
		// Choosing 2 wire forces TX drive to Automatic. Switching back to 4 wire leaves the drive
		// setting as it is.
		if (evt.target == mode2CB)
		{
			driveYesCB.setState(false);
			driveNoCB.setState(true);
		}
			
		// Picking Always while 2 wire is selected is reported to the user and then undone.
		if ((evt.target == driveYesCB) && (mode2CB.getState() == true) )
		{
			ButtonDialog.Report(script.getScriptWindow(), "TX Drive Always", "You can only set TX Drive to Always\nin 4 wire mode");
			
			driveYesCB.setState(false);
			driveNoCB.setState(true);
		}
	}
	
	private void handleRS485StateChange()
	{
	}

	private boolean RS485;
	private JMCheckboxGroup RS485CBG, modeCBG, driveCBG, termCBG;
	private JMCheckbox RS485YesCB, RS485NoCB, mode4CB, mode2CB, driveYesCB, driveNoCB, termYesCB, termNoCB;
}
