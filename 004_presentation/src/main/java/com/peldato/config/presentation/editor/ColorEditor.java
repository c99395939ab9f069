/*
 * Offers two color views: a compact panel with a swatch and hex code, and a dialog panel wrapping
 * a JColorChooser that is enabled only when editing is allowed. Each getter creates a new panel.
 * The compact panel also formats colors as text and HTML for export, and builds separate white
 * table-cell panels from its last value.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.gui.util.table.StringTransformer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorEditor implements ParameterEditor, ParameterEditor.Simple, ParameterEditor.Dialog {

	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return new PlainPanel();
	}

	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		DialogPanel component = new DialogPanel();
		component.setEditable(editable);
		return component;
	}

	
	
	public class PlainPanel
		extends ParameterEditorPanel<Color>
			implements StringTransformer, HtmlStringTransformer, ParameterEditor.TableValue {
	
		private static final long serialVersionUID = -3760784962791583935L;
		
		/**
		 * Its background carries the color swatch; transform and transformHtml fall back to this
		 * background when the cell is not a Color.
		 */
		GuiLabel colorText = new GuiLabel(77480);
		GuiLabel colorLabel;
		Color color;
	
		PlainPanel() {
			super(new GridLayout(1, 2));
			this.colorText.setHorizontalAlignment(SwingConstants.CENTER);
			this.colorLabel = new GuiLabel(0);
			this.colorLabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.add(this.colorText);
			this.add(this.colorLabel);
		}

		@Override
		public JComponent getTableValueComponent(final Parameter parameter) {
			return new TableColorPanel(this.color, this.colorLabel.getText());
		}

		@Override
		public void setEditorValue(Color object) {
			super.setEditorValue(object);
			this.color = object;
			// Stores the color and updates both labels; the hex text includes alpha, so opaque red
			// gives ffff0000, and a null color clears the text.
			this.colorText.setBackground(color);
			this.colorLabel.setForeground(color);
			if (color != null) {
				this.colorLabel.setText(Integer.toHexString(color.getRGB()));
			} else {
				this.colorLabel.setText("");
			}
			// Fires on every call, including programmatic loads, with an old value of null.
			this.firePropertyChange("PARAMETER_VALUE_CHANGED", null, this.getEditorValue());
		}
		
		@Override
		public String transform(Object object) {
			Color color = object instanceof Color ? (Color)object : this.colorText.getBackground();
			if (color == null) {
				return "";
			}
			// Opaque red gives the prefix followed by (255,0,0); alpha is left out.
			StringBuffer sb = new StringBuffer("Farbe(" + 
					color.getRed() + "," + 
					color.getGreen() + "," + 
					color.getBlue() + ")");
			return sb.toString();
		}
	
		@Override
		public String transformHtml(HtmlContainer manager, Object object) {
			Color color = object instanceof Color ? (Color)object : this.colorText.getBackground();
			if (color == null) {
				return "";
			}
			// Masking drops alpha so the span gets a six-digit CSS color, with opaque red giving
			// #ff0000.
			String rgb = String.format("#%06x", color.getRGB()&0x00ffffff);
			return this.transform(object) + " <span style=\"background-color: "+rgb+"\">&nbsp;&nbsp;&nbsp;</span>";
		}
	}

	/**
	 * Table-cell snapshot on white: a blank label filled with the color, followed by the hex text
	 * drawn in that color.
	 */
	class TableColorPanel extends JPanel {
		private static final long serialVersionUID = 8397254147612745272L;
		Color color;
		String txtColor;
		GuiLabel lblColor;
		GuiLabel lblText;

		public TableColorPanel(Color color, String txtColor) {
			super(new FlowLayout(FlowLayout.LEFT, 2, 2));
			this.color = color;
			this.txtColor = txtColor;

			this.setBackground(Color.WHITE);
			
			this.lblColor = new GuiLabel("    ");
			this.lblColor.setBackground(color);
			
			this.lblText = new GuiLabel(txtColor);
			this.lblText.setForeground(color);
			
			this.add(this.lblColor);
			this.add(this.lblText);
		}
		
		@Override
		public void setFont(Font font) {
			// The Swing panel constructor can call setFont before lblText is assigned, hence the
			// null check; the font goes only to the text label, not to the panel.
			if (null != lblText) {
				lblText.setFont(font);
			}
		}
	}

	class DialogPanel extends GuiBorderPanel implements ParameterEditorValue<Color> {

		private static final long serialVersionUID = -3687077085192866638L;
		
		JColorChooser colorChooser = new JColorChooser();
		boolean hasChanged;

		public DialogPanel() {
			// Any change to the chooser's selection, whether by the user or by setColor, marks the
			// value changed and notifies listeners.
			this.colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					setChanged(true);
					firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
				}
			});
			this.add(this.colorChooser);
		}
		public void setEditable(boolean editable) {
			this.colorChooser.setEnabled(editable);
		}
		@Override
		public void setEditorValue(Color object) {
			// A null value leaves the chooser's current color in place.
			if (object != null) {
				this.colorChooser.setColor(object);
			}
			// Cleared after setColor, so a change event raised by loading the color does not leave
			// the value marked as edited.
			this.setChanged(false);
		}
		@Override
		public Color getEditorValue() {
			return this.colorChooser.getColor();
		}
		@Override
		public void setChanged(boolean changed) {
			this.hasChanged = changed;
		}
		@Override
		public boolean hasChanged() {
			return this.hasChanged;
		}

	}
	
}
