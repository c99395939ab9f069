/*
 * Shows a modal dialog for picking an application type and id, then loads the logging
 * configuration parameters for that scope into a ParametersValuePanel. runWizard builds the dialog
 * on its first call and refreshes both tabs' lists on later calls, and only an OK exit reaches
 * finishWizard. The OK button is enabled only while the shown tab's type field holds text.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiList;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiGridPanel;
import com.peldato.gui.layout.GuiTabbedPane;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.util.List;

import org.jdesktop.swingx.JXTitledPanel;

public class LogConfigWizard extends GuiDialog implements ConfigWizard, GuiActionListener {

	ConfigFrameworkClient configFramework;
	GuiTabbedPane scopes;


	public LogConfigWizard() {
		setTitleTitle(84922);
		setTitleText(84923);
		setModal(true);
	}

	private void initializeWizard() {

		// Created before the tabs below, because each ScopePanel constructor queries it to fill
		// its lists.
		configFramework = new ConfigFrameworkClient();

		addButton(GuiButton.OK_ACTION_ID);
		addButton(GuiButton.CANCEL_ACTION_ID);

		// Disabled at first because both type fields start empty.
		getButton(GuiButton.OK_ACTION_ID).setEnabled(false);

		scopes = new GuiTabbedPane();

		scopes.addTab(84924, new ScopePanel(85026));
		scopes.addTab(84925, new ScopePanel(85026));

		// Re-checks OK on every tab switch so its state follows the tab now shown.
		scopes.createAddAction(GuiTabbedPane.TAB_SELECTED_ACTION, new GuiActionListener() {
			@Override
			public void doAction(GuiAction action) {
				((ScopePanel) scopes.getSelectedComponent()).validatePanel();
			}
		});
				
		// The first tab cannot be picked, so the second is the one the user edits and the one
		// finishWizard reads.
		scopes.setEnabledAt(0, false);
		scopes.setSelectedIndex(1);
		
		setContentPane(scopes);
		setSize(500, 600);
	}

	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(84926, 76908);
	}

	@Override
	public boolean runWizard(ParametersValuePanel parametersValuePanel) {
		
		// On reuse both tabs are refilled, which also clears any text left from a previous run.
		if (configFramework == null)
			initializeWizard();
		else {
			((ScopePanel) scopes.getComponentAt(0)).reloadAppTypesAndIds();			
			((ScopePanel) scopes.getComponentAt(1)).reloadAppTypesAndIds();
		}

		// The dialog is modal, so this returns only once it closes.
		setVisible(true);
		
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			finishWizard(parametersValuePanel);
		}

		return hasExitValue(GuiButton.OK_ACTION_ID);
	}

	protected void finishWizard(ParametersValuePanel panel) {
		
		ScopePanel	scopePanel = (ScopePanel) scopes.getSelectedComponent();

		panel.getContext().setValue(ConfigDimension.APPTYPE, scopePanel.appType.getValue());
		panel.getContext().setValue(ConfigDimension.APPID, scopePanel.appId.getValue());

		// A load failure is only logged; the title is still reloaded and runWizard still returns
		// true.
		try {
			panel.doSetParameters(configFramework.getParametersByName("ApplicationServer.logging.configuration"));
			panel.doLoadValues();
		}
		catch (ItacConfigException itacConfigEx) {
			LogHandler.error("{0}.finishWizard() {1}", itacConfigEx, LogConfigWizard.class.getSimpleName());
		}

		panel.reloadTitle();
	}


	/**
	 * Puts a mandatory type field above a list of app types, and an id field above a list of app
	 * ids; picking a list entry copies it into its field.
	 */
	class ScopePanel extends GuiGridPanel {

		GuiTextField	appType = new GuiTextField();
		GuiTextField	appId;
		GuiList			appTypes;
		GuiList			appIds;
		

		ScopePanel(int appIdResource) {

			super(2);

			appType.setMandatory(true);

			
			// Application Server Type list (list + manual entry)
			
			appType.createAddAction(GuiTextField.CHANGE_ACTION, new GuiActionListener() {
				@Override
				public void doAction(GuiAction action) { validatePanel(); }
			});

			appTypes = new GuiList();
			appTypes.createAddAction(GuiList.SELECT_ACTION, new GuiActionListener() {
				@Override
				public void doAction(GuiAction action) { appTypeSelected(); }
			});
			
			JXTitledPanel	appTypePanel = new JXTitledPanel(resPool.getString(ConfigDimension.APPTYPE.getResource()), new GuiBorderPanel());

			appTypePanel.getContentContainer().add(appType, BorderLayout.NORTH);
			appTypePanel.getContentContainer().add(appTypes, BorderLayout.CENTER);

			add(appTypePanel);

			
			// Application Server list 
			
			appId = new GuiTextField();
			appIds = new GuiList();
			appIds.createAddAction(GuiList.SELECT_ACTION, new GuiActionListener() {
				@Override
				public void doAction(GuiAction action) { appIdSelected(); }
			});

			JXTitledPanel	appIdPanel = new JXTitledPanel(resPool.getString(appIdResource), new GuiBorderPanel());

			appIdPanel.getContentContainer().add(appId, BorderLayout.NORTH);
			appIdPanel.getContentContainer().add(appIds, BorderLayout.CENTER);

			add(appIdPanel);

			reloadAppTypesAndIds();
		}

		/**
		 * Keeps only types ending in .logging.configuration, then lists the ids filtered by the
		 * APPTYPE dimension against those kept types. For example, types A.logging.configuration
		 * and B give only the first type and its ids. Both text fields are cleared.
		 */
		final void reloadAppTypesAndIds() {
			
			appTypes.getModel().removeAllValues();
			for (String at: configFramework.getDimensionValues(ConfigDimension.APPTYPE))
				if (at.endsWith(".logging.configuration"))
					appTypes.getModel().addValue(at);
			appType.setValue("");

			appIds.getModel().removeAllValues();
			List<String> appTypeList = appTypes.getModel().getValueList();
			List<String> appIdList = configFramework.getFilteredDimensionValues(ConfigDimension.APPID, ConfigDimension.APPTYPE, appTypeList.toArray(new String[] {}));
			appIds.getModel().addAll(appIdList);
			appId.setValue("");
		}

		private void appTypeSelected() {
			Object		selection = appTypes.getSelectedValue();
			appType.setText(selection == null ? "" : selection.toString());
		}
		
		private void appIdSelected() {
			Object		selection = appIds.getSelectedValue();
			appId.setText(selection == null ? "" : selection.toString());
		}

		/**
		 * Acts only for the shown tab, so edits in a hidden tab cannot toggle OK. If reading the
		 * field throws FieldFormatMandatoryException, the button keeps its previous state.
		 */
		private void validatePanel() {

			try {
				if (scopes.getSelectedComponent() == this)
					getButton(GuiButton.OK_ACTION_ID).setEnabled(! appType.getText().isEmpty());
			}
			catch (FieldFormatMandatoryException		logEx) {
			}
		}
	}

}
