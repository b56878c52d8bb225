// Stand-in for the host program's NoSuchImageException (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

/**
 * Thrown when an image cannot be found.
 */
public class NoSuchImageException extends Exception
{
	public NoSuchImageException(String msg)
	{
		super(msg);
	}
}
