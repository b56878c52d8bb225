// Stand-in for the host program's Updater (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Something an UpdatableTable calls periodically.
 */
public interface Updater
{
	void updateMe(Object userData);
}
