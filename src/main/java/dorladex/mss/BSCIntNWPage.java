/*
 * A wizard page that sets NetWare routing: one pair of exclusive checkboxes turns internal routing
 * on or off, and four checkboxes pick the Ethernet encapsulation types. setDefaults loads the
 * widget states from server keys, and generateConfiguration writes "Enabled" or "Disabled" back
 * under the same keys, adding a summary line for each. handleRoutingStateChange switches the
 * encapsulation boxes between two modes: independent boxes that are all forced on when routing is
 * enabled, and one exclusive group when it is disabled. layoutPage must run before setDefaults,
 * because it creates every widget the other methods use.
 */
package dorladex.mss;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Panel;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.JMCheckboxGroup;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.mss.server.MSSServer;

public final class BSCIntNWPage extends GBRelativePage 
{
    private JMCheckbox internalRouteYesCB, internalRouteNoCB;
    private JMCheckboxGroup encapCBG, intRoutGrp;
    private JMCheckbox etheriiCB, ether8022CB, ether8023CB, ethersnapCB;
    /**
     * Mirrors the state of internalRouteYesCB; setDefaults and handleUserAction set it before
     * calling handleRoutingStateChange, which reads it.
     */
    private boolean internalRouting;
    private LinkLabel encapTypePrompt;

    public void layoutPage()
    {   
        intRoutGrp = new JMCheckboxGroup();
	internalRouteYesCB = new JMCheckbox("Enabled", intRoutGrp, true);
        internalRouteNoCB = new JMCheckbox("Disabled", intRoutGrp, false);
	// Not attached to any checkbox here; handleRoutingStateChange joins the four encapsulation
	// boxes to this group only while routing is disabled.
	encapCBG = new JMCheckboxGroup();

	etheriiCB = new JMCheckbox("<EthernetII|Ethernet II>");
	ethersnapCB = new JMCheckbox("<802.2Snap|802.2 (SNAP)>");
	ether8022CB = new JMCheckbox("<802.2Tag|802.2>");
	ether8023CB = new JMCheckbox("<802.3Native|802.3 (Native)>");

	// c is the inherited layout constraint object; its bottom inset is 10 between blocks and drops
	// to 5 just before the encapsulation prompt so the prompt sits close to its panel.
	c.ipady = 2;
        c.insets.bottom = 10;
        addLinePrompt(
	    "Configure <NetWareInternalRouting|internal routing> and " +
	        "the NetWare <NetWareEncaps|encapsulation types>:",
	    0);

	addLeftPrompt("Routing of NetWare packets between frame\n" +
	    "types (<InternalRouting|internal routing>):");
	addCenterComponent(internalRouteYesCB);
	addRightComponent(internalRouteNoCB);

        c.insets.bottom = 5;
	// Kept in a field so handleRoutingStateChange can reword the prompt when the encapsulation
	// boxes change mode.
	encapTypePrompt = addLinePrompt(
	    "Accept and send <NetwareEncap|Ethernet encapsulation> types:",
	    3);
	Panel encapPanel = new Panel();
	encapPanel.setLayout(new FlowLayout(
	    FlowLayout.LEFT, 10, 0));
	encapPanel.add(etheriiCB);
	encapPanel.add(ether8022CB);
	encapPanel.add(ether8023CB);
	encapPanel.add(ethersnapCB);
        c.insets.bottom = 10;
	addLineComponent(encapPanel, GridBagConstraints.WEST);
    }

    public String getDisplayName()
    {  return "NetWare Setup";  }

    public Page nextPage()
    {   
	// The cast assumes the page's server is an MSSServer; the LAT page is skipped when the server
	// reports no LAT.
	if (((MSSServer)server).hasLAT())
	    return super.getPage("BSCIntLATPage");
	else
	    return super.getPage("BSCIntPortPage");
    }

    public boolean validateInputs()
    {
        return true;
    }

