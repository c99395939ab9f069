package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.presentation.model.ParameterTreeNodeData;
import com.peldato.config.presentation.model.ParametersImportTreeTableModel;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.treetable.GuiTreeTable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Single panel to import from one context to another one. The panel displays a table of parameters which can each be
 * selected to be imported or not or be set to have to be deleted.
 */
public class ImportPanel extends GuiGridBagPanel {
    private static final long serialVersionUID = -4327231069391112667L;

    final List<Parameter> parameters;
    final ConfigContext exportContext;
    ConfigContext importContext;
    final List<ParameterValue<?>> values;
    final ParametersValueModel model;
    final ParametersImportTreeTableModel parametersTreeTableModel;

    final JLabel exportLabel;
    final JLabel importLabel;

    final GuiTree parametersTree;
    final GuiTreeTable parametersTreeTable;
    final EnumSet<ConfigDimension> activeDimensions;

    /**
     * Maps each parameter to the dim set values id of the value already stored in the current
     * import context. It is rebuilt on each context change and used to address deletes.
     */
    final Map<Parameter, Long> dimSetValuesIds = new HashMap<Parameter, Long>();

    /**
     * Creates a panel for the given parameters and values to import the values from the source context into the
     * destination context (import-context). The import-context can be changed by choosing a different context.
     */
    public ImportPanel(List<Parameter> parameters, ConfigContext exportContext, ConfigContext importContext, List<ParameterValue<?>> values)
            throws ItacConfigException {
        super(3);
        this.parameters = parameters;
        this.exportContext = exportContext;
        this.importContext = importContext;
        this.values = values;

        // The dim paths of all parameters in the trees are scanned. The resulting dimensions
        // limit both the context labels and the context dialog.
        activeDimensions = EnumSet.noneOf(ConfigDimension.class);
        for (Parameter parameter : ConfigUtils.createParameterList(parameters)) {
            for (DimensionSet dimSet : parameter.getDimPath().getDimensionSets()) {
                for (ConfigDimension dim : dimSet.getDimensions()) {
                    if (!activeDimensions.contains(dim)) {
                        activeDimensions.add(dim);
                    }
                }
            }
        }

        model = new ParametersValueModel(importContext, ConfigClientPermission.EDITABLE);
        model.setParameterValues(values, true);

        parametersTreeTableModel = new ParametersImportTreeTableModel(model);

        exportLabel = new JLabel("<html>" + exportContext.toString(", ", activeDimensions));
        importLabel = new JLabel("<html>" + importContext.toString(", ", activeDimensions));

        GuiButton contextChooser = new GuiButton(73968) {
            private static final long serialVersionUID = -5026529850357236119L;

            @Override
            public void doAction(GuiAction action) {
                chooseContext(false);
            }
        };

        parametersTree = new GuiTree();

        // add a tree node for each parameter backed by the current model
        for (Parameter parameter : parameters) {
            parametersTree.getModel().addValue(new ParameterTreeNodeData(model.getTreeParameter(parameter), model));
        }
        parametersTree.expandAll();

        // The table and importLabel must exist before importContextChanged runs at the end of the
        // constructor, because it updates both.
        parametersTreeTable = new GuiTreeTable(parametersTree);
        parametersTreeTable.setRowHeight(parametersTree.getWrappedComponent().getRowHeight() + 4);

        parametersTreeTable.setModel(parametersTreeTableModel);
        parametersTreeTable.getColumnModel().getRealColumn(ParametersImportTreeTableModel.DIMSET2).setVisible(true);
        parametersTreeTable.getColumnModel().getRealColumn(ParametersImportTreeTableModel.DIFF).setVisible(true);

        add(new GuiLabel(84508));
        add(exportLabel, weight(1, 0));
        newline();
        add(new GuiLabel(84509));
        add(importLabel, weight(1, 0));
        add(contextChooser);
        add(parametersTreeTable, span(3, 1).weight(1, 1));

        // load existing db-values for the initial import-context
        importContextChanged();
    }

