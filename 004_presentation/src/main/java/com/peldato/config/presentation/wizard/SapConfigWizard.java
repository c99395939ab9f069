/*
 * Shows a modal dialog for choosing a SAP host, then loads the SAP connection parameters for the
 * default pool and that host into a ParametersValuePanel. runWizard builds the controls on its
 * first call and refills the host list on every call. It fills the panel only on an OK exit.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.jca.JcaSapConfiguration;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiComboList;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridPanel;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SapConfigWizard extends GuiDialog implements ConfigWizard {

	ConfigFrameworkClient configFramework;
	JcaSapConfiguration sapConfiguration;
	GuiCheckBox showAll;
	GuiComboList hosts;
	
	public SapConfigWizard() {
		setTitleTitle(81767);
		setTitleText(81768);
		setModal(true);
	}
	
	protected void initializeWizard() throws ItacConfigException {

		configFramework = new ConfigFrameworkClient();
		sapConfiguration = new JcaSapConfiguration(configFramework);
		
		GuiGridPanel		panel = new GuiGridPanel(1);		
		
		showAll = new GuiCheckBox(81769);
		// Toggling the box refills the host list at once.
		showAll.createAddAction(GuiCheckBox.SELECT_ACTION, new GuiActionListener() {
			@Override
			public void doAction(GuiAction action) {
				fillHosts();
			}
		});
		panel.add(showAll);
		
		hosts = new GuiComboList();
		hosts.setEditable(true);
		panel.add(hosts);
		
		add(panel, BorderLayout.NORTH);
		
		addButton(GuiButton.OK_ACTION_ID);
		addButton(GuiButton.CANCEL_ACTION_ID);
	}

	/**
	 * With the box checked, every known host value is listed. Otherwise hosts come from the
	 * sibling contexts of the SAP connections parameter, keeping only those whose pool matches the
	 * default pool, ignoring case.
	 */
	private void fillHosts() {

		if (showAll.isSelected())
			hosts.getModel().setValues(configFramework.getDimensionValues(ConfigDimension.HOST));
		else {
			Parameter		sapConnections = sapConfiguration.findParameter(JcaSapConfiguration.Keys.connections);
			List<String>	hostList = new LinkedList<String>();
			String			pool = ConfigContext.getDefaultValue(ConfigDimension.POOL);
			for (ConfigContext ctx : configFramework.getSiblings(sapConnections).keySet())
				if (ctx.getValue(ConfigDimension.POOL).equalsIgnoreCase(pool))
					hostList.add(ctx.getValue(ConfigDimension.HOST));
			hosts.getModel().setValues(hostList);
		}
	}

	@Override
	public boolean runWizard(ParametersValuePanel panel) throws ItacConfigException {
		// Initialize wizard on first call
		if (configFramework == null)
			initializeWizard();
		
		// Refilled on every run so the list reflects the current configuration and checkbox state.
		fillHosts();
		
		setVisible(true);
		
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			// The context starts from the pool dimension, and no host is set on it when nothing is
			// selected.
			ConfigContext context = new ConfigContext(ConfigDimension.POOL);
			Object host = hosts.getSelectedValue();
			if (host != null)
				context.setValue(ConfigDimension.HOST, (String) host);
			panel.setContext(context);
			// A failure here propagates out of runWizard. A failure in the load below is only
			// logged, and the method still returns true.
			panel.doSetParameters(configFramework.getParametersByName("ApplicationServer.jca.sap%"));
			try {
				panel.doLoadValues();
			} catch (ItacConfigException ex) {
				Logger.getLogger(ConfigClientPanel.class.getName()).log(Level.SEVERE, null, ex);
			}
			panel.reloadTitle();
			return true;
		} else
			return false;
	}

	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(81767, 76922);
	}

}
