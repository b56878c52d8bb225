/*
 * Server model for this device family. It supplies the settings tree's root and answers feature
 * questions from the product ID and software version. The category nodes use these answers to
 * decide which children to build. Saving runs the base save with the permanent flag forced on.
 */
package dorladex.mss.server;

import dorladex.dorladex.Debug;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.ParentNode;
import dorladex.dorladex.server.Server;

public class MSSServer extends GordianServer
{
	/**
	 * Callers receive these shared static arrays themselves, so editing one affects every server.
	 */
	private	static	String[]	speedList_115200 = 
		{
			"300", "600", "1200", "2400",
			"4800", "9600", "19200", "38400",
			"57600", "115200"
		};

	private	static	String[]	speedList_230400 = 
		{
			"300", "600", "1200", "2400",
			"4800", "9600", "19200", "38400",
			"57600", "115200", "230400"
		};

	private	static	String[]	speedList_38400 = 
		{
			"300", "600", "1200", "2400",
			"4800", "9600", "19200", "38400"
		};


	public
	MSSServer()
		{
		}

	protected
	ParentNode	createRootNode( Script s, Server server )
		{ return new MSSRootCN(s,server); }

	@Override
	public
	boolean localToServer( boolean alsoSend )
		{
		// The permanent flag is set only for the base call and then restored, so the save runs
		// with it true while the rest of the code keeps the earlier setting.
		boolean savePerm = permanent;
		permanent = true;
		boolean res = super.localToServer( alsoSend );
		permanent = savePerm;
		return (res);
		}

	public String[] serialSpeedList() 
		{
		// Products 5f and 5h go up to 230400, 5g stops at 38400, and any other ID gets the list
		// ending at 115200.
		String pid = getProductID();
		if (pid.equals("5f")) return speedList_230400;
		if (pid.equals("5h")) return speedList_230400;
		if (pid.equals("5g")) return speedList_38400;
		return speedList_115200;
		}

	public boolean has485SerialPort() 
		{
		// Both 5d and 5h have the port, but only 5h also passes the RS485 command and 80211 checks
		// below.
		String pid = getProductID();
		boolean rv = pid.equals("5d");
		rv = rv||pid.equals("5h");
		Debug.report( "MSSServer.has485SerialPort() ==> "+rv );
		return (rv);
		}
	public boolean hasRS485Commands() 
		{
		String pid = getProductID();
		boolean rv = pid.equals("5h");
		Debug.report( "MSSServer.has485Commands() ==> "+rv );
		return (rv);
		}
	public boolean has80211()
		{
		String pid = getProductID();
		boolean rv = pid.equals("5h");
		Debug.report( "MSSServer.has80211() ==> "+rv );
		return (rv);
		}
	public boolean hasDHCP()
		{
		// A compare result of zero or more means the server version is at or above the given
		// minimum.
		return Script.lantronixVersionCompare(getServerSoftwareVersion(),"B3.5/501")>=0;
		}
	public boolean hasLAT()
		{
		String pid = getProductID();
		return (!pid.equals("5g"));
		}
	public boolean hasNETWARE()
		{
		String pid = getProductID();
		return (!pid.equals("5g"));
		}
	public boolean hasBootGateway() 
		{
		return Script.lantronixVersionCompare(getServerSoftwareVersion(),"B3.5/501")>=0;
		}
	public boolean showsLearnedGateways() 
		{
		return Script.lantronixVersionCompare(getServerSoftwareVersion(),"B3.5/403")>=0;
		}
	public boolean supportsPortName()
		{
		return Script.lantronixVersionCompare(getServerSoftwareVersion(),"V3.5/3")>=0;
		}
	public boolean supportsSNMPSetCommunity()
		{
		return Script.lantronixVersionCompare(getServerSoftwareVersion(),minVersionForSNMPSetCommunity())>=0;
		}
	public boolean supportsServerGroupNone()
		{
		return Script.lantronixVersionCompare(getServerSoftwareVersion(),"B3.5/403")>=0;
		}
	/**
	 * Being static, the minimum can be read without a server instance.
	 */
	public static
	String minVersionForSNMPSetCommunity()
		{ return "V3.5/3"; }

	} // End of class definition
	
//  End of File
