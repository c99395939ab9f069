package com.peldato.config.presentation.wizard;

import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.event.GuiActionId;

/**
 * Interface pour la définition des paramètres d'un type de dialogue de configuration.
 * Toutes les classes qui définissent les dialogues doivent implémenter cette interface.
 */
public interface ConfigWizard {
    /**
     * Identifies the action that opens this dialog.
     */
    public GuiActionId getActionId();

    /**
     * Shows the dialog for the panel. The result reports whether the panel was updated.
     */
    public boolean runWizard(ParametersValuePanel parametersValuePanel) throws Exception;
}
