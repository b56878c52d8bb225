/*
 * Adapts the GordianScript framework to a family of serial servers driven by a text command line.
 * It supplies the maintenance page tree, the statistics page, the help database name, the command
 * verbs and the firmware file check. It reads the load host and software file by parsing the reply
 * to "show server boot". Reboot tracking runs through shared state: authEvent scans command
 * results for known phrases, and forceReboot records the default target in needRebootTargs.
 * needToRebootScript then hands that list out once and clears it. Pages for optional features are
 * added only when the MSSServer reports the capability.
 */
package dorladex.mss;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import dorladex.dorladex.AuthEvent;
import dorladex.dorladex.Debug;
import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Maintenance;
import dorladex.dorladex.ResultMessage;
import dorladex.dorladex.ResultMessageEvent;
import dorladex.dorladex.Statistics;
import dorladex.dorladex.Target;
import dorladex.mss.server.MSSServer;

public final class MSSScript extends GordianScript
{
	/**
	 * Substrings searched for in device replies; any non-error, unhandled result containing one of
	 * them triggers forceReboot.
	 */
	String rebootInfos[] = {
		"TCP users exist - reboot to take effect",
		"Must reboot for changes to take effect"
	};
	/**
	 * Targets waiting for a reboot, or null when none are pending; created lazily by forceReboot
	 * and reset to null by needToRebootScript.
	 */
	private Vector needRebootTargs;

	/**
	 * Casts evt to ResultMessageEvent, so only that event type may be passed here or a
	 * ClassCastException follows. Matching messages are marked handled before the superclass sees
	 * the event.
	 */
	@Override
	protected void authEvent(Target parm_target, AuthEvent evt)
	{
		Enumeration messages = ((ResultMessageEvent) evt).messages();

		while(messages.hasMoreElements()) {
			ResultMessage msg = (ResultMessage) messages.nextElement();

			Debug.report("Message = " + msg);
			// Error results are skipped, and so are results already handled, which keeps a result
			// from triggering a reboot twice.
			if(msg.error || msg.handled)
				continue;
			// If one result holds both phrases, forceReboot runs twice, but its contains check
			// still records the target only once.
			for(int ii = 0; ii < rebootInfos.length; ii++) {
				if(msg.result.indexOf(rebootInfos[ii]) != -1) {
					forceReboot();
					msg.handled = true;
				}
			}
		}
		super.authEvent(parm_target, evt);
	}

	/**
	 * Drains the pending list so each pending reboot is reported once. It never returns null: with
	 * nothing pending it returns a new empty Vector. Example: two forceReboot calls, then one call
	 * here, gives a one-element list; the next call gives an empty one.
	 */
	public Vector needToRebootScript()
	{
		Vector res = needRebootTargs;
		if (res == null)
			return (new Vector<Target>(1));
		needRebootTargs = null;
		return (res);
	}

	/**
	 * Records defaultTarget, not the target of the message that caused the call.
	 */
	public void forceReboot()
	{
		Debug.report("*** need reboot!");
		if(needRebootTargs == null)
			needRebootTargs = new Vector<Target>(3);
		if (!needRebootTargs.contains(defaultTarget))
		{
			Debug.report("*** targ added to reboot list: " +
									 defaultTarget.getServerIPAddress() + "," +
									 defaultTarget.getServerName());
			needRebootTargs.addElement(defaultTarget);
		}
	}




	/**
	 * Appends two entries, "5b" and the minimum firmware version, to the caller's vector, which
	 * must not be null, and then names the authentication scheme.
	 */
	public String getAuthenticationType(Vector otherInfo)
	{
		otherInfo.addElement("5b");
		otherInfo.addElement(MIN_FIRMWARE_VERSION);
		return "GordianTelnet";
	}

	protected String firstInitialSetup()
	{
		return "InterviewSelect";
	}

