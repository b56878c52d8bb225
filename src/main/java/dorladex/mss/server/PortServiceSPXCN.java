package dorladex.mss.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 *  A category node for MSS SPX service information.
 *  The protocol string should be SPX.  The node describes the destination
 *  site that will be telneted or called out to when SPX is enabled on the
 *  port.
 */
public class PortServiceSPXCN extends CategoryNode {
	
	//
	//  CategoryNode abstract methods and overrides
	//
	
	public void addChildren() {
		// The SAP name is 1 to 32 alphanumeric characters with no extra characters allowed.
		addChildDataNode("sapname", TypeSpec.alphanumeric(1, 32, null), null, 0);
	}

	/* The values are set by PortCN. */
	public boolean getValuesFromServer() {
		// PortCN fills this value only when the unit has NetWare.
		return false;
	}
}
