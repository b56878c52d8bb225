// Stand-in for the host program's IconButton (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.net.URL;
import javax.imageio.ImageIO;

/**
 * A button showing an image above its title. A click (press and release inside, while enabled)
 * posts new Event(this, Event.ACTION_EVENT, label) with postEvent, so it reaches the enclosing
 * Page/Advanced/JMDialog/ScriptWindow handleEvent. Tests may post that same Event themselves.
 */
public class IconButton extends Canvas
{
	protected String title;
	protected Image image;
	private boolean armed;

	/**
	 * Loads /dorladex/[imageDir]/images/[imageName].gif from the class path.
	 */
	public IconButton(String title, long style, String imageDir, String imageName, String balloonText) throws NoSuchImageException
	{
		this(title);
		this.image = loadImage(imageDir, imageName);
	}

	/**
	 * A plain button with a label and no image.
	 */
	public IconButton(String label)
	{
		this.title = label;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Reads an image resource /dorladex/[dir]/images/[name].gif; also serves Script.getImage.
	 */
	public static Image loadImage(String dir, String name) throws NoSuchImageException
	{
		String path = "/dorladex/" + dir + "/images/" + name + ".gif";
		URL url = IconButton.class.getResource(path);
		try
		{
			Image img = (url == null) ? null : ImageIO.read(url);
			if (img != null)
			{
				return img;
			}
		}
		catch (java.io.IOException e)
		{
		}
		throw new NoSuchImageException(path);
	}

	public String getLabel()
	{
		return title;
	}

	public void setLabel(String label)
	{
		title = label;
		invalidate();
		repaint();
	}

	public void setImage(Image img)
	{
		image = img;
		invalidate();
		repaint();
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		repaint();
	}

	/**
	 * The metrics of c's font (Dialog 12 while it has none); LinkLabel's too.
	 */
	static FontMetrics metrics(Component c)
	{
		Font f = c.getFont();
		return c.getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = metrics(this);
		int iw = (image == null) ? 0 : Math.max(0, image.getWidth(this));
		int ih = (image == null) ? 0 : Math.max(0, image.getHeight(this));
		int tw = (title == null) ? 0 : fm.stringWidth(title);
		int th = (title == null) ? 0 : fm.getHeight();
		return new Dimension(Math.max(iw, tw) + 16, ih + th + ((ih > 0 && th > 0) ? 4 : 0) + 8);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = metrics(this);
		g.setFont(fm.getFont());
		int ih = (image == null) ? 0 : Math.max(0, image.getHeight(this));
		int y = 4;
		if (image != null)
		{
			g.drawImage(image, (d.width - Math.max(0, image.getWidth(this))) / 2, y, this);
			y += ih + 4;
		}
		if (title != null)
		{
			g.setColor(isEnabled() ? getForeground() : Color.gray);
			g.drawString(title, (d.width - fm.stringWidth(title)) / 2, y + fm.getAscent());
		}
		g.setColor(getBackground());
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, !armed);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		int id = e.getID();
		if (id == MouseEvent.MOUSE_PRESSED && isEnabled())
		{
			armed = true;
			repaint();
		}
		else if (id == MouseEvent.MOUSE_RELEASED && armed)
		{
			armed = false;
			repaint();
			if (isEnabled() && contains(e.getX(), e.getY()))
			{
				clicked();
			}
		}
		super.processMouseEvent(e);
	}

	/**
	 * What a click does: posts the 1.0 ACTION_EVENT with the label.
	 */
	protected void clicked()
	{
		postEvent(new Event(this, Event.ACTION_EVENT, title));
	}
}
