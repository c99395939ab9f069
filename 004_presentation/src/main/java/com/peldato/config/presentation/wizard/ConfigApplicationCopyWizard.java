/*
 * Turns the application load wizard into a copy: step 2 gains a field for a new application id,
 * and finishing loads the chosen application's parameter values and saves them under the new id.
 * The step is valid only when a source id is selected and the new id is non-blank and not among
 * the listed ids. Each edit of the field revalidates the current step through doAction.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.dialog.GuiWizardStep;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiGridLayout;
import com.peldato.resource.ResourcePool;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ConfigApplicationCopyWizard extends ConfigApplicationLoadWizard {

	GuiTextField appId2;
	GuiAction appId2Action;

	public ConfigApplicationCopyWizard() {
		setTitleTitle(77506);
		setTitleText(77507);
	}

	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(77213, 77005);
	}

	@Override
	protected void finishWizard(ParametersValuePanel panel) {
		selectStep(0);
		String appType = getAppType();
		String appId1 = getAppId();
		String appId2 = getAppId2();
		// set context
		panel.getContext().setValue(ConfigDimension.APPTYPE, appType);
		panel.getContext().setValue(ConfigDimension.APPID, appId1);
		panel.reloadTitle();
		// set parameters
		panel.doSetParameters(configFramework.getScopeParameters(new DimensionValue(ConfigDimension.APPTYPE, appType)));
		try {
			// update values
			panel.doLoadValues();
			// save values
			panel.getContext().setValue(ConfigDimension.APPID, appId2);
			// The save under the target id uses the values just loaded from the source.
			panel.doSaveAs(false);
			// restore old values
			panel.doLoadDiffValues(appId1);
			panel.doLoadValues();
		} catch (ItacConfigException ex) {
			// A failure is logged under the ConfigClientPanel logger name and shown in an error
			// dialog, and the steps after the failing call are not run.
			Logger.getLogger(ConfigClientPanel.class.getName()).log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(),
					ResourcePool.getInstance().getString(88271), JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	protected GuiWizardStep createStep2() {
		// Step2: Select APPTYPE and APPID
		GuiWizardStep step = new GuiWizardStep(new GuiGridLayout(2)) {

			@Override
			public boolean isValidStep() {
				// This check reads appId2, which initStep2 assigns, so the step can be validated
				// only after initStep2 has run.
				if (appIds.getSelectedObject() == null) {
					return false;
				}
				String appId2Text = appId2.getText().trim();
				if (appId2Text.equals("")) {
					return false;
				}
				// The comparison is exact and runs on the trimmed text. For example, " A1 " is
				// rejected when "A1" is listed, but "a1" is accepted.
				for (Object o : appIds.getModel().getValues()) {
					if (appId2Text.equals(o)) {
						return false;
					}
				}
				return true;
			}
		};
		return step;
	}

	@Override
	protected GuiWizardStep initStep2(GuiWizardStep step2) {
		super.initStep2(step2);
		appId2 = new GuiTextField();
		GuiGridBagPanel panel = new GuiGridBagPanel(1);

		panel.add(new GuiLabel(77505));
		panel.add(appId2, panel.next().weight(1.0, 0.0));
		// The empty label with vertical weight 1.0 takes the spare height, which keeps the field
		// at the top.
		panel.add(new JLabel(), panel.next().weight(0.0, 1.0));

		step2.add(panel);

		appId2Action = appId2.createAddAction(GuiTextField.CHANGE_ACTION, this);

		return step2;
	}

	public String getAppId2() {
		// Trimmed the same way as in isValidStep, so the id that is saved is the one that was
		// checked.
		return appId2.getText().trim();
	}

	@Override
	public void doAction(GuiAction action) {
		if (action == appId2Action) {
			validateStep(getCurrentStep());
		} else {
			super.doAction(action);
		}
	}

}
