/*
 * Holds the server's boot parameters as child data nodes, each with a value type and a command
 * template. The gateway, netware loadhost and dhcp children exist only when the server reports
 * that feature, and getValuesFromServer repeats the same checks before setting them.
 * getValuesFromServer reads "show server bootparams" and maps its fields and boot flags to child
 * values. customLocalToServer sends the startup filename and retry count itself with "change
 * startup" commands, because those two children have no command template.
 */
package dorladex.mss.server;

import java.util.Vector;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.StatusInfo;

public class  BootCN
     extends CategoryNode
{

	public void addChildren()
	{
		// Extra characters each field accepts beyond letters and digits: only underscore for the
		// netware loadhost, and path and drive separators for the two file names.
		char[] otherNWLHChars = new char[1];
		char[] otherStartupChars = new char[6];
		char[] otherFileNameChars = new char[6];
		String[] reloadList = new String[2];

		otherNWLHChars[0] = '_';

		otherStartupChars[0] = '/';
		otherStartupChars[1] = ':';
		otherStartupChars[2] = '\\';
		otherStartupChars[3] = '.';
		otherStartupChars[4] = '_';
		otherStartupChars[5] = '-';

		otherFileNameChars[0] = '.';
		otherFileNameChars[1] = '_';
		otherFileNameChars[2] = '-';
		otherFileNameChars[3] = '/';
		otherFileNameChars[4] = '\\';
		otherFileNameChars[5] = ':';

		reloadList[0] = "always";
		reloadList[1] = "default";

		addChildDataNode("loadhost", 
									new TypeSpec(160L),
									"loadhost $v", 0);
		

		addChildDataNode("backup loadhost",
									new TypeSpec(160L),
									"secondary loadhost $v", 0);

		if (((MSSServer)server).hasBootGateway())
		{
			addChildDataNode("gateway",
										new TypeSpec(160L),
										"bootgate %v", 0);
		}
	

		if (((MSSServer)server).hasNETWARE())
		{
			addChildDataNode("netware loadhost",
										TypeSpec.alphanumericOrNone(1, 11, otherNWLHChars),
										"netware loadhost \"$v\"", 0);
		}

		addChildDataNode("software filename",
									TypeSpec.alphanumeric(1, 19, otherFileNameChars),
									"software \"$v\"", 0);

		addChildDataNode("bootp",
									TypeSpec.enableddisabled(),
									"bootp $v", 0);

		addChildDataNode("rarp",
									TypeSpec.enableddisabled(),
									"rarp $v", 0);

		if (((MSSServer)server).hasDHCP())
		{
			addChildDataNode("dhcp",
										TypeSpec.enableddisabled(),
										"dhcp %v", 0);
		}

		// These three children get a null command; the startup pair is written by
		// customLocalToServer instead.
		addChildDataNode("reload",
									new TypeSpec(reloadList, true),
									null, 0);

		addChildDataNode("silentboot",
									TypeSpec.enableddisabled(),
									"silentboot %v", 0);

		addChildDataNode("startup filename",
									TypeSpec.alphanumericOrNone(1, 40, otherStartupChars),
									null, 0);

		addChildDataNode("startup retry count",
									TypeSpec.decimal(0, 1000),
									null, 0);

	}

	/**
	 * Always returns true. When either startup value needs sending, it sets needReboot to the boot
	 * argument and sends the values.
	 */
	public boolean customLocalToServer(boolean boot, StatusInfo sp)
	{
		DataNode startupFile = (DataNode)getChildNodeByName("startup filename");
		DataNode startupRetry = (DataNode)getChildNodeByName("startup retry count");

		// if neither of them need to be sent, we don't have to do any work
		if (!startupFile.shouldBeSent() && ! startupRetry.shouldBeSent())
			return(true);

		needReboot = boot;
		
		String file = (String)startupFile.getValue(true);
		String retry = (String)startupRetry.getValue(true);

		try
		{
			// do update of the startup information
			String command, val;

			// NONE is sent bare, while any other name is quoted. For example, boot.sys gives:
			// change startup file "boot.sys".
			if (!file.equalsIgnoreCase("NONE"))
				val = "\"" + file + "\"";
			else
				val = "NONE";
	
			command = "change startup file " + val;
			server.sendCommand(command);

			// An empty retry count sends no retry command, while the file command is still sent.
			if (retry.length() > 0)
			{
				command = "change startup retry " + retry;
				server.sendCommand(command);
			}
		}
		catch(InDemoModeException ide)
		{
		}

		return(true);
	}

	public boolean getValuesFromServer()
	{
		String[] search = 
		{
			"TFTP Loadhost:",
			"Backup TFTP Host:",
			"NetWare Loadhost:",
			"Software File:",
			"Startup File:",
			"Startup retries:"
		};

		// One skip value for each search label, in the same order.
		int[] skip = { 1, 1, 1, 1, 1, 1 };

		String[] results;
		String bootgateway = "(undefined)";
		String bootp = "Enabled";
		String rarp = "Enabled";
		String dhcp = "Enabled";
		String reload = "default";
		String silent = "Disabled";

		try
		{
			results = ((GordianServer)server).GetTokenAfterTokens("show server bootparams", 
																								 search, skip, " \n");

			if (results[3].equals("(default"))
			{
				// we got cut off because we saw (default path) instead of (default path name)
				search[3] = "(default path)";
				results = ((GordianServer)server).GetTokenAfterTokens("show server bootparams",
																									 search, skip, " \n");
			}
			if (results[0].equalsIgnoreCase("(undefined)"))
				results[0] = "0.0.0.0";
			
			if (results[1].equalsIgnoreCase("(undefined)"))
				results[1] = "0.0.0.0";

			if (results[2].equalsIgnoreCase("(undefined)"))
				results[2] = "NONE";
			
			if (results[4].equalsIgnoreCase("(undefined)"))
				results[4] = "NONE";

			// retrieve the Boot Flags line now
			Vector tokens = ((GordianServer)server).GetTokenListAfterToken("show server bootparams",
																												"Boot Flags:", 0, " \n");
			// Here a flag's presence turns bootp, rarp and dhcp off but turns reload "always" and
			// silentboot on. Absent flags keep the defaults set at the top.
			if (tokens.contains("Bootp"))
				bootp = "Disabled";

			if (tokens.contains("RARP"))
				rarp = "Disabled";

			if (((MSSServer)server).hasDHCP())
			{
				if (tokens.contains("DHCP"))
					dhcp = "Disabled";
			}

			if (tokens.contains("Always"))
				reload = "always";

			if (tokens.contains("Silent"))
				silent = "Enabled";

			// retrieve the boot gateway information
			if (((MSSServer)server).hasBootGateway())
			{
				bootgateway = ((GordianServer)server).GetTokenAfterToken
				(
					"show server bootparams",
					"Boot Gateway:",
					1,
					" \t\n"
				);
			}
		}
		catch(InDemoModeException ide)
		{
			// Demo values fill the six results. The flag values keep their defaults, and the
			// gateway keeps "(undefined)", which becomes NONE below.
			results = new String[6];

			results[0] = "1.2.3.4";
			results[1] = "1.2.3.5";
			results[2] = "net_fred";
			results[3] = "mss.sys";
			results[4] = "startup";
			results[5] = "3";
		}

		setChildValue("loadhost", results[0]);
		setChildValue("backup loadhost", results[1]);
		// Conditional children are set only under the same feature test that created them in
		// addChildren.
		if (((MSSServer)server).hasNETWARE())
			setChildValue("netware loadhost", results[2]);
		setChildValue("software filename", results[3]);
		setChildValue("startup filename", results[4]);
		setChildValue("startup retry count", results[5]);
		setChildValue("bootp", bootp);
		setChildValue("rarp", rarp);
		setChildValue("reload", reload);
		setChildValue("silentboot", silent);
		if (((MSSServer)server).hasDHCP())
			setChildValue("dhcp", dhcp);
		if (((MSSServer)server).hasBootGateway())
		{
			// A gateway the server reports as "(undefined)" is stored as NONE.
			if (bootgateway.equalsIgnoreCase("(undefined)"))
				bootgateway = "NONE";
			setChildValue("gateway", bootgateway);
		}

		return(true);
	}
}
