package dorladex.mss;

import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.GBRelativePage;
import dorladex.dorladex.IPAddressEntryField;
import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;
import dorladex.mss.server.MSSServer;

/*
|*| This page is used to confirm the IP address, name server, etc.
|*| information for the unit.
|*/
public final class BSCIntIPPage
extends GBRelativePage
{
  private IPAddressEntryField  gatewayEF;
  private IPAddressEntryField  ipAddrEF;
  private IPAddressEntryField  netMaskEF;
  private IPAddressEntryField  nameServerEF;
  private TextField            domainTF;
  private JMCheckbox           gatewayNoneCB;
  private JMCheckbox           nameServerNoneCB;
  private JMCheckbox           domainNoneCB;


////////////////////////////////////////////////////////////////
  public
  void
  layoutPage()
  {
    String prodName = server.getProductName();

//  Add the line prompt
    LinkLabel mainPrompt = new LinkLabel("Your " + prodName
                                         + " is already configured for "
                                         + "TCP/IP access. You may change the IP address,\n"
                                         + "subnetwork mask, gateway, name server, and/or "
                                         + "domain name below. After\nmaking any changes, "
                                         + "click on the Next button to continue.",
                                         10, 20, Label.LEFT);

//  Create the IPAddressEntryField widgets
    this.gatewayEF    = new IPAddressEntryField();
    this.gatewayNoneCB= new JMCheckbox("Learned");

    this.ipAddrEF     = new IPAddressEntryField();
    this.netMaskEF    = new IPAddressEntryField();

    this.nameServerEF = new IPAddressEntryField();
    this.nameServerNoneCB = new JMCheckbox("None");

    this.domainTF     = new TextField(35);
    this.domainNoneCB = new JMCheckbox("None");

//  Add it all to the panel
    this.addLinePrompt(mainPrompt);
    this.addLeftPrompt("Change the <IPAddress|IP address>:");
    this.addRightComponent(this.ipAddrEF);
    this.addLeftPrompt("Change the <SubnetMask|Subnetwork mask>:");
    this.addRightComponent(this.netMaskEF);
    this.addLeftPrompt("Change the <IPGateway|IP gateway>:");
    this.addCenterComponent(this.gatewayEF);
    this.addRightComponent(this.gatewayNoneCB);
    this.addLeftPrompt("Change the <IPNameserver|name server>:");
    this.addCenterComponent(this.nameServerEF);
    this.addRightComponent(this.nameServerNoneCB);
    this.addLeftPrompt("Change the <IPDomain|domain name>:");
    this.addCenterComponent(this.domainTF);
    this.addRightComponent(this.domainNoneCB);
  }


  public
  String
  getDisplayName()
  {
    return "TCP/IP Setup";
  }



  public
  Page
  nextPage()
  {
    // NetWare is tested before LAT, so a server with both goes to the NetWare page, and one with
    // neither skips straight to port setup. The cast requires the page's server to be an
    // MSSServer.
    if(((MSSServer)server).hasNETWARE() == true)
      return super.getPage("BSCIntNWPage");

    if(((MSSServer)server).hasLAT() == true)
      return super.getPage("BSCIntLATPage");

    return super.getPage("BSCIntPortPage");
  }


////////////////////////////////////////////////////////////////
  public
  boolean
  validateInputs()
  {
//  Make sure the IP address is valid
    if(!server.getTypeSpec("ip.address").check(this.ipAddrEF)) {
      // Checks run top to bottom and stop at the first bad field, which gets the focus; the IP
      // address and mask have no checkbox, so they are always checked.
      TypeSpec.DisplayErrorDialog(this.window, "IP address");
      this.ipAddrEF.requestFocus();
      return false;
    }

//  Make sure the subnetwork mask is valid
    if(!server.getTypeSpec("ip.subnet").check(this.netMaskEF)) {
      TypeSpec.DisplayErrorDialog(this.window, "IP subnetwork mask");
      this.netMaskEF.requestFocus();
      return false;
    }

//  Make sure the gateway is valid
    if(this.gatewayNoneCB.getState() == false &&
         !server.getTypeSpec("ip.gateway").check(this.gatewayEF)) {
      // A ticked Learned box skips this check, so the disabled gateway field's text is not
      // validated.
      TypeSpec.DisplayErrorDialog(this.window, "IP gateway's address");
      this.gatewayEF.requestFocus();
      return false;
    }

//  Make sure the name server is valid
    if(nameServerNoneCB.getState() == false &&
         !server.getTypeSpec("ip.nameserver").check(this.nameServerEF)) {
      TypeSpec.DisplayErrorDialog(this.window, "IP name server's address");
      this.nameServerEF.requestFocus();
      return false;
    }

//  Make sure the domain name is valid
    if(this.domainNoneCB.getState() == false &&
         !server.getTypeSpec("ip.domain").check(this.domainTF)) {
      TypeSpec.DisplayErrorDialog(this.window, "domain name");
      this.domainTF.requestFocus();
      // Only the domain text is selected on failure; the address fields just get the focus.
      this.domainTF.selectAll();
      return false;
    }

//  If we get here then the above tests were all successful
    return true;
  }



////////////////////////////////////////////////////////////////
  public
  void
  generateConfiguration()
  {
    String pageName = getClass().getName();
    server.addSummaryHeader(0, "TCP/IP Setup", pageName);
    String val;
    int ref;

//  IP address
    val = this.ipAddrEF.getText();
    server.set("ip.address", val);
    // The reference returned for the summary line is passed to addFocusAction together with the
    // field the value came from.
    ref = server.addSummaryValue(1, "IP Address", val, pageName);
    server.addFocusAction(ref, this.ipAddrEF);

//  IP subnet
    val = this.netMaskEF.getText();
    server.set("ip.subnet", val);
    ref = server.addSummaryValue(1, "Subnetwork Mask", val, pageName);
    server.addFocusAction(ref, this.netMaskEF);

//  IP gateway
    val= this.gatewayEF.getText();
    if(this.gatewayNoneCB.getState() == true || val.equals("0.0.0.0"))
    {
      server.set("ip.gateway", "0.0.0.0");
      ref = server.addSummaryValue(1, "IP Gateway", "None", pageName);
    }
    else
    {
      server.set("ip.gateway", val);
      ref = server.addSummaryValue(1, "IP Gateway", val, pageName);
    }
    server.addFocusAction(ref, this.gatewayEF);

//  IP nameserver
    val = this.nameServerEF.getText();
    if(this.nameServerNoneCB.getState() == true || val.equals("0.0.0.0"))
    {
      server.set("ip.nameserver", "0.0.0.0");
      ref = server.addSummaryValue(1, "Name Server", "None", pageName);
    }
    else
    {
      server.set("ip.nameserver", val);
      ref = server.addSummaryValue(1, "Name Server", val, pageName);
    }
   
//  IP domain
    val = this.domainTF.getText();
    if(this.domainNoneCB.getState() == true || val.length() == 0)
    {
      // An empty or ticked domain is stored as lowercase none, the value that setDefaults compares
      // against while ignoring case.
      server.set("ip.domain", "none");
      ref = server.addSummaryValue(1, "Domain Name", "None", pageName);
    }
    else
    {
      server.set("ip.domain", val);
      ref = server.addSummaryValue(1, "Domain Name", val, pageName);
    }
  }



////////////////////////////////////////////////////////////////
  public
  void
  setDefaults()
  {
    String value;

//  IP address
    this.ipAddrEF.setText((String)server.get("ip.address"));

//  IP subnetwork mask
    this.netMaskEF.setText((String)server.get("ip.subnet"));


//  IP gateway
    if(((MSSServer)server).showsLearnedGateways() == false) value = "0.0.0.0";
    else                                                    value = (String)server.get("ip.gateway");
    if(value.equals("0.0.0.0"))
    {
      this.gatewayEF.setEnabled(false);
      this.gatewayNoneCB.setState(true);
    }
    else this.gatewayEF.setText(value);


//  IP nameservers, if any
    value = (String)server.get("ip.nameserver");
    if(value.equals("0.0.0.0"))
    {
      this.nameServerEF.setEnabled(false);
      this.nameServerNoneCB.setState(true);
    }
    else this.nameServerEF.setText(value);


//  IP domain name
    value = ((String)server.get("ip.domain"));
    // Any capitalisation of none counts as no domain.
    if(value.equalsIgnoreCase("none") == true)
    {
      this.domainTF.setEnabled(false);
      this.domainNoneCB.setState(true);
    }
    else this.domainTF.setText(value);
  }




//////////////////////////////////////////////////////////////////////
  public
  void
  handleUserAction(Event evt)
  {
    boolean newState;

    if(evt.id == Event.ACTION_EVENT)
    {
      if(evt.target == gatewayNoneCB)
      {
        // For these checkboxes the event argument holds the new ticked state as a Boolean; the
        // paired field is enabled exactly when its box is unticked.
        newState = ((Boolean)evt.arg).booleanValue();
        this.gatewayEF.setEnabled(!newState);
      }
      else if(evt.target == this.nameServerNoneCB)
      {
        newState = ((Boolean)evt.arg).booleanValue();
        this.nameServerEF.setEnabled(!newState);
      }
      else if(evt.target == this.domainNoneCB)
      {
        newState = ((Boolean)evt.arg).booleanValue();
        this.domainTF.setEnabled(!newState);
      }
    }
  }
}
