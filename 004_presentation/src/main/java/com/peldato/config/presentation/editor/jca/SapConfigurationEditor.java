/*
 * Edits a SapConfigurationObject as raw key=value text, with three tabs of labelled fields and a
 * fourth tab holding the text itself. The text area is the only store: each field edit rewrites
 * its key's line through setProperty. A field tab reads its values back through getProperty when
 * it is selected or when a new value is set. setEditorValue turns the object into text and
 * getEditorValue parses the text into a new object, adjusting backslashes in each direction. The
 * hasChanged flag drives a border and is kept as it was across the internal text rewrites.
 */
package com.peldato.config.presentation.editor.jca;

import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.jca.SapConfigurationObject;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorValue;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiPasswordField;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.GuiValueField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiTabbedPane;
import com.peldato.jca.sap.domain.SapProperty;
import com.peldato.resource.ResourceString;
import com.peldato.util.text.Password;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SapConfigurationEditor extends GuiBorderPanel implements ParameterEditorValue<SapConfigurationObject>,
        ParameterEditor.Dialog
{
    static final String JCO_CLIENT_PASSWORD_KEY = SapProperty.JcoClientPassword.getKey();

    SapConfigurationObject value;
    boolean hasChanged;
    GuiTabbedPane tabs;
    GuiTextArea properties;
    /**
     * Leading blanks and blanks around '=' are dropped, since group 1 is reluctant, so "a = b"
     * yields key "a" and value "b". Because group 2 is greedy, trailing blanks stay in it.
     */
    Pattern keyValuePattern = Pattern.compile("\\s*([^=]+?)\\s*=\\s*(.*)\\s*");

    /**
     * Leaves tabs and properties null, so on this instance setEditorValue only clears the flag and
     * getEditorValue returns null; it serves to build dialog components through
     * getDialogComponent.
     */
    public SapConfigurationEditor()
    {
    }

    SapConfigurationEditor(boolean dialog)
    {
        properties = new GuiTextArea(20, 40);
        properties.createAddAction(GuiTextArea.CHANGE_ACTION, this);

        SapPropertiesPanel jcaPanel = new SapPropertiesPanel();
        SapPropertiesPanel jcoClientPanel = new SapPropertiesPanel();
        SapPropertiesPanel jcoServerPanel = new SapPropertiesPanel();

        // Keys are sorted into the three panels by prefix; a key with none of the three prefixes
        // gets no field and can only be edited in the raw text tab.
        for (SapProperty property : SapProperty.values())
        {
            if (property.getKey().startsWith("jca."))
                jcaPanel.add(property);
            else if (property.getKey().startsWith("jco.client."))
                jcoClientPanel.add(property);
            else if (property.getKey().startsWith("jco.server."))
                jcoServerPanel.add(property);
        }

        tabs = new GuiTabbedPane();
        tabs.addTab(new ResourceString("jca"), jcaPanel);
        tabs.addTab(new ResourceString("jco.client"), jcoClientPanel);
        tabs.addTab(new ResourceString("jco.server"), jcoServerPanel);
        tabs.addTab(new ResourceString("*"), properties);
        tabs.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // Reloading on selection makes a field tab show edits made meanwhile in the raw
                // text tab or on another panel.
                if (tabs.getSelectedComponent() instanceof SapPropertiesPanel)
                    ((SapPropertiesPanel) tabs.getSelectedComponent()).reload();
            }
        });

        add(tabs);
    }

    /**
     * Rewrites every line whose key equals key, so duplicate lines all get the new value, and
     * appends one line when none matched. Lines are joined with a newline after each, so the text
     * always ends in one; split drops trailing empty strings, so blank lines do not pile up at the
     * end. On empty text split yields one empty line, so setting "a" to "1" gives "\na=1\n".
     */
    void setProperty(String key, String value)
    {
        String[] lines = properties.getValue().split("\n");
        boolean found = false;

        for (int l = 0; l < lines.length; l++)
        {
            Matcher matcher = keyValuePattern.matcher(lines[l]);
            if (matcher.matches() && matcher.group(1).equals(key))
            {
                lines[l] = key + "=" + value;
                found = true;
            }
        }

        StringBuilder buffer = new StringBuilder();
        for (int l = 0; l < lines.length; l++)
        {
            buffer.append(lines[l]).append("\n");
        }
        if (!found)
            buffer.append(key).append("=").append(value).append("\n");

        // The flag is saved and restored around setValue, so rewriting the text leaves the change
        // state as it was; the field listeners set it to true themselves before calling here.
        boolean keep = hasChanged();
        properties.setValue(buffer.toString());
        setChanged(keep);
    }

    /**
     * Returns the value of the first matching line, trailing blanks included, or "" when the key
     * has no line; for key "a" the line "a=b=c" gives "b=c", since the key stops at the first '='.
     */
    String getProperty(String key)
    {
        String[] lines = properties.getValue().split("\n");

        for (int l = 0; l < lines.length; l++)
        {
            Matcher matcher = keyValuePattern.matcher(lines[l]);
            if (matcher.matches() && matcher.group(1).equals(key))
            {
                return matcher.group(2);
            }
        }

        return "";
    }

    @Override
    public void doAction(GuiAction action)
    {
        // Only the text area's change action marks the editor changed.
        if (action.hasActionId(new GuiActionId[]{GuiTextArea.CHANGE_ACTION}))
            setChanged(true);
    }

    @Override
    public void setEditorValue(SapConfigurationObject value)
    {
        if (value != null && tabs != null)
        {
            // Removes the backslash before '#', '!', '=' and ':', then turns each double backslash
            // into one, so "x\=y" is shown as "x=y" and "a\\b" as "a\b".
            String aValue = ConfigUtils.toString(value);
            String replacedValue = aValue.replaceAll("\\\\([#!=:])", "$1");
            properties.setValue(replacedValue.replaceAll("\\\\\\\\", "\\\\"));
            if (tabs.getSelectedComponent() instanceof SapPropertiesPanel)
                ((SapPropertiesPanel) tabs.getSelectedComponent()).reload();
        }
        setChanged(false);
    }

    @Override
    public SapConfigurationObject getEditorValue()
    {
        if (tabs == null)
            return null;

        SapConfigurationObject value = new SapConfigurationObject();
        // Every backslash is doubled before loading, so a typed "a\b" reaches loadProperties as
        // "a\\b".
        ConfigUtils.loadProperties(value, this.properties.getValue().replaceAll("\\\\", "\\\\\\\\"));
        return value;
    }

    @Override
    public void setChanged(boolean changed)
    {
        hasChanged = changed;
        setBorder(changed ? ParameterEditor.BORDER_CHANGED : null);
    }

    @Override
    public boolean hasChanged()
    {
        return hasChanged;
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter)
    {
        // Returns a new, fully built editor on each call; the boolean only picks the constructor
        // that creates the tabs.
        return new SapConfigurationEditor(true);
    }

    /**
     * One tab of label and field rows for a set of SapProperty values; its fields write into and
     * read from the outer editor's text.
     */
    class SapPropertiesPanel extends GuiBorderPanel
    {
        GuiGridBagPanel panel;
        Map<SapProperty, GuiComponent> fields = new HashMap<>();

        SapPropertiesPanel()
        {
            panel = new GuiGridBagPanel(2);
            // An empty label at row 99 with vertical weight 1.0 takes the spare height, so the
            // rows added from row 1 onward stay at the top.
            panel.add(new JLabel(), panel.cell(0, 99).span(2, 1).weight(0.0, 1.0));

            add(new JScrollPane(panel));
        }

        void add(SapProperty property)
        {
            GuiComponent field;
            // Only the client password gets a password field; its listener writes the text from
            // getDecryptedPassword into the raw text, and reload wraps the stored text back into a
            // Password.
            if (property == SapProperty.JcoClientPassword)
            {
                GuiPasswordField passwordField = new GuiPasswordField();
                field = passwordField;
                field.createAddAction(GuiValueField.CHANGE_ACTION, guiAction -> {
                    SapConfigurationEditor.this.setChanged(true);
                    SapConfigurationEditor.this.setProperty(property.getKey(), passwordField.getValue().getDecryptedPassword());
                });
            } else
            {
                GuiTextField textField = new GuiTextField();
                field = textField;
                field.createAddAction(GuiValueField.CHANGE_ACTION, guiAction -> {
                    SapConfigurationEditor.this.setChanged(true);
                    SapConfigurationEditor.this.setProperty(property.getKey(), textField.getValue());
                });
            }
            fields.put(property, field);

            // fields.size() after the put gives row 1 for the first property, row 2 for the
            // second, and so on.
            panel.add(new JLabel(property.getKey()), panel.cell(0, fields.size()));
            panel.add(field, panel.weight(1.0, 0.0));

        }

        /**
         * Fills each field from the raw text, with "" for a missing key; the flag is restored
         * afterwards, so filling the fields leaves the change state as it was.
         */
        void reload()
        {
            boolean keepChanged = SapConfigurationEditor.this.hasChanged();

            for (Map.Entry<SapProperty, GuiComponent> entry : fields.entrySet())
            {
                if (entry.getValue() instanceof GuiPasswordField)
                    ((GuiPasswordField) entry.getValue()).setValue(new Password(SapConfigurationEditor.this.getProperty(entry.getKey().getKey())));
                else
                    ((GuiTextField) entry.getValue()).setValue(SapConfigurationEditor.this.getProperty(entry.getKey().getKey()));
            }

            SapConfigurationEditor.this.setChanged(keepChanged);
        }
    }
}
