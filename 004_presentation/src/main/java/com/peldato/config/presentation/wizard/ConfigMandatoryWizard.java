/*
 * Shows a modal dialog with an editable host list. On OK, it points the parameters panel at the
 * mandatory parameters, in a context built on the pool dimension, and adds the chosen host if
 * there is one. The framework client and widgets are built on the first run only, while the host
 * list is refreshed on every run.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboList;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiActionId;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implémente un assistant pour la définition des valeurs de paramètres
 * obligatoires.
 */
public class ConfigMandatoryWizard extends GuiDialog implements ConfigWizard {
    /**
     * Null until the first runWizard, which uses it as the sign that initializeWizard has not yet
     * run.
     */
    ConfigFrameworkClient configFramework;
    GuiComboList hosts;

    /**
     * Constructeur d'initialisation du titre de la fenêtre.
     */
    public ConfigMandatoryWizard() {
        setTitleTitle(81459);
        setTitleText(81460);
        // Modal, so setVisible in runWizard blocks until the dialog closes and the exit value can
        // be read.
        setModal(true);
    }

	/**
	 * Initialise l'assistant avec la liste des hôtes et les boutons.
	 * 
	 * @exception ItacConfigException en cas d'erreur lors de l'initialisation.
	 */
    protected void initializeWizard() throws ItacConfigException {
        configFramework = new ConfigFrameworkClient();

        hosts = new GuiComboList();
        hosts.setEditable(true);
        add(hosts, BorderLayout.NORTH);

        addButton(GuiButton.OK_ACTION_ID);
        addButton(GuiButton.CANCEL_ACTION_ID);
    }

    @Override
    public boolean runWizard(ParametersValuePanel panel) throws ItacConfigException {
        if (configFramework == null) {
            initializeWizard();
        }

        hosts.getModel().setValues(configFramework.getDimensionValues(ConfigDimension.HOST));

        // show the modal window
        setVisible(true);

        if (hasExitValue(GuiButton.OK_ACTION_ID)) {
            ConfigContext context = new ConfigContext(ConfigDimension.POOL);
            Object host = hosts.getSelectedValue();
            // With no host chosen, the context carries only what its constructor sets.
            if (host != null) {
                context.setValue(ConfigDimension.HOST, (String) host);
            }
            panel.setContext(context);
            panel.doSetParameters(configFramework.getParametersByOption(Parameter.Option.MANDATORY));

            try {
                // A load failure is only logged: no dialog is shown, the title is still reloaded
                // and the wizard still returns true.
                panel.doLoadValues();
            } catch (ItacConfigException ex) {
                Logger.getLogger(ConfigClientPanel.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
            panel.reloadTitle();
            return true;
        }
        // Cancel, or closing without OK, leaves the panel as it was.
        return false;
    }

	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(81467, 76922);
	}
}
