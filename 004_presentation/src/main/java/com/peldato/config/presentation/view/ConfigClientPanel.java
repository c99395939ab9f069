/*
 * Hosts parameter-value tabs in a tabbed pane whose last tab is a placeholder panel. Every new
 * tab, whether from the create action, the load wizard or a configured wizard button, is inserted
 * just before that placeholder and selected. Each tab header is a custom component that
 * reloadTabDescriptions rebuilds after any insert, removal, title change or change-flag update, so
 * it shows the current application type, change marker and close icon. Closing goes through
 * closeChangedTab, which asks for confirmation when the tab holds unsaved changes, and load and
 * save act only on the selected tab.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigServiceExceptionHandler;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.model.MesSuiteConfigConfiguration;
import com.peldato.config.presentation.wizard.ConfigApplicationLoadWizard;
import com.peldato.config.presentation.wizard.ConfigWizard;
import com.peldato.config.presentation.wizard.ConfigWizardObject;
import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiTabbedPane;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *
 * Das Panel dient zur Benutzer Interaktion in zum anzeigen der geladenen einzelnen ParameterwerteTabs
 *
 */
public class ConfigClientPanel extends GuiBorderPanel implements GuiActionListener {

	private static final long serialVersionUID = -732375049629835628L;

	/**
	 * Action ids handled in doAction: one adds an empty parameter tab, the other closes the
	 * selected tab.
	 */
	static GuiActionId CREATE_TAB = new GuiActionId(77364, 76999);

	static GuiActionId CLOSE_TAB = new GuiActionId(77702, 77001);

	/**
	 * Handed unchanged to every ParametersValueTab, so all tabs of this panel share one permission
	 * set.
	 */
	ConfigClientPermission[] permissions;

	GuiTabbedPane tabs;

	MesSuiteConfigConfiguration config;

	/**
	 * Placeholder kept as the last tab; the close action skips it, and createPanel inserts new
	 * tabs right before it.
	 */
	JPanel newTabPanel;

	/**
	 * Passed to every tab created here; the single-argument constructor sets it to true.
	 */
	private boolean showButtonPanel = true;

	/**
	 * Creates a ConfigClient with the passed permissions.
	 */
	public ConfigClientPanel(ConfigClientPermission... permissions) {
		this(true, permissions);
	}

	public ConfigClientPanel(boolean showButtonPanel, ConfigClientPermission... permissions) {
		this.permissions = permissions;
		this.showButtonPanel = showButtonPanel;

		tabs = new GuiTabbedPane();
		add(tabs, BorderLayout.CENTER);

		// Create dummy tab for new tabs.
		newTabPanel = new JPanel();
		// The placeholder is added first, so an empty panel has a tab count of one, which is what
		// activatePanel tests for.
		tabs.addTab(new ResourceString(0), newTabPanel);

		// Gives the placeholder its header button and tooltip before any parameter tab exists.
		reloadTabDescriptions();

		// The wizards that the configuration keeps get a button each when their flag says so.
		try {
			config = new MesSuiteConfigConfiguration();
			JPanel wizardButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// A missing wizards entry yields the empty list and an empty button bar. If any wizard
			// class fails to load, the exception leaves the loop, the bar is not added at all and
			// the failure is only logged.
			for (ConfigWizardObject wizard : config.getValue(MesSuiteConfigConfiguration.Keys.wizards, new ArrayList<ConfigWizardObject>())) {
				if (wizard.displayButton)
					wizardButtons.add(new ConfigWizardButton(wizard));
			}
			add(wizardButtons, BorderLayout.NORTH);
		} catch (Exception any) {
			LogHandler.error("ConfigClientPanel: wizards", any);
		}
	}

	/**
	 * Opens the load wizard automatically when only the placeholder tab exists, such as on first
	 * activation or after every parameter tab was closed.
	 */
	public void activatePanel() {

		if (tabs.getTabCount() == 1) {
			loadNewTab();
		}
	}

	/**
	 * Reloads the values of the selected tab. Nothing happens when the placeholder is selected,
	 * and a load failure is logged rather than thrown.
	 */
	public void load() {
		if (tabs.getSelectedComponent() instanceof ParametersValuePanel) {
			ParametersValuePanel panel = (ParametersValuePanel) tabs.getSelectedComponent();
			if (null != panel) {
				try {
					panel.doLoadValues();
				} catch (ItacConfigException e) {
					LogHandler.log(LogLevel.ERROR, "Error loading values", e);
				}
			}
		}
	}

