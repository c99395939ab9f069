/*
 * Shows a byte array as a read-only hex dump and lets the user load it from or save it to a file
 * through the text area's popup menu. The same instance serves as inline and dialog component, and
 * each request enables the load item only when editing is allowed. doAction picks an open or save
 * chooser from the menu action. It then reads the whole file into the editor value, or writes the
 * current value out after confirming any overwrite. Simple views show only the array length, and
 * table cells show a fixed resource string.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.dialog.GuiFileChooser;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Formatter;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;

public class BytesEditor extends ParameterEditorPanel<byte[]> 
	implements ParameterEditor, ParameterEditor.Simple, ParameterEditor.Inline, ParameterEditor.Dialog,
	ParameterEditor.TableValue, GuiActionListener, HtmlStringTransformer {

	private static final long serialVersionUID = -1771877457792303792L;


	/**
	 * Resource ids for the menu item texts; doAction matches incoming actions against these same
	 * instances.
	 */
	static GuiActionId LOAD_ACTION_ID = new GuiActionId(87920);
	static GuiActionId SAVE_ACTION_ID = new GuiActionId(87923);
	

	GuiTextArea textArea;
	GuiMenuItem loadFromFile, saveToFile;

	public BytesEditor() {
		super();

		this.setOpaque(false);
		
		this.textArea = new GuiTextArea(5, 0);
		this.textArea.setLineWrap(false);
		this.textArea.setEditable(false);
		this.textArea.setFont(new Font(Font.MONOSPACED, this.textArea.getFont().getStyle(), this.textArea.getFont().getSize()));
		// A monospaced font with no wrapping and no horizontal scrolling keeps the fixed-width
		// dump columns aligned.
		this.textArea.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		this.loadFromFile = this.textArea.getPopupMenu().add(LOAD_ACTION_ID, this);
		this.saveToFile = this.textArea.getPopupMenu().add(SAVE_ACTION_ID, this);
		
		this.add(this.textArea, BorderLayout.CENTER);
	}

	@Override
	public void doAction(GuiAction action) {
		GuiFileChooser fileChooser = null;
		// Actions other than load and save return without showing any dialog.
		if (action.hasActionId(new GuiActionId[]{BytesEditor.LOAD_ACTION_ID})) {
			fileChooser = new GuiFileChooser(GuiFileChooser.OPEN);
			fileChooser.setTitleTitle(87921);
			fileChooser.setTitleText(87922, new Object[0]);
		} else if (action.hasActionId(new GuiActionId[]{BytesEditor.SAVE_ACTION_ID})) {
			fileChooser = new GuiFileChooser(GuiFileChooser.SAVE);
			fileChooser.setTitleTitle(87924);
			fileChooser.setTitleText(87925, new Object[0]);
		} else {
			return;
		}
		
		if (fileChooser.showDialog()) {
			
			File file = fileChooser.getSelectedFile();
			
			// The chooser's exit value, not the menu action, decides whether to read or write.
			if (fileChooser.hasExitValue(GuiFileChooser.OPEN)) {
				
				try (FileInputStream fi = new FileInputStream(file)) {
					// The array is sized from the file length and filled by a single read call
					// before becoming the editor value.
					byte[] bytes = new byte[(int)file.length()];
					fi.read(bytes);
					
					this.setEditorValue(bytes);
				} catch (IOException e) {
					LogHandler.error("BytesEditor.load file={0}", e, new Object[]{file});
				}
				
			} else if (fileChooser.hasExitValue(GuiFileChooser.SAVE)) {
				boolean save = true;
				if (file.exists()) {
					// An existing file is overwritten only if the confirm dialog returns the Yes
					// action; a null result counts as a refusal.
					GuiAction confirmResult = GuiOptionPane.showConfirmDialog(this, 73918);
					save = (confirmResult != null && confirmResult.hasActionId(new GuiActionId[]{GuiButton.YES_ACTION_ID}));
				}
				if (save) {
					// A null value gives an empty file.
					try (FileOutputStream fo = new FileOutputStream(file)) {
						if (this.getEditorValue() != null) {
							fo.write(this.getEditorValue());
						}
					} catch (IOException e) {
						LogHandler.error("BytesEditor.save file={0}", e, new Object[]{file});
					}
				}
			}
		}
	}

	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		return new JLabel(ResourcePool.getInstance().getString(88245));
	}

	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return new BytesToStringEditor();
	}

	@Override
	public JComponent getInlineComponent(boolean editable, Parameter parameter) {
		// Loading changes the value, so it follows editable; saving only reads the value and is
		// not disabled here.
		this.loadFromFile.setEnabled(editable);
		return this;
	}

	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		this.loadFromFile.setEnabled(editable);
		return this;
	}

	@Override
	public void setPanelValue(byte[] value) {
		// A null array clears the text area instead of printing a header with no rows.
		if (value == null) {
			this.textArea.setValue("");
		} else {
			this.textArea.setValue(this.bytes2string(value));
		}
	}

	@Override
	public String transformHtml(HtmlContainer manager, Object cell) {
		// Table export wraps the dump in pre tags to keep its columns; any other cell gives a
		// fixed placeholder.
		if (cell instanceof byte[]) {
			return  "<pre>" + HtmlContainer.getHtmlText(this.bytes2string((byte[])cell)) + "</pre>";
		} else {
			return "byte[] { ... }";
		}
	}

	private String bytes2string(byte[] bytes) {
	      int bytesCount = bytes.length;
	      int COLSEncodedLen = 16;

	      // Row count rounds up: 20 bytes give (20 + 15) / 16 = 2 rows, the second at offset
	      // 00000010 with 4 bytes and 12 blank cells. An empty array gives only the header.
	      int encodedParts = (bytesCount + COLSEncodedLen - 1) / COLSEncodedLen;
	      // Capacity estimate of 74 chars per line (8 offset, 48 hex, 1 separator, 16 text, 1
	      // newline) for all rows plus the header, giving 3 * 74 = 222 for 20 bytes.
	      int totalBytes = (encodedParts + 1)
	          * (8 /* addr part */+ 3 * COLSEncodedLen /* bytePart */+ 1 /* separator */+ COLSEncodedLen /* asciiPart */+ 1);

	      StringBuilder dst = new StringBuilder(totalBytes);
	      Formatter fmt = new Formatter(dst);
	      
	      // writing header for columns
	      // writing address part gap
	      fmt.format("        ");
	      // writing byte part header
	      for (int i = 0; i < COLSEncodedLen; i++) {
	         fmt.format(" %02x", i);
	      }
	      fmt.format(" ");
	      // writing ascii header
	      for (int i = 0; i < COLSEncodedLen; i++) {
	         fmt.format("%x", i % 0x10);
	      }
	      fmt.format("\n");

	      for (int i = 0; i < encodedParts; i++) {
	         int startIndex = i * COLSEncodedLen;

	         fmt.format("%08x", startIndex);

	         for (int col = 0; col < COLSEncodedLen; col++) {
	            if (startIndex + col < bytesCount) {
	               // Formatter prints a negative byte as its unsigned value, so -1 shows as ff.
	               fmt.format(" %02x", bytes[startIndex + col]);
	            } else {
	               // Cells past the last byte are padded with three spaces so the text column
	               // starts at the same position on every row.
	               fmt.format("   ");
	            }
	         }
	         fmt.format(" ");
	         for (int col = 0; col < COLSEncodedLen; col++) {
	            if (startIndex + col < bytesCount) {
	               try {
						// Masking with 0xff maps each byte to a char from 0 to 255; tab, line feed
						// and carriage return become ? so they cannot break the row layout.
						char ch = (char) (bytes[startIndex + col] & 0xff);
						switch (ch) {
						case 0x09: case 0x0A: case 0x0D:   // Horizontal tab, Line feed, Carriage return
							fmt.format("?");
							break;
						default:
							fmt.format("%c", ch);
						}
					} catch (Exception e) {
						fmt.format("?"); // can't write ascii character
					}
	            } else {
	               fmt.format(" ");
	            }
	         }
	         fmt.format("\n");
	      }

	      return dst.toString();
	}

	

	class BytesToStringEditor extends ToStringEditor {
		/**
		 * Shows only the array length, such as byte[20], or nothing for a non-array value.
		 */
		@Override
		protected void formatValue(Object value) {

			if (value instanceof byte[]) {
				this.label.setText("byte[" + ((byte[])value).length + "]");
			} else {
				this.label.setText("");
			}
		}
	}
	
}
