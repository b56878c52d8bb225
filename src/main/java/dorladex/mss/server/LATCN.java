/*
 * A category holding only the circuit timer, limited to 30 through 200. It is read from "show
 * server" and written with "lat circtimer".
 */
package dorladex.mss.server;

import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;
import dorladex.dorladex.server.GordianServer;

public class LATCN extends CategoryNode
{
	@Override
	public
	void addChildren() 
	{
		addChildDataNode("circuit timer",TypeSpec.decimal(30,200),"lat circtimer %v",0);
	}

  @Override
	public
  boolean getValuesFromServer()
  {
    String[] ret;
  	// The first token after this label is taken as the timer value.
  	String[] tokens  = { "LAT  Circuit Timer (msec):" };
  	int[]    toknums = {  1 };
	try { ret = ((GordianServer)server).GetTokenAfterTokens("show server",tokens,toknums," \t\r\n"); }
  	catch (InDemoModeException idme)
  		{
  		// In demo mode a fixed value stands in for the server's reply.
  		ret = new String[1];
  		ret[0] = "80";
  		}
	setChildValue("circuit timer"	,ret[0]);
	return ( true );
  }

	} // End of class definition
	
//  End of File
