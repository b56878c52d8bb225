// Stand-in for the host program's ScriptInfo (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Describes a script family.
 */
public abstract class ScriptInfo
{
	public abstract String getOnlineHelpURLSuffix();

	public abstract String getIconName();

	public abstract String getIconLabel();

	public abstract String getIconBalloonString();

	public abstract String getFamilyName();

	public abstract String getDirectoryName();

	public abstract boolean supportsIPDiscovery();

	public abstract int getOrderWeight();
}