    public void generateConfiguration()
    {
	String value;
	String pageName = getClass().getName();
	server.addSummaryHeader(0, "NetWare Routing Settings", pageName);

	// Each key is stored as exactly "Enabled" or "Disabled"; setDefaults compares these
	// case-insensitively.
	value = internalRouteYesCB.getState() ? "Enabled" : "Disabled";
	server.set("netware.internal routing", value);
	server.addSummaryValue(1, "Internal Routing", value, pageName);

	value = ether8022CB.getState() ? "Enabled" : "Disabled";
	server.set("netware.802_2", value);
	server.addSummaryValue(1, "802.2 Encapsulation", value, pageName);

	value = etheriiCB.getState() ? "Enabled" : "Disabled";
	server.set("netware.ethernet II", value);
	server.addSummaryValue(1, "Ethernet II Encapsulation", value, pageName);

	value = ether8023CB.getState() ? "Enabled" : "Disabled";
	server.set("netware.native", value);
	server.addSummaryValue(1, "802.3/Native Encapsulation", value, pageName);

	value = ethersnapCB.getState() ? "Enabled" : "Disabled";
	server.set("netware.snap", value);
	server.addSummaryValue(1, "SNAP Encapsulation", value, pageName);
    }

    public void setDefaults()
    {
	// Each of the five keys must hold a non-null String, otherwise equalsIgnoreCase throws
	// NullPointerException.
	String str = (String)server.get("netware.internal routing");
	internalRouting = str.equalsIgnoreCase("Enabled");
	if (internalRouting)
	    intRoutGrp.setSelectedCheckbox(internalRouteYesCB);
	else
	    intRoutGrp.setSelectedCheckbox(internalRouteNoCB);

	str = (String)server.get("netware.ethernet II");
        etheriiCB.setState(str.equalsIgnoreCase("Enabled"));

	str = (String)server.get("netware.native");
	ether8023CB.setState(str.equalsIgnoreCase("Enabled"));

	str = (String)server.get("netware.snap");
	ethersnapCB.setState(str.equalsIgnoreCase("Enabled"));

	str = (String)server.get("netware.802_2");
	ether8022CB.setState(str.equalsIgnoreCase("Enabled"));

	// Applies the mode that matches the loaded routing state; with routing enabled this overwrites
	// the four encapsulation states just loaded and turns them all on.
	handleRoutingStateChange();
    }

    public void handleUserAction(Event evt)
    {
	if ((evt.target == internalRouteYesCB)||
	    (evt.target == internalRouteNoCB))
	{
	   // Only ACTION_EVENT from the routing pair triggers a mode switch; other event ids from
	   // these boxes are ignored.
	   if (evt.id == Event.ACTION_EVENT)
	   {
	       internalRouting = internalRouteYesCB.getState();
	       handleRoutingStateChange();
	   }
	}
    }


    private void handleRoutingStateChange()
    {
	if (internalRouting)
	{
	    // The boxes are taken out of the group first, because inside a CheckboxGroup just one box
	    // can be checked, so setting all four true would leave only the last one on.
	    etheriiCB.setCheckboxGroup(null);
	    ether8022CB.setCheckboxGroup(null);
	    ether8023CB.setCheckboxGroup(null);
	    ethersnapCB.setCheckboxGroup(null);

	    etheriiCB.setState(true);
	    ether8022CB.setState(true);
	    ether8023CB.setState(true);
	    ethersnapCB.setState(true);

            encapTypePrompt.setLabel("Accept and send " +
	        "<NetwareEncap|Ethernet encapsulation> types:");
	}
	else
	{
	    // Keeps the first checked box in the order Ethernet II, 802.2, 802.3, SNAP; for example,
	    // with 802.2 and SNAP checked, 802.2 stays selected, and with none checked Ethernet II is
	    // chosen.
	    JMCheckbox current = etheriiCB;

	    if (!etheriiCB.getState())
	    {
	        if (ether8022CB.getState())
		    current = ether8022CB;
		else if (ether8023CB.getState())
		    current = ether8023CB;
		else if (ethersnapCB.getState())
		    current = ethersnapCB;
	    }

	    // All four are cleared before regrouping so that the setSelectedCheckbox call below leaves
	    // only current checked.
	    ether8022CB.setState(false);
	    ether8023CB.setState(false);
	    ethersnapCB.setState(false);
	    etheriiCB.setState(false);

	    etheriiCB.setCheckboxGroup(encapCBG);
	    ether8022CB.setCheckboxGroup(encapCBG);
	    ether8023CB.setCheckboxGroup(encapCBG);
	    ethersnapCB.setCheckboxGroup(encapCBG);

	    encapCBG.setSelectedCheckbox(current);
            encapTypePrompt.setLabel(
	        "Choose an <NetwareEncap|Ethernet encapsulation> type:");
	}
    }
}
