/*
 * A panel that pairs a text field with a "None" checkbox. Ticking the box disables the field and
 * makes getText report "NONE" whatever the field holds. setText ticks the box for "NONE" in any
 * case or for Server.NO_VALUE, and otherwise fills and enables the field. The panel registers
 * itself as the checkbox's action listener to keep the field in step.
 */
package dorladex.mss;

import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dorladex.dorladex.JMCheckbox;
import dorladex.dorladex.server.Server;

//! This class implements a text field combined with a checkbox labeled "none".
final class NoneTextField extends Panel implements ActionListener {
    private JMCheckbox checkbox;
    private TextField textField;

    public NoneTextField(int columns) {
        super();
        textField = new TextField(columns);
        checkbox = new JMCheckbox("None");
        checkbox.addActionListener(this);
        add(textField);
        add(checkbox);
    }

    public String getText() {
        if (checkbox.getState())
            return "NONE";
        return textField.getText();
    }

    public void setText(String newText) {
        // For example "none" ticks the box and leaves the field's old text untouched.
        if (newText.equalsIgnoreCase("NONE") || newText.equals(Server.NO_VALUE)) {
            textField.setEnabled(false);
            checkbox.setState(true);
        }
        else {
            textField.setEnabled(true);
            textField.setText(newText);
            checkbox.setState(false);
        }
    }

    public void selectAll() {
        // A disabled field, meaning "None" is ticked, is not selected.
        if (textField.isEnabled())
            textField.selectAll();
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == checkbox)
            textField.setEnabled(!checkbox.getState());
    }
}
