package dorladex.mss.server;

import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 *  A category node for MSS LAT service information.
 *  The protocol string should be LAT.  The node describes the destination
 *  site that will be telneted or called out to when LAT is enabled on the
 *  port.
 */
public class PortServiceLATCN extends CategoryNode {
	
	//
	//  CategoryNode abstract methods and overrides
	//
	
	public void addChildren() {
		// The environment string may contain only these characters and is 1 to 65535 characters
		// long.
		final char envChars[] = {'D', 'I', 'E', '+', '-', 'R', 'P', 'C', '=', 'L', 'D', 'N'};
		addChildDataNode("service name",
			TypeSpec.alphanumeric(1, 32, null), null, 0);
		addChildDataNode("env",
			new TypeSpec(0x4, envChars, 1, 65535), null, 0);
	}

	/* The values are set by PortCN. */
	public boolean getValuesFromServer() {
		// PortCN fills these values from the dedicated/preferred service line.
		return false;
	}
}
