/*
 * Keeps the table of per-address access settings as child entries, each an IP address with an
 * enabled or disabled access value. Entries are read from the server's "show ipsecurity" output,
 * and writing back replaces the whole table on the server.
 */
package dorladex.mss.server;

import java.util.Enumeration;
import java.util.Hashtable;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.FactoryNode;
import dorladex.dorladex.server.GordianServer;
import dorladex.dorladex.server.KeyNode;
import dorladex.dorladex.server.NamedKeyNode;
import dorladex.dorladex.server.StatusInfo;

public class IPSecurityFact extends FactoryNode
{
	@Override
	public
	TypeSpec getKeyNodeNameTypeSpec() 
		{
		// Child entries are named by IP address, so new keys are checked as IP addresses.
		return TypeSpec.ipaddress();
		}

	@Override
	public
	void addGrandChildrenTypeSpecs() 
		{
		// The table has one entry, so "access" under each address takes only enabled or disabled.
		typeSpecs = new Hashtable<String,TypeSpec>(1);
		typeSpecs.put("access", TypeSpec.enableddisabled());

		/* no enumerations defined here */
		}

	@Override
	public
	boolean customLocalToServer( boolean sendSets, StatusInfo si )
		{
		// Nothing is sent unless there are entries or pending deletions. When it runs, the server
		// table is wiped and rebuilt from the current children, so pending deletions need no
		// commands of their own and are just cleared.
		if ((children.size()>0)||(super.delChildren.size()>0))
			{
			try { server.sendCommand("delete ipsecurity all"); }
			catch (InDemoModeException idme) {}
			super.delChildren.clear();
			// demo mode stops sending the remaining entries
			try
				{
				for(Enumeration e=children.elements();e.hasMoreElements();)
					{ 
					NamedKeyNode nkn = (NamedKeyNode)e.nextElement();
					si.progress();
					String cmd = nkn.createCommand(false);
					cmd = substituteCmdParams(cmd, null);
					// If substitution yields null, only that entry is skipped and the loop goes
					// on.
					if (cmd==null) continue;
					server.sendCommand(cmd);
					}
				}
			catch (InDemoModeException idme) {}
			}
		return (false);
		}

	@Override
	public
	KeyNode createKeyNode( String k )
		{
		return (createChildKeyNode("IPSecurityNKN", k, true) ); 
		}

	@Override
	public
	void createKeyNodesFromServer()
		{
		String[] list;
		// The returned array is flat, with entries alternating address and access. For example,
		// two lines give [addr1, acc1, addr2, acc2]. In demo mode no children are added.
		try 
			{ list = ((GordianServer)server).GetTokensEachLine("show ipsecurity",2,new int[]{1,2}," \t",true); } 
		catch (InDemoModeException idme) { return; }
		if (list == null) return;
		for (int i=0;i<list.length;)
			{
			// The index moves twice per pass. The node is added to the tree before its access
			// value is set.
			IPSecurityNKN ipsn = (IPSecurityNKN)createKeyNode(list[i++]);
			addChildNode(ipsn);
			ipsn.setChildValue("access",list[i++]);
			}
		}

	} // End of class definition
	
//  End of File
