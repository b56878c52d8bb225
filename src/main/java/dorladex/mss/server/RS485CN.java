/*
 * Reads and describes the RS485 settings of the serial port: enable, transmit drive, wire mode and
 * termination. getValuesFromServer parses the "show rs485" reply by token position relative to the
 * "485:" token, or uses fixed demo values, and converts the device wording into the node value
 * choices.
 */
package dorladex.mss.server;

import java.util.StringTokenizer;

import dorladex.dorladex.Debug;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.TypeSpec;
import dorladex.dorladex.server.CategoryNode;

/**
 *  A category node for RS485 serial port configuration.
 */
public class RS485CN extends CategoryNode {
		
	//
	//  CategoryNode abstract methods and overrides
	//
	
	public void addChildren() {
		final String modeList[] = {"4wire", "2wire" };

		final String txdriveList[] = {"always", "auto" };

		addChildDataNode("RS485",
			TypeSpec.enableddisabled(), "rs485 %v", 0);

		addChildDataNode("tx drive",
			new TypeSpec(txdriveList, true), "rs485 txdrive %v", 0);

		addChildDataNode("mode",
			new TypeSpec(modeList, true), "rs485 mode %v", 0);
			
		addChildDataNode("termination",
			TypeSpec.enableddisabled(), 
			"rs485 termination %v", 0);

		return;
	}

	/**
	 * Parses the output of the "show rs485" command.
	 * <br>
	 *<pre>
	 * Sets the values for:
	 * RS485: enabled, disabled
	 * MODE:  2wire, 4wire
	 * TXDRIVE: always, auto
	 * TERMINATION: enabled, disabled
	 *</pre>
	 */
	public boolean getValuesFromServer() {
		
		String[] results = new String[4];
		
		try {
			String result = server.sendCommand("show rs485");
			StringTokenizer tokenizer = new StringTokenizer(result, " \r\n\t");
			String[] tokens = new String[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				tokens[i++] = tokenizer.nextToken();
			}
			i = 0;
			while ( !(tokens[i++].equals("485:")) ) {};
			results[0] = tokens[i++];
			results[1] = tokens[i++];
			i += 4;
			results[2] = tokens[i++];
			i++;
			results[3] = tokens[i];
		} catch (InDemoModeException e) {
			results[0] = "enabled.";
			results[1] = "4";
			results[2] = "enabled.";
			results[3] = "disabled";
		}
		
		// Strips a trailing period and anything after it, so "enabled." becomes "enabled".
		for (int j = 0; j < 4; j++) {
			int i;
			if ( (i = results[j].indexOf(".")) != -1) {
				results[j] = results[j].substring(0, i);
			}
		}
		
		// The device reports the tx drive as "enabled" when it means the "always" choice.
		if (results[2].equalsIgnoreCase("enabled")) results[2] = "always";
		
		setChildValue("RS485", results[0]);
		// The device gives only the wire count, so "4" becomes "4wire".
		setChildValue("mode", results[1]+"wire");
		setChildValue("tx drive", results[2]);
		setChildValue("termination", results[3]);

		Debug.report("SERVER", 6, "RS485:"+results[0]
			+ "|"
			+ "mode:" + results[1] + " wire" + "|"
			+ "tx drive:" + results[2] + "|"
			+ "termination:" + results[3]);

		return true;
	}

	
}
