// Stand-in for the host program's JMCheckboxGroup (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.CheckboxGroup;

/**
 * A group of JMCheckboxes.
 */
public class JMCheckboxGroup extends CheckboxGroup
{
}