    /**
     * Shows a dialog to select the import-context to load out of the database or from the file to import those values
     * into that selected context.
     */
    private void chooseContext(boolean forceLoad) {
        // Any open cell edit is ended so the entered value reaches the model before the context
        // changes.
        parametersTreeTable.stopCellEditing();

        ContextDialog dialog = new ContextDialog();
        dialog.setConfigContext(importContext);
        dialog.enableDimensions(activeDimensions);
        dialog.setVisible(true);

        // With forceLoad, the dialog's context is applied even if the dialog was cancelled.
        if (forceLoad || dialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
            importContext = dialog.getConfigContext();

            // apply context change
            importContextChanged();
        }
    }

    /**
     * Updates the model, tries to load values out of the database for the new import-context.
     */
    private void importContextChanged() {
        importLabel.setText("<html>" + importContext.toString(", ", activeDimensions));
        // The model gets the new context before the import dim sets are rebuilt, because that
        // rebuild checks each parameter against importContext.
        model.setContext(importContext);
        model.clearImportDimSets();
        revalidateImportDimSet(parameters);

        // Old database values and their ids are cleared first, so after a failed select no
        // values of the previous context remain shown or are aimed at by deletes.
        model.clearDiffs();
        dimSetValuesIds.clear();
        try {
            List<ParameterValue<?>> existingValues = model.configFramework()
                            .selectValues(importContext, ConfigUtils.createParameterList(parameters), true);

            for (ParameterValue<?> parameterValue : existingValues) {
                model.setDiffValue(parameterValue.getParameter(), parameterValue.getValue());
                // If several values come back for one parameter, the last one wins.
                dimSetValuesIds.put(parameterValue.getParameter(), parameterValue.getDimSetValuesId());
            }
        } catch (Exception e) {
            // ignore error, the db-values are not shown then
        }

        parametersTreeTable.reloadFromTree();
    }

    /**
     * Updates the import context for all parameters (calling recursive for the complete tree).
     */
    private void revalidateImportDimSet(List<Parameter> parameters) {
        for (Parameter parameter : parameters) {

            // Only parameters holding a value get an import dim set: the first dim set, in dim
            // path order, that the import context defines. If none is defined, the parameter keeps
            // no dim set and is not written.
            if (model.getValue(parameter) != null) {
                for (DimensionSet dimSet : parameter.getDimPath().getDimensionSets()) {
                    if (importContext.definesDimSet(dimSet)) {
                        model.setImportDimSet(parameter, dimSet);
                        break;
                    }
                }
            }

            if (parameter.getChildren() != null) {
                revalidateImportDimSet(parameter.getChildren());
            }
        }
    }

    /**
     * Commits all entered values to the selected import-context.
     */
    public void commitValues() throws ItacConfigException {
        parametersTreeTable.stopCellEditing();

        List<ParameterValue<?>> updateValues = new ArrayList<ParameterValue<?>>();
        List<ParameterValue<?>> deleteValues = new ArrayList<ParameterValue<?>>();
        collectValues(parameters, updateValues, deleteValues);
        // All updates are sent before any delete, and both run against the model's current
        // context.
        model.configFramework().updateValues(model.getContext(), updateValues, false);
        model.configFramework().deleteValues(deleteValues);
    }

    private void collectValues(List<Parameter> parameters, List<ParameterValue<?>> updateValues, List<ParameterValue<?>> deleteValues)
            throws ItacConfigException {
        for (Parameter parameter : parameters) {
            DimensionSet dimSet = model.getImportDimSet(parameter);
            // null and -1 dim sets are skipped. -2 turns the parameter into a delete of its stored
            // value, and any other dim set is written with the model's value.
            if (dimSet != null && dimSet.getId() != -1) {
                if (dimSet.getId() == -2) {
                    ParameterValue<?> paramValue = ParameterValue.create(parameter);
                    paramValue.setDimSetValuesId(dimSetValuesIds.get(parameter));
                    deleteValues.add(paramValue);
                } else {
                    // A value that cannot be created fails this panel's commit before any value is sent.
                    ParameterValue<?> paramValue = ParameterValue.create(parameter, dimSet, model.getValue(parameter));
                    updateValues.add(paramValue);
                }
            }
            if (parameter.getChildren() != null) {
                collectValues(parameter.getChildren(), updateValues, deleteValues);
            }
        }
    }
}
