/*
 * Lets the user pick a pool and application type, lists every context under that scope with its
 * parameter values, and deletes the values of the contexts the user confirms. The wizard-level
 * fields are shared by both steps: context is edited in the selection step, values is filled when
 * the preview step is entered, and confirmations holds one flag per listed context and is changed
 * through the preview table. Finishing exports each confirmed context's values as an XML string
 * and hands all of them, keyed by dimension-set-values id, to purgeValues in a single call.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.io.ConfigXMLWriter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.view.ContextPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.dialog.GuiWizardDialog;
import com.peldato.gui.dialog.GuiWizardStep;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiBorderLayout;
import com.peldato.gui.layout.GuiFlowPanel;
import com.peldato.gui.layout.GuiSplitPane;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourceString;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ConfigApplicationDeleteValuesWizard extends GuiWizardDialog implements ConfigWizard {

	private static final long serialVersionUID = 5452767880622391930L;

	ConfigFrameworkClient configFramework;

	ConfigContext context;
	Map<ConfigContext, List<ParameterValue<?>>> values;
	/**
	 * After each entry into the preview step, its key set matches that of values, because
	 * ContextTableModel.setValues resets it with false for every listed context.
	 */
	Map<ConfigContext, Boolean> confirmations = new HashMap<ConfigContext, Boolean>();

	public ConfigApplicationDeleteValuesWizard() {
		setTitleTitle(84556);
		setTitleText(84557);
	}

	protected void initializeWizard(ConfigContext currentContext) {
		configFramework = new ConfigFrameworkClient();

		// Only POOL and APPTYPE are taken over from the given context; its other dimensions are
		// dropped.
		context = new ConfigContext();
		context.setValue(ConfigDimension.POOL, currentContext.getValue(ConfigDimension.POOL));
		context.setValue(ConfigDimension.APPTYPE, currentContext.getValue(ConfigDimension.APPTYPE));

		// The context is created before the steps because ContextSelectionStep passes it to its
		// ContextPanel in its constructor.
		addStep(new ContextSelectionStep());
		addStep(new PreviewStep());
		setSize(800, 600);
	}

	@Override
	public GuiActionId getActionId() {
		return new GuiActionId(77211, 76996);
	}

	@Override
	public boolean runWizard(ParametersValuePanel parametersValuePanel) {
		if (parametersValuePanel != null && parametersValuePanel.getContext() != null) {
			initializeWizard(parametersValuePanel.getContext());
		} else {
			initializeWizard(new ConfigContext(new ConfigDimension[]{ConfigDimension.POOL, ConfigDimension.APPTYPE}));
		}
		selectStep(0);
		setVisible(true);
		// Deletion runs only when the wizard closes with OK, and the same check gives the return
		// value.
		if (hasExitValue(GuiButton.OK_ACTION_ID)) {
			finishWizard();
		}
		return hasExitValue(GuiButton.OK_ACTION_ID);
	}

	protected void finishWizard() {
		try {
			// One stamp is shared by every document exported in this run.
			Date stamp = new Date();
			Map<Long, String> contexts = new HashMap<Long, String>();
			for (ConfigContext configContext:values.keySet()) {
				// get does not return null here, because every key of values got an entry when the
				// preview was filled.
				if (confirmations.get(configContext).equals(true)) {
					// export the values to be deleted as XML
					ByteArrayOutputStream exportStream = new ByteArrayOutputStream();
					ConfigXMLWriter writer = new ConfigXMLWriter(exportStream);
					writer.writeRoot(stamp, 0L);
					writer.write(configContext);
					for (ParameterValue<?> parameterValue:values.get(configContext)) {
						writer.write(parameterValue);
					}

					// The writer is closed before the stream is read, so the string holds the
					// complete document.
					writer.closeAll();
					contexts.put(configContext.getDimSetValuesId(), exportStream.toString("UTF8"));
					LogHandler.info("Delete " + configContext.toString() + " (" + values.get(configContext).size() + " Values)");
				}
			}

			LogHandler.info("Deleting " + contexts.size() + " DimSetValues.");
			configFramework.purgeValues(new DimensionValue(ConfigDimension.APPTYPE, context.getValue(ConfigDimension.APPTYPE)), contexts);
			GuiOptionPane.showInfoDialog(this, 0, new ResourceString(84555));
		} catch (Exception e) {
			// Any exception from writing, encoding or the purge is shown in an exception dialog
			// instead of the success message.
			GuiOptionPane.showExceptionDialog(null, e);
		}
	}


	class ContextSelectionStep extends GuiWizardStep {

		private static final long serialVersionUID = 1534084638656440985L;
		ContextPanel contextPanel;

		ContextSelectionStep() {
			super(new GuiBorderLayout());

			contextPanel = new ContextPanel(ConfigDimension.POOL, ConfigDimension.APPTYPE) {

				private static final long serialVersionUID = 7682788988944178020L;

				@Override
				protected void onContextChanged() {
					// Revalidates only while this step is current, so context edits do not change
					// the state of another step.
					if (getCurrentStep() == ContextSelectionStep.this) {
						validateStep();
					}
				}
			};
			contextPanel.setContext(context);
			add(contextPanel, BorderLayout.NORTH);
		}

		@Override
		public boolean isValidStep() {
			// Valid once the context holds values for both POOL and APPTYPE.
			return context.definesDimSet(new DimensionSet(ConfigDimension.POOL, ConfigDimension.APPTYPE));
		}

	}

	class PreviewStep extends GuiWizardStep {

		private static final long serialVersionUID = -488587928999059498L;
		GuiTable contextTable;
		GuiTable valueTable;
		ContextTableModel contextModel;
		ValueTableModel valueModel;
		GuiCheckBox confirmation;

		boolean valid = false;

		PreviewStep() {
			super(new GuiBorderLayout());

			contextModel = new ContextTableModel();
			contextTable = new GuiTable(contextModel);
			contextTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Selecting a context row fills the value table with that context's parameter values.
			contextTable.createAddAction(GuiTable.SELECTION_ACTION, new GuiActionListener() {

				@Override
				public void doAction(GuiAction action) {
					doSelect((ConfigContext) contextTable.getSelectedValue());
				}
			});

			valueModel = new ValueTableModel();
			valueTable = new GuiTable(valueModel);

			confirmation = new GuiCheckBox(84554);
			confirmation.createAddAction(GuiCheckBox.SELECT_ACTION, new GuiActionListener() {

				@Override
				public void doAction(GuiAction action) {
					// Toggling the global checkbox revalidates, because it is half of the validity
					// rule.
					validateStep();
				}
			});

			GuiFlowPanel flow = new GuiFlowPanel(1);
			flow.setBackground(GuiConstants.COLOR_WARNING);
			flow.add(confirmation);

			GuiSplitPane splitPane = new GuiSplitPane();
			splitPane.setTopComponent(contextTable);
			splitPane.setBottomComponent(valueTable);

			add(splitPane);
			add(flow, BorderLayout.SOUTH);
		}

		@Override
		public void stepEnter() {
			DimensionValue cluster = new DimensionValue(ConfigDimension.POOL, context.getValue(ConfigDimension.POOL));
			DimensionValue scope = new DimensionValue(ConfigDimension.APPTYPE, context.getValue(ConfigDimension.APPTYPE));
			// The values are reloaded on each entry, so changing the pool or type in step one and
			// coming back shows the new scope.
			values = configFramework.selectScopeValues(scope, cluster);
			// Contexts whose dimensions are exactly POOL and APPTYPE, or POOL alone, are removed
			// from the list. For example, a context with POOL, APPTYPE and APPID stays, and one
			// with only POOL is removed.
			Set<DimensionSet> filterSets = new HashSet<DimensionSet>();
			filterSets.add(new DimensionSet(ConfigDimension.POOL, ConfigDimension.APPTYPE));
			filterSets.add(new DimensionSet(ConfigDimension.POOL));
			// Iterates over a copy of the keys, because removing from the map while iterating its
			// own key set would fail.
			for (ConfigContext c:new HashSet<ConfigContext>(values.keySet())) {
				if (filterSets.contains(c.calculateDimSet())) {
					values.remove(c);
				}
			}
			// Passes the map's live key set, and setValues also resets every confirmation to
			// false.
			contextModel.setValues(values.keySet());
			// The global checkbox is cleared so that each entry needs a fresh confirmation.
			confirmation.setSelected(false);
			validateStep();
		}

		private void doSelect(ConfigContext selectedContext) {
			valueModel.setValues(values.get(selectedContext));
		}

		@Override
		public boolean isValidStep() {
			// Valid only when the global checkbox is ticked and at least one context row is
			// confirmed.
			if (confirmation.isSelected()) {
				for (Boolean contextConfirmation:confirmations.values()) {
					if (contextConfirmation) {
						return true;
					}
				}
			}
			return false;
		}

		class ContextTableModel extends GuiDefaultTableModel<ConfigContext> {

			private static final long serialVersionUID = 1962395357609204155L;

			ContextTableModel() {
				super("ConfigDeleteContextPreview");

			}

			@Override
			public void initColumns() {
				for (ConfigDimension dim:ConfigDimension.values()) {
					addColumn(dim.toString(), new ResourceString(dim.getResource()), dim.ordinal(), 10);
				}
				// The count column is at index values().length and confirm at length + 1, after
				// one column per dimension at its ordinal.
				addColumn("count", new ResourceString(75568), ConfigDimension.values().length, 50);
				addColumn("confirm", new ResourceString(84558), ConfigDimension.values().length + 1, 50);
			}

			@Override
			public Object getValueAt(ConfigContext row, int columnIndex) {
				if (columnIndex < ConfigDimension.values().length) {
					String dimStr = row.getValue(ConfigDimension.get(columnIndex));
					if (dimStr == null) {
						return new ColorValue("", ParameterEditor.COLOR_UNSET);
					} else {
						return dimStr;
					}
				} else if (columnIndex == ConfigDimension.values().length) {
					// Shows how many values would be deleted for this context, read from the
					// wizard's values map.
					return ConfigApplicationDeleteValuesWizard.this.values.get(row).size();
				} else {
					return confirmations.get(row);
				}
			}

			@Override
			public boolean isCellEditable(ConfigContext object, int columnIndex) {
				// Both the count and confirm columns report as editable, but setValueAt stores
				// only Boolean input, so only the confirm flag changes.
				return columnIndex >= ConfigDimension.values().length;
			}

			@Override
			public void setValueAt(Object value, ConfigContext row, int columnIndex) {
				if (value instanceof Boolean) {
					confirmations.put(row, (Boolean) value);
				}
				// Revalidates after every edit so that step validity follows the per-context
				// flags.
				validateStep();
			}

			@Override
			public void setValues(Set<ConfigContext> values) {
				// Every context starts unconfirmed, and flags left from a previous scope are
				// dropped.
				confirmations.clear();
				for (ConfigContext context:values) {
					confirmations.put(context, false);
				}

				// contextTable is assigned only after this model is constructed, so a call made
				// before then skips the width step.
				if (contextTable != null) {
					Set<ConfigDimension> usedDims = EnumSet.noneOf(ConfigDimension.class);
					for (ConfigContext context:values) {
						for (DimensionValue dimValue:context.getDimensionValues()) {
							usedDims.add(dimValue.getDimension());
						}
					}
					for (ConfigDimension usedDim:usedDims) {
						// The column index equals the dimension ordinal, matching initColumns;
						// only dimensions used by some listed context are widened to 120.
						contextTable.getColumnModel().getColumn(usedDim.ordinal()).setWidth(120);
					}

					contextTable.invalidate();
				}

				super.setValues(values);
			}
		}

		class ValueTableModel extends GuiDefaultTableModel<ParameterValue> {

			private static final long serialVersionUID = 4963760900668239724L;

			ValueTableModel() {
				super("ConfigDeleteValuesPreview");
			}

			@Override
			public void initColumns() {
				addColumn("parameter", new ResourceString(77208), 0, 200);

				addColumn("value", new ResourceString(73264), 1, 200, new ParamValueRenditor(), new ParamValueRenditor());
			}

			@Override
			public Object getValueAt(ParameterValue row, int columnIndex) {
				switch (columnIndex) {
					case 0:
						return row.getParameter().getName();
					case 1:
						// The value column returns the ParameterValue itself for
						// ParamValueRenditor to cast.
						return row;
					default:
						return null;
				}
			}

			@Override
			public boolean isCellEditable(ParameterValue object, int columnIndex) {
				return true;
			}

		}

		class ParamValueRenditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

			private static final long serialVersionUID = 7133320373684680197L;

			/**
			 * Builds a fresh editor component on every call, filled with the parameter's current
			 * value.
			 */
			private JComponent getEditor(JTable table, ParameterValue<?> paramValue, int column, boolean editing) {
				ParameterEditorComponent component = new ParameterEditorComponent(false, true, false, paramValue.getParameter());
				try {
					Object value = paramValue.getValue();
					component.setEditorValue(value);
				} catch (ItacConfigException e) {
					// The cell shows the error colour, so an unread value is not taken for an empty one.
					component.setBackground(ParameterEditor.COLOR_ERROR);
				}
				return component;
			}

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				JComponent comp = getEditor(table, (ParameterValue<?>) value, column, false);
				// The border is removed only for rendering.
				comp.setBorder(null);
				return comp;
			}

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int column) {
				return getEditor(table, (ParameterValue<?>) value, column, false);
			}

			@Override
			public Object getCellEditorValue() {
				return null;
			}
		}

	}

}