	/**
	 * Saves the values of the selected tab. Nothing happens when the placeholder is selected, and
	 * a save failure is only logged.
	 */
	public void save() {
		if (tabs.getSelectedComponent() instanceof ParametersValuePanel) {
			ParametersValuePanel panel = (ParametersValuePanel) tabs.getSelectedComponent();
			if (null != panel) {
				try {
					panel.doSave(false);
				} catch (ItacConfigException e) {
					LogHandler.log(LogLevel.ERROR, "Error saving values", e);
				}
			}
		}
	}

	@Override
	public void doAction(GuiAction action) {
		// Same steps as newPanel: an empty tab with a default context and an exception dialog,
		// placed before the placeholder.
		if (action.hasActionId(CREATE_TAB)) {
			ParametersValuePanel panel = new ParametersValueTab(showButtonPanel);
			panel.setExceptionHandler(new ExceptionDialog());
			createPanel(panel);
		} else if (action.hasActionId(CLOSE_TAB)) {
			// An index of -1 means no tab is selected; the new-tab placeholder is never closed.
			int index = tabs.getSelectedIndex();
			if (index != -1 && tabs.getComponentAt(index) != newTabPanel) {
				// The tab stays open when the user declines to discard changes; the headers are
				// refreshed either way.
				if (closeChangedTab(index))
					removeTab(index);
			}
			reloadTabDescriptions();
		}
	}

	/**
	 * Selects the tab to the left of the removed one, and when index 0 is removed the pane's own
	 * selection rule applies. Example: removing index 2 from A, B, C, placeholder leaves A, B,
	 * placeholder with B selected.
	 */
	private void removeTab(int index) {
		tabs.removeTabAt(index);
		if (index > 0) {
			tabs.setSelectedIndex(index - 1);
		}
	}

