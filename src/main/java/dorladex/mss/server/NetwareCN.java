/*
 * Holds the internal routing switch, the internal network number and four encapsulation switches.
 * All of them are read in one pass from "show netware" and written back through each child's
 * command. Routing has no command template, so customLocalToServer sends it after a successful
 * base send. Sending routing also marks all four encapsulations to be sent. preSend adds those
 * extra sends to its count in advance.
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.DataNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.StatusInfo;

public class NetwareCN extends CategoryNode
{
	@Override
	public
	void addChildren() 
	{
		addChildDataNode("internal routing",TypeSpec.enableddisabled(),null,0);
		// The long literal keeps the upper bound at 0xFFFFFFFF; as an int it would be -1.
		addChildDataNode("internal network",TypeSpec.hexadecimal( 0, 0xFFFFFFFFl),"netware internal network %v",0);
		addChildDataNode("ethernet II",TypeSpec.enableddisabled(),"netware encapsulation ether_ii %v",0);
		addChildDataNode("native",TypeSpec.enableddisabled(),"netware encapsulation native %v",0);
		addChildDataNode("snap",TypeSpec.enableddisabled(),"netware encapsulation snap %v",0);
		addChildDataNode("802_2",TypeSpec.enableddisabled(),"netware encapsulation 802_2 %v",0);
	}

	@Override
	public
	boolean customLocalToServer( boolean sendSets, StatusInfo si )
		{
		boolean sres = super.customLocalToServer( sendSets, si );
		// A failed base send stops here, so routing is not sent.
		if (!sres) return sres;

		DataNode iroute = (DataNode)getChildNodeByName("internal routing");
		// Without a pending routing change, the base send is all that is done.
		if (!iroute.shouldBeSent()) return true;

		String val;
		// A reboot is flagged only when sets are being sent.
		needReboot = sendSets;
		((DataNode)getChildNodeByName("ethernet II")).setSendMe(true);
		((DataNode)getChildNodeByName("native")).setSendMe(true);
		((DataNode)getChildNodeByName("snap")).setSendMe(true);
		((DataNode)getChildNodeByName("802_2")).setSendMe(true);
		val = (String)iroute.getValue(true);

		try { server.sendCommand("change netware routing "+val); }
		catch (InDemoModeException idme) {}
		return true;
	}

	@Override
	public
	int preSend( StringBuffer spec, StatusInfo si )
		{
		int count = super.preSend( spec, si );
		DataNode iroute = (DataNode)getChildNodeByName("internal routing");
		if (iroute.shouldBeSent()) 
			{
			// Only encapsulations not already due are counted, so none is counted twice. For
			// example, with routing pending and snap already changed, the count rises by three.
			if (!((DataNode)getChildNodeByName("ethernet II")).shouldBeSent()) count++;
			if (!((DataNode)getChildNodeByName("native")).shouldBeSent()) count++;
			if (!((DataNode)getChildNodeByName("snap")).shouldBeSent()) count++;
			if (!((DataNode)getChildNodeByName("802_2")).shouldBeSent()) count++;
			}
		return count;
		}

	@Override
	public
	boolean getValuesFromServer()
		{
		// The labels are matched in order, and the first token after each is taken, so res[k]
		// lines up with the setChildValue calls below.
		String[] tokens = new String[] {
										"Internal routing:",
										"Internal network:",
										"Ether II",
										"802.3(Native)",
										"802.2(SNAP)",
										"802.2"
									};
		int[] toknums = new int[] {
									1,
									1,
									1,
									1,
									1,
									1
								};
		String[] res;
		try 
			{ res = ((GordianServer)server).GetTokenAfterTokens("show netware",tokens,toknums," \r\n\t"); }
		catch (InDemoModeException idme)
			{
			// Demo values follow the same order as the tokens.
			res = new String[tokens.length];
			res[0] = "enabled.";
			res[1] = "a30c0007";
			res[2] = "enabled";
			res[3] = "enabled";
			res[4] = "enabled";
			res[5] = "enabled";
			}
		// The routing token may read "(none)" or end in a period. For example, "(none)" becomes
		// "none" and "enabled." becomes "enabled".
		if (res[0].equals("(none)")) res[0] = "none";
		int i;
		if ((i=res[0].indexOf("."))!=-1) res[0] = res[0].substring(0,i);
		setChildValue("internal routing", res[0] );
		setChildValue("internal network", res[1] );
		setChildValue("ethernet II", res[2] );
		setChildValue("native", res[3] );
		setChildValue("snap", res[4] );
		setChildValue("802_2", res[5] );
		return (true);
		}

	} // End of class definition
	
//  End of File