	/**
	 * Builds the maintenance tree. The first argument of each add call gives its depth: after a
	 * parent is added at level n, the following level n+1 children are listed under it. Each page
	 * receives its own keyword array and a description whose <Key|text> segments mark linked
	 * phrases.
	 */
	protected Maintenance createMaintenance()
	{
		String bootKeys[] =
			{ "boot parameters", "boot", "tftp", "bootp", "rarp", "loadhost",
			  "software", "startup", "reload" };

		String charKeys[] =
			{ "inactivity timer", "network buffer", "serial delay", "rlogin",
			  "incoming password", "incoming connection",
			  "telnet", "lat", "none", "both" };

		String limitKeys[] =
			{ "password limit", "retransmit limit", "session limit" };

		String nameKeys[] =
			{ "server name", "name" };

		String passwordKeys[] =
			{ "change password", "password", "passwords" };

		String portKeys[] =
			{ "serial port", "characteristics",
			  "baud rate", "modem", "ppp", "slip", "parity", "flow control",
				"modem control", "character size", "terminal type", "verify",
				"incoming password",
			  "break", "telnet pad", "stop bits", "port", "username", "name",
			  "speed",
			  "command", "function", "response strings",
			  "autobaud", "authenticate", "autostart", "session limit",
			  "dsrlogout", "dtrwait", "inactivity logout", "interrupt", "password",
			  "local switch", "backward switch", "forward switch",
			  "PPP detect", "SLIP detect", 	"signal check", "verification",
			  "parallel port" };

		String latKeys[] =
			{ "LAT", "DEC", "circuit timer", "groups", "group" };

		String RS485Keys[] =
			{ "RS485", "wire", "2wire", "4wire", "2 wire", "4 wire",
		          "termination", "txdrive", "tx", "tx drive" };

		String wirelessKeys[] =
			{ "wireless", "802.11", "reset", "mac", "macaddress",
	                  "mac address", "card", "mss", "ess id", "ess", "essid", "ess",
	                  "ap", "networkmode", "network mode", "network" ,"adhoc",
	                  "infrastructure", "channel", "frequency"};

		String nwGeneralKeys[] =
			{ "NetWare", "loadhost", "routing", "encapsulation", "frame type",
			  "internal frame", "internal network", "internal routing", "IPX",
				"IPX Frame", "Frame Type", "802.2", "Ethernet_II", "Ethernet II",
				"SNAP", "802.3" };

		String ipKeys[] =
			{ "TCP", "IP", "TCPIP", "TCP/IP", "ipaddress", "ip address", "subnet",
			  "netmask", "domain", "nameserver", "secondary nameserver",
			  "gateway", "secondary gateway" };

		String ipSecKeys[] =
			{ "ip security", "security", "telnet", "rlogin", "TCP/IP", "tcp",
			  "rtel" };

		String snmpKeys[] =
			{ "simple network management protocol", "snmp", "manage",
			  "community", "communities", "access" };

		// If the Maintenance object cannot be built, the stack trace is printed and null is
		// returned, so no tree exists for this script.
		Maintenance maint;
		try {
			maint = new Maintenance(this);
		} catch ( Exception exc ) {
			Debug.printStackTrace(exc);
			return null;
		}

		maint.addChildParm(1, "Boot Parameters", "MaintBootParamsPage", bootKeys,
											 "Edit the values which affect the <MaintBootParamsPageDesc|boot process>.");
		maint.addParentParm(1, "General Server");
		maint.addChildParm(2, "Characteristics", "MaintServerCharPage", charKeys,
											 "Edit the following server parameters: <InactiveTimer|inactivity timer>, "+
											 "<NetworkBuffering|network buffering>, <SerialDelay|serial delay>, "+
											 "<Rlogin|rlogin>, and <IncomingConnect|incoming connections> "+
											 "including <IncomingPassword|incoming password>.");
		maint.addChildParm(2, "Limits", "MaintServerMiscPage", limitKeys,
											 "Edit the following server parameters: <PasswordLimit|Password Limit>, "+
											 "<RetransLimit|retransmit limit>, and <SessionLimit|session limit>.");
		maint.addChildParm(2, "Name", "MaintChangeNamePage", nameKeys,
											 "Change the <MaintChangeNamePageDesc|name> of this " +
											 mainServer.getProductName() + ".");
		maint.addChildParm(2, "Passwords", "MaintPasswordPage", passwordKeys,
											 "Change the privileged and login <MaintPasswordPageDesc|passwords> which are " +
											 "required for connecting to this " + mainServer.getProductName() + ".");
		maint.addChildParm(1, "Ports", "MaintPortsPage", portKeys,
											 "Edit the configuration of this " + mainServer.getProductName() +
											 "'s " + "<MaintPortsPageDesc|port>.");
		maint.addParentParm(1, "Protocols");
		// The four optional protocol pages depend on capability checks on the server. The TCP/IP
		// group at level 2, and its two level 3 children, are added in every case.
		if(((MSSServer) getMainServer()).hasRS485Commands())
			maint.addChildParm(2, "RS485", "MaintRS485Page", RS485Keys,
	  				           "Edit <MaintRS485PageDesc|RS485 settings>.");
		if(((MSSServer) getMainServer()).has80211())
			maint.addChildParm(2, "802.11", "Maint80211Page", wirelessKeys,
	  				           "Edit <Maint80211PageDesc|802.11 settings>.");			
		if(((MSSServer) getMainServer()).hasLAT())
			maint.addChildParm(2, "LAT", "MaintLATPage", latKeys,
												 "Edit <MaintLATPageDesc|LAT settings>.");
		if(((MSSServer) getMainServer()).hasNETWARE())
			maint.addChildParm(2, "NetWare", "MaintNetwareGeneralPage", nwGeneralKeys,
												 "Edit <MaintNetwareGeneralPageDesc|NetWare settings>.");
		maint.addParentParm(2, "TCP/IP");
		maint.addChildParm(3, "General", "MaintTCPIPPage", ipKeys,
											 "Edit <MaintTCPIPPageDesc|IP settings> such as address and network mask.");
		maint.addChildParm(3, "Security", "MaintIPSecurityPage", ipSecKeys,
											 "Edit the <MaintIPSecurityPageDesc|IP security> table.");
		maint.addChildParm(1, "SNMP", "MaintSNMPPage", snmpKeys,
											 "Change the <SNMPSetCommunity|snmp read/write community>.");

		return maint;
	}

