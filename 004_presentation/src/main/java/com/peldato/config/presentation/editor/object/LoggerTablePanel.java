package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.resource.ResourcePool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Panel containing the {@link JXTable} for displaying the log file configuration.
 *
 */
public class LoggerTablePanel extends JXTitledPanel
{
   private ResourcePool resPool = ResourcePool.getInstance();

   private JXTable loggerTable;

   private LogConfigEditor logConfigEditor;

   /**
    * Initializes a newly created <code>LoggerTablePanel</code> object.
    */
   public LoggerTablePanel(LogConfigEditor aLogConfigEditor)
   {
      // this() builds the UI first. Selection handling calls logConfigEditor, which only this
      // constructor sets.
      this();
      logConfigEditor = aLogConfigEditor;
   }

   /**
    * Initializes a newly created <code>LoggerTablePanel</code> object.
    */
   public LoggerTablePanel()
   {
      super(ResourcePool.getInstance().getString(84942, "Logger"));

      init();
   }

   /**
    * Feeds this <code>LoggerTablePanel</code> with the properties from the given
    * {@link LogConfigObject}.
    *
    * @param aLogConfig Properties to be edited contained in this panel
    */
   public void feedLogConfigObject(LogConfigObject aLogConfig)
   {
      // Create new models for <code>JXTable</code> with log configuration entries.
      loggerTable.setModel(new LoggerTableModel(aLogConfig));
      // Auto-resize is off, so the columns are sized to their content after every model change.
      loggerTable.packAll();
   }

   /**
    * Adjust application to the new selection in the <code>JXTable</code>
    * containing the log entries or remove selection highlight if selection
    * <code>String</code> is <code>null</code>.<br><br>
    *
    * Tells the <code>LogConfigEditor</code> about the newly selected logger.
    * It will adjust the task panes to the new selection.
    */
   private void adjustToSelection()
   {
      String selectedLogger = null;

      // Get the selected logger from the table.
      if (loggerTable.getSelectedRow() > -1)
      {
         // Adjust to sort order and add model offset to selected row.
         int selectedRow = loggerTable.convertRowIndexToModel(loggerTable.getSelectedRow());
         // Column 0 holds the logger name.
         selectedLogger = (String)loggerTable.getModel().getValueAt(selectedRow, 0);
      }

      // A null value tells the editor that no logger is selected.
      logConfigEditor.setSelectedLogger(selectedLogger);
   }

   private void init()
   {
      loggerTable = new JXTable();
      loggerTable.setColumnControlVisible(true);
      loggerTable.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
      // Single row selection.
      loggerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      loggerTable.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(MouseEvent e)
         {
            // The selection is reported on mouse clicks only. A keyboard selection change does not
            // reach the editor.
            adjustToSelection();
         }
      });
      // Disable default search editor pane.
      loggerTable.setSearchable(null);
      // Add zebra coloring.
      loggerTable.addHighlighter(HighlighterFactory.createAlternateStriping());

      add(new JScrollPane(loggerTable), BorderLayout.CENTER);

      // Button for clearing the selection.
      // Remove all selections and the selected log file.
      JButton clearSelectionButton = new javax.swing.JButton(resPool.getString(84980));
      clearSelectionButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Clearing first makes adjustToSelection report null.
            loggerTable.clearSelection();
            adjustToSelection();
         }
      });
      super.add(clearSelectionButton, BorderLayout.SOUTH);
   }

   /**
    * Table model for the logger entries.
    *
    * @see DefaultTableModel
    */
   private class LoggerTableModel extends DefaultTableModel
   {
      private List<String> loggerNames;
      private LogConfigObject logConfigObject;

      /**
       * Initializes a newly created <code>LoggerTableModel</code> object.
       *
       * @param aLogConfigObject Properties specifying the log entries
       */
      public LoggerTableModel(LogConfigObject aLogConfigObject)
      {
         logConfigObject = aLogConfigObject;
         if (aLogConfigObject != null)
         {
            // Copied and sorted, so rows are alphabetical and the config object's collection is
            // not reordered.
            loggerNames = new ArrayList<String>(aLogConfigObject.getLoggerNames());
            // Sort names.
            Collections.sort(loggerNames);
         }
      }

      @Override
      public String getColumnName(int column)
      {
         String columnName = null;
         switch (column)
         {
            case 0:
               columnName = resPool.getString(84942);
               break;
            case 1:
               columnName = resPool.getString(84927);
               break;
            // An unexpected column index shows "?" in the header.
            default:
               columnName = "?";
         }
         return columnName;
      }

      @Override
      public int getColumnCount()
      {
         return 2;
      }

      @Override
      public int getRowCount()
      {
         if (loggerNames == null)
         {
            return 0;
         }
         return loggerNames.size();
      }

      @Override
      public Class getColumnClass(int columnIndex)
      {
         return String.class;
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex)
      {
         // With no names, getRowCount is 0. The placeholder is returned only if a cell is still
         // requested.
         if (loggerNames != null && loggerNames.size() > 0)
         {
            switch (columnIndex)
            {
               case 0:
                  return loggerNames.get(rowIndex);
               case 1:
                  return logConfigObject.getLoggerProperty(loggerNames.get(rowIndex),
                     LogConfigObject.LoggerPropertyKey.LOGGER_LEVEL);
            }
         }
         return "No data...";
      }

      @Override
      public boolean isCellEditable(int row, int column)
      {
         // The table is read-only. Edits go through the task panes and then refill the table.
         return false;
      }
   }
}
