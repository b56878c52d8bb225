/*
 * Edits the server's name with one text field: layoutPage builds the prompt and field, setDefaults
 * loads "server.name", validateInputs checks the text against that key's type spec, and
 * generateConfiguration writes the text back under the same key.
 */
package dorladex.mss;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;
import dorladex.dorladex.TypeSpec;

public final class MaintChangeNamePage extends Page {

	private TextField name;

	public void layoutPage() {
		name = new TextField(20);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gridbag);
		c.ipady = 2;

        String pName = server.getProductName();

		LinkLabel prompt = new LinkLabel("Enter the <ServerName|server name> for your " + pName + ".",
                                         5, 5, Label.LEFT);
		// The prompt stretches across its row, while the field below keeps its own width of 20
		// columns, centred.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(prompt, c);
		add(prompt);

		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(name, c);
		add(name);
	}

    public String getDisplayName() {
        return "Change Name";
    }

    public boolean validateInputs() {
        TypeSpec ts = server.getTypeSpec("server.name");
        // On failure the error dialog appears, and the whole text is selected so that typing
        // replaces it.
        if(!ts.check(name)) {
            TypeSpec.DisplayErrorDialog(window, "server name");
            name.requestFocus();
            name.selectAll();
            return false;
        }
        return true;
    }

    public void generateConfiguration() {
        server.set("server.name", name.getText());
    }

    public void setDefaults() {
        name.setText((String)server.get("server.name"));
    }
}
