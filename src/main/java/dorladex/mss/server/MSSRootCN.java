/*
 * Builds the top of the settings tree. The ip, port and server categories are always added, while
 * each other category appears only when the server's feature check returns true. Reboot and
 * factory reset are added as fixed actions.
 */
package dorladex.mss.server;

import dorladex.dorladex.Script;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;

public class MSSRootCN extends CategoryNode
{
	
	public MSSRootCN (Script s, Server server) 
		{ super.CNinit(s,"",null,false,server); }

	public 
	void addChildren()
		{
		addChildCategoryNode("IPCN","ip",false);
		// For product 5g, hasLAT and hasNETWARE both return false, so neither branch is added.
		if (((MSSServer)server).hasLAT()) 
			addChildCategoryNode("LATCN","lat",false);
		if (((MSSServer)server).hasNETWARE()) 
			addChildCategoryNode("NetwareCN","netware",true);
		if (((MSSServer)server).hasRS485Commands())
			addChildCategoryNode("RS485CN","RS485",true);
		if (((MSSServer)server).has80211())
			addChildCategoryNode("WirelessCN","80211",true);

		addChildCategoryNode("PortCN","port",false);
		addChildCategoryNode("ServerCN","server",false);
		if (((MSSServer)server).supportsSNMPSetCommunity())
			addChildCategoryNode("SNMPCN","snmp",false);

		addChildActionNode("reboot","init delay 0");
		addChildActionNode("factory reset","init factory");
		}

	/**
	 * The root reads nothing itself, because its children do their own reads.
	 */
	@Override
	public
	boolean getValuesFromServer()
		{ return true; }

	} // End of class definition
	
//  End of File
