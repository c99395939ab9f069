package com.peldato.config.presentation.wizard;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiList;
import com.peldato.gui.dialog.GuiWizardDialog;
import com.peldato.gui.dialog.GuiWizardStep;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiGridLayout;
import com.peldato.resource.ResourcePool;

import java.awt.Cursor;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Ce composant permet d'afficher les données d'une application spécifique.
 */
public class ConfigApplicationLoadWizard extends GuiWizardDialog implements
        ConfigWizard {
	private static final long serialVersionUID = 135455435174605834L;
    public static GuiActionId IMPORT_ACTION = new GuiActionId(84509);
    ConfigFrameworkClient configFramework;
    ConfigContext context;
    GuiList appTypes;
    GuiAction appTypesAction;
    GuiAction appTypesDoubleClickAction;
    GuiList appIds;
    GuiAction appIdsAction;
    GuiAction appIdsDoubleClickAction;
    ParametersValuePanel panel;

	/**
	 * Constructeur d'initialisation du titre de la fenêtre.
	 */
    public ConfigApplicationLoadWizard() {
        setTitleTitle(77501);
        setTitleText(77502);
    }

    /**
     * Ajout des composants de la fenêtre.
     */
    protected void initializeWizard() {
        // The client must exist before initStep1, which queries it for the application types.
        configFramework = new ConfigFrameworkClient();
        context = new ConfigContext().initDefaults();

        addStep(initStep1(createStep1()));
        addStep(initStep2(createStep2()));

        // Preselects the type from the default context and scrolls it into view. Steps are never
        // navigated by button, since Next and Previous are hidden.
        appTypes.setSelectedValue(context.getValue(ConfigDimension.APPTYPE));
        appTypes.getWrappedComponent()
                .ensureIndexIsVisible(appTypes.getSelectedIndex());
        getButtonNext().setVisible(false);
        getButtonPrevious().setVisible(false);
        addButton(IMPORT_ACTION);
        setSize(500, 300);
    }

	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(77211, 76996);
	}

	/**
	 * Each run restarts at the first step and records the target panel before the dialog opens, so
	 * an import started from the dialog reaches this panel. Initialization happens once, on the
	 * first run. finishWizard runs only when the dialog ended with OK, and the same test gives the
	 * result.
	 */
	@Override
    public boolean runWizard(ParametersValuePanel parametersValuePanel) {
        selectStep(0);
        panel = parametersValuePanel;

        if (configFramework == null) {
            initializeWizard();
        } else {
            // A reused dialog lists the ids stored now, as the type's selection lists them.
            doAction(appTypesAction);
        }
        // show the modal window
        setVisible(true);

        if (hasExitValue(GuiButton.OK_ACTION_ID)) {
            finishWizard(parametersValuePanel);
        }
        return hasExitValue(GuiButton.OK_ACTION_ID);
    }

    /**
     * Mise à jour dans le panneau ParametersPanel des valeurs de l'application.
     * Les paramètres sont relus, les paramètres valués et les valeurs redéfinies.
     * 
     * @param panel le panneau de paramètres et de valeurs.
     */
    protected void finishWizard(ParametersValuePanel panel) {
        // The panel's context gets the selected type and id before parameters and values are
        // reloaded.
        this.panel = panel;
        String appType = getAppType();
        String appId = getAppId();

        panel.getContext().setValue(ConfigDimension.APPTYPE, appType);
        panel.getContext().setValue(ConfigDimension.APPID, appId);

        try {
            panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            panel.doSetParameters(configFramework.getScopeParameters(new DimensionValue(ConfigDimension.APPTYPE, appType)));
            panel.doLoadValues();
        } catch (ItacConfigException ex) {
            // A load error is logged and also shown to the user in an error dialog.
            Logger.getLogger(ConfigClientPanel.class.getName()).log(
                    Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this,
                    ex.getLocalizedMessage(),
                    ResourcePool.getInstance().getString(88271),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            // In finally so the title is refreshed and the wait cursor cleared even when loading
            // fails.
            panel.reloadTitle();
            panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public void doAction(GuiAction action) {
        if (action == appTypesAction) {
            // A cleared type selection leaves the id list as it was. A new type replaces the ids
            // with those filtered by that type. The step is revalidated either way.
            if (appTypes.getSelectedValue() != null) {
                appIds.getModel().removeAllValues();
                appIds.getModel().setValues(
                        configFramework.getFilteredDimensionValues(
                        ConfigDimension.APPID, ConfigDimension.APPTYPE, new String[]{(String) appTypes.getSelectedValue()}));
            }
            validateStep(getCurrentStep());
        } else if (action == appTypesDoubleClickAction) {
            selectNextStep();
        } else if (action == appIdsAction) {
            validateStep(getCurrentStep());
        } else if (action == appIdsDoubleClickAction) {
            selectNextStep();
        } else if (IMPORT_ACTION == action.getActionId()) {
            doImport();
        } else {
            super.doAction(action);
        }
    }

    /**
     * Fermeture de la fenêtre et lancement de l'import dans le panneau panel.
     */
    public void doImport() {
        // The dialog closes before the import starts. The import goes to the panel last given to
        // runWizard or finishWizard.
        doClose();
        panel.doImport();
    }

    /**
     * Renvoie la sélection du type d'application.
     * @return le type d'application.
     */
    public String getAppType() {
        return (String) appTypes.getSelectedValue();
    }

    /**
     * Renvoie la sélection de l'identifiant d'une application.
     * @return l'identifiant de l'application.
     */
    public String getAppId() {
        return (String) appIds.getSelectedValue();
    }

    /**
     * Ajoute le panneau pour sélectionner le type d'application.
     * 
     * @param step1 le panneau à initialiser.
     */
    protected GuiWizardStep initStep1(GuiWizardStep step1) {
        // The cast requires the step to have a GuiGridBagLayout, as createStep1 builds it. An
        // override of createStep1 must keep that layout.
        GuiGridBagLayout layout = (GuiGridBagLayout) step1.getLayout();
        appTypes = new GuiList();
        appTypes.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        List<String> values = configFramework.getDimensionValues(ConfigDimension.APPTYPE);
        appTypes.getModel().setValues(values.toArray(new String[0]));
        appTypesAction = appTypes.createAddAction(GuiList.SELECT_ACTION, this);
        appTypesDoubleClickAction = appTypes.createAddAction(GuiList.DOUBLECLICK_ACTION,
                this);

        step1.add(new GuiLabel(77359));
        step1.add(appTypes, layout.next().weight(1, 1));
        return step1;
    }

    /**
     * Définit le panneau pour la sélection du type d'application.
     * 
     * @return l'étape 1 pour la création de l'application.
     */
    protected GuiWizardStep createStep1() {
        GuiWizardStep step = new GuiWizardStep(new GuiGridBagLayout(1)) {
			private static final long serialVersionUID = 709613927339663854L;

			@Override
            public boolean isValidStep() {
                // Step 1 is valid only once a type is selected.
                return appTypes.getSelectedObject() != null;
            }
        };
        return step;
    }

    /**
     * Ajoute le panneau pour sélectionner une application dans la liste.
     * 
     * @param step2 le panneau à initialiser.
     */
    protected GuiWizardStep initStep2(GuiWizardStep step2) {
        appIds = new GuiList();
        appIds.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        appIdsAction = appIds.createAddAction(GuiList.SELECT_ACTION, this);
        appIdsDoubleClickAction = appIds.createAddAction(GuiList.DOUBLECLICK_ACTION,
                this);

        GuiGridBagPanel panel = new GuiGridBagPanel(1);
        panel.add(new GuiLabel(77503));
        panel.add(appIds, panel.next().weight(1, 1));
        step2.add(panel);
        return step2;
    }

    /**
     * Définit le panneau pour la sélection d'une application.
     * 
     * @return l'étape 2 pour la création de l'application.
     */
    protected GuiWizardStep createStep2() {
        GuiWizardStep step = new GuiWizardStep(
                new GuiGridLayout(1)) {
			private static final long serialVersionUID = 6308556977803708490L;

			@Override
            public boolean isValidStep() {
                // Always valid here. Subclasses may require a selection.
                return true;
            }
        };
        return step;
    }
}
