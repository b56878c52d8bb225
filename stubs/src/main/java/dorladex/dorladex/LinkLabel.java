// Stand-in for the host program's LinkLabel (dorladex.dorladex); only the members the MSS plug-in uses.
package dorladex.dorladex;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A label whose text may contain help links written as <Key|text> and lines split by \n.
 * The text part of a link is drawn blue and underlined; a click on it opens help for Key.
 * Unclosed markup runs to the end of the text.
 */
public class LinkLabel extends Canvas
{
	protected String text;
	protected int marginA;
	protected int marginB;
	protected int align;

	public LinkLabel(String text, int a, int b, int align)
	{
		this.text = text;
		this.marginA = a;
		this.marginB = b;
		this.align = align;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public void setLabel(String text)
	{
		this.text = text;
		invalidate();
		Container p = getParent();
		if (p != null)
		{
			p.validate();
		}
		repaint();
	}

	/**
	 * Splits text with help links into segments {text, key or null}.
	 */
	static Vector parse(String s)
	{
		Vector segs = new Vector();
		if (s == null)
		{
			return segs;
		}
		StringBuffer plain = new StringBuffer();
		int i = 0;
		while (i < s.length())
		{
			char ch = s.charAt(i);
			int bar = (ch == '<') ? s.indexOf('|', i) : -1;
			int close = (ch == '<') ? s.indexOf('>', i) : -1;
			if (bar > i && (close < 0 || bar < close))
			{
				if (plain.length() > 0)
				{
					segs.addElement(new String[] {plain.toString(), null});
					plain.setLength(0);
				}
				int end = (close < 0) ? s.length() : close;
				segs.addElement(new String[] {s.substring(bar + 1, end), s.substring(i + 1, bar)});
				i = end + 1;
			}
			else
			{
				plain.append(ch);
				i++;
			}
		}
		if (plain.length() > 0)
		{
			segs.addElement(new String[] {plain.toString(), null});
		}
		return segs;
	}

	/**
	 * The text with the link markup removed.
	 */
	public static String plainText(String s)
	{
		StringBuffer sb = new StringBuffer();
		Vector segs = parse(s);
		for (int i = 0; i < segs.size(); i++)
		{
			sb.append(((String[])segs.elementAt(i))[0]);
		}
		return sb.toString();
	}

	private String[] lines()
	{
		return plainText(text).split("\n", -1);
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = IconButton.metrics(this);
		String[] ls = lines();
		int w = 0;
		for (int i = 0; i < ls.length; i++)
		{
			w = Math.max(w, fm.stringWidth(ls[i]));
		}
		return new Dimension(w + 2 * marginA, ls.length * fm.getHeight() + 2 * marginB);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	/**
	 * Places the text: one entry {String text, String key or null, Rectangle area, Integer baseline} per piece.
	 */
	private Vector pieces(FontMetrics fm)
	{
		String[] ls = lines();
		Vector segs = parse(text);
		Vector out = new Vector();
		int line = 0;
		int x = lineStart(fm, ls[0]);
		for (int s = 0; s < segs.size(); s++)
		{
			String[] seg = (String[])segs.elementAt(s);
			String[] parts = seg[0].split("\n", -1);
			for (int p = 0; p < parts.length; p++)
			{
				if (p > 0)
				{
					line++;
					x = lineStart(fm, ls[line]);
				}
				int top = marginB + line * fm.getHeight();
				int w = fm.stringWidth(parts[p]);
				out.addElement(new Object[] {parts[p], seg[1], new Rectangle(x, top, w, fm.getHeight()), Integer.valueOf(top + fm.getAscent())});
				x += w;
			}
		}
		return out;
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = IconButton.metrics(this);
		g.setFont(fm.getFont());
		Vector ps = pieces(fm);
		for (int i = 0; i < ps.size(); i++)
		{
			Object[] p = (Object[])ps.elementAt(i);
			Rectangle r = (Rectangle)p[2];
			int y = ((Integer)p[3]).intValue();
			g.setColor(!isEnabled() ? Color.gray : (p[1] != null ? Color.blue : getForeground()));
			g.drawString((String)p[0], r.x, y);
			if (p[1] != null)
			{
				g.drawLine(r.x, y + 1, r.x + r.width, y + 1);
			}
		}
	}

	private int lineStart(FontMetrics fm, String line)
	{
		int free = getSize().width - 2 * marginA - fm.stringWidth(line);
		if (align == Label.CENTER)
		{
			return marginA + free / 2;
		}
		if (align == Label.RIGHT)
		{
			return marginA + free;
		}
		return marginA;
	}

	private String keyAt(int x, int y)
	{
		Vector ps = pieces(IconButton.metrics(this));
		for (int i = 0; i < ps.size(); i++)
		{
			Object[] p = (Object[])ps.elementAt(i);
			if (p[1] != null && ((Rectangle)p[2]).contains(x, y))
			{
				return (String)p[1];
			}
		}
		return null;
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled())
		{
			String key = keyAt(e.getX(), e.getY());
			if (key != null)
			{
				HelpDatabase.openHelp(key);
			}
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_MOVED)
		{
			boolean over = isEnabled() && keyAt(e.getX(), e.getY()) != null;
			setCursor(Cursor.getPredefinedCursor(over ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		}
		super.processMouseMotionEvent(e);
	}
}
