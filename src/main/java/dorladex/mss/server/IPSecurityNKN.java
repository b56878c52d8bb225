/*
 * One address entry whose only child is its access value. It is written as a "change ipsecurity"
 * command and removed with a delete naming the address.
 */
package dorladex.mss.server;

import dorladex.dorladex.server.NamedKeyNode;

public class IPSecurityNKN extends NamedKeyNode
{

	@Override
	public
	void addChildren() 
		{
		addChildDataNode("access",null,null,0);
		}

	@Override
	public
	boolean getValuesFromServer() 
		{
		// Access values come from the parent's single list read, not from a read per entry.
		return ( false );
		}

	@Override
	public
	String purgeCommand( boolean visiblecmds )
		{ return ("delete ipsecurity "+name); }

	@Override
	public
	boolean callChildrenLocalToServer()
		{ return (false); }

	public
	String createCommand( boolean visiblecmds )
		{
		String access = getChildValue("access");
		return ("change ipsecurity "+name+" "+access );
		}

	} // End of class definition
	
//  End of File
