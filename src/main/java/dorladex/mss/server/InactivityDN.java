package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.StatusInfo;

public class InactivityDN extends DataNode
{
	@Override
	public
	boolean customLocalToServer( boolean sendSets, StatusInfo si )
		{
		// Value must be a numeric string; anything else throws NumberFormatException before any
		// command is built.
		int i = Integer.parseInt((String)super.value);
		try
			{
			String cmd;
			// negative values are sent as seconds
			if (i<0)
				{ cmd = " inactive timer "+(-i)+"s"; }
			else 
				{ cmd = " inactive timer "+i; }
			server.sendCommand(script.defCommand()+cmd);
			}
		catch (InDemoModeException idme) {}
		return (true);
		}

	} // End of class definition
	
//  End of File
