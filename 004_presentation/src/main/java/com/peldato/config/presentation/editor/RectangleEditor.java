/*
 * Edits a java.awt.Rectangle value. As the simple editor this label shows the value as (x,y,w,h)
 * text, and the inline editor is an inner panel with four integer fields. Edits in the panel are
 * copied into the enclosing editor, which marks itself changed, and the panel reports them as
 * PARAMETER_VALUE_CHANGED. The label and the panel format text the same way through transform.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.table.StringTransformer;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class RectangleEditor extends GuiLabel implements ParameterEditor, ParameterEditorValue<Rectangle>, ParameterEditor.Simple, ParameterEditor.Inline, ParameterEditor.TableValue, StringTransformer {

	private static final long serialVersionUID = -4070082750654209332L;

	boolean hasChanged;
	/**
	 * Current value, set by setEditorValue directly or by the inline panel after each field edit.
	 */
	Rectangle rectChanged;
	
	public RectangleEditor(){
		super(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		// The label text comes from this editor's current value and is empty when it has none.
		return new JLabel(transform(getEditorValue()));
	}
	
	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return this;
	}
	
	@Override
	public JComponent getInlineComponent(boolean editable, Parameter parameter) {
		// Each call builds a new panel bound to this editor.
		return new RectangleInlinePanel(editable);
	}

	@Override
	public void setEditorValue(Rectangle value) {
		this.rectChanged = value;
		setChanged(false);
		// The text is refreshed after the flag is cleared; a null value shows as empty text.
		setText(transform(value));
	}
	
	@Override
	public Rectangle getEditorValue() {
		return rectChanged;
	}

	@Override
	public void setChanged(boolean changed) {
		this.hasChanged = changed;
	}

	@Override
	public boolean hasChanged() {
		return hasChanged;
	}
	
	class RectangleInlinePanel extends GuiGridBagPanel implements ParameterEditorValue<Rectangle>, StringTransformer, ParameterEditor.TableValue{
		private static final long serialVersionUID = 7772713839764632150L;
		boolean hasChanged;

		GuiNumberIntegerField x, y, w, h;
		RectangleInlinePanel(boolean editable){
			
			// Eight children are added in order: label, x, " / ", y, label, w, " / ", h.
			super(4);
			
			GuiActionListener numChangeListener = new GuiActionListener(){
				@Override
				public void doAction(GuiAction action) {
					// Order matters: the enclosing editor's setEditorValue clears its flag, so
					// setChanged(true) must follow it. A field that does not parse copies null
					// into the enclosing editor.
					if (!inSet){//prevent notification setEditorValue (because of setNumber of the sub components)
						setChanged(true);
						RectangleEditor.this.setEditorValue(RectangleInlinePanel.this.getEditorValue());
						RectangleEditor.this.setChanged(true);
						firePropertyChange("PARAMETER_VALUE_CHANGED", null, RectangleInlinePanel.this.getEditorValue());
					}
				}};
			
			x = new GuiNumberIntegerField();
			x.setColumns(3);
			x.setEditable(editable);
			x.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);
			
			add(new GuiLabel(77494));
			add(x);
			
			y = new GuiNumberIntegerField();
			y.setColumns(3);
			y.setEditable(editable);
			y.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);

			add(new GuiLabel(" / "));
			add(y);

			w = new GuiNumberIntegerField();
			w.setColumns(3);
			w.setEditable(editable);
			w.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);

			add(new GuiLabel(77495));
			add(w);

			h = new GuiNumberIntegerField();
			h.setColumns(3);
			h.setEditable(editable);
			h.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);

			add(new GuiLabel(" / "));
			add(h);
		}

		/**
		 * Set while setEditorValue fills the fields, so the change listener ignores those writes.
		 */
		boolean inSet = false;
		@Override
		public void setEditorValue(Rectangle rect) {
			// A null rectangle leaves the fields as they are but still clears the changed flag.
			if (rect != null) {
				inSet = true;
				x.setNumber(rect.x);
				y.setNumber(rect.y);
				w.setNumber(rect.width);
				h.setNumber(rect.height);
				inSet = false;
			}
			setChanged(false);
		}

		@Override
		public JComponent getTableValueComponent(Parameter parameter) {
			return new JLabel(transform(getEditorValue()));
		}

		@Override
		public Rectangle getEditorValue() {
			// Fields 10, 20, 300 and 40 give Rectangle(10,20,300,40); any field that fails to
			// parse or read gives null.
			try {
				return new Rectangle(
						x.getNumber().intValue(),
						y.getNumber().intValue(),
						w.getNumber().intValue(),
						h.getNumber().intValue()
				);
			} catch (FieldFormatException fieldFormatEx) {
				return null;
			} catch (Throwable th) {
				return null;
			}
		}

		@Override
		public void setChanged(boolean changed) {
			this.hasChanged = changed;
			setBorder(changed ? ParameterEditor.BORDER_CHANGED : ParameterEditor.BORDER_UNCHANGED);
		}

		@Override
		public boolean hasChanged() {
			return hasChanged;
		}

		@Override
		public String transform(Object cell) {
			return RectangleEditor.this.transform(cell);
		}
	}

	
	@Override
	public String transform(Object cell) {
		// Rectangle(1,2,3,4) becomes "(1,2,3,4)"; null or any other type becomes an empty string.
		if(cell != null && cell instanceof Rectangle){
			Rectangle rect = (Rectangle)cell;
			return String.format("(%d,%d,%d,%d)", rect.x, rect.y, rect.width, rect.height);
		} else {
			return "";
		}
	}
}
