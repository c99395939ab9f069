/*
 * Base editor panel that stores a value, pushes it to subclass widgets through setPanelValue and
 * reads it back through getPanelValue. It also offers listener factories that mark it changed.
 */
package com.peldato.config.presentation.editor;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

/**
 * Panel to use for value editing. Sets the background color depending on whether a value is set, handles the changed flag and provides a method to override for the getEditorValue() method.
 */
public class ParameterEditorPanel<T> extends JPanel implements ParameterEditorValue<T>{
	private static final long serialVersionUID = -3854085230662155603L;
	
	/**
	 * Last value given to setEditorValue; getPanelValue returns it unless overridden.
	 */
	T value;
	boolean hasChanged;
	
	public ParameterEditorPanel() {
		this(new BorderLayout());
	}

	public ParameterEditorPanel(LayoutManager layout) {
		super(layout);
	}

	@Override
	public void setEditorValue(T value) {
		this.value = value;
		setPanelValue(value);	
		if (value == null) {
			setBackground(ParameterEditor.COLOR_UNSET);
		} else {
			setBackground(ParameterEditor.COLOR_READONLY);
		}
		// Setting a value clears the changed flag, and because setChanged fires, listeners get
		// PARAMETER_VALUE_CHANGED with a null old value.
		setChanged(false);
	}

	public T getEditorValue() {
		return getPanelValue();
	}

	@Override
	public void setChanged(boolean changed) {
		this.hasChanged = changed;
		setBorder(hasChanged() ? ParameterEditor.BORDER_CHANGED : ParameterEditor.BORDER_UNCHANGED);
		// Fires on every call, including setChanged(false).
		firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
	}

	@Override
	public boolean hasChanged() {
		return hasChanged;
	}

	protected void setPanelValue(T value) {
	}
	
	protected T getPanelValue() {
		return value;
	}

	/**
	 * Each factory's listener sets the flag on any event without comparing values.
	 */
	protected GuiActionListener createHasChangedGuiActionListener(){
		return new GuiActionListener() {
			@Override
			public void doAction(GuiAction action) {
				setChanged(true);
			}};
	}

	protected KeyListener createHasChangedKeyListener(){
		return new KeyAdapter(){
			@Override
			public void keyTyped(KeyEvent e) {
				setChanged(true);
			}};
	}

	protected ItemListener createHasChangedItemListener(){
		return new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				setChanged(true);
			}};
	}
}
