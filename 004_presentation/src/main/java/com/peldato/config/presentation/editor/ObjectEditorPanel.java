/*
 * Wraps a component in a border panel and forwards setValue and getValue to it; the constructor
 * casts it to SingleValue, so any other component throws a ClassCastException.
 */
package com.peldato.config.presentation.editor;

import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.util.model.SingleValue;

import javax.swing.JComponent;

public class ObjectEditorPanel extends GuiBorderPanel implements SingleValue {

	JComponent objectPanel;
	SingleValue objectEditor;

	public ObjectEditorPanel(JComponent panel) {
		objectPanel = panel;
		objectEditor = (SingleValue)panel;
		add(panel);
	}

	public void setValue(Object value) {
		objectEditor.setValue(value);
	}

	public Object getValue() {
		return objectEditor.getValue();
	}

}
