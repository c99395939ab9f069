/*
 * Edits a LogConfigObject in two tabs: a structured one with a logger table beside a task pane,
 * and a raw text one listing every property as key=value in sorted key order. All views share one
 * object, set by setEditorValue. Switching tabs copies the current view into it: the task pane
 * writes its state when leaving for the text tab, and the text is parsed back, after clearing the
 * object, when returning. getEditorValue syncs the same way from the visible tab and returns that
 * object. Only a user whose default user dimension is ADMIN can make the text editable; whole
 * configurations can be imported from or exported to a properties file.
 */
package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditor.ScrollingDialog;
import com.peldato.config.presentation.editor.ParameterEditorValue;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LogConfigEditor extends GuiBorderPanel implements ParameterEditor, ScrollingDialog,
		ParameterEditorValue<LogConfigObject>
{

	private static final long serialVersionUID = 6869844420521935527L;

	/**
	 * Read once in the constructor; it decides whether the edit item in the text popup is enabled.
	 */
	private boolean isAdminLoggedIn;
	private boolean hasChanged;
	private LogConfigObject logConfigObject;

    private JTabbedPane tabbedPane;
    private LogConfigTaskPaneContainer logConfigTaskPaneContainer;
    private LoggerTablePanel loggerTablePanel;
    private JTextArea textArea;
    private JPopupMenu textAreaPopup;
    private JCheckBoxMenuItem textAreaEditMenuItem = null;
	private JScrollPane scrollPaneLoggerTable;
	private JScrollPane scrollPaneLogConfig;

	public LogConfigEditor()
	{
	    try {
            // Compares the default value of the user dimension with ADMIN, ignoring case; any
            // exception there, such as from a null value, leaves the flag false.
            isAdminLoggedIn = ConfigContext.getDefaultValue(ConfigDimension.USER).equalsIgnoreCase("ADMIN");
        } catch (Exception any) {
	        LogHandler.error("LogConfigEditor: Unable to user-login-name", any);
	        isAdminLoggedIn = false;
        }
        initComponents();
	}

	private void initComponents()
	{

		tabbedPane = new JTabbedPane();

		GuiBorderPanel editorPanel = new GuiBorderPanel();

		loggerTablePanel = new LoggerTablePanel(this);
		loggerTablePanel.setName("loggerTablePanel");
		scrollPaneLoggerTable = new JScrollPane();
		scrollPaneLoggerTable.setViewportView(loggerTablePanel);
		editorPanel.add(scrollPaneLoggerTable, BorderLayout.WEST);

		logConfigTaskPaneContainer = new LogConfigTaskPaneContainer(this);
		logConfigTaskPaneContainer.setPreferredSize(null);
		logConfigTaskPaneContainer.setName("logConfigTaskPaneContainer");
		scrollPaneLogConfig = new JScrollPane();
		scrollPaneLogConfig.setViewportView(logConfigTaskPaneContainer);
		editorPanel.add(scrollPaneLogConfig, BorderLayout.CENTER);

		textArea = new JTextArea();
		// The text starts read-only; only the popup's edit item makes it editable.
		textArea.setEditable(false);
		textArea.setName("textArea");
		textArea.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				// Opens on a platform popup trigger or on any right-button click.
				if (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3)
				{
					getTextAreaPopupMenu().show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
		});

		tabbedPane.addTab(resPool.getString(84944), editorPanel);
		tabbedPane.addTab(resPool.getString(84945), new JScrollPane(textArea));
		tabbedPane.addChangeListener(new ChangeListener()
		{

			@Override
			public void stateChanged(ChangeEvent evt)
			{
				tabbedPaneStateChanged(evt);
			}

		});

		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Requires setEditorValue to have run first, since logConfigObject starts null. The wait
	 * cursor is reset in finally even when syncing throws.
	 */
	private void tabbedPaneStateChanged(ChangeEvent evt)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try
		{
			switch (tabbedPane.getSelectedIndex())
			{
			case 0:
				// Entering the structured tab: the object is cleared and rebuilt from the text, so
				// a line deleted in the text removes its property, and both views are fed again.
				logConfigObject.clear();
				logConfigObject.set(textArea.getText());
				loggerTablePanel.feedLogConfigObject(logConfigObject);
				logConfigTaskPaneContainer.feedLogConfigObject(logConfigObject);
				break;
			case 1:
				// Entering the text tab: the task pane first writes its pending edits into the
				// object, then the text is rebuilt from the object's string properties sorted
				// through a TreeSet, so "a.x" comes before "b".
				logConfigTaskPaneContainer.fillLogConfigObject(logConfigObject);
				StringBuilder propText = new StringBuilder();
				TreeSet<String> sortedKeys = new TreeSet<>(logConfigObject.stringPropertyNames());
				for (String key:sortedKeys)
				{
					propText.append(key);
					propText.append("=");
					propText.append(logConfigObject.getProperty(key));
					propText.append("\n");
				}
				textArea.setText(propText.toString());
				// Moving the caret to 0 scrolls the text back to the top.
				textArea.setCaretPosition(0);
				break;
			}
		}
		finally
		{
			setCursor(Cursor.getDefaultCursor());
		}

	}

	/**
	 * Built once on first use; the admin check enables the edit item, so for other users the text
	 * stays read-only.
	 */
	private JPopupMenu getTextAreaPopupMenu()
	{
		if (null == textAreaPopup)
		{
			textAreaPopup = new JPopupMenu();
			textAreaEditMenuItem = new JCheckBoxMenuItem(resPool.getString(84953));
			textAreaEditMenuItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Turning editing on first shows a dialog with a single default option;
					// editability then follows the check state.
					if (textAreaEditMenuItem.isSelected())
						JOptionPane.showConfirmDialog(LogConfigEditor.this, resPool.getString(84940),
								resPool.getString(84928), JOptionPane.DEFAULT_OPTION);
					textArea.setEditable(textAreaEditMenuItem.isSelected());

				}
			});
			textAreaPopup.add(textAreaEditMenuItem);
			textAreaEditMenuItem.setEnabled(isAdminLoggedIn);
		}
		return textAreaPopup;
	}
	@Override
	public JComponent getDialogComponent(boolean editable, Parameter parameter)
	{
		// Returns this same instance on each call, so every dialog shares the editor's object and
		// tab state.
		return this; //NOSONAR
	}

	@Override
	public boolean hasChanged()
	{
		return hasChanged;
	}

	@Override
	public void setChanged(boolean changed)
	{
		// Only records the flag; unlike the other editors, no border is set.
		hasChanged = changed;
	}

	@Override
	public void setEditorValue(LogConfigObject value)
	{
		// A null value is replaced by a new empty object. Both structured views are fed and the
		// task pane shows no logger; the text is rebuilt only when the text tab is showing, since
		// entering that tab rebuilds it anyway.
		logConfigObject = (value == null ? new LogConfigObject() : value);
		loggerTablePanel.feedLogConfigObject(logConfigObject);
		logConfigTaskPaneContainer.feedLogConfigObject(logConfigObject);
		logConfigTaskPaneContainer.showLogger(null);
		if (tabbedPane.getSelectedIndex() == 1)
		{
			StringBuilder propText = new StringBuilder();
			TreeSet<String> sortedKeys = new TreeSet<>(logConfigObject.stringPropertyNames());
			for (String key:sortedKeys)
			{
				propText.append(key);
				propText.append("=");
				propText.append(logConfigObject.getProperty(key));
				propText.append("\n");
			}
			textArea.setText(propText.toString());
			textArea.setCaretPosition(0);
		}
	}

	@Override
	public LogConfigObject getEditorValue()
	{
		// Reads from whichever tab is showing and returns the shared object, not a copy. As on
		// entering tab 0, the text replaces everything, so a deleted line is gone.
		switch (tabbedPane.getSelectedIndex())
		{
		case 0:
			logConfigTaskPaneContainer.fillLogConfigObject(logConfigObject);
			break;
		case 1:
			logConfigObject.clear();
			logConfigObject.set(textArea.getText());
			break;
		}
		return logConfigObject;
	}


	public LogConfigObject getLogConfigObject()
	{
		return this.logConfigObject;
	}

	public LoggerTablePanel getLoggerTablePanel()
	{
	    return this.loggerTablePanel;
	}

    public void exportProperties()
    {
        JFileChooser chooser = new JFileChooser();


        int returnVal = chooser.showSaveDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
           try (FileWriter writer = new FileWriter(chooser.getSelectedFile())) {
               // Writes the shared object as it is, without first syncing from the visible tab;
               // I/O failures are logged and shown in a dialog.
               logConfigObject.store(writer, "Created by Example Corp");
           } catch (IOException ex){
               LogHandler.error("LogConfigTaskPaneContainer.exportProperties: Unable to export", ex);
               JOptionPane.showMessageDialog(this, ex);
           }
        }
    }

    public void importProperties()
    {
        JFileChooser chooser = new JFileChooser();

        int returnVal = chooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            this.importProperties(chooser.getSelectedFile());
        }
    }

    /**
     * Loads the file into a plain Properties, copies it into a new LogConfigObject and makes that
     * the edited value through setEditorValue; on an I/O failure the current value stays and the
     * error is shown.
     */
    public void importProperties(File aFile)
    {
        try (FileReader reader = new FileReader(aFile)) {
            LogConfigObject p = new LogConfigObject();
            Properties loaded = new Properties();
            loaded.load(reader);
            p.importProperties(loaded);
            this.setEditorValue(p);
        } catch (IOException ex){
            LogHandler.error("LogConfigTaskPaneContainer.importProperties: Unable to import", ex);
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    void setSelectedLogger(String selectedLogger)
    {
        // Forwards to the task pane, which shows the given logger.
        logConfigTaskPaneContainer.showLogger(selectedLogger);
    }

    public boolean isAdminLoggedIn()
    {
        return isAdminLoggedIn;
    }

    /**
     * Opens a frame with an admin editor loaded from a properties file under the source tree,
     * ignoring load errors; the Dump button prints the properties whose names contain a fixed
     * substring.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame("LogConfigPanelTestFrame");
        LogConfigEditor testee = new LogConfigEditor();
        testee.isAdminLoggedIn = true;
        try {
            File f = new File("./src/test/java/com/peldato/config/presentation/editor/object/710_default_logconfig.properties");
            testee.importProperties(f);
        } catch (Exception e1) {
        }
        JButton dump = new JButton("Dump");
        dump.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                LogConfigObject lco = testee.getEditorValue();
                for ( String propertyName : lco.stringPropertyNames()) {
                    if ( propertyName.contains("imerService") ) {
                    System.out.println(propertyName + "=" + lco.getProperty(propertyName));
                    }
                }

            }
        });
        frame.getContentPane().add(testee);
        frame.getContentPane().add(dump, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        frame.pack();
        // pack sets a preferred size, which setSize then overrides with 1200 by 800.
        frame.setSize(1200, 800);
        frame.setVisible(true);
    }
}
