/*
 * Shows a parameter value that has no editor of its own. The value's text sits in a read-only text
 * area, and a label tinted COLOR_ERROR carries the caller's message and tooltip. The same panel is
 * rebuilt for each view. The simple view shows only the label, while the dialog view puts the
 * label on top and the text area below it. A Ctrl+double-click on the text area makes it editable.
 * Reading the value back gives the text area's content, not the object that was passed in.
 */
package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorPanel;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiTextArea;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class UnknownObjectEditor extends ParameterEditorPanel<Object> implements ParameterEditor, ParameterEditor.Simple, ParameterEditor.Dialog {

	GuiLabel label = new GuiLabel(0);
	GuiTextArea textArea;

	public UnknownObjectEditor(String message, String tooltip) {
		label.setBackground(COLOR_ERROR);
		label.setText(message);
		label.setToolTipText(tooltip);
		textArea = new GuiTextArea();
		textArea.setEditable(false);
		// Editing stays locked unless the user holds Ctrl while double-clicking, which turns it on
		// for good.
		textArea.getWrappedComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.isControlDown() && e.getClickCount() > 1) {
					UnknownObjectEditor.this.textArea.setEditable(true);
				}
			}
		});
	}

	@Override
	protected void setPanelValue(Object value) {
		// A null value shows as an empty text area rather than the text "null".
		if (value != null) {
			textArea.setValue(value.toString());
		} else {
			textArea.setValue("");
		}
	}

	@Override
	protected Object getPanelValue() {
		return textArea.getValue();
	}

	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		// Both views reuse this one panel, so the old children must be removed before the new ones
		// are added.
		removeAll();
		add(label);
		return this;
	}

	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		removeAll();
		add(label, BorderLayout.NORTH);
		add(textArea);
		return this;
	}
}
