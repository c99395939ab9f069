/*
 * Chooses the Swing component for an object-typed parameter by asking a delegate editor created
 * from ParameterObjectProperties. getEditor puts a BundleEditor in place of any editor loaded by a
 * BundleClassLoader and an UnknownObjectEditor where none is created. Each component getter asks
 * the delegate for the closest form it supports and falls back when it supports none. checkEditor
 * then replaces any result that does not implement ParameterEditorValue, other than a
 * BundleEditor, with an UnknownObjectEditor.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterObjectProperties;
import com.peldato.config.domain.bundle.BundleClassLoader;
import com.peldato.config.presentation.editor.object.UnknownObjectEditor;

import javax.swing.JComponent;

public class ObjectEditor implements ParameterEditor, ParameterEditor.Simple, ParameterEditor.Inline, ParameterEditor.Dialog, ParameterEditor.TableValue {

	/**
	 * A new delegate is created on every call, so each component gets its own.
	 */
	Object getEditor(Parameter parameter) {
		// Muss BundleEditor bereitstellen
		ParameterObjectProperties parameterObjectProperties = new ParameterObjectProperties(parameter);
		Object editor = parameterObjectProperties.createEditor();
		if (editor != null && (editor.getClass().getClassLoader() instanceof BundleClassLoader)) {
			editor = new BundleEditor();
		}
		if (editor == null) { 
			String type = parameterObjectProperties.getProperty("type");
			// Without an editor, the object's type property is shown in its place.
			editor = new UnknownObjectEditor("ConfigObject?", type);
		}
		return editor;
	}

	JComponent checkEditor(JComponent editor) {
		// A BundleEditor passes even without ParameterEditorValue.
		if (editor instanceof BundleEditor) {
			// ignore
		} else if (!(editor instanceof ParameterEditorValue)){
			editor = new UnknownObjectEditor("ParameterEditorValue?", editor.getClass().getName());
		}
		return editor;
	}

	public JComponent getTableValueComponent(Parameter parameter) {
		// Table cells use the non-editable simple form.
		return getSimpleComponent(false, parameter);
	}

	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		Object editor = getEditor(parameter);
		JComponent component = null;
		if (editor instanceof ParameterEditor.Simple) {
			component = ((ParameterEditor.Simple)editor).getSimpleComponent(editable, parameter);
		} else {
			// A ToStringEditor is the fallback and still goes through checkEditor.
			component = new ToStringEditor();
		}
		return checkEditor(component);
	}
	
	public JComponent getInlineComponent(boolean editable, Parameter parameter) {
		Object editor = getEditor(parameter);
		JComponent component = null;
		// The order is Inline, then Simple, then ToStringEditor.
		if (editor instanceof ParameterEditor.Inline) {
			component = ((ParameterEditor.Inline)editor).getInlineComponent(editable, parameter);
		} else if (editor instanceof ParameterEditor.Simple) {
			 component =  ((ParameterEditor.Simple)editor).getSimpleComponent(editable, parameter);
		} else {
			component = new ToStringEditor();
		}
		return checkEditor(component);
	}

	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		Object editor = getEditor(parameter);
		JComponent component = null;
		if (editor instanceof ParameterEditor.Dialog) {
			component = ((ParameterEditor.Dialog)editor).getDialogComponent(editable, parameter);
		} else if (editor instanceof ParameterEditor.ScrollingDialog) {
			component = ((ParameterEditor.ScrollingDialog)editor).getDialogComponent(editable, parameter);
		}
		// Null means the delegate supports neither dialog interface or returned no component.
		if (component == null)
			return null;
		else
			return checkEditor(component);
	}

}
