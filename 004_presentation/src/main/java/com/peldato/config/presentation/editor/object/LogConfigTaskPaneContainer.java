/*
 * Shows a logging configuration as a stack of collapsible task panes: one pane per logger, then a
 * titled separator, then one pane per console or file handler. feedLogConfigObject rebuilds the
 * panes from a LogConfigObject, and fillLogConfigObject has each pane write its values back. The
 * owning LogConfigEditor's config object is updated directly when a pane is removed or a handler
 * is added. A right-click popup, built on first use, offers export, import, new handlers and an
 * "advanced" toggle that shows or hides the expert fields in every pane.
 */
package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.JXTitledSeparator;

public class LogConfigTaskPaneContainer extends JXTaskPaneContainer {

	ResourcePool resPool = ResourcePool.getInstance();

	private LogConfigEditor logConfigEditor;

	private JPopupMenu  popupMenu;
	/**
	 * Stays null until the popup menu is first built, so each read checks for null and treats that
	 * as advanced fields being hidden.
	 */
	private JCheckBoxMenuItem showAdvanced = null;

	private JMenuItem exportMenuItem;
	private JMenuItem importMenuItem;
	private JMenu newHandlerMenu;

	private JSeparator separator;

	/**
	 * The constant names are also the text stored under the HANDLER property; feedLogConfigObject
	 * maps that text back with valueOf, so each constant needs a matching case in createTaskPane.
	 */
	public enum Handler {
		CONSOLE, FILE
	};

	/**
	 * Constructor 
	 * @param aParent
	 */
	public LogConfigTaskPaneContainer(LogConfigEditor aParent) {
		// this() runs first so the preferred size and mouse listener exist; every config lookup
		// and the popup's actions then go through logConfigEditor.
		this();
		logConfigEditor = aParent;
	}

