/*
 * Holds the editing state of one configuration parameter in the editor view: one editor component
 * and one delete button per dimension set, and a baseline text value per editor component. Callers
 * register editors with setParamEditor. They fix a baseline with setInitialValue or
 * setValueAsInitial, drop it with deleteValue, and collect edits with hasChanged or
 * getChangedParameterValues. Values for display come from the ParametersValueModel.
 * getTableValueComponent uses that model to build a panel showing the first defined value along
 * the parameter's dimension path, and caches the panel until clearTableComponent. isNull combines
 * the model's deleted, changed and initial-value flags for one dimension set.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.gui.GuiButton;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Wrapper für ein Parameterobjekt
 */
public class ParameterEditorModel {

    /**
     * Replaced by setParameter; a panel already cached by getTableValueComponent is kept until
     * clearTableComponent is called.
     */
    private Parameter parameter;
    // Editor je Dimensionset
    private Map<DimensionSet, ParameterEditorComponent> paramEditors;
    // Knopf zum Löschen eines Wertes je Dimensionset
    private Map<DimensionSet, GuiButton> deleteValueButtons;
    /**
     * Only read and written through getTreeParameter and setTreeParameter in this class.
     */
    private TreeParameter treeParameter;
    /**
     * Supplies the stored, initial, changed and deleted values for the parameter, and the context
     * that decides which dimension sets are shown.
     */
    private ParametersValueModel model;
    // Ursprungswert je Editorkomponente
    private Map<JComponent, String> paramInitialValues;
    // Benachrichtigungsnahme für Veränderungen auf der Tabelle
    public static final String PARAMETER_VALUE_CHANGED = "PARAMETER_VALUE_CHANGED";
    /**
     * Cached result of getTableValueComponent; null means it is built on the next call.
     */
    private JComponent tableValueComponent = null;

    public ParameterEditorModel(ParametersValueModel model,
            Parameter parameter, TreeParameter treeParameter) {

        deleteValueButtons = new HashMap<DimensionSet, GuiButton>();
        paramEditors = new HashMap<DimensionSet, ParameterEditorComponent>();
        paramInitialValues = new HashMap<JComponent, String>();

        this.treeParameter = treeParameter;
        this.parameter = parameter;
        this.model = model;
    }

    /**
     * Getter Mehod für das Config Parameter Object.
     */
    public Parameter getParameter() {
        return parameter;
    }