	/**
	 * Returns true when the tab may be closed. Only a ParametersValueTab with changed data opens
	 * the yes/no dialog, and only an explicit No keeps the tab; dismissing the dialog returns
	 * CLOSED_OPTION, which also lets the tab close.
	 */
	private boolean closeChangedTab(int index) {
		ParametersValuePanel panel = (ParametersValuePanel) tabs.getComponentAt(index);

		if (panel instanceof ParametersValueTab) {
			if (((ParametersValueTab) panel).dataChanged()) {
				String title = ResourcePool.getInstance().getString(88184);
				String message = ResourcePool.getInstance().getString(88185);
				int option = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION);

				// for no: the tab won't be closed
				if (option == JOptionPane.NO_OPTION)
					return false;
			}
		}
		return true;
	}

	public void newPanel() {
		ParametersValuePanel panel = new ParametersValueTab(showButtonPanel);
		panel.setExceptionHandler(new ExceptionDialog());
		createPanel(panel);
	}

	/**
	 * Inserts the panel before the placeholder and selects it. Example: with tabs A and the
	 * placeholder, the count 2 becomes index 1, giving A, the new tab, then the placeholder, with
	 * the new tab selected.
	 */
	private void createPanel(ParametersValuePanel panel) {
		// insert new tab
		int tabCount = tabs.getTabCount();
		tabCount--;
		tabs.insertTab(tabCount, 0, panel);
		tabs.setSelectedIndex(tabCount);

		reloadTabDescriptions();
	}

	/**
	 * Replaces the header component and tooltip of every tab from scratch, so it can be called
	 * after any change without tracking which tab changed.
	 */
	private void reloadTabDescriptions() {
		for (int tab = 0; tab < tabs.getTabCount(); tab++) {
			// dummy tab for new tabs
			if (tabs.getWrappedComponent().getComponentAt(tab) instanceof JPanel) {

				String tabToolTip = ResourcePool.getInstance().getString(88186);
				tabs.getWrappedComponent().setToolTipTextAt(tab, tabToolTip);

				JPanel pnlTab = new JPanel(new GridBagLayout());
				pnlTab.setOpaque(false);
				// The placeholder header holds only the new-tab button, with no title label.
				TabNewButton closeButton = new TabNewButton(newTabPanel);

				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.weightx = 1;
				gbc.ipadx = 0;
				pnlTab.add(closeButton, gbc);

				tabs.getWrappedComponent().setTabComponentAt(tab, pnlTab);
			} else { // regular parameter tab
				// Every other tab is cast to ParametersValueTab; its text and tooltip come from
				// the tab's current context and change flag.
				ParametersValueTab panel = (ParametersValueTab) tabs.getWrappedComponent().getComponentAt(tab);
				String tabTitle = panel.getTabText();
				String tabToolTip = panel.getTabTooltip();

				tabs.getWrappedComponent().setToolTipTextAt(tab, tabToolTip);

				JPanel pnlTab = new JPanel(new GridBagLayout());
				pnlTab.setOpaque(false);

				JLabel lblTitle = new JLabel(tabTitle);
				TabCloseButton closeButton = new TabCloseButton(panel);

				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.weightx = 1;
				gbc.ipadx = 2;
				pnlTab.add(lblTitle, gbc);

				// The title takes the spare width, and the close icon sits in the next cell with
				// no extra width.
				gbc.gridx++;
				gbc.weightx = 0;
				pnlTab.add(closeButton, gbc);

				tabs.getWrappedComponent().setTabComponentAt(tab, pnlTab);
			}
		}
	}

	/**
	 * Creates the tab before running the load wizard so the wizard can fill it. The tab is added
	 * only when runWizard returns true, and any exception is logged with the wizard's class name.
	 */
	public void loadNewTab() {
		try {
			ConfigApplicationLoadWizard loadWiz = ConfigApplicationLoadWizard.class.newInstance();
			ParametersValuePanel panel = new ParametersValueTab(showButtonPanel);
			panel.setExceptionHandler(new ExceptionDialog());
			if (loadWiz.runWizard(panel)) {
				createPanel(panel);
			}
		} catch (Exception any) {
			LogHandler.error("ConfigWizard: {0}.runWizard()", any, ConfigApplicationLoadWizard.class.getName());
		}
	}

	/**
	 * Close icon in a tab header, bound to one tab's panel. On a press it looks up that panel's
	 * current index, because indexes shift as tabs are added and removed, then closes it through
	 * the same confirmation as the close action.
	 */
	class TabCloseButton extends JLabel {

		private static final long serialVersionUID = 2992645017504523696L;

		private ParametersValueTab tabPanel;

		public TabCloseButton(ParametersValueTab tabPanel) {
			this.tabPanel = tabPanel;

			setHorizontalAlignment(JLabel.RIGHT);
			setIcon(ResourcePool.getInstance().getImageIcon(88092));

			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					try {
						for (int tab = 0; tab < tabs.getTabCount(); tab++) {
							if (tabs.getWrappedComponent().getComponentAt(tab) instanceof ParametersValueTab) {
								ParametersValueTab panel = (ParametersValueTab) tabs.getWrappedComponent().getComponentAt(tab);

								if (panel == getTabPanel()) {

									if (closeChangedTab(tab)) {
										removeTab(tab);
									}
								}
							}
						}
					} finally {
						// Resets the cursor even if closing throws, so the hand cursor set on
						// mouseEntered does not stay.
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}

					reloadTabDescriptions();
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					// Hovering swaps the icon and the cursor, and mouseExited restores both.
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					setIcon(ResourcePool.getInstance().getImageIcon(88093));
				}

				@Override
				public void mouseExited(MouseEvent e) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					setIcon(ResourcePool.getInstance().getImageIcon(88092));
				}
			});
		}

		public ParametersValueTab getTabPanel() {
			return tabPanel;
		}
	}

	/**
	 * Header button of the placeholder tab. A press runs the load wizard once, after the
	 * placeholder is found among the tabs.
	 */
	class TabNewButton extends JLabel {

		private static final long serialVersionUID = 2992645017504523696L;

		private JPanel tabPanel;

		public TabNewButton(JPanel tabPanel) {
			setToolTipText(ResourcePool.getInstance().getString(88187));
			this.tabPanel = tabPanel;
			setHorizontalAlignment(JLabel.RIGHT);
			setIcon(ResourcePool.getInstance().getImageIcon(88134));

			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					try {
						for (int tab = 0; tab < tabs.getTabCount(); tab++) {
							if (tabs.getWrappedComponent().getComponentAt(tab) instanceof JPanel) {
								JPanel panel = (JPanel) tabs.getWrappedComponent().getComponentAt(tab);

								if (panel == getNewTabPanel()) {
									loadNewTab();
									// Returning stops the search, so one press opens at most one
									// wizard; the finally block still resets the cursor.
									return;
								}
							}
						}
					} finally {
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
					setIcon(ResourcePool.getInstance().getImageIcon(88133));
				}

				@Override
				public void mouseExited(MouseEvent e) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					setIcon(ResourcePool.getInstance().getImageIcon(88134));
				}
			});
		}

		public JPanel getNewTabPanel() {
			return tabPanel;
		}
	}

	/**
	 * Adapts the option pane to the service's exception handler interface, showing each
	 * ItacConfigException in a dialog.
	 */
	class ExceptionDialog extends GuiOptionPane.Except implements ConfigServiceExceptionHandler {

		private static final long serialVersionUID = 2181594209215920680L;

		public ExceptionDialog() {
			super(null);
		}

		@Override
		public void handleException(ItacConfigException configServiceException) {
			show(configServiceException);
		}

	}

	/**
	 * Button for a wizard named in the configuration. The wizard class is loaded by name and
	 * instantiated when the button is built, and the wizard's action id supplies the button's text
	 * and icon.
	 */
	class ConfigWizardButton extends GuiButton {

		private static final long serialVersionUID = 8338036911449886173L;

		ConfigWizard wizard;

		@SuppressWarnings("unchecked")
		public ConfigWizardButton(ConfigWizardObject wizardObject) throws Exception {
			wizard = ((Class<ConfigWizard>) Class.forName(wizardObject.wizardClassName)).newInstance();
			GuiActionId actionId = wizard.getActionId();
			setText(actionId.toString());
			setIconId(actionId.getIconResourceId());
		}

		@Override
		public void doAction() {
			// A new tab is added only when the wizard reports success; exceptions are logged with
			// the wizard's class name.
			try {
				ParametersValuePanel panel = new ParametersValueTab(showButtonPanel);
				if (wizard.runWizard(panel)) {
					createPanel(panel);
					reloadTabDescriptions();
				}
			} catch (Exception any) {
				LogHandler.error("ConfigWizard: {0}.runWizard()", any, wizard.getClass().getName());
			}
		}
	}

	/**
	 * Parameter tab that starts with a default ConfigContext and the outer panel's permissions,
	 * and refreshes all tab headers whenever its title or change flag changes.
	 */
	class ParametersValueTab extends ParametersValuePanel {

		private static final long serialVersionUID = -8735713490624091177L;

		ParametersValueTab(boolean showButtonPanel) {
			super(new ConfigContext().initDefaults(), showButtonPanel, ConfigClientPanel.this.permissions);
		}

		@Override
		public void reloadTitle() {
			super.reloadTitle();
			reloadTabDescriptions();
		}

		/**
		 * Shows the application type, or a question mark when none is set. Unsaved changes wrap
		 * the text in HTML italics with a trailing asterisk, so type X with changes appears as X*
		 * in italics.
		 */
		String getTabText() {
			String appType = model.getContext().getValue(ConfigDimension.APPTYPE);
			String tabText = appType == null ? "?" : appType;

			if (model.parameterChanged()) {
				tabText = "<html><i>" + tabText + "*</i></html>";
			}

			return tabText;
		}

		@Override
		public void setParameterChanged(boolean changed) {
			super.setParameterChanged(changed);
			reloadTabDescriptions();
		}

		public boolean dataChanged() {
			return model.parameterChanged();
		}

		/**
		 * Builds an HTML table with one row for each dimension that has a value in the tab's
		 * context, showing the dimension's resource name and its value; dimensions without a value
		 * are left out.
		 */
		String getTabTooltip() {
			StringBuilder tooltip = new StringBuilder();
			tooltip.append("<html><table>");

			ConfigContext context = model.getContext();

			for (ConfigDimension dim : ConfigDimension.values()) {
				String value = context.getValue(dim);

				if (value != null) {
					tooltip.append("<tr><td>").append(resPool.getString(dim.getResource())).append("</td>")
   					.append("<td>:</td>")
   					.append("<td>").append(value).append("</td>");
				}
			}

			tooltip.append("</tr></table>");

			return tooltip.toString();
		}
	}

}
