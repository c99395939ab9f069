/*
 * Holds the editing state behind a parameter value panel: for each parameter and dimension set it
 * keeps the loaded value, the value being edited and the loaded value's string form, along with
 * pending deletions and the set of changed cells. setParameterValues loads a context's values, and
 * per-cell editors register through setParameterEditor. checkValueChanged reads an editor back and
 * compares it with the loaded value. Through setParameterChanged it then updates the change list,
 * the editor border, the cached tree node's flag and the panel's overall changed flag.
 * getChangedValues and getDeletedValues hand out the pending work, and setParameterSaved or
 * setParameterDeleted fold a finished save back in so the cell reads as unchanged. Editor models
 * and tree nodes are created on first request and cached, tree nodes by parameter id.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.visibility.ParameterVisibilityValues;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.editor.ParameterEditorHelper;
import com.peldato.config.presentation.view.ConfigClientPermission;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ParametersValueModel implements ParameterVisibilityValues {

    /**
     * Per-cell status kept in states; setParameterValues sets ERROR for a value that failed to
     * load and then flags the parameter's tree node.
     */
    public enum State {
        CLEAN,
        CHANGED,
        ERROR;
    }

    ConfigFrameworkClient configFramework;
    ConfigContext context;
    Set<ConfigClientPermission> permissions;
    /**
     * Current, possibly edited, values by parameter and dimension set; setValue removes the entry
     * instead of storing null, so an absent value and a null value read the same.
     */
    Map<Parameter, Map<DimensionSet, Object>> values;
    /**
     * Values as loaded, compared against the editor value to decide whether a cell has changed.
     */
    Map<Parameter, Map<DimensionSet, Object>> initialValues;
    /**
     * String form of each loaded value, kept in step by setInitialValue and used as a second
     * comparison in checkValueChanged.
     */
    Map<Parameter, Map<DimensionSet, String>> initialValuesString;
    /**
     * Parameters that received values through mergeExtendedValues.
     */
    Set<Parameter> extendedValues;
    /**
     * Id of the dimension set values record for each set, as reported by the loaded
     * ParameterValue.
     */
    Map<DimensionSet, Long> dimSetIds;
    /**
     * Comparison values from a non-primary load, one per parameter; a later value for the same
     * parameter overwrites an earlier one.
     */
    Map<Parameter, Object> diffValues;
    Map<Parameter, DimensionSet> importDimSets;
    Map<Parameter, Map<DimensionSet, State>> states;
    /**
     * Tree nodes keyed by parameter id, so distinct Parameter objects with the same id share one
     * node and its flags.
     */
    Map<Long, TreeParameter> mapTreeParameters;
    /**
     * Editor models keyed by the Parameter itself (its equals and hashCode) and created lazily by
     * getParameterEditorModel; their key set is what getVisibiltyParameters returns.
     */
    Map<Parameter, ParameterEditorModel> mapParamEditorModel = new HashMap<Parameter, ParameterEditorModel>();
    /**
     * May be null when built by the two-argument constructor; getDimSet treats a null panel as the
     * import model.
     */
    ParametersValuePanel panel;
    /**
     * Dimension sets with unsaved edits, per parameter; removeChangedParameter drops a key once
     * its list empties, so any key present means at least one pending edit.
     */
    private Map<Parameter, List<DimensionSet>> changedParameters;
    /**
     * Values marked for deletion but not yet deleted; reset clears the whole list, while
     * setParameterDeleted and a new edit of the same cell remove single entries.
     */
    private List<ParameterValue<?>> deletedValues;

    public ParametersValueModel(final ConfigContext context,
            final ConfigClientPermission... permissions) {
        // Builds a model with no panel, which getDimSet treats as the import model.
        this(null, context, permissions);
    }

    public ParametersValueModel(final ParametersValuePanel panel,
            final ConfigContext context,
            final ConfigClientPermission... permissions) {
        mapTreeParameters = new HashMap<Long, TreeParameter>();
        values = new HashMap<Parameter, Map<DimensionSet, Object>>();
        initialValues = new HashMap<Parameter, Map<DimensionSet, Object>>();
        initialValuesString = new HashMap<Parameter, Map<DimensionSet, String>>();
        changedParameters = new HashMap<Parameter, List<DimensionSet>>();
        deletedValues = new ArrayList<ParameterValue<?>>();
        states = new HashMap<Parameter, Map<DimensionSet, State>>();
        this.panel = panel;

        configFramework = new ConfigFrameworkClient();
        this.context = context;
        // Permissions are copied into a set, so duplicates collapse and hasPermission is a plain
        // lookup.
        this.permissions = new HashSet<ConfigClientPermission>();
        for (final ConfigClientPermission permission : permissions) {
            this.permissions.add(permission);
        }

        extendedValues = new HashSet<Parameter>();
        dimSetIds = new HashMap<DimensionSet, Long>();
        diffValues = new HashMap<Parameter, Object>();
        importDimSets = new HashMap<Parameter, DimensionSet>();
    }

    /**
     * Forgets editor models and pending edits but keeps pending deletions and all loaded and
     * current values.
     */
    public void resetChangedParameters() {
        mapParamEditorModel = new HashMap<Parameter, ParameterEditorModel>();
        changedParameters = new HashMap<Parameter, List<DimensionSet>>();
    }

    /**
     * Unlike resetChangedParameters, this also discards pending deletions; values, initial values
     * and states are kept.
     */
    public void reset() {
        mapParamEditorModel = new HashMap<Parameter, ParameterEditorModel>();
        changedParameters = new HashMap<Parameter, List<DimensionSet>>();
        deletedValues = new ArrayList<ParameterValue<?>>();
    }

    /**
     * Looks up without creating anything: returns null when no editor model or no editor exists
     * for that set, unlike getParameterEditorModel, which creates the model.
     */
    public ParameterEditorComponent getParameterEditor(Parameter parameter, DimensionSet dimSet) {
        ParameterEditorComponent editor = null;
        ParameterEditorModel model = mapParamEditorModel.get(parameter);

        if (null != model) {
            editor = model.getParamEditor(dimSet);
        }

        return editor;
    }

    /**
     * Marks a value for deletion once; a value already in the list (by equals) is ignored. The
     * panel and tree flags are refreshed, and the cell's editor border is drawn with both the
     * changed and the deleted flag.
     */
    public void deleteParameterValue(ParameterValue<?> paramValue) {
        if (!deletedValues.contains(paramValue)) {
            deletedValues.add(paramValue);
            panel.setParameterChanged(parameterChanged());

            // getParameterEditorModel creates the model when needed, so it is present for any
            // non-null parameter.
            ParameterEditorModel model = this.getParameterEditorModel(paramValue.getParameter());

            if (null != model) {
                TreeParameter treeParameter = model.getTreeParameter();
                if (null != treeParameter) {
                    treeParameter.setChanged(isParameterChanged(paramValue.getParameter()));
                }
            }

            ParameterEditorComponent editor = model.getParamEditor(paramValue.getDimSet());
            if (null != editor) {
                model.setEditorBorder(editor, true, true);
            }
        }
    }

    /**
     * Matches on parameter id and dimension set id rather than on equals, so it finds a deletion
     * recorded with a different object for the same cell.
     */
    public boolean isDeleted(Parameter parameter, DimensionSet dimSet) {
        for (ParameterValue<?> deletedValue : deletedValues) {
            if (deletedValue.getParameter().getId() == parameter.getId()
                    && deletedValue.getDimSet().getId() == dimSet.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the parameter's editor model if needed and registers the editor for that set;
     * checkValueChanged and setParameterChanged do nothing for a set with no registered editor.
     */
    public void setParameterEditor(Parameter parameter, DimensionSet dimSet, ParameterEditorComponent paramEditor) {
        ParameterEditorModel model = this.getParameterEditorModel(parameter);

        model.setParamEditor(dimSet, paramEditor);
    }

    /**
     * Creates the editor model on first use, which also makes parameterLoadad return true for the
     * parameter.
     */
    public JComponent getTableValueComponent(Parameter parameter) {
        ParameterEditorModel model = this.getParameterEditorModel(parameter);

        return model.getTableValueComponent();
    }

    /**
     * True once an editor model exists for the parameter, whether setParameterEditor,
     * getTableValueComponent or any other call through getParameterEditorModel created it.
     */
    public boolean parameterLoadad(Parameter parameter) {
        if (mapParamEditorModel.containsKey(parameter)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when no state was set for the parameter or when dimSet is null.
     */
    public State getState(Parameter parameter, DimensionSet dimSet) {
        final Map<DimensionSet, State> stateMap = states.get(parameter);
        if (stateMap != null) {
            return (dimSet == null ? null : stateMap.get(dimSet));
        }
        return null;
    }

    /**
     * Creates the parameter's state map on first use.
     */
    public void setState(Parameter parameter, DimensionSet dimSet, State state) {
        Map<DimensionSet, State> stateMap = states.get(parameter);
        if (stateMap == null) {
            stateMap = new HashMap<DimensionSet, State>();
            states.put(parameter, stateMap);
        }
        stateMap.put(dimSet, state);
    }

    /**
     * Returns the cached node for the parameter's id and creates it on first request; a null
     * parameter gives null.
     */
    public TreeParameter getTreeParameter(final Parameter parameter) {
        TreeParameter treeParam = null;

        if (null != parameter) {
            Long id = parameter.getId();

            if (!mapTreeParameters.containsKey(id)) {
                treeParam = new TreeParameter(parameter);
                mapTreeParameters.put(parameter.getId(), treeParam);
            }
            else {
                treeParam = mapTreeParameters.get(id);
            }
        }

        return treeParam;
    }

    /**
     * Creates and caches the editor model on first request, wired to this model and to the
     * parameter's tree node; only a null parameter yields null.
     */
    public ParameterEditorModel getParameterEditorModel(final Parameter parameter) {
        if (null == parameter) {
            return null;
        }

        ParameterEditorModel model = mapParamEditorModel.get(parameter);

        if (null == model) {
            model = new ParameterEditorModel(this, parameter, this.getTreeParameter(parameter));
            mapParamEditorModel.put(parameter, model);
        }

        return model;
    }

    public void checkValueChanged(Parameter parameter, DimensionSet dimSet) {
        this.checkValueChanged(parameter, dimSet, false);
    }

    /**
     * With reload false, reads the editor's value into the current values and compares it with the
     * loaded one. With reload true, the editor is not read: a pending deletion is shown as changed
     * and deleted, and an unedited cell is reset to unchanged, flagged as null when nothing was
     * loaded. An edited cell gets its stored value pushed back into its editor. Nothing happens
     * unless an editor is registered for the set.
     */
    public void checkValueChanged(Parameter parameter, DimensionSet dimSet, boolean reload) {
        ParameterEditorModel model = this.getParameterEditorModel(parameter);
        if (null != model) {

            Object editorValue = null;
            Object initialValue = getInitialValue(parameter, dimSet);
            String initialValueString = getInitialValueString(parameter, dimSet);
            ParameterEditorComponent editor = model.getParamEditor(dimSet);

            if (null != editor) {
                if (reload) {
                    if (isDeleted(parameter, dimSet)) {
                        this.setParameterChanged(parameter, dimSet, true, true);
                    }
                    else if (!isParameterChanged(parameter, dimSet)) {
                        if (null == getInitialValue(parameter, dimSet)) {
                            setParameterChanged(parameter, dimSet, false, false, true);
                        }
                        else {
                            setParameterChanged(parameter, dimSet, false);
                        }
                    }
                    else {
                        // The stored value must be pushed first, because setParameterChanged with
                        // changed true reads the editor back into the values.
                        model.getParamEditor(dimSet).setEditorValue(getValue(parameter, dimSet));
                        setParameterChanged(parameter, dimSet, true);
                    }
                }
                else {
                    editorValue = model.getParamEditor(dimSet).getEditorValue();
                    this.setValue(parameter, dimSet, editorValue);

                    // The cell counts as changed only when hasChanged reports a difference against
                    // both the loaded object and its string form, so a match on either one leaves
                    // it unchanged.
                    boolean changed = ParameterEditorHelper.hasChanged(initialValue,
                            editorValue);
                    if (changed) {
                        changed = ParameterEditorHelper.hasChanged(initialValueString, editorValue);
                    }

                    setParameterChanged(parameter, dimSet, changed);
                }
            }
        }
    }

    /**
     * True if any set has an unsaved edit or if any pending deletion belongs to the parameter,
     * matched by equals.
     */
    public boolean isParameterChanged(Parameter parameter) {
        if (changedParameters.containsKey(parameter)) {
            List<DimensionSet> changedDimSets = changedParameters.get(parameter);
            if (changedDimSets.size() > 0) {
                return true;
            }
        }

        for (ParameterValue<?> paramValue : deletedValues) {
            if (paramValue.getParameter().equals(parameter)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks only at edits; a pending deletion of this cell is not reported here (see isDeleted).
     */
    public boolean isParameterChanged(Parameter parameter, DimensionSet dimSet) {
        if (changedParameters.containsKey(parameter)) {
            List<DimensionSet> changedDimSets = changedParameters.get(parameter);
            if (changedDimSets.contains(dimSet)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps each set at most once per parameter.
     */
    public void addChangedParameter(Parameter parameter, DimensionSet dimSet) {
        if (changedParameters.containsKey(parameter)) {
            List<DimensionSet> changedDimSets = changedParameters.get(parameter);
            if (!changedDimSets.contains(dimSet)) {
                changedDimSets.add(dimSet);
            }
        }
        else {
            List<DimensionSet> changedDimSets = new ArrayList<DimensionSet>();
            changedDimSets.add(dimSet);
            changedParameters.put(parameter, changedDimSets);
        }
    }

    /**
     * Removing the last set also removes the parameter's key, so parameterChanged and
     * isParameterChanged never count an empty list.
     */
    public void removeChangedParameter(Parameter parameter, DimensionSet dimSet) {
        if (changedParameters.containsKey(parameter)) {
            List<DimensionSet> changedDimSets = changedParameters.get(parameter);
            if (changedDimSets.contains(dimSet)) {
                changedDimSets.remove(dimSet);
            }

            if (changedDimSets.size() == 0) {
                changedParameters.remove(parameter);
            }
        }
    }

    public void setParameterChanged(Parameter parameter, DimensionSet dimSet,
            boolean changed) {
        setParameterChanged(parameter, dimSet, changed, false);
    }

    public void setParameterChanged(Parameter parameter, DimensionSet dimSet,
            boolean changed, boolean deleted) {
        setParameterChanged(parameter, dimSet, changed, deleted, false);
    }

    /**
     * Central update after a cell's status changes. With changed true it draws the changed border,
     * cancels any pending deletion of the same cell (matched by ids), stores the editor's value
     * and records the edit. With changed false it drops the edit record and draws the plain
     * border; deleted and isNull are passed to the border in both cases. Then the tree node and
     * the panel flag are refreshed. With no registered editor for the set, only the table
     * component is cleared.
     */
    public void setParameterChanged(Parameter parameter, DimensionSet dimSet,
            boolean changed, boolean deleted, boolean isNull) {
        ParameterEditorModel model = this.getParameterEditorModel(parameter);

        if (null != model) {
            model.clearTableComponent();

            ParameterEditorComponent editor = model.getParamEditor(dimSet);
            if (null != editor) {
                if (changed) {
                    model.setEditorBorder(editor, true, deleted, isNull);

                    // Matches are collected first and removed afterwards, because removing from
                    // deletedValues while iterating over it would throw
                    // ConcurrentModificationException.
                    List<ParameterValue<?>> deletedValuesToChange = new ArrayList<ParameterValue<?>>(0);

                    for (ParameterValue<?> paramValue : deletedValues) {
                        if (changed && paramValue.getParameter().getId() == parameter.getId()
                                && paramValue.getDimSet().getId() == dimSet.getId()) {
                            deletedValuesToChange.add(paramValue);
                        }
                    }

                    for (ParameterValue<?> paramValue : deletedValuesToChange) {
                        deletedValues.remove(paramValue);
                    }

                    // Stores what the editor shows, so getChangedValues reports that value.
                    this.setValue(parameter, dimSet, editor.getEditorValue());
                    addChangedParameter(parameter, dimSet);
                }
                else {
                    removeChangedParameter(parameter, dimSet);
                    model.setEditorBorder(editor, false, deleted, isNull);
                }

                if (null != model) {
                    TreeParameter treeParameter = model.getTreeParameter();
                    if (null != treeParameter) {
                        treeParameter.setChanged(isParameterChanged(parameter));
                    }
                }

                // The panel's flag covers all parameters, edits and deletions alike.
                panel.setParameterChanged(parameterChanged());
            }
        }
    }

    /**
     * True while any parameter has an unsaved edit or any value awaits deletion.
     */
    public boolean parameterChanged() {
        if (changedParameters.size() > 0) {
            return true;
        }

        if (deletedValues.size() > 0) {
            return true;
        }

        return false;
    }

    public ConfigFrameworkClient configFramework() {
        return configFramework;
    }

    public ConfigContext getContext() {
        return context;
    }

    public void setContext(final ConfigContext context) {
        this.context = context;
    }

    public boolean hasPermission(final ConfigClientPermission permission) {
        return permissions.contains(permission);
    }

    /**
     * Clears loaded, current and extended values and set ids; states, diffs, import sets, edits
     * and deletions are left as they are.
     */
    public void clearValues() {
        values.clear();
        initialValues.clear();
        initialValuesString.clear();
        extendedValues.clear();
        dimSetIds.clear();
        // A parameter without a value in the new context must not show its old cell.
        for (ParameterEditorModel model : mapParamEditorModel.values()) {
            model.clearTableComponent();
        }
    }

    /** Drops the cached tree nodes, so that a rebuilt tree holds only the parameters it is given. */
    public void clearTreeParameters() {
        mapTreeParameters.clear();
    }

    public void clearDiffs() {
        diffValues.clear();
    }

    public void clearImportDimSets() {
        importDimSets.clear();
    }

    /**
     * Returns the first dimension set, in the order of the parameter's dimension path, that holds
     * a value and, in a tab's model, that the tab's context defines: the read-only values of the
     * levels it leaves open are skipped. The import model (no panel) takes the file's sets as they
     * are. Returns null if none does.
     */
    public DimensionSet getDimSet(Parameter parameter) {
        final Map<DimensionSet, Object> valueMap = values.get(parameter);
        if (valueMap != null) {
            for (DimensionSet dimSet : parameter.getDimPath().getDimensionSets()) {
                if (valueMap.containsKey(dimSet) && (panel == null || context.definesDimSet(dimSet))) {
                    return dimSet;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for a set that no loaded value reported.
     */
    public long getDimSetId(DimensionSet dimSet) {
        return dimSetIds.containsKey(dimSet) ? dimSetIds.get(dimSet) : 0;
    }

    public Object getValue(Parameter parameter) {
        return getValue(parameter, getDimSet(parameter));
    }

    /**
     * A pending deletion of the cell, matched by equals, reads as null even though the value is
     * still stored; a null dimSet also gives null.
     */
    public Object getValue(Parameter parameter, DimensionSet dimSet) {
        for (ParameterValue<?> paramValue : deletedValues) {
            if (paramValue.getParameter().equals(parameter)
                    && paramValue.getDimSet().equals(dimSet)) {
                return null;
            }
        }

        final Map<DimensionSet, Object> valueMap = values.get(parameter);
        if (valueMap != null) {
            return (dimSet == null ? null : valueMap.get(dimSet));
        }

        return null;
    }

    public Object getInitialValue(Parameter parameter) {
        return getInitialValue(parameter, getDimSet(parameter));
    }

    /**
     * Returns null if nothing was loaded for the cell or if dimSet is null.
     */
    public Object getInitialValue(Parameter parameter, DimensionSet dimSet) {
        final Map<DimensionSet, Object> valueMap = initialValues.get(parameter);
        if (valueMap != null) {
            return (dimSet == null ? null : valueMap.get(dimSet));
        }
        return null;
    }

    public String getInitialValueString(Parameter parameter, DimensionSet dimSet) {
        final Map<DimensionSet, String> valueMap = initialValuesString.get(parameter);
        if (valueMap != null) {
            return (dimSet == null ? null : valueMap.get(dimSet));
        }
        return null;
    }

    /**
     * A null value removes the entry rather than storing null. The string form is updated in step,
     * removed for null and set from toString otherwise, so after this call the two maps agree.
     */
    public void setInitialValue(Parameter parameter, DimensionSet dimSet, Object value) {
        Map<DimensionSet, Object> valueMap = initialValues.get(parameter);
        if (valueMap == null) {
            valueMap = new HashMap<DimensionSet, Object>();
            initialValues.put(parameter, valueMap);
        }
        if (value == null) {
            valueMap.remove(dimSet);
        }
        else {
            valueMap.put(dimSet, value);
        }

        String valueString = null;
        if (null != value) {
            valueString = value.toString();
        }

        setInitialValueString(parameter, dimSet, valueString);
    }

    public void setInitialValueString(Parameter parameter, DimensionSet dimSet, String value) {
        Map<DimensionSet, String> valueMap = initialValuesString.get(parameter);
        if (valueMap == null) {
            valueMap = new HashMap<DimensionSet, String>();
            initialValuesString.put(parameter, valueMap);
        }
        if (value == null) {
            valueMap.remove(dimSet);
        }
        else {
            valueMap.put(dimSet, value);
        }
    }

    /**
     * With primary true, replaces the loaded and current values with the given list; with primary
     * false, leaves them alone and only refills the diff values. Either way, each listed cell is
     * then marked unchanged and its tree node's changed flag is cleared. The node's error flag is
     * set if the cell's state is ERROR. If any value failed, one error dialog is shown after the
     * loop.
     */
    public void setParameterValues(final List<ParameterValue<?>> paramValues, boolean primary) throws ItacConfigException {
        boolean error = false;

        if (primary) {
            // Clearing first stops values that are absent from the new list from lingering from
            // the previous context.
            clearValues();
            for (ParameterValue<?> paramValue : paramValues) {
                try {
                    setInitialValue(paramValue.getParameter(), paramValue.getDimSet(),
                            paramValue.getValue());
                    setValue(paramValue.getParameter(), paramValue.getDimSet(),
                            paramValue.getValue());
                    dimSetIds.put(paramValue.getDimSet(), paramValue.getDimSetValuesId());
                } catch (Exception ex) {
                    LogHandler.log(LogLevel.ERROR, "Error while setting parameter value: " + paramValue,
                            ex);
                    setState(paramValue.getParameter(), paramValue.getDimSet(), State.ERROR);
                    error = true;
                }
            }
        }
        else {
            clearDiffs();
            for (ParameterValue<?> paramValue : paramValues) {
                // Keyed by parameter only: with two sets for the same parameter, the later one
                // wins.
                setDiffValue(paramValue.getParameter(), paramValue.getValue());
            }
        }

        for (ParameterValue<?> paramValue : paramValues) {
            Parameter parameter = paramValue.getParameter();
            DimensionSet dimSet = paramValue.getDimSet();

            // Takes effect only where an editor is registered for the set, and leaves pending
            // deletions untouched.
            this.setParameterChanged(parameter, dimSet, false);

            if (null != getTreeParameter(parameter)) {
                getTreeParameter(parameter).setChanged(false);

                if (getState(parameter, dimSet) == State.ERROR) {
                    getTreeParameter(parameter).setError(true);
                }
            }

        }

        // The dialog texts are looked up by resource id.
        if (error) {
            final String message = ResourcePool.getInstance().getString(88276);
            final String title = ResourcePool.getInstance().getString(88275);
            JOptionPane.showMessageDialog(panel, message, title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A null value removes the entry, so getDimSet skips that set afterwards; the parameter's
     * possibly empty map stays in values.
     */
    public void setValue(Parameter parameter, DimensionSet dimSet, Object value) {
        Map<DimensionSet, Object> valueMap = values.get(parameter);
        if (valueMap == null) {
            valueMap = new HashMap<DimensionSet, Object>();
            values.put(parameter, valueMap);
        }
        if (value == null) {
            valueMap.remove(dimSet);
        }
        else {
            valueMap.put(dimSet, value);
        }
    }

    public Object getDiffValue(Parameter parameter) {
        return diffValues.get(parameter);
    }

    public void setDiffValue(Parameter parameter, Object value) {
        diffValues.put(parameter, value);
    }

    public DimensionSet getImportDimSet(Parameter parameter) {
        return importDimSets.get(parameter);
    }

    public void setImportDimSet(Parameter parameter, DimensionSet dimSet) {
        importDimSets.put(parameter, dimSet);
    }

    /**
     * Folds a completed deletion back in. The pending entry is removed first, then the loaded and
     * current values are dropped, so the final refresh of the panel flag no longer counts the
     * deletion. The cell is shown unchanged, with the deleted and null border flags.
     */
    public void setParameterDeleted(ParameterValue<?> paramValue) {
        deletedValues.remove(paramValue);
        setInitialValue(paramValue.getParameter(), paramValue.getDimSet(), null);
        setValue(paramValue.getParameter(), paramValue.getDimSet(), null);

        setParameterChanged(paramValue.getParameter(), paramValue.getDimSet(), false, true, true);
    }

    /**
     * Makes the current value the loaded one and clears the edit record, then re-reads the editor
     * so the cell is marked again only if the editor still differs. For a pending deletion
     * getValue returns null, so both entries are removed.
     */
    public void setParameterSaved(Parameter parameter, DimensionSet dimSet) {
        Object value = this.getValue(parameter, dimSet);
        setValue(parameter, dimSet, value);
        setInitialValue(parameter, dimSet, value);
        removeChangedParameter(parameter, dimSet);
        checkValueChanged(parameter, dimSet);
    }

    /**
     * One value per edited parameter and set pair, taken from getValue; getDeletedValues reports
     * deletions separately.
     */
    public List<ParameterValue<?>> getChangedValues() throws ItacConfigException {
        final List<ParameterValue<?>> result = new ArrayList<ParameterValue<?>>();
        for (Parameter parameter : changedParameters.keySet()) {
            List<DimensionSet> dimSetList = changedParameters.get(parameter);
            for (DimensionSet dimSet : dimSetList) {
                result.add(ParameterValue.create(parameter, dimSet, this.getValue(parameter, dimSet)));
            }
        }
        return result;
    }

    /**
     * Returns the live list, not a copy; reset replaces it with a new one.
     */
    public List<ParameterValue<?>> getDeletedValues() {
        return deletedValues;
    }

    /**
     * One value per parameter that has a values map, at the set getDimSet picks; a parameter whose
     * map has no usable set is passed to ParameterValue.create with a null set and a null value.
     */
    public List<ParameterValue<?>> getContextValues() throws ItacConfigException {
        final List<ParameterValue<?>> result = new ArrayList<ParameterValue<?>>();
        for (Parameter parameter : values.keySet()) {
            final DimensionSet dimSet = getDimSet(parameter);
            final Object value = getValue(parameter, dimSet);
            final ParameterValue<?> paramValue = ParameterValue.create(parameter, dimSet, value);
            result.add(paramValue);
        }
        return result;
    }

    public boolean hasExtendedValues(Parameter parameter) {
        return extendedValues.contains(parameter);
    }

    /**
     * Adds values for cells the user has not edited, as both loaded and current values, and marks
     * each such parameter as extended. Edited cells keep their pending edit, and a value whose
     * handling throws is skipped silently.
     */
    public void mergeExtendedValues(List<ParameterValue<?>> paramValues) {
        for (ParameterValue<?> paramValue : paramValues) {
            Parameter parameter = paramValue.getParameter();
            DimensionSet dimSet = paramValue.getDimSet();
            try {
                if (!this.isParameterChanged(parameter, dimSet)) {
                    this.setInitialValue(parameter, dimSet, paramValue.getValue());
                    this.setValue(parameter, dimSet, paramValue.getValue());
                    dimSetIds.put(paramValue.getDimSet(), paramValue.getDimSetValuesId());
                    extendedValues.add(parameter);
                }
            } catch (Exception ex) {}
        }
    }

    /**************************************************************************
     * @see com.peldato.config.domain.visibility.ParameterVisibilityValues#
     *      getVisibiltyValue(com.peldato.config.domain.Parameter)
     **************************************************************************/
    @Override
    public Object getVisibiltyValue(Parameter parameter) {
        // Visibility rules see the current value at the set getDimSet picks, including unsaved
        // edits.
        return this.getValue(parameter);
    }

    /**************************************************************************
     * @see com.peldato.config.domain.visibility.ParameterVisibilityValues#
     *      getVisibiltyParameters()
     **************************************************************************/
    @Override
    public Set<Parameter> getVisibiltyParameters() {
        // The live key set of the editor-model map, meaning the parameters touched so far; reset
        // replaces the map, so a set returned earlier stops tracking it.
        return mapParamEditorModel.keySet();
    }
}
