// Stand-in for the host program's IconButton (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.Canvas;
import java.awt.Image;

/**
 * A button showing an image and a title.
 */
public class IconButton extends Canvas
{
	protected String title;
	protected long style;
	protected String imageDir;
	protected String imageName;
	protected String balloonText;
	protected Image image;

	public IconButton(String title, long style, String imageDir, String imageName, String balloonText) throws NoSuchImageException
	{
		this.title = title;
		this.style = style;
		this.imageDir = imageDir;
		this.imageName = imageName;
		this.balloonText = balloonText;
	}

	public void setLabel(String label)
	{
		title = label;
	}

	public void setImage(Image img)
	{
		image = img;
	}
}
