package dorladex.mss;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.Rectangle;

import dorladex.dorladex.GBGridPage;

/**
 * This is the base Port page for the advanced serial port tabs.
 */
public abstract class MaintPRTAdvBaseTab extends GBGridPage
{

	private Panel buttonPanel;
	///buttons for tabs
	Button restoreButton;
	/**
	 * Subclasses place their fields in this panel through setToGrid; it is null until layoutPage
	 * or layoutPageSpecial has run.
	 */
	protected Panel pagePanel;

	/**
	 * Layouts the page.
	 * 
	 * @see GBGridPage
	 */
	public void layoutPage()
	{
		layoutPageSpecial(FlowLayout.CENTER, "South");
	}

	/**
	 * Layouts the page for special alignment and location of the button panel.
	 * 
	 * @param buttonAlignment	The buttons alignment.
	 * @param position			The position of the button panel.
	 */
	public void layoutPageSpecial(int buttonAlignment, String position)
	{	
		setLayout(new BorderLayout());

		restoreButton = new Button("Restore");

		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(buttonAlignment));
		pagePanel = new Panel();
		pagePanel.setLayout(gb);

		buttonPanel.add(restoreButton);

		add(position, buttonPanel);
		add("Center", pagePanel);
	}

	/**
	 * Handles button clicks.
	 * 
	 * @param o			The object that threw the event.
	 * @param label 	The label of the button.
	 */
	public void buttonClicked(Object o, String label)
	{
		// Restore reloads values through setDefaults and then revalidates the layout.
		if(o == restoreButton)
		{
			setDefaults();
			validate();
		}
	}

	/**
	 * Sets to a grid.
	 * 
	 * @param x			The x-value.
	 * @param y			The y-value.
	 * @param gridWidth	The width.
	 * @param gridHeight The height.
	 * @param comp		The component to add.
	 */
	public void setToGrid(int x, int y, int gridWidth, int gridHeight, Component comp)
	{
		// All setToGrid overloads target pagePanel with the shared gb and gbc, so they must only
		// be called after layout.
		setToGrid(pagePanel, gb, gbc, x, y, gridWidth, gridHeight, comp, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE);
	}

	/**
	 * Sets to a grid.
	 * 
	 * @param rect		The rectangle.
	 * @param comp		The component.
	 */
	public void setToGrid(Rectangle rect, Component comp)
	{
		setToGrid(pagePanel, gb, gbc, rect, comp, 
			GridBagConstraints.CENTER, GridBagConstraints.NONE);
	}

	/**
	 * Sets to a grid.
	 * 
	 * @param x			The x-value.
	 * @param y			The y-value.
	 * @param gridWidth	The width.
	 * @param gridHeight The height.
	 * @param comp		The component to add.
	 * @param anchor 	The anchor.
	 * @param fill		The fill.
	 */
	public void setToGrid(int x, int y, int gridWidth, int gridHeight, Component comp, int anchor, int fill)
	{
		setToGrid(pagePanel, gb, gbc, x, y, gridWidth, gridHeight, comp, anchor, fill);
	}

	/**
	 * Sets to a grid.
	 * 
	 * @param rect		The rectangle.
	 * @param comp		The component.
	 * @param anchor 	The anchor.
	 * @param fill		The fill.
	 */
	public void setToGrid(Rectangle rect, Component comp, int anchor, int fill)
	{
		setToGrid(pagePanel, gb, gbc, rect, comp, anchor, fill);
	}
}
