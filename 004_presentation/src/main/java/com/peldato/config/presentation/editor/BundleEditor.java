/*
 * Edits bundle-typed parameters in a modal dialog. A ParameterBundleMapper chosen from the
 * parameter creates the inner editor, transfers values and sets its editability.
 * getDialogComponent must run before chooseValue, because it stores the display name, mapper and
 * editor that chooseValue uses. Inline and simple views are plain ToStringEditor instances, and
 * table cells show a fixed resource string.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.mapper.ParameterBundleMapper;
import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BundleEditor extends JPanel implements ParameterEditor,
		ParameterEditor.Inline, ParameterEditor.Simple, ParameterEditor.TableValue,
		ParameterEditor.Dialog, ParameterEditor.Dialog.Chooser<Object> {
	
	String parameterDisplayName;
	ParameterBundleMapper typeMapper;
	/**
	 * Created by the mapper and handled as an opaque object, except that chooseValue casts it to
	 * JComponent to place it in the dialog.
	 */
	Object editor;

	private boolean cancelled = false;


	public BundleEditor() {
		super(new BorderLayout());
	}

	@Override
	public JComponent getTableValueComponent(final Parameter parameter) {
		return new JLabel(ResourcePool.getInstance().getString(88245));
	}

	@Override
	public JComponent getInlineComponent(boolean editable, Parameter parameter) {
		return new ToStringEditor<>();
	}

	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return new ToStringEditor<>();
	}

	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		this.parameterDisplayName = parameter.getDisplayName();
		this.typeMapper = ParameterType.getBundleMapper(parameter);
		this.editor = this.typeMapper.newEditor();
		this.typeMapper.setEditorEditable(this.editor, editable);
		return this;
	}

	@Override
	public Object chooseValue(Object value) throws Exception {
		// Reset on each call so a cancel from an earlier dialog does not carry over.
		this.cancelled = false;
		GuiDialog dialog = new GuiDialog();
		dialog.setTitleTitle(80803);
		dialog.setTitleText(ResourcePool.getInstance().getMessage(80802, new Object[]{this.parameterDisplayName}));
		dialog.getContentPane().add((JComponent)this.editor, BorderLayout.CENTER);
		dialog.addButton(GuiButton.OK_ACTION_ID);
		dialog.addButton(GuiButton.CANCEL_ACTION_ID);
		dialog.setModal(true);
		dialog.pack();
		try {
			this.typeMapper.setEditorValue(this.editor, value);
			// The dialog is modal, so this call returns only after it is closed.
			dialog.setVisible(true);
			// Only OK reads back the mapper's value; any other exit marks the call cancelled and
			// returns the value passed in unchanged.
			if (dialog.hasExitValue(GuiButton.OK_ACTION_ID)) {
				value = typeMapper.getEditorValue(this.editor);
			} else {
				this.cancelled  = true;
			}
			return value;
		} catch (Exception e) {
			// Failures from the mapper or the dialog are logged with the input value and rethrown
			// to the caller.
			LogHandler.error("BundleEditor.chooseValue({0})", e, new Object[]{value});
			throw e;
		}
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public String toString() {
		return getClass().getName();
	}

}
