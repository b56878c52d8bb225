package dorladex.mss.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.Server;

public class  IPCN
     extends CategoryNode
{
	public void addChildren()
	{
		addChildCustomDataNode("IPAddressDN", "address", 
													 TypeSpec.ipaddress(),
													 "ipaddress %v", 0);
		addChildDataNode("subnet",
									TypeSpec.ipaddress(),
									"subnet mask %v", 0);

		addChildDataNode("gateway",
									TypeSpec.ipaddress(),
									"gateway %v", 0);

		addChildDataNode("secondary gateway",
									TypeSpec.ipaddress(),
									"secondary gateway %v", 0);

		addChildDataNode("domain",
									TypeSpec.fullhost(1, 64, true),
									"domain \"%v\"", 0);

		addChildDataNode("nameserver",
									TypeSpec.ipaddress(),
									"nameserver %v", 0);

		addChildDataNode("secondary nameserver",
									TypeSpec.ipaddress(),
									"secondary nameserver %v", 0);

		addChildFactoryNode("IPSecurityFact", "security",
											  true);
	}

	public boolean getValuesFromServer()
	{
		String[] config =  {
			"TCP/IP Address:",
			"Subnet Mask:",
			"Nameserver:",
			"Backup Nameserver:",
			"TCP/IP Gateway:",
			"Backup Gateway:",
			"Domain Name:"
			};

		// One skip value for each label in config, in the same order.
		int[] skip =  { 1, 1, 1, 1, 1, 1, 1 };

		String[] results = null;

		int i = 0;

		try
		{
			results = ((GordianServer)server).GetTokenAfterTokens("show server", 
				config, skip, " \t\r\n");
		}
		catch(InDemoModeException ide)
		{
			// In demo mode every child is set to Server.NO_VALUE and nothing is parsed.
			setChildValue("address", Server.NO_VALUE);
			setChildValue("subnet", Server.NO_VALUE);
			setChildValue("gateway", Server.NO_VALUE);
			setChildValue("secondary gateway", Server.NO_VALUE);
			setChildValue("domain", Server.NO_VALUE);
			setChildValue("nameserver", Server.NO_VALUE);
			setChildValue("secondary nameserver", Server.NO_VALUE);
			return(true);
		}

		if (results[i].equals("0.0.0.0"))
		{
			// look up the address entry again on its own
			try
			{
				results[i] = ((GordianServer)server).GetTokenAfterToken("show server", 
					"TCP/IP Address:", 1, " \t\r\n");

				setChildValue("address", results[i]);
			}
			catch(InDemoModeException ide)
			{
				// we should never get here, if we do get here, it is out fault.
				Debug.printStackTrace(ide);
			}
		}
		else
		{
			setChildValue("address", results[i]);
		}
		setChildValue("subnet", results[++i]);

		setChildValue("nameserver", checkUndefined(results[++i]));
		setChildValue("secondary nameserver", checkUndefined(results[++i]));

		// i moves from the backup nameserver at 3 to the gateway at 4.
		i++;

		// Any gateway value starting with "(", such as "(undefined)", is stored as 0.0.0.0.
		if (results[i].startsWith("("))
			results[i] = "0.0.0.0";
		setChildValue("gateway", results[i++]);

		if (results[i].startsWith("("))
			results[i] = "0.0.0.0";
		setChildValue("secondary gateway", results[i++]);

		if (results[i].equals("(undefined)"))
			setChildValue("domain", "NONE");
		else
			setChildValue("domain", results[i]);

		i++;

		return(true);
	}

	/**
	 * Only the exact text "(undefined)" is replaced; every other value, including other bracketed
	 * text, passes through unchanged.
	 */
	private String checkUndefined(String value)
	{
		if (value.equals("(undefined)"))
			return("0.0.0.0");
		else
			return(value);
	}
}
