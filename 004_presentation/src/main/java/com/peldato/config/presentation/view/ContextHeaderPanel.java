/*
 * Header strip for a ParametersValuePanel: a label in the center shows the panel's context, and
 * two buttons on the east fire the panel's EDIT_CONTEXT and LOAD_PARAMETERS actions. The panel
 * itself handles both actions. The header reads the panel's diffLabel and model fields directly,
 * so those must be set before setContext or setExceptionHandler is called.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigServiceExceptionHandler;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiButtonPanel;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.JLabel;

/**
 * Header of a ParametersValuePanel: shows its context, followed by the compared context after a
 * diff load, and offers the EDIT_CONTEXT and LOAD_PARAMETERS actions, which the panel handles.
 */
public class ContextHeaderPanel extends GuiBorderPanel {

    private static final long serialVersionUID = -3526718203459812277L;

    ParametersValuePanel panel;
    JLabel contextLabel = new JLabel();
    GuiAction editContext;
    GuiAction loadParameters;

    public ContextHeaderPanel(ParametersValuePanel panel) {
        this.panel = panel;
        // The panel is passed as the listener of both actions; this header only holds them and
        // turns them on and off.
        editContext = new GuiAction(ParametersValuePanel.EDIT_CONTEXT, panel);
        loadParameters = new GuiAction(ParametersValuePanel.LOAD_PARAMETERS, panel);
        GuiButtonPanel buttons = new GuiButtonPanel();
        buttons.addButton(editContext);
        buttons.addButton(loadParameters);
        add(contextLabel, BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);
    }

    /** Shows the values of the used dimensions, then the panel's diff label. */
    public void setContext(ConfigContext context, Set<ConfigDimension> usedDimensions) {
        // The html prefix lets the label render markup in the context text and the diff label.
        // Only the used dimensions are listed, separated by commas.
        contextLabel.setText("<html>" + context.toString(", ", usedDimensions) + panel.diffLabel);
    }

    /** Both actions are offered only while the header is enabled. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editContext.setEnabled(enabled);
        loadParameters.setEnabled(enabled);
    }

    /** Errors of the panel's config service calls go to the handler. */
    public void setExceptionHandler(ConfigServiceExceptionHandler handler) {
        // The handler is set on the framework of the panel's model, so it applies to every call
        // made through that model, not only those started from this header.
        panel.model.configFramework().setExceptionHandler(handler);
    }
}