	/**
	 * Constructor
	 */
	public LogConfigTaskPaneContainer(){
		setPreferredSize(new Dimension(400, 400));

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Either a platform popup trigger or a plain right-button click opens the menu.
				if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)
					getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}

	/**
	 * Builds a pane titled with the given name but does not add it; callers add it to the
	 * container themselves.
	 */
	LogTaskPane createTaskPane(Handler handler, String handlerName) {
		LogTaskPane taskPane = null;
		switch (handler) {
		case CONSOLE:
			taskPane = new LogConsoleHandlerPanel(this, handlerName);
			taskPane.revalidateTitle();
			break;

		case FILE:
			taskPane = new LogFileHandlerPanel(this, handlerName);
			taskPane.revalidateTitle();
			break;

		default:
			break;
		}
		return taskPane;
	}

	/**
	 * Panes are matched by component name; for a logger whose NAMED_HANDLERS value is "a, b",
	 * toShow becomes the logger's name plus "a" and "b", and only those panes stay visible,
	 * expanded.
	 */
	public void showLogger(String aLoggerName){
		if(aLoggerName != null){
			Set<String> toShow = new TreeSet<String>();
			toShow.add(aLoggerName);
			// add the handler names assigned to the logger
			String handlers = logConfigEditor.getLogConfigObject().getLoggerProperty(aLoggerName, LogConfigObject.LoggerPropertyKey.NAMED_HANDLERS);
			if (handlers != null){
				for( String split : handlers.split(",")){
					toShow.add(split.trim());
				}
			}

			for (Component c : getComponents())
				if ( c instanceof LogTaskPane ){				
					boolean show = toShow.contains(c.getName());
					c.setVisible(show);
					((JXTaskPane)c).setCollapsed(!show);
				}
		} else { // show all
			// A null name resets the view: every pane visible but collapsed.
			for (Component c : getComponents())
				if ( c instanceof LogTaskPane ){
					c.setVisible(true);
					((JXTaskPane)c).setCollapsed(true);
				}
		}
	}

	/**
	 * Feed a {@link LogConfigObject} to the GUI
	 * @param aLogConfigObject
	 */
	public void feedLogConfigObject(LogConfigObject aLogConfigObject){
		LogHandler.debug("LogConfigTaskPaneContainer.feedLogConfigObject: " + aLogConfigObject);
		// Drops every child, the separator included, so feeding again does not stack duplicate
		// panes.
		removeAll(); // clear UI

		// Each logger has its own try, so one bad entry shows a dialog and is logged while the
		// others still load.
		for (String loggerName : aLogConfigObject.getLoggerNames())
			try {
				LogLoggerPanel loggerTaskPane = new LogLoggerPanel(logConfigEditor, this, loggerName);
				loggerTaskPane.feedLogConfigObject(loggerName, aLogConfigObject);
				loggerTaskPane.revalidateTitle();
				loggerTaskPane.showAdvancedFields(isShowingAdvancedFields());
				loggerTaskPane.setCollapsed(true);
				add(loggerTaskPane);
			} catch ( Exception any ){
				JOptionPane.showMessageDialog(this, any);
				LogHandler.error("LogConfigTaskPaneContainer.feedLogConfigObject: Unable to import logger "+loggerName, any);
			}

			// Added once, after the loop, to divide logger panes from handler panes.
			add(new JXTitledSeparator(resPool.getString(84943)));

			for (String handlerName : aLogConfigObject.getHandlerNames())
				try {
					// valueOf throws for stored text that is neither CONSOLE nor FILE, which lands
					// in the catch below and skips only this handler.
					Handler handler = Handler.valueOf(aLogConfigObject.getHandlerProperty(handlerName, LogConfigObject.HandlerPropertyKey.HANDLER));
					LogTaskPane handlerTaskPane = createTaskPane(handler, handlerName);
					handlerTaskPane.feedLogConfigObject(handlerName, aLogConfigObject);
					// Same test as isShowingAdvancedFields, so new panes match the current toggle.
					handlerTaskPane.showAdvancedFields((showAdvanced != null) && showAdvanced.isSelected());
					handlerTaskPane.setCollapsed(true);
					add(handlerTaskPane);
				} catch ( Exception any ){
					JOptionPane.showMessageDialog(this, any);
					LogHandler.error("LogConfigTaskPaneContainer.feedLogConfigObject: Unable to import handler "+handlerName, any);
				}
			revalidate();
	}

	/**
	 * Fill content to the given LogConfigObject  
	 * @param aLogConfigObject
	 */
	public void fillLogConfigObject(LogConfigObject aLogConfigObject){
		// Each pane writes only its own logger or handler entry into the given object.
		for (Component c : getComponents()){
			if ( c instanceof LogTaskPane ){
				((LogTaskPane)c).fillLogConfigObject(aLogConfigObject);
			}
		}
	}

	/**
	 * Removes the matching logger or handler entry from the editor's config object by pane name
	 * before the pane leaves the UI.
	 */
	public void remove(JXTaskPane aTaskPane) {
		if ( aTaskPane instanceof LogFileHandlerPanel || aTaskPane instanceof LogConsoleHandlerPanel ){
			logConfigEditor.getLogConfigObject().removeHandler(aTaskPane.getName());
		}
		if ( aTaskPane instanceof LogLoggerPanel ){
			logConfigEditor.getLogConfigObject().removeLogger(aTaskPane.getName());
		}

		super.remove(aTaskPane);
		revalidate();
	}

	public boolean isShowingAdvancedFields(){
		return (showAdvanced != null) && showAdvanced.isSelected();
	}

	/**
	 * Only called from the showAdvanced listener, which exists only after getPopupMenu has created
	 * these menu items, so they are never null here.
	 */
	private void showAdvancedFields(boolean apVisible){
		importMenuItem.setVisible(apVisible);
		newHandlerMenu.setVisible(apVisible);
		separator.setVisible(apVisible);
		for (Component c : getComponents()){
			if ( c instanceof LogTaskPane ){
				((LogTaskPane)c).showAdvancedFields(apVisible);
			}
		}
		revalidate();
	}


	/**
	 * Built lazily on the first right-click; the menu items stored in fields are created here.
	 */
	private JPopupMenu getPopupMenu(){
		if(popupMenu==null){
			popupMenu = new JPopupMenu();
			newHandlerMenu = new JMenu(resPool.getString(84946));
			for (final Handler handler : Handler.values()){
				// prepare a menu item per handler type
				JMenuItem mi = new JMenuItem(handler.name() + " ");
				mi.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						String handlerName = null;
						// check a valid name as long it is not delivered null (aborted)
						do {
							// The dialog repeats until the name has one or more word characters;
							// "my log" fails and is offered again as the default text, while
							// Cancel yields null and ends the loop.
							handlerName = JOptionPane.showInputDialog(resPool.getString(84941), handlerName);
						} while ( handlerName != null && (handlerName.isEmpty() || !handlerName.matches("\\w*")) );
						if ( handlerName == null)
							return;
						LogTaskPane handlerTaskPane = createTaskPane(handler, handlerName);
						// Writes the new pane's default field values into the config object right
						// away, so the handler exists there before any edit.
						handlerTaskPane.fillLogConfigObject(logConfigEditor.getLogConfigObject());
						handlerTaskPane.showAdvancedFields(isShowingAdvancedFields());
						// Index getComponentCount() appends the pane after all existing panes.
						add(handlerTaskPane, getComponentCount());
						revalidate();
					}
				});
				newHandlerMenu.add(mi);
			}
			newHandlerMenu.setVisible(false);
			popupMenu.add(newHandlerMenu);

			separator = new JSeparator();
			separator.setVisible(false);
			popupMenu.add(separator);

			// add Controller items
			exportMenuItem = new JMenuItem(resPool.getString(84948));
			popupMenu.add(exportMenuItem);
			exportMenuItem.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					logConfigEditor.exportProperties();
				}
			});

			importMenuItem = new JMenuItem(resPool.getString(84949));
			importMenuItem.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					logConfigEditor.importProperties();
				}
			});
			importMenuItem.setVisible(false);
			popupMenu.add(importMenuItem);
			popupMenu.addSeparator();

			// add advanced features
			showAdvanced = new JCheckBoxMenuItem(resPool.getString(84928));
			showAdvanced.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if (showAdvanced.isSelected()) {
						// Informational only; the dialog's return value is not read.
						JOptionPane.showConfirmDialog(LogConfigTaskPaneContainer.this, resPool.getString(84940), resPool.getString(84928), JOptionPane.DEFAULT_OPTION)	;
					}
					showAdvancedFields(showAdvanced.isSelected());
				}
			});
			popupMenu.add(showAdvanced);

			// rights can be controlled here
			showAdvanced.setEnabled(logConfigEditor != null && logConfigEditor.isAdminLoggedIn());
		}
		return popupMenu;
	}

	/**
	 * Test the panel
	 * @param args
	 */
	public static void main(String[] args) {
		// Runs the container without an editor, so no config object is attached.
		JFrame frame = new JFrame("LogConfigPanelTestFrame");
		LogConfigTaskPaneContainer testee = new LogConfigTaskPaneContainer();
		frame.add(new JScrollPane(testee));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.pack();
		frame.setVisible(true);
	}

}
