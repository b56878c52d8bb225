/*
 * Holds the dedicated or preferred outbound service of a serial port: its type, a protocol chosen
 * from the protocols the unit supports, and per-protocol subcategories. The parent PortCN fills
 * its values, so getValuesFromServer does nothing here. customLocalToServer turns the type,
 * protocol and the matching subcategory's host and environment into one "change" command.
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.Server;
import dorladex.dorladex.server.StatusInfo;

/**
 *  A category node for the MSS serial port-specific service information.
 *  (This determines the service we can telnet &co out to if enabled
 *  by the port type.)
 */
public class PortServiceCN extends CategoryNode {
	
	//
	//  CategoryNode abstract methods and overrides
	//
	
	public void addChildren() {
		final String serviceType[] = {"Dedicated", "Preferred", "None"};
		final String protoType0[] = {"TCP"};
		final String protoType1[] = {"TCP", "LAT"};
		final String protoType2[] = {"TCP", "SPX"};
		final String protoType3[] = {"TCP", "SPX", "LAT"};
		addChildDataNode("type", new TypeSpec(serviceType, true), null, 0);
		// The protocol choices follow LAT and NETWARE support, matching the subcategories added
		// below, so a chosen protocol always has a child to read its host from.
		if (((MSSServer)server).hasLAT()) {
			if (((MSSServer)server).hasNETWARE()) {
				addChildDataNode("protocol", new TypeSpec(
					protoType3, true), null, 0);
			} else {
				addChildDataNode("protocol", new TypeSpec(
					protoType1, true), null, 0);
			}
		} else if (((MSSServer)server).hasNETWARE()) {
			addChildDataNode("protocol", new TypeSpec(
				protoType2, true), null, 0);
		} else {
			addChildDataNode("protocol", new TypeSpec(
				protoType0, true), null, 0);
		}
		addChildCategoryNode("PortServiceTCPCN", "tcp", false);
		if (((MSSServer)server).hasNETWARE()) {
			addChildCategoryNode("PortServiceSPXCN", "spx", false);
		}
		if (((MSSServer)server).hasLAT()) {
			addChildCategoryNode("PortServiceLATCN", "lat", false);
		}
	}
	
	public boolean customLocalToServer(boolean sendSets, StatusInfo sinfo) {
		try {
			String type = getChildValue("type");
			if (type.equalsIgnoreCase("None")) {
				server.sendCommand("change preferred none");
			} else {
				String proto = getChildValue("protocol");
				// Any type other than None requires a protocol. NO_VALUE is what PortCN leaves
				// when the reply names no usable one.
				if (proto.equals(Server.NO_VALUE)) {
					throw new IllegalArgumentException(
						"Preferred/Dedicated service set without a valid protocol.");
				}
				String env = "";
				String host = "";
				if (proto.equalsIgnoreCase("TCP")) {
					host = getChildValue("tcp.hostname");
					env = getChildValue("tcp.env");
				} else if (proto.equalsIgnoreCase("SPX")) {
					host = getChildValue("spx.sapname");
				} else if (proto.equalsIgnoreCase("LAT")) {
					host = getChildValue("lat.service name");
					env = getChildValue("lat.env");
				}
				// For type "Preferred", protocol TCP, host "myhost" and env "23", this sends:
				// change preferred TCP "myhost:23". With an empty env, the colon is left out. SPX
				// never sets env.
				server.sendCommand("change "
					+ type.toLowerCase() + " " + proto
					+ " \"" + host
					+ (env.length()==0? "" : ":" + env)
					+ "\"");
			}
		} catch (InDemoModeException e) {
		}
		// Returns false on every path, including when demo mode swallows the command.
		return false;
	}
	
	/* The values are set by the parent PortCN. */
	public boolean getValuesFromServer() {
		return false;
	}
}
