/*
 * Lets the user write a regular expression, try it on a sample barcode and assign an IMS API key
 * to each capture group. Edits to either text field run through setPattern or setBarcode. While no
 * configuration is loaded, the group table is rebuilt from the match; once setEditorValue has
 * loaded one, the rows stay fixed and only their previews are refreshed. Compile and match
 * failures show a red message instead. getEditorValue reads the trimmed fields and the rows into a
 * new configuration, writing keys in the comma form setEditorValue splits.
 */
package com.peldato.config.presentation.editor.barcode;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.barcode.BarcodeGroup;
import com.peldato.config.domain.barcode.BarcodePatternConfigObject;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorValue;
import com.peldato.gui.table.GuiTable;
import com.peldato.resource.ResourcePool;
import com.peldato.util.constants.imsapi.ImsApiKey;
import com.peldato.util.container.KeyValuePair;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Editor for {@link BarcodePatternConfigObject} objects
 */
public class BarcodePatternConfigEditor
		extends JPanel
		implements ParameterEditorValue<BarcodePatternConfigObject>, ParameterEditor.Dialog {

	private static final long serialVersionUID = -7118940423164994826L;

	private JTextField tfPattern;
	private JTextField tfBarcode;
	
	private GuiTable tblGroups;
	private BarcodeGroupsTableModel tableModel;
	
	private JLabel lblPattern;
	private JLabel lblBarcode;
	private JLabel lblMessage;
	private JButton btnDelete;
	
	/**
	 * True after setEditorValue loads a configuration. While it is set, the pattern field is
	 * read-only and pattern edits keep the existing rows instead of rebuilding them. resetPattern
	 * clears it.
	 */
	private boolean loaded = false;
	/**
	 * Set only through setChanged; typing in the fields does not touch it.
	 */
	private boolean hasChanged;
	
	/**
	 * Constructor
	 */
	public BarcodePatternConfigEditor() {
		initComponents();
	}
	
	private void initComponents() {
		// Odd columns and rows are gaps. Column 2 holds labels, column 4 grows with the fields and
		// column 6 holds the delete button, while row 8 grows to give the table the spare height.
		setLayout(new FormLayout(new ColumnSpec[] { FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("default:grow"), FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, }, new RowSpec[] { FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, RowSpec.decode("default:grow"), FormSpecs.RELATED_GAP_ROWSPEC, }));
		
		lblPattern = new JLabel(ResourcePool.getInstance().getString(95205));
		tfPattern = new JTextField();
		tfPattern.setColumns(10);
		// Every document change reruns the pattern logic, so the setText calls in setEditorValue
		// and resetPattern trigger it as well as typing.
		tfPattern.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setPattern();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				setPattern();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				setPattern();
			}
		});
		btnDelete = new JButton(ResourcePool.getInstance().getString(95206));
		btnDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetPattern();
			}
		});
		
		lblBarcode = new JLabel(ResourcePool.getInstance().getString(95207));
		tfBarcode = new JTextField();
		tfBarcode.setColumns(10);
		tfBarcode.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setBarcode();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				setBarcode();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				setBarcode();
			}
		});
		
		// A single space rather than an empty string keeps the label's height, so showing or
		// clearing a message does not shift the table.
		lblMessage = new JLabel(" ");
		lblMessage.setForeground(Color.RED);
		
		tableModel = new BarcodeGroupsTableModel("BarcodeGroups");
		tblGroups = new GuiTable(tableModel);
		
		add(lblPattern, "2, 2, right, default");
		add(tfPattern, "4, 2, fill, default");
		add(btnDelete, "6, 2, fill, default");
		add(lblBarcode, "2, 4, 1, 1, fill, default");
		add(tfBarcode, "4, 4, 3, 1, fill, default");
		add(lblMessage, "4, 6, 3, 1, fill, fill");
		add(tblGroups, "4, 8, 3, 1, fill, fill");
	}
	
	private void resetPattern() {
		// loaded must be cleared before the text is emptied, so the resulting document event takes
		// the rebuild path in setPattern. The empty pattern compiles and yields no groups, leaving
		// the table empty.
		loaded = false;
		tfPattern.setEditable(true);
		tfPattern.setText("");
	}
	
	/**
	 * Returns the regex pattern
	 * @return pattern
	 */
	public String getPattern() {
		// Trimmed, so surrounding spaces are ignored both when matching and in the saved
		// configuration.
		return tfPattern.getText().trim();
	}
	
	/**
	 * Returns the barcode used for preview
	 * @return barcode 
	 */
	public String getBarcode() {
		return tfBarcode.getText().trim();
	}
	
	private void setPattern() {
		if(loaded) {
			updatePreviewValues();
		} else {
			updateValues();
		}
	}
	
	private void setBarcode() {
		updatePreviewValues();
	}
	
	private void updatePreviewValues() {
		
		lblMessage.setText(" ");
		
		// Rows are paired with groups by position: group i writes row i-1, groups beyond the last
		// row are ignored, and rows beyond the last group keep their old preview. For example,
		// ([0-9]{2})/([0-9]{2})/([0-9]{4}) against 11/11/1111 gives previews 11, 11 and 1111 for
		// rows 1 to 3.
		Object[] values = tableModel.getValues();
		if(null != values && values.length != 0) {
			Pattern pattern = null;
			try{ 
				pattern = Pattern.compile(getPattern());
			} catch(Throwable th) {
				// On a bad pattern or a failed match, the previews keep their previous values and
				// only the message changes.
				lblMessage.setText(ResourcePool.getInstance().getString(95208));
			}
			
			if(null != pattern) {
				Matcher matcher = pattern.matcher(getBarcode());
				if(matcher.matches()) {
					int groupCount = matcher.groupCount();
					// Previews are written only when the pattern has at least one group.
					if(groupCount > 0) {
						for(int i = 1; i <= groupCount; i++) {
							int row = i - 1;
							if(row < values.length) {
								Object o = values[row];
								if(o instanceof BarcodeGroup) {
									BarcodeGroup group = (BarcodeGroup)o;
									group.setPreviewValue(matcher.group(i));
								}
							}
						}
					}
				} else {
					lblMessage.setText(ResourcePool.getInstance().getString(95209));
				}
			}
			
			// Fired whenever rows exist, so the table repaints whatever previews were just
			// written.
			tableModel.fireTableDataChanged();
		} else {
			// With no rows yet there is nothing to pair, so the table is built from the match
			// instead.
			updateValues();
		}
	}
	
	private void updateValues() {
		
		lblMessage.setText(" ");
		
		Pattern pattern = null;
		try{ 
			pattern = Pattern.compile(getPattern());
		} catch(Throwable th) {
			lblMessage.setText(ResourcePool.getInstance().getString(95208));
		}
		
		if(null != pattern) {
			// Rows are dropped only once the pattern compiles. A syntax error therefore leaves the
			// previous rows in place, while a valid pattern that fails to match leaves the table
			// empty.
			tableModel.removeAllValues();
			Matcher matcher = pattern.matcher(getBarcode());
			if(matcher.matches()) {
				int groupCount = matcher.groupCount();
				if(groupCount > 1) {
					// Each capture group becomes a row numbered from 1 holding its matched text; a
					// group that took no part in the match gives a null preview.
					for(int i = 1; i <= groupCount; i++) {
						BarcodeGroup group = new BarcodeGroup();
						group.setGroupId(i);
						group.setPreviewValue(matcher.group(i));
						
						tableModel.addValue(group);
					}
				} else if(groupCount == 1) {
					// One group gives one row. A pattern without groups gives none.
					BarcodeGroup group = new BarcodeGroup();
					group.setGroupId(1);
					group.setPreviewValue(matcher.group(1));
					
					tableModel.addValue(group);
				}
			} else {
				lblMessage.setText(ResourcePool.getInstance().getString(95209));
			}
		}
	}
	
	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		return this;
	}

	@Override
	public void setEditorValue(BarcodePatternConfigObject configObj) {
		// A null configuration leaves the fields, rows and loaded state as they were.
		if(null != configObj) {
			// These setText calls fire the document listeners, which may build rows from the match
			// while loaded is still false. Those rows are then replaced below by one row per
			// stored key.
			tfPattern.setText(configObj.getRegexPattern());
			tfBarcode.setText(configObj.getBarCode());
			tableModel.removeAllValues();
			List<BarcodeGroup> groups = new ArrayList<BarcodeGroup>();
			int i = 1;
			// Each comma-separated entry becomes one row, numbered from 1. The comma closing the
			// last entry is dropped and empty entries are kept, so "WORKORDER_NUMBER,,," gives
			// three rows, with rows 2 and 3 keyless.
			String[] strKeys = configObj.getApiKeys().replaceFirst(",$", "").split(",", -1);
			for (String strKey : strKeys) {
				ImsApiKey apiKey = null;
				if(null != strKey) {
					try {
						// A key that findValue rejects by throwing leaves that row keyless.
						apiKey = ImsApiKey.findValue(strKey);
					} catch(Throwable th) {
					}
				}
				BarcodeGroup group = new BarcodeGroup();
				group.setGroupId(i++);
				group.setApiKey(apiKey);
				groups.add(group);
			}
			
			tableModel.addValues(groups);
			
			// Previews are filled only after the rows exist, because updatePreviewValues writes
			// into existing rows and would otherwise rebuild the table from the match.
			updatePreviewValues();
			
			// From here on, pattern edits only refresh previews, and the pattern can be retyped
			// only after the delete button clears it.
			loaded = true;
			tfPattern.setEditable(false);
		}
	}

	@Override
	public BarcodePatternConfigObject getEditorValue() {
		BarcodePatternConfigObject value = new BarcodePatternConfigObject();
		value.setRegexPattern(getPattern());
		value.setBarCode(getBarcode());
		Object[] values = tableModel.getValues();
		if(null != values) {
			// Every row contributes its key followed by a comma, with a keyless row contributing
			// just the comma. Keys WORKORDER_NUMBER, none and STATION_NUMBER give
			// WORKORDER_NUMBER,,STATION_NUMBER, whose closing comma setEditorValue drops again,
			// keeping the row count.
			StringBuilder sb = new StringBuilder("");
			for (Object o : values) {
				if(o instanceof BarcodeGroup) {
					BarcodeGroup group = (BarcodeGroup)o;
					if(null != group.getApiKey()) {
						sb.append(group.getApiKey().toString());
					}
					sb.append(",");
				}
			}
			value.setApiKeys(sb.toString());
		}
		
		return value;
	}

	@Override
	public boolean hasChanged() {
		return hasChanged;
	}

	@Override
	public void setChanged(boolean changed) {
		hasChanged = changed;
		// The border shows the changed state alongside the flag.
		setBorder(changed ? ParameterEditor.BORDER_CHANGED : null);
	}

	/**
	 * Starts a frame with three test buttons: one edits a preset three-group configuration, one
	 * edits an empty editor, and one prints the barcode string built from sample key values. The
	 * dialogs are modal, so getEditorValue runs only after they close.
	 */
	public static void main(String args[]) {
		JButton btn = new JButton("Konfigurieren...");
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BarcodePatternConfigObject config = new BarcodePatternConfigObject();
				config.setApiKeys("WORKORDER_NUMBER,WORKSTEP_NUMBER,STATION_NUMBER");
				config.setBarCode("11/11/1111");
				config.setRegexPattern("([0-9]{2})/([0-9]{2})/([0-9]{4})");
				
				BarcodePatternConfigEditor editor = new BarcodePatternConfigEditor();
				editor.setEditorValue(config);
				JDialog dlg = new JDialog();
				dlg.add(editor);
				dlg.setModal(true);
				dlg.setSize(800, 600);
				dlg.setLocationRelativeTo(null);
				dlg.setVisible(true);
				BarcodePatternConfigObject configObject = editor.getEditorValue();
				
				try {
					configObject.getBarcodeValues("11/11/1111");
				} catch(Throwable th) {
				}
			}
		});
		
		JButton btnNew = new JButton("Neu...");
		btnNew.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BarcodePatternConfigEditor editor = new BarcodePatternConfigEditor();
				JDialog dlg = new JDialog();
				dlg.add(editor);
				dlg.setModal(true);
				dlg.setSize(800, 600);
				dlg.setLocationRelativeTo(null);
				dlg.setVisible(true);
				
				editor.getEditorValue();
			}
		});
		
		JButton btnBarcodeString = new JButton("Barcode generieren");
		btnBarcodeString.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				BarcodePatternConfigObject config = new BarcodePatternConfigObject();
				config.setApiKeys("WORKORDER_NUMBER,WORKSTEP_NUMBER,STATION_NUMBER");
				config.setBarCode("X000Y000Z000A");
				config.setRegexPattern("X([0]*)Y([0]*)Z([0]*)A");
				
				List<KeyValuePair<String, String>> keyValuesList = new ArrayList<KeyValuePair<String, String>>();
				keyValuesList.add(new KeyValuePair<String, String>(ImsApiKey.WORKORDER_NUMBER.toString(), "100001"));
				keyValuesList.add(new KeyValuePair<String, String>(ImsApiKey.WORKSTEP_NUMBER.toString(), "0002"));
				keyValuesList.add(new KeyValuePair<String, String>(ImsApiKey.STATION_NUMBER.toString(), "01010010"));
				
				try {
					String result = config.getBarcodeString(keyValuesList);
					System.out.println("Barcode-String: " + result);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		
		JPanel panel = new JPanel();
		panel.add(btn);
		panel.add(btnNew);
		panel.add(btnBarcodeString);
		JFrame frame = new JFrame();
		frame.setSize(800, 600);
		frame.getContentPane().add(panel);
		frame.setVisible(true);
	}
}
