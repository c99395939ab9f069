package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiConstants;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Interface für die Implementierung von {@link ParameterEditor}s 
 *
 */
public interface ParameterEditor {	

	/**
	 * Mode in dem Editor eingesetzt werden sollen
	 */
	enum Mode {
		/**
		 * The ways an editor can be embedded: plain, on one line, or in a dialog.
		 */
		PLAIN, INLINE, DIALOG
	}
	
	// Diese Farben werden oder können verwendet werden
	Color COLOR_READONLY		= GuiConstants.COLOR_GREY.brighter();
	Color COLOR_UNSET			= new Color(195, 206, 218);
	Color COLOR_CHANGED			= GuiConstants.COLOR_CHANGED.getSelectionColor();
	Color COLOR_ERROR			= GuiConstants.COLOR_ERROR;
	/**
	 * Width in pixels of the changed and error borders. The unchanged border is 1 px.
	 */
	int BORDER_SIZE = 2;
	Border BORDER_CHANGED		= BorderFactory.createLineBorder(COLOR_CHANGED, BORDER_SIZE);
	Border BORDER_ERROR 		= BorderFactory.createLineBorder(COLOR_ERROR, BORDER_SIZE);
	/**
	 * A 2 px bar on the left side only.
	 */
	Border TABLE_CHANGED		= BorderFactory.createMatteBorder(0, BORDER_SIZE, 0, 0, COLOR_UNSET);
	
	// Gemeinsam transportieren
	Color COLOR_UNCHANGED		= GuiConstants.COLOR_GREY.getSelectionColor();
	Border BORDER_UNCHANGED		= BorderFactory.createLineBorder(COLOR_UNCHANGED, 1);
	
	// für TreeConfig
	Color LIGHTER_DARK_GREY		= new Color(99, 99, 99);
	Color TREE_VALUE_BACKGROUND	= Color.white;
	Color TREE_VALUE_FOREGROUND	= Color.gray;
	
	Color COLOR_ERROR_BACKGROUND = GuiConstants.COLOR_INVALID;
	
	
	/**
	 * Interface für Editoren (Java-Swing-Komponenten), die in {@link javax.swing.JComboBox} dargestellt werden.
	 */
	public interface Simple {
		public JComponent getSimpleComponent(boolean editable, Parameter parameter);
	}

	/**
	 * Interface für Editoren (Java-Swing-Komponenten), die auf einer Zeile Platz haben.
	 * Z.Bsp in der Config-TreeView
	 */
	public interface Inline {
		public JComponent getInlineComponent(boolean editable, Parameter parameter);
	}

	/**
	 * Interface für Editoren (Java-Swing-Komponenten), die in einem Dialog dargestellt werden.
	 */
	public interface Dialog {
		public JComponent getDialogComponent(boolean editable, Parameter parameter);
		/**
		 * Dialog and ScrollingDialog declare the same getDialogComponent signature. A class
		 * implementing both supplies one method for both.
		 */
		public interface Chooser<Type> {
			Type chooseValue(Type value) throws Exception;
			boolean isCancelled();
		}
	}

	/**
	 * Interface für Editoren (Java-Swing-Komponenten), die die Dialogeditor in einem
	 * Scrollpanel einbinden müssen.
	 * Z.Bsp in der Config-TreeView
	 */
	public interface ScrollingDialog {
		public JComponent getDialogComponent(boolean editable, Parameter parameter);
		public interface Chooser<Type> {
			Type chooseValue(Type value) throws Exception;
			boolean isCancelled();
		}
	}

	/**
	 * Interface für Editoren (Java-Swing-Komponenten), die Tabellen-Zellen editiert werden.
	 */
	public interface TableValue {
		public JComponent getTableValueComponent(Parameter parameter);
	}

}
