/*
 * Builds a Swing panel for viewing and editing configuration parameter values under one context: a
 * context header on top, a split pane with a filterable tree table of parameters on the left and
 * an editor for the selected parameter on the right, and an optional button bar. A
 * ParametersValueModel holds the context, the loaded values, the changed and deleted lists and
 * per-parameter state, and the panel calls the config framework through it to select, update and
 * delete values. The usual order is: doSetParameters fills the tree and gathers the used
 * dimensions, doLoadValues fetches values for the context, and table selection drives the editor.
 * The save methods push changes, switch the context and reload. Buttons and popup menus route
 * through doAction, and the constructor's permissions decide which entries exist.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigServiceExceptionHandler;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.presentation.model.MesSuiteConfigConfiguration;
import com.peldato.config.presentation.model.ParameterTreeNodeData;
import com.peldato.config.presentation.model.ParametersTreeTableModel;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.config.presentation.model.TreeParameter;
import com.peldato.config.presentation.visibility.ParameterVisibilityFilter;
import com.peldato.config.presentation.wizard.ConfigApplicationDeleteValuesWizard;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBoxMenuItem;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiButtonPanel;
import com.peldato.gui.layout.GuiSplitPane;
import com.peldato.gui.table.GuiDefaultColumnModel;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.treetable.GuiTreeTable;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Panel that also listens to its own split pane, so moving the divider resizes the value column.
 */
