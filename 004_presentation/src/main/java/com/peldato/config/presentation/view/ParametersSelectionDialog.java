/*
 * Lets the user pick a set of parameters in one of three radio-button modes: by application type
 * from a combo box, by a scope given as a dimension and a value, or by a name pattern. The
 * controls are built in initializeDialog. openDialog fills the application-type combo from the
 * framework's APPTYPE dimension values and then shows the modal dialog. Once it closes,
 * getParameters runs a query on a new ConfigFrameworkClient for the selected mode. getDimValue
 * turns the application-type or scope inputs into a DimensionValue, and both of those modes pass
 * it to getScopeParameters.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiRadioButton;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.model.MultiValueModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ParametersSelectionDialog extends GuiDialog {
    GuiRadioButton modeApptype;
    GuiComboBox apptypes;

    GuiRadioButton modeScope;
    GuiComboBox scopeDimension;
    GuiTextField scopeValue;

    GuiRadioButton modeName;
    GuiTextField nameValue;

    /**
     * Every control field stays null until initializeDialog has run.
     */
    ParametersSelectionDialog() {
    }

    @Override
    protected void initializeDialog() {
        super.initializeDialog();

        setTitleTitle(77575);
        setTitleText(77576);

        GuiGridBagPanel panel = new GuiGridBagPanel(4);

        ButtonGroup modes = new ButtonGroup();

        modeApptype = new GuiRadioButton(77359);
        modeApptype.setGroup(modes);
        apptypes = new GuiComboBox();

        panel.add(modeApptype, panel.span(4, 1));
        // The blank label fills the first of the four grid columns, so each mode's inputs sit
        // indented under their radio button.
        panel.add(new JLabel("  "), panel.next());
        panel.add(apptypes, panel.span(3, 1));

        modeScope = new GuiRadioButton(77231);
        modeScope.setGroup(modes);
        scopeDimension = new GuiComboBox(new MultiValueModel(ConfigDimension.values()));
        scopeValue = new GuiTextField();
        GuiButton scopeValues = new GuiButton("...") {
            // Opens a value picker for the chosen dimension, seeded with the current text, and
            // copies the picked value back only on OK.
            public void doAction() {
                ConfigDimension dimension = (ConfigDimension) scopeDimension.getValue();

                DimensionValueDialog dialog = new DimensionValueDialog(dimension, scopeValue.getText());
                dialog.setVisible(true);
                // The exit value is null when the dialog was closed without a button, so it is
                // checked before hasActionId.
                if ((dialog.getExitValue() != null) && dialog.getExitValue().hasActionId(GuiButton.OK_ACTION_ID)) {
                    scopeValue.setText(dialog.getValue());
                }
            }
        };

        panel.add(modeScope, panel.span(4, 1));
        panel.add(new JLabel("  "), panel.next());
        panel.add(scopeDimension, panel.next());
        panel.add(scopeValue, panel.weight(1, 1));
        panel.add(scopeValues, panel.next());

        modeName = new GuiRadioButton(73263);
        modeName.setGroup(modes);
        nameValue = new GuiTextField();

        panel.add(modeName, panel.span(4, 1));
        panel.add(new JLabel("  "), panel.next());
        panel.add(nameValue, panel.span(3, 1));

        // Preselecting one mode means the ButtonGroup always keeps exactly one selected
        // afterwards.
        modeApptype.setSelected(true);

        add(panel, BorderLayout.NORTH);

        addButton(GuiButton.OK_ACTION_ID);
        addButton(GuiButton.CANCEL_ACTION_ID);

        setModal(true);
        pack();
    }

    public void openDialog(ConfigFrameworkClient configFramework) {
        // The combo's values are replaced each time the dialog is opened, so it reflects the
        // current dimension values.
        List<String> dimValues = configFramework.getDimensionValues(ConfigDimension.APPTYPE);
        apptypes.getModel().setValues(dimValues);
        setVisible(true);
    }

    public List<Parameter> getParameters() {
        ConfigFrameworkClient configFramework = new ConfigFrameworkClient();

        if (modeApptype.isSelected()) {
            return configFramework.getScopeParameters(getDimValue());
        } else if (modeScope.isSelected()) {
            return configFramework.getScopeParameters(getDimValue());
        } else if (modeName.isSelected()) {
            // Each "*" becomes "%" before the lookup; for example "MES*" is sent as "MES%".
            String name = nameValue.getText().replaceAll("\\*", "%");
            return configFramework.getParametersByName(name);
        }

        // Reached only if none of the three modes is selected.
        return new ArrayList<Parameter>();
    }

    /**
     * Gives null in name mode; getParameters calls it only in the other two modes.
     */
    DimensionValue getDimValue() {
        if (modeApptype.isSelected()) {
            return new DimensionValue(ConfigDimension.APPTYPE, (String) apptypes.getSelectedValue());
        } else if (modeScope.isSelected()) {
            return new DimensionValue((ConfigDimension) scopeDimension.getSelectedValue(), scopeValue.getText());
        }

        return null;
    }
}
