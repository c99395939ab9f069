/*
 * Supplies text-area editors for a value type T that subclasses convert to and from a String
 * through getString and getType. Each component getter builds a fresh StringBuilderPanel that
 * differs only in mode, size and editability, so no state is shared between components. Each panel
 * keeps a changed flag that typing sets and loading a value clears. It also renders its text as
 * HTML for table export.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.util.table.HtmlStringTransformer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;

abstract public class AbstractStringBuilderEditor<T> implements ParameterEditor,
		ParameterEditor.Simple, ParameterEditor.Inline, ParameterEditor.Dialog {

	/**
	 * Mode only steers the constructor layout. Plain hides the horizontal scroll bar, Dialog sets
	 * a 600x400 preferred size, and Inline takes the default branch and keeps the text area as
	 * built.
	 */
	enum Mode { Plain, Inline, Dialog }

	protected abstract String getString(T value);
	protected abstract T getType(String value);
	
	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return new StringBuilderPanel(Mode.Plain, editable, 1, 20);
	}

	@Override
	public JComponent getInlineComponent(boolean editable, Parameter parameter) {
		// The inline view is read-only whatever editable is passed.
		return new StringBuilderPanel(Mode.Inline, false, 5, 20);
	}

	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		return new StringBuilderPanel(Mode.Dialog, editable, 25, 120);
	}

	class StringBuilderPanel extends GuiBorderPanel
		implements ParameterEditorValue<T>, ParameterEditor.ScrollingDialog, 
					HtmlStringTransformer, ParameterEditor.TableValue {

		private static final long serialVersionUID = -1202338888389705490L;

		boolean hasChanged;
		GuiTextArea textArea;

		public StringBuilderPanel(Mode mode, boolean editable, int rows, int columns) {
			this.textArea = new GuiTextArea(rows, columns);
			this.textArea.setOpaque(false);
			this.textArea.setEditable(editable);
			this.textArea.createAddAction(GuiTextArea.CHANGE_ACTION, new GuiActionListener() {
				public void doAction(GuiAction action) {
					setChanged(true);
				}
			});
			
			this.add(this.textArea, BorderLayout.CENTER);
			
			switch (mode) {
			case Plain:
				this.textArea.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				break;
			case Dialog:
				this.setPreferredSize(new Dimension(600, 400));
				break;
			default:
				break;
			}
		}
		
		@Override
		public JComponent getTableValueComponent(Parameter parameter) {
			return new JLabel("...");
		}

		@Override
		public void setEditorValue(T object) {
			this.textArea.setValue(getString(object));
			// The flag is cleared after the text is set, so a change notification raised by
			// setting the text does not leave the loaded value marked as edited.
			this.setChanged(false);
		}

		@Override
		public T getEditorValue() {
			return getType(this.textArea.getValue());
		}

		@Override
		public void setChanged(boolean hasChanged) {
			this.hasChanged = hasChanged;
		}

		@Override
		public boolean hasChanged() {
			return this.hasChanged;
		}

		@Override
		public String transformHtml(HtmlContainer manager, Object value) {
			String string;
			// A StringBuilder cell is rendered directly; any other cell falls back to the text
			// area's current text, and a null string yields an empty result.
			if (value instanceof StringBuilder) {
				string = ((StringBuilder)value).toString();
			} else {
				string = this.textArea.getValue();
			}
			if (string == null) {
				return "";
			}
			String html = HtmlContainer.getHtmlText(string.toString());
			// Newlines still present after HTML conversion become <br/>, so "a\nb" shows on two
			// lines.
			return html.replaceAll("\n", "<br/>");
		}

		@Override
		public JComponent getDialogComponent(boolean editable, Parameter parameter) {
			return this;
		}
	}
}
