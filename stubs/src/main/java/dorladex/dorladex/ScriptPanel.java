// Stand-in for the host program's ScriptPanel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Panel;

/**
 * A panel belonging to a script.
 */
public class ScriptPanel extends Panel
{
}