    /**
     * Like createMaintenance, this returns null if construction throws.
     */
    protected Statistics createStatistics() {

		try {
			Statistics stat = new Statistics("StatsMainPage", this);

			return stat;
		} catch (Exception ex) {

	    	 Debug.printStackTrace(ex);
	 	     return null;
		}
    }

    protected String getHelpDatabaseName() {

        return "MSSHelpDatabase";
    }


    public String getScriptVersion()
    {
        return Version.value;
    }

    public long getScriptBuildNumber()
    {
        return Version.build;
    }

    protected String getRequiredDorlaDexVersion()
    {
        return "2";
    }

    public String getMinFirmwareVersion()
    {
        return MIN_FIRMWARE_VERSION;
    }

	/**
	 * The define command verb is "change", the purge verb is "delete", and the set and clear verbs
	 * return null.
	 */
	public String defCommand()
	{
        return "change";
	}

	public String setCommand()
	{
        return null;
	}

	public String purgeCommand()
	{
        return "delete";
	}

	public String clearCommand()
	{
        return null;
	}

	/**
	 * Only the expected magic value differs between the two branches: 2560 for product IDs "5f"
	 * and "5h", 336 for every other ID. Both branches check the same stream.
	 */
	public boolean isValidFirmwareFile(Target targ,InputStream fin)
	{
		String productID = getProductID(targ);
		Debug.report("We are going to load software to " + productID);
		// these two product IDs use a different firmware file magic
		if(productID.equals("5f") ||
			 productID.equals("5h"))
			return (checkMagicOfSysFile(fin,(short) 2560));
		else
			return (checkMagicOfSysFile(fin,(short) 336));
	}

	public String getCurrentLoadHost(Target parm_targ)
	{
		String res;
		try {
			res = sendCommand(parm_targ, "show server boot");
		} catch (InDemoModeException exc) {
			return null;
		}
		if (res == null) {
			return null;
		}

		int i = res.indexOf("TFTP Loadhost:");
		if (i == -1)
			return null;
		// 14 is the length of "TFTP Loadhost:", so i lands just past the colon.
		i += 14;
		for (; Character.isSpace(res.charAt(i)); ++i)
			;
		int j;
		for (j = i; ! Character.isSpace(res.charAt(j)); ++j)
			;
		String lh = res.substring(i,j);
		if (lh.equals("(undefined)"))
			lh = "0.0.0.0";
		return lh;
	}

	/**
	 * Sends a single change command. The boot flag does not affect what is sent.
	 */
	public void setLoadHost(Target parm_targ, String newhost,
			boolean boot) throws InDemoModeException
	{
		sendCommand(parm_targ, "change loadhost " + newhost);
	}

	public void setServerIPAddress(Target parm_targ, String newaddr,
			boolean boot) throws InDemoModeException
	{
		sendCommand(parm_targ, "change ipaddress " + newaddr);
	}

	/**
	 * Same lookup as getCurrentLoadHost, but the value runs to the end of the line, so it may
	 * contain spaces. Example: "Software File:   (default path) FOO.SYS\n" gives "FOO.SYS".
	 */
	public String getCurrentSoftware(Target parm_targ)
	{
		String res;
		try {
			res = sendCommand(parm_targ, "show server boot");
		} catch (InDemoModeException exc) {
			return null;
		}
		if (res == null) {
			return null;
		}

		int i = res.indexOf("Software File:");
		if (i == -1)
			return null;
		i += 14;
		for (; Character.isSpace(res.charAt(i)); ++i)
			;
		int j;
		for (j = i; res.charAt(j) != '\n'; ++j)
			;
		String software = res.substring(i,j);
		// The prefix test includes the trailing space, and that is why exactly 15 characters are
		// cut.
		if (software.startsWith("(default path) "))
			// remove "(default path) " from string
			software = software.substring(15);
		return software;

	}

	public void setSoftware(Target parm_targ, String newsoftware,
			boolean boot) throws InDemoModeException
	{
		// The file name is wrapped in double quotes, so it is sent as one quoted argument.
		sendCommand(parm_targ, "change software \"" + newsoftware + '"');
	}

	public void rebootReload(Target parm_targ) throws InDemoModeException
	{
		sendCommand(parm_targ, "init reload");
	}

	public boolean checkForPublicCommunity(Target parm_targ)
	{
		return (true);
	}

	public void addPublicCommunity(Target parm_targ) throws InDemoModeException
	{
	}

	public void deletePublicCommunity(Target parm_targ) throws InDemoModeException
	{
	}


	/**
	 * Sent as authentication info by getAuthenticationType and also returned by
	 * getMinFirmwareVersion.
	 */
	private static final String MIN_FIRMWARE_VERSION = "V3.5/1";

}
