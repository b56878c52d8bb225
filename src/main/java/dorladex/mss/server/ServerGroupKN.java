/*
 * A group is only its key name, with no children or values to read.
 */
package dorladex.mss.server;

import dorladex.dorladex.server.KeyNode;

public class ServerGroupKN extends KeyNode
{
	public void addChildren()
	{
	}

	public boolean getValuesFromServer()
	{
      return true;
  }
}