    /**
     * Prüft ob an dem Editor Änderungen vorgenommen wurden
     */
    public boolean hasChanged() {
        // Returns on the first editor that reports a change; with no registered editors the answer
        // is false.
        Collection<ParameterEditorComponent> collValues = paramEditors.values();
        Iterator<ParameterEditorComponent> valuesItr = collValues.iterator();
        while (valuesItr.hasNext()) {
            ParameterEditorComponent component = valuesItr.next();
            if (component.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Liefert den Ursprungswert der Editorkomponente
     */
    public String getInitialValue(JComponent editorComponent) {

        // Unknown components and components whose baseline was stored as null both give null.
        if (paramInitialValues.containsKey(editorComponent)) {
            return paramInitialValues.get(editorComponent);
        }
        return null;
    }

    /**
     * Entfernt den Ursprungswert einer Wertedimension und setzt die
     * Darstellung des Editors zurück
     */
    public void deleteValue(DimensionSet dimSet) {
        // Das zugehörige Editor Parameter-Objekt ermitteln
        ParameterEditorComponent editor =
                this.getParamEditor(dimSet);
        // An unknown dimension set is ignored; otherwise the baseline is dropped, so
        // getInitialValue then returns null, and the editor is shown as unset and unchanged.
        if (null != editor) {
            if (paramInitialValues.containsKey(editor.getEditorComponent())) {
                paramInitialValues.remove(editor.getEditorComponent());
            }
            editor.setBorder(ParameterEditor.BORDER_UNCHANGED);
            editor.setBackground(ParameterEditor.COLOR_UNSET);
        }
    }

    /**
     * Setzt den neuen Parameterwert als Initialwert für diese Wertedimension
     * fest
     */
    public void setValueAsInitial(DimensionSet dimSet) {
        // Das zugehörige Editor Parameter-Objekt ermitteln
        ParameterEditorComponent editor =
                this.getParamEditor(dimSet);
        // Copies the editor's current value as text into the baseline; a null value stays null
        // rather than becoming the text null.
        if (null != editor) {
            // Den momentanen Editor Wert ermitteln
            Object editorValue = editor.getEditorValue();
            // Und als Initialwert festlegen
            if (null == editorValue) {
                setInitialValue(editor, null);
            } else {
                setInitialValue(editor, editorValue.toString());
            }
        }
    }

    /**
     * Setzt den DeleteValueButton für den jeweiligen DimSet eines
     * Parameterknotens fest
     */
    public void setDeleteValueButton(GuiButton deleteValueButton,
            DimensionSet dimSet) {
        // A second button for the same dimension set replaces the first.
        deleteValueButtons.put(dimSet, deleteValueButton);
    }

    public GuiButton getDeleteValueButton(DimensionSet dimSet) {
        return deleteValueButtons.get(dimSet);
    }

    /**
     * Setzt den übergebenen value als Standartwert der Komponente fest
     */
    public void setInitialValue(ParameterEditorComponent paramEditor,
            String value) {
        // Keyed by the editor's JComponent, not by dimension set; the border is reset to unchanged
        // so the editor shows as matching its new baseline.
        paramInitialValues.put(paramEditor.getEditorComponent(), value);
        paramEditor.setBorder(ParameterEditor.BORDER_UNCHANGED);
    }

    /**
     * Gibt die geänderten Parameter Value Objekte zurück, welche der Editor
     * enthält
     */
    public List<ParameterValue<?>> getChangedParameterValues() throws ItacConfigException {
        // Builds a ParameterValue only for editors whose hasChanged is true, pairing this
        // parameter, the editor's dimension set and its current value; the list order follows the
        // HashMap.
        List<ParameterValue<?>> changedValues =
                new ArrayList<ParameterValue<?>>();
        Set<DimensionSet> dimSets = paramEditors.keySet();
        Iterator<DimensionSet> dimSetItr = dimSets.iterator();
        while (dimSetItr.hasNext()) {
            DimensionSet dimSet = dimSetItr.next();
            ParameterEditorComponent component = paramEditors.get(dimSet);
            // A value whose creation fails is logged and thrown on, so no edit is left out unseen.
            if (component.hasChanged()) {
                try {
                    // Erzeuge den entsprechenden Parametervalue des changed manipulierten Parameters aus dem Parameterobjekt und der dimset
                    ParameterValue<?> paramValue = ParameterValue.create(parameter, dimSet, component.getEditorValue());
                    // Füge den ParameterValue der Liste der geänderten Parameter hinzu
                    changedValues.add(paramValue);
                } catch (ItacConfigException e) {
                    LogHandler.log(LogLevel.INFO, "Could not create parameter value", e);
                    throw e;
                }
            }
        }
        return changedValues;
    }

    /**
     * Setzt einen neuen Config Parameter
     */
    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    /**
     * Gibt eine Referenz auf das für diese Wertedimension zuständige
     * ParamEditor Objekt zurück
     */
    public ParameterEditorComponent getParamEditor(
            DimensionSet dimSet) {
        return paramEditors.get(dimSet);
    }

    public void setParamEditor(DimensionSet dimSet,
            ParameterEditorComponent paramEditor) {
        // Every newly registered editor starts with the unset background, even when it replaces
        // one for the same dimension set.
        paramEditors.put(dimSet, paramEditor);
        paramEditor.setBackground(ParameterEditor.COLOR_UNSET);
    }

    public void clearTableComponent() {
        // Forces getTableValueComponent to build a new panel on its next call.
        tableValueComponent = null;
    }

    /**
     * Erzeugt die Tabellendarstellung des ersten gesetzten Wertes entlang des
     * Dimensionspfades und speichert sie zwischen
     */
    public JComponent getTableValueComponent() {
        // Each path below stores its panel before returning, so the build runs at most once
        // between calls to clearTableComponent.
        if (null != tableValueComponent) {
            return tableValueComponent;
        }
        JPanel pnlComponent = new JPanel(new BorderLayout(0, 0));
        pnlComponent.setBackground(ParameterEditor.TREE_VALUE_BACKGROUND);

        // A void parameter has no value to show and gets an empty label without any icon.
        if (parameter.getTypeId() == ParameterType.VOID_TYPE) {
            JLabel lblVoid = new JLabel("");
            pnlComponent.add(lblVoid, BorderLayout.CENTER);
            tableValueComponent = pnlComponent;
            return pnlComponent;
        }

        // Den Pfad des Parameters auslesen
        boolean firstSet = true;
        // Walks the dimension sets in path order and shows only the first one with a non-null
        // value that the tab's context defines. Example: path A, B, C with a value only in B shows
        // B's value in italic with icon 88295; a value in A gets icon 88294 and the normal font.
        for (DimensionSet dimSet : parameter.getDimPath().getDimensionSets()) {
            // The value is read first; a null value, or a dimension set the context does not
            // define, moves on to the next set.
            Object value = model.getValue(parameter, dimSet);

            if (null != value && model.getContext().definesDimSet(dimSet)) {
                // Built only to turn the raw value into its display form for this parameter; it is
                // not registered in paramEditors.
                ParameterEditorComponent component = new ParameterEditorComponent(
                        false,
                        true,
                        false,
                        parameter,
                        false,
                        false);
                if (null != component) {
                    component.setEditorValue(value);
                    // Die Darstellungskomponente des Editors ermitteln
                    if (component.getEditorComponent() instanceof ParameterEditor.TableValue) {
                        JComponent tableComponent = ((ParameterEditor.TableValue) component.getEditorComponent()).
                                getTableValueComponent(parameter);
                        tableComponent.setForeground(ParameterEditor.LIGHTER_DARK_GREY);
                        if (!firstSet) {
                            Font font = tableComponent.getFont();
                            // Falls back to a fresh JLabel's default font when the component has
                            // none, so the italic font can still be derived.
                            if (null == font) {
                                font = new JLabel().getFont();
                            }
                            if (null != font) {
                                tableComponent.setFont(font.deriveFont(Font.ITALIC));
                            }
                            JLabel lblIcon = new JLabel(ResourcePool.getInstance().getImageIcon(88295));
                            Box iconBox = Box.createVerticalBox();
                            iconBox.add(lblIcon);
                            pnlComponent.add(iconBox, BorderLayout.WEST);
                        } else {

                            JLabel lblIcon = new JLabel(ResourcePool.getInstance().getImageIcon(88294));
                            Box iconBox = Box.createVerticalBox();
                            iconBox.add(lblIcon);
                            pnlComponent.add(iconBox, BorderLayout.WEST);
                        }
                        pnlComponent.add(tableComponent, BorderLayout.CENTER);
                        tableValueComponent = pnlComponent;
                        return tableValueComponent;
                    } else {
                        JLabel lblUnknown = new JLabel(value.toString());
                        lblUnknown.setForeground(ParameterEditor.LIGHTER_DARK_GREY);
                        if (!firstSet) {
                            JLabel lblIcon = new JLabel(ResourcePool.getInstance().getImageIcon(88295));
                            Box iconBox = Box.createVerticalBox();
                            iconBox.add(lblIcon);
                            pnlComponent.add(iconBox, BorderLayout.WEST);
                            lblUnknown.setFont(lblUnknown.getFont().deriveFont(Font.ITALIC));
                        } else {
                            JLabel lblIcon = new JLabel(ResourcePool.getInstance().getImageIcon(88294));
                            Box iconBox = Box.createVerticalBox();
                            iconBox.add(lblIcon);
                            pnlComponent.add(iconBox, BorderLayout.WEST);
                        }
                        pnlComponent.add(lblUnknown, BorderLayout.CENTER);

                        tableValueComponent = pnlComponent;
                        return tableValueComponent;
                    }
                }

            }
            // Cleared after the first dimension set whether or not it held a shown value. Example:
            // with path A, B and a value in A that the context does not define, B's value is shown
            // in italic.
            firstSet = false;
        }
        JPanel pnl = new JPanel();
        pnl.setBackground(ParameterEditor.TREE_VALUE_BACKGROUND);
        JLabel lblNull = new JLabel("");
        lblNull.setAlignmentX(0.0F);
        lblNull.setFont(lblNull.getFont().deriveFont(Font.ITALIC));
        lblNull.setForeground(ParameterEditor.TREE_VALUE_FOREGROUND);

        // With no defined value anywhere on the path, the panel shows an empty italic label with a
        // third icon.
        JLabel lblIcon = new JLabel(ResourcePool.getInstance().getImageIcon(88296));
        Box iconBox = Box.createVerticalBox();
        iconBox.add(lblIcon);
        pnlComponent.add(iconBox, BorderLayout.WEST);

        pnlComponent.add(lblNull, BorderLayout.CENTER);

        tableValueComponent = pnlComponent;
        return tableValueComponent;
    }

    /**
     * Prüft, ob für das Dimensionset kein Wert gesetzt ist
     */
    public boolean isNull(DimensionSet dimSet) {
        // A deleted value counts as null even when an initial or changed value exists; otherwise
        // null means no initial value and no pending change. Example: no initial value but a
        // changed one gives false.
        if (isDeleted(dimSet)) {
            return true;
        }
        if (!isInitiallySet(dimSet) && !isChanged(dimSet)) {
            return true;
        }
        return false;
    }

    public TreeParameter getTreeParameter() {
        return treeParameter;
    }

    public void setTreeParameter(TreeParameter treeParameter) {
        this.treeParameter = treeParameter;
    }

    /**
     * Shorthand overloads that default deleted and isNull to false.
     */
    public void setEditorBorder(ParameterEditorComponent editor, boolean changed) {
        setEditorBorder(editor, changed, false);
    }

    public void setEditorBorder(ParameterEditorComponent editor, boolean changed,
            boolean deleted) {
        setEditorBorder(editor, changed, deleted, false);
    }

    public void setEditorBorder(ParameterEditorComponent editor, boolean changed,
            boolean deleted, boolean isNull) {
        // The background is reset first, so only the null and deleted cases keep the unset colour.
        // isNull wins over deleted and deleted wins over changed, and a deleted value gets the
        // changed border.
        editor.setBackground(null);
        if (isNull) {
            editor.setBackground(ParameterEditor.COLOR_UNSET);
            editor.setBorder(ParameterEditor.BORDER_UNCHANGED);
        } else if (deleted) {
            editor.setBackground(ParameterEditor.COLOR_UNSET);
            editor.setBorder(ParameterEditor.BORDER_CHANGED);
        } else if (changed) {
            editor.setBorder(ParameterEditor.BORDER_CHANGED);
        } else {
            editor.setBorder(ParameterEditor.BORDER_UNCHANGED);
        }
    }

    private boolean isDeleted(DimensionSet dimSet) {
        return model.isDeleted(parameter, dimSet);
    }

    private boolean isChanged(DimensionSet dimSet) {
        return model.isParameterChanged(parameter, dimSet);
    }

    private boolean isInitiallySet(DimensionSet dimSet) {
        // Only a null initial value from the model counts as not set.
        Object o = model.getInitialValue(parameter, dimSet);
        if (null == o) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns null instead of text when no parameter is held.
        if (null == parameter) {
            return null;
        }
        return parameter.toString();
    }
}
