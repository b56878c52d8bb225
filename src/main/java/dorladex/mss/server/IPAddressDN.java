package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.StatusInfo;

public class  IPAddressDN
     extends DataNode
{
	/**
	 * When writing a command file, emits "#!% " lines and returns false because the command is
	 * already handled. When not writing a file, it only records the new address if sendIPAddress
	 * is set.
	 */
	public boolean customLocalToServer(boolean boot, StatusInfo sp)
	{
		String command;
		
		if (script.saveCmdFile == true)
		{
			// do nothing if there is no cmd field
			if (cmd == null)
				return(true);
			
			// we should output the command, using substitution
			command = substituteCmdParams(cmd, (String)value);
			try
			{
				if (script.defCommand() != null)
				{
					// we need a def command
					server.sendCommand("#!% " + script.defCommand() + " " + command);
				}
				if (boot == true)
				{
					if (canUseSetCommand == true)
					{
						if (script.setCommand() != null)
						{
							server.sendCommand("#!% " + script.setCommand() + " " + command);
						}
					}
					else
					{
						// If the set command cannot be used, a boot-time change instead requires a
						// reboot.
						needReboot = true;
					}
				}
			}
			catch(InDemoModeException ide)
			{}

			// return false, we have handled sending the command out
			return(false);
		}

		// see if we want to send the IP Address
		if (script.sendIPAddress == true)
		{
		 	// The address is only stored in newIP here, and returning true leaves sending to the
		 	// caller.
		 	script.newIP = (String)value;
		 	return(true);
		}

		return(false);
	}
}
