// Stand-in for the host program's AuthEvent (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * An event a Target hands to its Script (Script.authEvent).
 */
public class AuthEvent
{
}
