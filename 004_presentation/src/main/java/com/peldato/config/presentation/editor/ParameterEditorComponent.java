/*
 * Builds a panel around the editor that a parameter's type (or meta type) creates: a center
 * component picked by display mode and, when the editor offers one, a dialog component opened
 * through an edit button on the east side. The center component also holds the value, so the
 * ParameterEditorValue methods here delegate to it. Both components report to propertyChange,
 * which passes only PARAMETER_VALUE_CHANGED on to this panel's listeners. openDialog reads the
 * current value and lets the user edit it in a chooser or dialog. It writes the value back and
 * fires the event only when its comparison finds a change.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterTypeMapper;
import com.peldato.gui.GuiButton;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class ParameterEditorComponent extends GuiBorderPanel implements ParameterEditorValue<Object>, HtmlStringTransformer, PropertyChangeListener {

	private static final long serialVersionUID = -5610249721811122610L;

	/**
	 * Whether the wrapped components accept input; it is also passed to the dialog when openDialog
	 * builds one.
	 */
	boolean editable;
	boolean showEditButton;
	
	Parameter parameter;
	
	/**
	 * Center editor, added as BorderLayout.CENTER; the same object is cast to editorValue, so it
	 * must implement ParameterEditorValue or construction stops at that cast.
	 */
	JComponent component;
	ParameterEditorValue editorValue;
	
	/**
	 * Optional second editor used by openDialog; dialogEditorValue is set only when it implements
	 * ParameterEditorValue and stays null otherwise.
	 */
	JComponent dialogComponent;
	ParameterEditorValue dialogEditorValue;

	/**
	 * Shows the edit button and uses no sibling mode.
	 */
	public ParameterEditorComponent(boolean meta, boolean inlineMode, boolean editable, Parameter parameter) {
		this(meta, inlineMode, editable, parameter, true, false);
	}

	public ParameterEditorComponent(boolean meta, boolean inlineMode, boolean editable, Parameter parameter, boolean showEditButton) {
		this(meta, inlineMode, editable, parameter, showEditButton, false);
	}

	/**
	 * Component choice: inline mode prefers Inline, then Simple, then a ToStringEditor. Otherwise
	 * sibling mode prefers Simple, then ToStringEditor, and plain mode requires TableValue. Any
	 * exception, including a failed cast or reflective creation, is logged under CONFIG and leaves
	 * the panel as far as it got, possibly with component or editorValue still null.
	 */
	public ParameterEditorComponent(boolean meta, boolean inlineMode, boolean editable, Parameter parameter, boolean showEditButton, boolean siblings) {
		this.editable = editable;
		this.parameter = parameter;
		this.showEditButton = showEditButton;
		setOpaque(false);
		try {
			ParameterType type = (meta ? parameter.getMetaType() : parameter.getType());
			// The editor is created reflectively from the class the type returns, so that class
			// needs an accessible no-argument constructor.
			ParameterEditor editor = (ParameterEditor) type.createEditorClass().newInstance();
			
			if (inlineMode) {
				if (editor instanceof ParameterEditor.Inline) {
					component = ((ParameterEditor.Inline) editor).getInlineComponent(editable, parameter);
				} else if (editor instanceof ParameterEditor.Simple) {
					component = ((ParameterEditor.Simple) editor).getSimpleComponent(editable, parameter);
				} else {
					component = new ToStringEditor();
				}
			} else {
				if (siblings){
					if (editor instanceof ParameterEditor.Simple) {
						component = ((ParameterEditor.Simple) editor).getSimpleComponent(editable, parameter);
					} else {
						component = new ToStringEditor();
					}
				} else {
					component = ((ParameterEditor.TableValue)editor).getTableValueComponent(parameter);
				}
			}
			add(component, BorderLayout.CENTER);
			component.setEnabled(editable);
			// Lets propertyChange pass on value-change events raised by the center editor.
			component.addPropertyChangeListener(this);
			
			component.setBorder(ParameterEditor.BORDER_UNCHANGED);
			// A null background makes the component take its background from its parent.
			component.setBackground(null);
			editorValue = (ParameterEditorValue)component;
			
			// Inline mode takes a dialog component only from a Dialog editor; other modes fall
			// back to a second inline component when no Dialog component exists.
			if (inlineMode) {
				if (editor instanceof ParameterEditor.Dialog) {
					dialogComponent = ((ParameterEditor.Dialog) editor).getDialogComponent(editable, parameter);
				}
			} else {
				if (editor instanceof ParameterEditor.Dialog) {
					dialogComponent = ((ParameterEditor.Dialog) editor).getDialogComponent(editable, parameter);
				}
				if (dialogComponent == null) {
					if (editor instanceof ParameterEditor.Inline) {
						dialogComponent = ((ParameterEditor.Inline) editor).getInlineComponent(editable, parameter);
					}
				}
			}
			
			if (dialogComponent != null) {
				if (dialogComponent instanceof ParameterEditorValue) {
					dialogEditorValue = (ParameterEditorValue) dialogComponent;
				} else if (dialogComponent instanceof ParameterEditor.Dialog.Chooser){
					
				}
				
				dialogComponent.setEnabled(editable);
				dialogComponent.addPropertyChangeListener(this);
				// Without the button nothing here calls openDialog, though the dialog component is
				// still built and listened to.
				if (showEditButton) {
					GuiButton dialogButton = new GuiButton(73968) {
						public void doAction() {
							openDialog();
						}
					};
					dialogButton.setPreferredSize(new Dimension(22, 22));
					dialogButton.setMargin(new Insets(0,0,0,0));
					// Sibling mode enables the button even when editable is false.
					dialogButton.setEnabled(editable||siblings);
		
					GuiGridBagPanel fp = new GuiGridBagPanel(1);
					fp.add(dialogButton, fp.next().noInsets());
					add(fp, BorderLayout.EAST);
				}
			}
			
		} catch (Exception any) {
			LogHandler.log(LogLevel.ERROR, "CONFIG", any);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Other property names are ignored, such as the border change that setBorder raises on the
		// component.
		if (evt.getPropertyName()!=null && evt.getPropertyName().equals("PARAMETER_VALUE_CHANGED")){
			firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		}
	}

	/**
	 * Only a MetaTypeEditor center component supplies a button panel; any other component gives
	 * null.
	 */
	public JPanel getButtonPanel(){
		if (component instanceof MetaTypeEditor){
			return ((MetaTypeEditor)component).getButtonPanel();
		}
		else{
			return null;
		}
	}

	/**
	 * Needs editorValue to be set, since it is read before the try block. Failures inside the try
	 * are reported in an error dialog.
	 */
	@SuppressWarnings("unchecked")
	protected void openDialog() {
		ParameterTypeMapper mapper = null;
		String oldValueString = null;
		String editorValueString = null;
		Object oldValue = null;

		Object editorObject = editorValue.getEditorValue();
		Object tmpEditorObject = null;
		try {
			// Object-typed parameters (by type or meta type) use the object mapper. Lists and maps
			// use the meta type's mapper and fall back to their own type's mapper when that one
			// cannot convert the value. Other types use the type's mapper. With a null starting
			// value no mapper is chosen and oldValue stays null.
			if (null != editorObject) {
				if ((parameter.getTypeId() == ParameterType.OBJECT_TYPE) || (parameter.getMetaTypeId() == ParameterType.OBJECT_TYPE)) {
					mapper = ParameterType.getObjectMapper(parameter);
				} else if ((parameter.getTypeId() == ParameterType.LIST_TYPE)
						|| (parameter.getTypeId() == ParameterType.MAP_TYPE)) {
					mapper = ParameterType.getTypeMapper(parameter.getMetaTypeId());
					try {
						oldValueString = mapper.convertToText(editorObject);
					} catch (Exception e) {
						mapper = ParameterType.getTypeMapper(parameter.getTypeId());
					}
				} else {
					mapper = ParameterType.getTypeMapper(parameter.getTypeId());
				}
				oldValueString = mapper.convertToText(editorObject);
				// The text round trip gives the baseline for the change check; tmpEditorObject
				// comes from a separate convertToType call and is what a BundleEditor chooser
				// receives.
				oldValue = mapper.convertToType(oldValueString);
				tmpEditorObject = mapper.convertToType(oldValueString);
			}
			
			// A BundleEditor chooser edits the converted value, and editorObject is replaced only
			// if it was not cancelled; other choosers receive editorObject itself.
			if (dialogComponent instanceof ParameterEditor.Dialog.Chooser && dialogComponent instanceof BundleEditor) {
				ParameterEditor.Dialog.Chooser<Object> dialogChooser = (ParameterEditor.Dialog.Chooser<Object>) dialogComponent;
				tmpEditorObject = dialogChooser.chooseValue(tmpEditorObject);
				if (dialogChooser.isCancelled()) {
					return;
				} else {
					editorObject = tmpEditorObject;
				}
			} else if (dialogComponent instanceof ParameterEditor.Dialog.Chooser) {
				ParameterEditor.Dialog.Chooser<Object> dialogChooser = (ParameterEditor.Dialog.Chooser<Object>) dialogComponent;
				editorObject = dialogChooser.chooseValue(editorObject);
				if (dialogChooser.isCancelled()) {
					return;
				}
			} else if (dialogComponent instanceof ParameterEditor.ScrollingDialog.Chooser) {
				ParameterEditor.ScrollingDialog.Chooser<Object> dialogChooser = (ParameterEditor.ScrollingDialog.Chooser) dialogComponent;
				editorObject = dialogChooser.chooseValue(editorObject);
				if (dialogChooser.isCancelled()) {
					return;
				}
				
			} else {
				// Editors without their own chooser are hosted in a DialogEditorDialog; the last
				// setContentPane argument is false only for ScrollingDialog content.
				DialogEditorDialog dialog = new DialogEditorDialog<Object>(editable, parameter);
				if (dialogComponent instanceof ParameterEditor.ScrollingDialog) {
					dialog.setContentPane(dialogComponent, dialogEditorValue, false);
				} else {
					dialog.setContentPane(dialogComponent, dialogEditorValue, true);
				}
				editorObject = dialog.chooseValue(editorObject);
				// Cancelling returns before anything is written or fired.
				if (dialog.hasExitValue(GuiButton.CANCEL_ACTION_ID)) {
					return;
				}
			}

			// Without a mapper editorValueString stays null, so the text comparison below reduces
			// to null checks.
			if ((null != editorObject) && (null != mapper)) {
				editorValueString = mapper.convertToText(editorObject);
			}

			boolean changed = false;

			if((null == oldValue) && (null == editorObject)) {
				changed = false;
			}

			// A null on one side only counts as changed. Two Comparable values use compareTo, so
			// Integer 5 against Integer 5 gives 0 and no change. Otherwise the mapper texts
			// decide. compareTo between unrelated types can throw, which ends in the error dialog
			// below.
			if((null == oldValue) && (null != editorObject)) {
				changed = true;
			} else if((null != oldValue) && (null == editorObject)) {
				changed = true;
			} else if ((oldValue instanceof Comparable) && (editorObject instanceof Comparable)) {
				Comparable  oldComparable  = (Comparable) oldValue;
				Comparable newComparable  = (Comparable) editorObject;
				changed = (oldComparable.compareTo(newComparable) != 0);
			} else {
				if ((null == oldValueString) && (null == editorValueString)) {
					changed = false;
				} else if ((null != oldValueString) && (null == editorValueString)) {
					changed = true;
				} else if ((null == oldValueString) && (null != editorValueString)) {
					changed = true;
				} else {
					changed = !ConfigUtils.equals(oldValueString, editorValueString);
				}
			}

			if (changed) {
				// The value is written before setChanged(true) because several editors clear their
				// changed flag inside setEditorValue.
				editorValue.setEditorValue(editorObject);
				editorValue.setChanged(true);

				firePropertyChange("PARAMETER_VALUE_CHANGED", oldValue,
						editorObject);
			}
		} catch (Throwable th) {
			// Any failure from a mapper, chooser or dialog is logged and shown with its localized
			// message.
			LogHandler.log(LogLevel.ERROR, ResourcePool.getInstance().getString(88288), th);
			JOptionPane.showMessageDialog(this, th.getLocalizedMessage(), ResourcePool.getInstance().getString(88288), JOptionPane.ERROR_MESSAGE);
		} 
	}

	/**
	 * Borders go to the center component, not to this panel; the call does nothing while component
	 * is null.
	 */
	@Override
	public void setBorder(Border border) {
		if (null != component) {
			component.setBorder(border);
		}
	}

	/**
	 * These value methods forward to the center editor and do nothing, or return null or false,
	 * when editorValue was never set.
	 */
	@Override
	public void setEditorValue(Object value) {
		if (editorValue != null) {
			editorValue.setEditorValue(value);		
		}
	}

	@Override
	public Object getEditorValue() {
		if (null == editorValue) {
			return null;
		} else {
			return editorValue.getEditorValue();
		}
	}

	@Override
	public void setChanged(boolean changed) {
		// Does nothing while editorValue is null.
		if (editorValue != null) {
			editorValue.setChanged(changed);
		}
	}

	@Override
	public boolean hasChanged() {
		if (editorValue == null) return false;
		return editorValue.hasChanged();
	}

	
	public JComponent getEditorComponent(){
		return component;
	}

	@Override
	public String transformHtml(HtmlContainer container, Object cell) {
		// HTML export is left to the center component; the result is null when that component
		// cannot transform.
		return (component instanceof HtmlStringTransformer) ? ((HtmlStringTransformer)component).transformHtml(container, cell) : null;
	}

	@Override
	public String toString(){
		// The text shown is the parameter's text, or null when there is no parameter.
		if (null == parameter){
			return null;
		}
		else{
			return parameter.toString();
		}
	}
}