public class ParametersValuePanel
extends GuiBorderPanel
implements PropertyChangeListener {
    private static final long serialVersionUID = -4782905997091844266L;
    /**
     * Action ids that doAction compares incoming actions against; EDIT_CONTEXT and LOAD_PARAMETERS
     * are dispatched there although initGUI adds no entry for them.
     */
    public static GuiActionId EDIT_CONTEXT = new GuiActionId(77304, 76967);
    public static GuiActionId LOAD_PARAMETERS = new GuiActionId(77220, 76861);
    public static GuiActionId FILTER_PARAMETERS = new GuiActionId(81077, 67100);
    public static GuiActionId SAVE_VALUES_AS = new GuiActionId(77216, 76005);
    public static GuiActionId LOAD_VALUES = new GuiActionId(77214, 76004);
    public static GuiActionId SAVE_VALUES = new GuiActionId(77215, 76005);
    public static GuiActionId EXPORT_VALUES = new GuiActionId(70891, 71796);
    public static GuiActionId IMPORT_VALUES = new GuiActionId(84497, 84496);
    public static GuiActionId DELETE_CONFIG = new GuiActionId(84538, 76713);
    /**
     * Shared state for this panel, the tree table model and the parameter panel; created once in
     * the constructor with this panel and the permissions.
     */
    ParametersValueModel model;
    ParametersSelectionDialog parametersSelectionDialog;
    GuiLabel contextLabel;
    ContextHeaderPanel contextHeaderPanel;
    /**
     * Set only by diff loads to "<hr>" followed by the diff context joined with commas over the
     * used dimensions.
     */
    String diffLabel = "";
    GuiSplitPane splitPane;
    /**
     * Union of every dimension found in the dimension paths of the current parameters. It limits
     * which dimensions the context dialogs enable and what the header shows.
     */
    Set<ConfigDimension> parametersUsedDimensions = EnumSet.noneOf(ConfigDimension.class);
    GuiCheckBoxMenuItem filterMenuItem;
    /**
     * The flat list last passed to doSetParameters, before the hierarchy is built; doLoadValues
     * selects values for exactly these parameters.
     */
    List<Parameter> parameters;
    GuiTree parametersTree;
    GuiTreeTable parametersTreeTable;
    ParametersTreeTableModel parametersTreeTableModel;
    ParameterPanel parameterPanel;
    /**
     * Context dialog created lazily by doEditContext() and reused on later calls; the other
     * dialogs build a fresh one each time.
     */
    ContextDialog dialog;
    /**
     * Last directory picked in the import chooser; it is the starting directory for later imports
     * and is handed to the export wizard.
     */
    File currentIODir;
    ConfigClientPanel parent;
    /**
     * Read by initGUI to decide whether the button bar goes to the south edge, so it has to be set
     * before initGUI runs.
     */
    private boolean showButtonPanel = true;

    /**
     * Same as the three-argument constructor with the button bar shown.
     */
    public ParametersValuePanel(ConfigContext context, ConfigClientPermission ... permissions) {
        this(context, true, permissions);
    }

    /**
     * The model is created first because initGUI reads it for permission checks, the tree table
     * model and the parameter panel.
     */
    public ParametersValuePanel(ConfigContext context, boolean showButtonPanel, ConfigClientPermission ... permissions) {
        this.model = new ParametersValueModel(this, context, permissions);
        this.showButtonPanel = showButtonPanel;
        this.initGUI(this);
    }

    /**
     * Unwraps the Parameter held by the selected row's TreeParameter; returns null when no row is
     * selected.
     */
    private Parameter getSelectedParameter() {
        if (null != this.parametersTreeTable.getSelectedValue()) {
            return ((TreeParameter)this.parametersTreeTable.getSelectedValue()).getParameter();
        }
        return null;
    }

    public boolean parameterChanged() {
        return this.model.parameterChanged();
    }

    /**
     * Disables the context header while the model reports pending changes and enables it again
     * once none remain, so the context cannot be switched over unsaved edits.
     */
    public void setParameterChanged(boolean changed) {
        this.contextHeaderPanel.setEnabled(!this.parameterChanged());
    }

    /**
     * Forwards the handler to the header panel, which initGUI has already created by the time the
     * constructor returns.
     */
    public void setExceptionHandler(ConfigServiceExceptionHandler panel) {
        this.contextHeaderPanel.setExceptionHandler(panel);
    }

    /**
     * Wires the components in a fixed order: the tree gets its renderer before the tree table
     * wraps it, and the model-backed parts are built before the permission-dependent menu entries
     * are added.
     */
    protected void initGUI(Container container) {
        this.setBackground(Color.WHITE);
        this.parametersSelectionDialog = new ParametersSelectionDialog();
        this.contextLabel = new GuiLabel(0);
        this.contextHeaderPanel = new ContextHeaderPanel(this);
        this.parametersTree = new GuiTree();
        this.initTree();
        this.parametersTreeTable = new GuiTreeTable("configParameters", this.parametersTree);
        // Rows are two pixels taller than the tree's own rows; for example, a tree row height of
        // 16 gives 18.
        this.parametersTreeTable.setRowHeight(this.parametersTree.getWrappedComponent().getRowHeight() + 2);
        this.parametersTreeTable.setBorder(null);
        this.parametersTreeTable.getWrappedComponent().setShowVerticalLines(false);
        this.parametersTreeTable.getWrappedComponent().setGridColor(new Color(230, 230, 230));
        this.parametersTreeTable.setBackground(Color.WHITE);
        this.parametersTreeTable.getWrappedComponent().setFillsViewportHeight(true);
        this.parametersTreeTableModel = new ParametersTreeTableModel(this.model);
        this.parametersTreeTable.setModel(this.parametersTreeTableModel);
        // getSelectedParameter reads a single value.
        this.parametersTreeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change ends in doSelectParameter, so the editor on the right always
        // shows the selected row's parameter or is hidden.
        this.parametersTreeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The selection is read before the adjusting check, but only the final,
                // non-adjusting event updates the editor.
                Parameter currentTableSelection = ParametersValuePanel.this.getSelectedParameter();
                if (!e.getValueIsAdjusting()) {
                    ParametersValuePanel.this.doSelectParameter(currentTableSelection);
                }
            }
        });
        // Removes the table's default popup entries, so the row popup holds only what the
        // permission checks below add.
        this.parametersTreeTable.getPopupMenu().removeAll();
        this.parametersTreeTable.getWrappedComponent().getTableHeader().setReorderingAllowed(false);
        this.filterMenuItem = new GuiCheckBoxMenuItem(new GuiAction(FILTER_PARAMETERS));
        // Each toggle of the menu item calls doSetParameterFilter, which installs or removes the
        // visibility filter and reloads the table.
        this.filterMenuItem.addChangeListener(new ChangeListener(){

            @Override
            public void stateChanged(ChangeEvent e) {
                ParametersValuePanel.this.doSetParameterFilter();
            }
        });
        // The filter starts out switched on.
        this.filterMenuItem.setSelected(true);
        this.parametersTreeTable.getHeaderPopupMenu().addSeparator();
        this.parametersTreeTable.getHeaderPopupMenu().add(this.filterMenuItem);
        this.parameterPanel = new ParameterPanel(this.model, this);
        GuiButtonPanel buttons = new GuiButtonPanel();
        // Loading values is always offered; saving needs EDITABLE. Save-as goes into both popups,
        // export only into the row popup, import into both, and delete-configuration only into the
        // header popup.
        buttons.addButton(new GuiAction(LOAD_VALUES, this));
        if (this.model.hasPermission(ConfigClientPermission.EDITABLE)) {
            buttons.addButton(new GuiAction(SAVE_VALUES, this));
        }
        if (this.model.hasPermission(ConfigClientPermission.SAVE_VALUES_AS)) {
            this.parametersTreeTable.getHeaderPopupMenu().add(new GuiAction(SAVE_VALUES_AS, this));
            this.parametersTreeTable.getPopupMenu().add(new GuiAction(SAVE_VALUES_AS, this));
        }
        if (this.model.hasPermission(ConfigClientPermission.EXPORT_IMPORT)) {
            this.parametersTreeTable.getHeaderPopupMenu().addSeparator();
            this.parametersTreeTable.getHeaderPopupMenu().add(new GuiAction(IMPORT_VALUES, this));
            this.parametersTreeTable.getPopupMenu().addSeparator();
            this.parametersTreeTable.getPopupMenu().add(new GuiAction(EXPORT_VALUES, this));
            this.parametersTreeTable.getPopupMenu().add(new GuiAction(IMPORT_VALUES, this));
        }
        if (this.model.hasPermission(ConfigClientPermission.DELETE_CONFIG)) {
            GuiMenuItem deleteConfigurationMenuItem = new GuiMenuItem(new GuiAction(DELETE_CONFIG, this));
            this.parametersTreeTable.getHeaderPopupMenu().add(deleteConfigurationMenuItem);
        }
        JPanel panel = new JPanel(new BorderLayout());
        // A grey one-pixel top line separates the editor area, which scrolls independently of the
        // table.
        panel.setBorder(new MatteBorder(1, 0, 0, 0, Color.GRAY));
        panel.add(this.parameterPanel, "Center");
        this.splitPane = new GuiSplitPane(true);
        this.splitPane.setLeftComponent(this.parametersTreeTable);
        this.splitPane.setRightComponent(new JScrollPane(panel));
        // The listener is registered before the divider is placed at 450 pixels, so the first
        // placement already sizes the value column through propertyChange.
        this.splitPane.getWrappedComponent().addPropertyChangeListener("dividerLocation", this);
        this.splitPane.setDividerLocation(450);
        this.splitPane.setBackground(Color.WHITE);
        this.splitPane.setBorder(null);
        container.add(this.contextHeaderPanel, "North");
        container.add(this.splitPane, "Center");
        if (this.showButtonPanel) {
            container.add(buttons, "South");
        }
    }

    /**
     * Gives every tree node an empty icon for the leaf, open and closed states, so rows show text
     * only. The component override adds nothing to the superclass call.
     */
    public void initTree() {
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer(){
            private static final long serialVersionUID = -4476092661292865754L;

            @Override
            public Icon getLeafIcon() {
                return new ImageIcon();
            }

            @Override
            public Icon getOpenIcon() {
                return new ImageIcon();
            }

            @Override
            public Icon getClosedIcon() {
                return new ImageIcon();
            }

            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            }
        };
        this.parametersTree.getWrappedComponent().setCellRenderer(renderer);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        GuiDefaultColumnModel columnModel = this.parametersTreeTable.getColumnModel();
        TableColumn valueColumn = columnModel.getColumn(1);
        valueColumn.setWidth(this.splitPane.getDividerLocation() - (columnModel.getTotalColumnWidth() - valueColumn.getWidth()) - 20);
    }

    @Override
    public void doAction(GuiAction action) {
        if (action.hasActionId(new GuiActionId[]{EDIT_CONTEXT})) {
            try {
                this.doEditContext();
            }
            catch (ItacConfigException ex) {
                Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (action.hasActionId(new GuiActionId[]{LOAD_PARAMETERS})) {
            // Loading by app type or scope sets the context, which the header and title show.
            if (this.doLoadParameters()) {
                this.reloadTitle();
            }
        } else if (action.hasActionId(new GuiActionId[]{LOAD_VALUES})) {
            try {
                this.doLoadValues();
            }
            catch (ItacConfigException ex) {
                Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (action.hasActionId(new GuiActionId[]{SAVE_VALUES})) {
            try {
                this.doSave(false);
            }
            catch (ItacConfigException ex) {
                Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (action.hasActionId(new GuiActionId[]{SAVE_VALUES_AS})) {
            try {
                this.doSaveAs(true);
            }
            catch (ItacConfigException ex) {
                Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (action.hasActionId(new GuiActionId[]{EXPORT_VALUES})) {
            this.doExport();
        } else if (action.hasActionId(new GuiActionId[]{IMPORT_VALUES})) {
            this.doImport();
        } else if (action.hasActionId(new GuiActionId[]{DELETE_CONFIG})) {
            this.doDeleteConfiguration();
        }
    }

    /**
     * Opens the context dialog with the used dimensions enabled and the current context filled in.
     * OK replaces the model's context, refreshes the header and reloads values; cancel changes
     * nothing.
     */
    private void doEditContext() throws ItacConfigException {
        if (this.dialog == null) {
            this.dialog = new ContextDialog();
        }
        this.dialog.enableDimensions(this.parametersUsedDimensions);
        this.dialog.setConfigContext(this.model.getContext());
        this.dialog.setVisible(true);
        if (this.dialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
            this.model.setContext(this.dialog.getConfigContext());
            this.reloadTitle();
            this.doLoadValues();
        }
    }

    /**
     * Switches to the given context and tries to keep the selection. The selected row index and
     * parameter are remembered, the model is reset and values are reloaded. The row is selected
     * again only if it still exists and holds a parameter with the same id; otherwise doNext moves
     * on from the current selection. Example: row 5 held the parameter with id 12. If row 5 still
     * holds id 12, it is reselected. If it now holds id 14, or the table has only 5 rows, doNext
     * runs.
     */
    public void doEditContext(ConfigContext context) {
        try {
            int row = this.parametersTreeTable.getSelectedRow();
            Parameter currentParam = null;
            Object o = this.parametersTreeTable.getSelectedValue();
            if (null != o && o instanceof TreeParameter) {
                currentParam = ((TreeParameter)o).getParameter();
            }
            this.model.reset();
            this.model.setContext(context);
            this.reloadTitle();
            this.doLoadValues();
            boolean selected = false;
            if (row < this.parametersTreeTable.getRowCount()) {
                Object newO = this.parametersTreeTable.getValueAt(row);
                if (null != newO && newO instanceof TreeParameter) {
                    Parameter newCurrentParam = ((TreeParameter)newO).getParameter();
                    if (null != currentParam && currentParam.getId() == newCurrentParam.getId()) {
                        this.parametersTreeTable.setSelectedRow(row);
                        selected = true;
                    }
                }
            }
            if (!selected) {
                this.doNext(null);
            }
        }
        catch (ItacConfigException ex) {
            Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads values for the model's own context into the primary value slot.
     */
    public void doLoadValues() throws ItacConfigException {
        this.doLoadValues(true, null);
    }

    /**
     * Loads comparison values into the diff slot: with an app id, for the current context with
     * APPID replaced; with null, for a context the user picks in a dialog.
     */
    public void doLoadDiffValues(String appId) throws ItacConfigException {
        this.doLoadValues(false, appId);
    }

    /**
     * Ends any open cell edit first, so no editor stays bound to a value that is about to be
     * replaced.
     */
    private void doLoadValues(boolean primaryContext, String appId) throws ItacConfigException {
        this.parametersTreeTable.stopCellEditing();
        ConfigContext context;
        if (primaryContext) {
            context = this.model.getContext();
        } else if (appId == null) {
            // The dialog and the app id case both work on a copy of the model's context, so a diff
            // load never changes the primary context. Cancelling the dialog returns before
            // anything is loaded.
            ContextDialog contextDialog = new ContextDialog();
            contextDialog.setConfigContext(new ConfigContext(this.model.getContext()));
            contextDialog.enableDimensions(this.parametersUsedDimensions);
            contextDialog.setVisible(true);
            if (contextDialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
                context = contextDialog.getConfigContext();
            } else {
                return;
            }
        } else {
            context = new ConfigContext(this.model.getContext());
            context.setValue(ConfigDimension.APPID, appId);
        }
        // Only a diff load shows the diff column and updates diffLabel and the header. A primary
        // load leaves them as they are.
        if (!primaryContext) {
            this.parametersTreeTable.getColumnModel().getRealColumn(ParametersTreeTableModel.DIFF).setVisible(true);
            this.diffLabel = "<hr>" + context.toString(",", this.parametersUsedDimensions);
            this.reloadTitle();
        }
        // Values are always fetched for the stored flat parameter list, and the flag tells the
        // model whether they are the primary values or the comparison values.
        List<ParameterValue<?>> parameterValues = this.model.configFramework().selectValues(context, this.parameters, true);
        this.model.setParameterValues(parameterValues, primaryContext);
        // After the data changes, the editor is shown again for the still-selected parameter and
        // the visibility filter is re-evaluated against the new values.
        this.parametersTreeTable.tableDataChanged();
        Parameter currentTableSelection = this.getSelectedParameter();
        this.doSelectParameter(currentTableSelection);
        this.doFilterParameters();
    }

    /**
     * Expands the current row and reloads the table so its children become rows, then walks
     * downward selecting each row until one holds a parameter that is not VOID_TYPE. Each tried
     * row is also expanded, so the walk descends into groups. Example: with row 3 selected, row 4
     * a VOID_TYPE group and row 5 its first child, the walk stops on row 5. With no selection (row
     * -1) the walk starts at row 0. If no match is found, the last tried row stays selected.
     */
    public void doNext(Parameter parameter) {
        int row = this.parametersTreeTable.getSelectedRow();
        this.parametersTree.expandRow(row);
        this.parametersTreeTable.reloadFromTree();
        Parameter nextParam = null;
        int nextIndex = row + 1;
        while (nextIndex < this.parametersTreeTable.getRowCount() && nextParam == null) {
            // Selecting a row fires the selection listener, so the editor follows each step of the
            // walk.
            this.parametersTreeTable.setSelectedRow(nextIndex);
            this.parametersTree.expandRow(nextIndex);
            nextParam = this.getSelectedParameter();
            if (null != nextParam && nextParam.getTypeId() == ParameterType.VOID_TYPE) {
                nextParam = null;
            }
            ++nextIndex;
        }
    }

    /**
     * Walks upward from the selected row, selecting each row until one holds a non-VOID_TYPE
     * parameter, without expanding anything. Nothing happens at row 0 or when no row is selected.
     * If none matches, row 0 stays selected.
     */
    public void doPrevious(Parameter parameter) {
        int row = this.parametersTreeTable.getSelectedRow();
        if (row > 0) {
            Parameter previousParam = null;
            int nextRow = row - 1;
            while (nextRow >= 0 && previousParam == null) {
                this.parametersTreeTable.setSelectedRow(nextRow);
                previousParam = this.getSelectedParameter();
                if (null != previousParam && previousParam.getTypeId() == ParameterType.VOID_TYPE) {
                    previousParam = null;
                }
                --nextRow;
            }
        }
    }

    /**
     * Saves and deletes only the values of the selected parameter, matched by parameter id, and
     * leaves the pending changes of other parameters alone. Then it reapplies the filter, restores
     * the old row and moves to the next parameter.
     */
    public void doSaveAndNext(Parameter parameter) {
        int row = this.parametersTreeTable.getSelectedRow();
        try {
            Parameter currentParam = null;
            Object o = this.parametersTreeTable.getSelectedValue();
            if (null != o && o instanceof TreeParameter) {
                currentParam = ((TreeParameter)o).getParameter();
                List<ParameterValue<?>> changedValues = this.model.getChangedValues();
                List<ParameterValue<?>> deletedValues = this.model.getDeletedValues();
                ArrayList<ParameterValue<?>> valuesToSave = new ArrayList<ParameterValue<?>>();
                ArrayList<ParameterValue<?>> valuesToDelete = new ArrayList<ParameterValue<?>>();
                for (ParameterValue<?> paramValue : changedValues) {
                    if (paramValue.getParameter().getId() != currentParam.getId()) continue;
                    valuesToSave.add(paramValue);
                }
                for (ParameterValue<?> paramValue : deletedValues) {
                    if (paramValue.getParameter().getId() != currentParam.getId()) continue;
                    valuesToDelete.add(paramValue);
                }
                List<ParameterValue<?>> errorValues = null;
                if (valuesToSave.size() > 0) {
                    // updateValues returns the values it could not store. Every other value in the
                    // batch is taken off the changed list the model returned and marked saved.
                    errorValues = this.model.configFramework().updateValues(this.model.getContext(), valuesToSave, false);
                    for (ParameterValue<?> paramValue : valuesToSave) {
                        if (errorValues.contains(paramValue)) continue;
                        changedValues.remove(paramValue);
                        this.model.setParameterSaved(paramValue.getParameter(), paramValue.getDimSet());
                    }
                    // Failed values are marked ERROR and listed as "name (dimension set)" in one
                    // error dialog.
                    if (errorValues.size() > 0) {
                        StringBuilder sb = new StringBuilder(ResourcePool.getInstance().getString(88391));
                        sb.append("\n");
                        for (ParameterValue<?> paramValue : errorValues) {
                            this.model.setState(paramValue.getParameter(), paramValue.getDimSet(), ParametersValueModel.State.ERROR);
                            sb.append(paramValue.getParameter().getName()).append(" (").append(paramValue.getDimSet().toString()).append(")\n");
                        }
                        String title = ResourcePool.getInstance().getString(88390);
                        JOptionPane.showMessageDialog(this, sb.toString(), title, JOptionPane.ERROR_MESSAGE);
                    }
                }
                if (valuesToDelete.size() > 0) {
                    // All deleted values of this parameter go out in one call, and each is then
                    // marked deleted in the model.
                    this.model.configFramework().deleteValues(valuesToDelete);
                    for (ParameterValue<?> paramValue : valuesToDelete) {
                        this.model.setParameterDeleted(paramValue);
                    }
                }
            }
        }
        catch (ItacConfigException ex) {
            Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.doFilterParameters();
        // The previous row is expanded and selected again after filtering, then the next
        // parameter is selected from there.
        this.parametersTree.expandRow(row);
        this.parametersTreeTable.setSelectedRow(row);
        this.doNext(parameter);
    }

    /**
     * Commits the editor, then stores the model's context values into a target context: the
     * current one, or one chosen in a dialog when showDialog is true. Cancelling the dialog only
     * reapplies the filter.
     */
    public void doSaveAs(boolean showDialog) throws ItacConfigException {
        this.parametersTreeTable.stopCellEditing();
        this.parameterPanel.doSaveParameter();
        Parameter currentTableSelection = this.getSelectedParameter();
        ConfigContext saveContext = null;
        if (!showDialog) {
            saveContext = this.model.getContext();
        } else {
            ContextDialog contextDialog = new ContextDialog();
            contextDialog.enableDimensions(this.parametersUsedDimensions);
            contextDialog.setConfigContext(this.model.getContext());
            contextDialog.setVisible(true);
            if (contextDialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
                saveContext = contextDialog.getConfigContext();
            }
        }
        if (saveContext != null) {
            List<ParameterValue<?>> changedValues = this.model.getContextValues();
            ArrayList<ParameterValue<?>> changedValuesToUpdate = new ArrayList<ParameterValue<?>>();
            if (changedValues.size() > 0) {
                // Values that fail to store are marked ERROR. The others leave the list, become
                // the editor's new initial value and lose their changed flag.
                List<ParameterValue<?>> updateFailures = this.model.configFramework().updateValues(saveContext, changedValues, true);
                for (ParameterValue<?> paramValue : changedValues) {
                    if (updateFailures.contains(paramValue)) {
                        this.model.setState(paramValue.getParameter(), paramValue.getDimSet(), ParametersValueModel.State.ERROR);
                        continue;
                    }
                    changedValuesToUpdate.add(paramValue);
                }
                for (ParameterValue<?> paramValue : changedValuesToUpdate) {
                    changedValues.remove(paramValue);
                    this.model.getParameterEditorModel(paramValue.getParameter()).setValueAsInitial(paramValue.getDimSet());
                    this.model.setParameterChanged(paramValue.getParameter(), paramValue.getDimSet(), false);
                }
                this.parameterPanel.setParameter(currentTableSelection);
                this.parametersTreeTable.tableDataChanged();
            }
            // After storing, the model switches to the target context and reloads from it, so the
            // table shows what was saved there. An info dialog confirms the save.
            this.model.setContext(saveContext);
            this.reloadTitle();
            this.doLoadValues();
            GuiOptionPane.showInfoDialog(this, 87591, new ResourceString(87592));
        }
        this.doFilterParameters();
    }

    /**
     * Commits the editor, stores the changed values and deletes the deleted values, then reloads.
     * Any ItacConfigException propagates before the context is switched or values are reloaded.
     */
    public void doSave(boolean showDialog) throws ItacConfigException {
        this.parametersTreeTable.stopCellEditing();
        this.parameterPanel.doSaveParameter();
        Parameter currentTableSelection = this.getSelectedParameter();
        ConfigContext saveContext = null;
        if (!showDialog) {
            saveContext = this.model.getContext();
        } else {
            ContextDialog contextDialog = new ContextDialog();
            contextDialog.enableDimensions(this.parametersUsedDimensions);
            contextDialog.setConfigContext(this.model.getContext());
            contextDialog.setVisible(true);
            if (contextDialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
                saveContext = contextDialog.getConfigContext();
            }
        }
        if (saveContext != null) {
            List<ParameterValue<?>> changedValues = this.model.getChangedValues();
            ArrayList<ParameterValue<?>> changedValuesToUpdate = new ArrayList<ParameterValue<?>>();
            if (changedValues.size() > 0) {
                // Failed values are marked ERROR and stay on the changed list; the stored ones are
                // taken off it and their changed flag is cleared.
                List<ParameterValue<?>> updateFailures = this.model.configFramework().updateValues(saveContext, changedValues, false);
                for (ParameterValue<?> paramValue : changedValues) {
                    if (updateFailures.contains(paramValue)) {
                        this.model.setState(paramValue.getParameter(), paramValue.getDimSet(), ParametersValueModel.State.ERROR);
                        continue;
                    }
                    changedValuesToUpdate.add(paramValue);
                }
                for (ParameterValue<?> paramValue : changedValuesToUpdate) {
                    changedValues.remove(paramValue);
                    this.model.setParameterChanged(paramValue.getParameter(), paramValue.getDimSet(), false);
                }
                this.parameterPanel.setParameter(currentTableSelection);
                this.parametersTreeTable.tableDataChanged();
                // Runs only when there were changed values to send.
                this.model.resetChangedParameters();
            }
            List<ParameterValue<?>> deletedValues = this.model.getDeletedValues();
            ArrayList<ParameterValue<?>> deletedValuesToUpdate = new ArrayList<ParameterValue<?>>();
            if (deletedValues.size() > 0) {
                // All deleted values are sent in one call. If it throws, the list stays as it was;
                // if it returns, every entry is removed from it.
                this.model.configFramework().deleteValues(deletedValues);
                for (ParameterValue<?> paramValue : deletedValues) {
                    deletedValuesToUpdate.add(paramValue);
                }
            }
            for (ParameterValue<?> paramValue : deletedValuesToUpdate) {
                deletedValues.remove(paramValue);
            }
            this.model.setContext(saveContext);
            this.reloadTitle();
            this.doLoadValues();
        }
        this.doFilterParameters();
    }

    /**
     * Opens the parameter selection dialog. On OK it installs the chosen parameters and, when the
     * dialog also returns a dimension value, writes it into the model's context object in place.
     * The return value tells doAction whether to refresh the header; cancel returns false and
     * changes nothing.
     */
    public boolean doLoadParameters() {
        this.parametersSelectionDialog.openDialog(this.model.configFramework());
        if (this.parametersSelectionDialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
            this.doSetParameters(this.parametersSelectionDialog.getParameters());
            DimensionValue dimValue = this.parametersSelectionDialog.getDimValue();
            if (dimValue != null) {
                this.model.getContext().setValue(dimValue);
            }
            return true;
        }
        return false;
    }

    /**
     * With the menu item on, installs a fresh visibility filter that reads the model; with it off,
     * removes every filter. Either way the table is rebuilt from the tree.
     */
    public void doSetParameterFilter() {
        if (this.filterMenuItem.isSelected()) {
            this.parametersTree.setFilter(new ParameterVisibilityFilter(this.model));
        } else {
            this.parametersTree.removeAllFilters();
        }
        this.parametersTreeTable.reloadFromTree();
    }

    /**
     * Re-runs the installed filter after values change by notifying the tree that its values
     * changed, then rebuilds the table. With the filter off, nothing happens.
     */
    public void doFilterParameters() {
        if (this.filterMenuItem.isSelected()) {
            this.parametersTree.valuesChanged(this.parametersTree.getModel());
            this.parametersTreeTable.reloadFromTree();
        }
    }

    /**
     * Hides the editor when no parameter is given and otherwise shows it for that parameter.
     */
    private void doSelectParameter(Parameter parameter) {
        if (null == parameter) {
            this.parameterPanel.setVisible(false);
        } else {
            this.parameterPanel.setVisible(true);
            this.parameterPanel.setParameter(parameter);
        }
    }

    /**
     * Installs the parameters and recomputes the used dimensions.
     */
    public void doSetParameters(List<Parameter> parameters) {
        this.doSetParameters(parameters, true);
    }

    /**
     * Rebuilds the tree for a new parameter list. The field keeps the flat list as given, while
     * the tree gets the hierarchy sorted by name. Loaded values and diffs are cleared, so
     * doLoadValues has to follow before any values appear.
     */
    public void doSetParameters(List<Parameter> parameters, boolean usedDimensions) {
        this.parameters = parameters;
        // Only when the flag is set is the dimension set cleared and refilled from every dimension
        // set of every parameter. Duplicates collapse in the EnumSet, so two parameters that both
        // use APPID add it once.
        if (usedDimensions) {
            this.parametersUsedDimensions.clear();
            for (Parameter parameter : parameters) {
                // An editor model is requested for each parameter here; the returned value is
                // discarded.
                this.model.getParameterEditorModel(parameter);
                for (DimensionSet dimSet : parameter.getDimPath().getDimensionSets()) {
                    for (ConfigDimension dim : dimSet.getDimensions()) {
                        this.parametersUsedDimensions.add(dim);
                    }
                }
            }
        }
        // A failure while preparing class loaders for the parameters is logged, and the tree is
        // still rebuilt.
        try {
            MesSuiteConfigConfiguration bundleConfiguration = new MesSuiteConfigConfiguration();
            bundleConfiguration.initializeBundleClassLoaders(parameters);
        }
        catch (ItacConfigException e) {
            Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, e);
        }
        parameters = ConfigUtils.createParameterHierarchie(parameters);
        parameters = ConfigUtils.sortChildren(parameters, ConfigUtils.SortingMode.NAME);
        ParameterTreeNodeData nodeData = null;
        // Clears both the tree nodes and the model's tree parameters before adding one node per
        // top-level entry of the hierarchy.
        this.parametersTree.getModel().removeAllValues();
        this.model.clearTreeParameters();
        for (Parameter parameter : parameters) {
            TreeParameter treeParameter = this.model.getTreeParameter(parameter);
            nodeData = new ParameterTreeNodeData(treeParameter, this.model);
            this.parametersTree.getModel().addValue(nodeData);
        }
        this.parametersTree.expandAll();
        this.model.clearValues();
        this.model.clearDiffs();
        this.parametersTreeTable.reloadFromTree();
        // Without the flag, the parameter panel keeps the dimensions it already had.
        if (usedDimensions) {
            this.parameterPanel.setParametersUsedDimensions(this.parametersUsedDimensions);
        }
    }

    /**
     * Runs only when a parameter is selected. It ends cell editing so the wizard sees committed
     * values, and shows an info dialog only when the wizard reports success.
     */
    private void doExport() {
        Parameter parameter = this.getSelectedParameter();
        if (parameter != null) {
            this.parametersTreeTable.stopCellEditing();
            if (new ExportDialog(this.model, parameter, this.currentIODir).runWizard()) {
                GuiOptionPane.showInfoDialog(this, 84508, new ResourceString(84637));
            }
        }
    }

    /**
     * Lets the user pick a file, starting from the last directory used. On a successful import the
     * panel adopts the import's context, refreshes the header and reloads values;
     * ItacConfigException is only logged.
     */
    public void doImport() {
        ImportExportChooser importExportChooser = new ImportExportChooser(this);
        if (this.currentIODir != null) {
            importExportChooser.setCurrentDir(this.currentIODir);
        }
        // The chosen directory is remembered only when a file was picked. A file that cannot be
        // opened is shown in an exception dialog.
        if (importExportChooser.doImport()) {
            this.currentIODir = importExportChooser.getCurrentDir();
            ImportDialog importDialog = new ImportDialog();
            try {
                if (importDialog.doImport(new FileInputStream(importExportChooser.getSelectedFile()))) {
                    GuiOptionPane.showInfoDialog(this, 84530, new ResourceString(84638));
                    this.setContext(importDialog.getImportContext());
                    this.reloadTitle();
                    this.doLoadValues();
                }
            }
            catch (ItacConfigException ex) {
                Logger.getLogger(ParametersValuePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (FileNotFoundException ex) {
                GuiOptionPane.showExceptionDialog(this, ex);
            }
        }
    }

    /**
     * Runs the delete wizard with this panel passed in; the panel reloads nothing afterwards.
     */
    private void doDeleteConfiguration() {
        ConfigApplicationDeleteValuesWizard deleteWizard = new ConfigApplicationDeleteValuesWizard();
        deleteWizard.runWizard(this);
    }

    /**
     * Shows the model's context in the header, limited to the used dimensions, and revalidates so
     * the layout picks up the new header size.
     */
    public void reloadTitle() {
        this.contextHeaderPanel.setContext(this.model.getContext(), this.parametersUsedDimensions);
        this.revalidate();
    }

    public ConfigContext getContext() {
        return this.model.getContext();
    }

    /**
     * Changes only the model's context. Callers refresh the header and values themselves, as
     * doImport does with reloadTitle and doLoadValues.
     */
    public void setContext(ConfigContext context) {
        this.model.setContext(context);
    }
}
