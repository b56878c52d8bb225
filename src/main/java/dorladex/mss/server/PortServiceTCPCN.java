package dorladex.mss.server;

import dorladex.dorladex.Script;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 *  A category node for MSS TCP service information.
 *  The protocol string should be TCP.  The node describes the destination
 *  site that will be telneted or called out to when TCP is enabled on the
 *  port.
 */
public class PortServiceTCPCN extends CategoryNode {
	
	//
	//  CategoryNode abstract methods and overrides
	//
	
	public void addChildren() {
		// The TCP environment allows the LAT characters plus 'O', 'T' and 'U'.
		final char envChars[] =
			{'D', 'I', 'E', '+', '-', 'R', 'P', 'C', '=', 'L', 'D', 'N', 'O', 'T', 'U'};
		addChildDataNode("hostname", Script.getDNSHostOrIPAddrType(), null, 0);
		addChildDataNode("env",
			new TypeSpec(0x4, envChars, 1, 65535), null, 0);
	}

	/* The values are set by PortCN. */
	public boolean getValuesFromServer() {
		// PortCN fills these values from the service line.
		return false;
	}
}
