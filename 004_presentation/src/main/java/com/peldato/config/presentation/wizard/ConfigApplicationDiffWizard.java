/*
 * Extends the application load wizard so the user picks an application type, then two application
 * ids of that type. The parameters panel then shows the first application's values together with a
 * diff against the second. Selecting a type lets the parent refill the first id list, and the
 * second list then gets the same ids. The second step is valid only once both lists have a
 * selection. On OK, finishWizard writes the type and first id into the panel's context, sets the
 * type's scope parameters, and loads values, then diff values.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiList;
import com.peldato.gui.dialog.GuiWizardStep;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiGridLayout;
import com.peldato.resource.ResourcePool;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Ce composant permet d'afficher les données d'une application spécifique
 * d'initialisation et de comparaison permettant d'afficher les valeurs des données
 * au sein de l'application.
 */
public class ConfigApplicationDiffWizard extends ConfigApplicationLoadWizard {
    GuiList appIds2;
    GuiAction appIds2Action;
    GuiAction appIds2DoubleClickAction;

	/**
	 * Constructeur d'initialisation du titre de la fenêtre.
	 */
    public ConfigApplicationDiffWizard() {
        // Runs after the parent constructor, so these resource keys replace the parent's title and
        // text.
        setTitleTitle(77513);
        setTitleText(77514);
    }

    /**
     * Adds nothing here, because the parent builds both steps and its calls to initStep2 and
     * createStep2 reach this class's overrides.
     */
    @Override
    protected void initializeWizard() {
        super.initializeWizard();
    }
    
	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(77212, 77003);
	}

    @Override
    protected void finishWizard(ParametersValuePanel panel) {
        // Returns the dialog to its first step before the selections are read, as the parent's
        // runWizard also does at the start of each run.
        selectStep(0);
        String appType = getAppType();
        String appId = getAppId();
        String appId2 = getAppId2();
        
        panel.getContext().setValue(ConfigDimension.APPTYPE, appType);
        panel.getContext().setValue(ConfigDimension.APPID, appId);
        // Unlike the parent, this reloads the title right after the context is set and before
        // parameters and values are loaded, and it shows no wait cursor.
        panel.reloadTitle();
        panel.doSetParameters(configFramework.getScopeParameters(new DimensionValue(ConfigDimension.APPTYPE, appType)));

        try {
            panel.doLoadValues();
            // The diff against the second application is loaded only after the first application's
            // values. A failure in either is logged and shown to the user, as the parent does.
            panel.doLoadDiffValues(appId2);
        } catch (ItacConfigException ex) {
            Logger.getLogger(ConfigClientPanel.class.getName()).log(
                    Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(),
                    ResourcePool.getInstance().getString(88271), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Null when no id is selected in the second list, and single selection means it holds at most
     * one value.
     */
    public String getAppId2() {
        return (String) appIds2.getSelectedValue();
    }

    @Override
    public void doAction(GuiAction action) {
        if (action == appTypesAction) {
            super.doAction(action);
            // Runs after the parent has refilled the first list for the chosen type, so the second
            // list gets the same ids. The parent's runWizard also dispatches this action when the
            // dialog is reused, which refreshes both lists.
            appIds2.getModel().setValues(appIds.getModel().getValues());
            validateStep(getCurrentStep());
        } else if (action == appIdsAction) {
            validateStep(getCurrentStep());
        } else if (action == appIdsDoubleClickAction) {
            selectNextStep();
        } else if (action == appIds2Action) {
            validateStep(getCurrentStep());
        } else if (action == appIds2DoubleClickAction) {
            selectNextStep();
        } else {
            // Import and every other action fall through to the parent.
            super.doAction(action);
        }
    }

    @Override
    protected GuiWizardStep initStep2(GuiWizardStep step2) {
        super.initStep2(step2);

        appIds2 = new GuiList();
        appIds2.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        appIds2Action = appIds2.createAddAction(GuiList.SELECT_ACTION, this);
        appIds2DoubleClickAction = appIds2.createAddAction(GuiList.DOUBLECLICK_ACTION,
                this);

        GuiGridBagPanel panel = new GuiGridBagPanel(1);
        panel.add(new GuiLabel(77504));
        panel.add(appIds2, panel.next().weight(1, 1));
        step2.add(panel);
        return step2;
    }

    @Override
    protected GuiWizardStep createStep2() {
        // isValidStep reads appIds and appIds2 only when it is called, so the step can be built
        // before initStep2 creates the second list.
        GuiWizardStep step = new GuiWizardStep(new GuiGridLayout(2)) {

            @Override
            public boolean isValidStep() {
                return appIds.getSelectedObject() != null
                        && appIds2.getSelectedObject() != null;
            }
        };
        return step;
    }
}
