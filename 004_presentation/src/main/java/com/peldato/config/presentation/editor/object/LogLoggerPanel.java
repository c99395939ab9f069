package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.layout.GuiFormLayout;
import com.peldato.resource.ResourceIcon;
import com.peldato.util.logging.LogLevel;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTitledSeparator;

/**
 * Panel editing the attributes for a logger and is a {@link org.jdesktop.swingx.JXTaskPane}.
 *
 */
public class LogLoggerPanel extends LogTaskPane
{
   LogConfigEditor logConfigEditor;

   JComboBox levelComboBox;
   JXTitledSeparator advancedSeparator;
   GuiLabel handlerLabel;
   JList handlerList;
   GuiCheckBox useParentHandlersCheckBox;

   /**
    * Initializes a newly created <code>LogLoggerPanel</code> object.
    *
    * @param aTaskPaneContainer <code>LogConfigTaskPaneContainer</code>
    * containing the <code>LogConfigEditor</code> which
    * this task pane is part of
    */
   public LogLoggerPanel(LogConfigEditor aLogConfigEditor, LogConfigTaskPaneContainer aTaskPaneContainer,
      String aLoggerName)
   {
      super(aTaskPaneContainer, aLoggerName);

      setIcon(new ResourceIcon(76832));

      // The listeners created here read logConfigEditor only when they fire. The initial
      // setSelectedItem runs before any listener is attached, so the field can be assigned
      // afterwards.
      initComponents();

      logConfigEditor = aLogConfigEditor;
   }

   /**
    * Set the displayed title containing the name of this logger and the
    * handlers assigned to this logger.
    */
   @Override
   public void revalidateTitle()
   {
      String logger = resPool.getString(84942) + ": ";
      String loggerName = getName();
      List<String> handlers = getHandlers();

      if (handlers != null)
      {
         // The list's toString is appended, e.g. "[fileA, console]". An empty list shows as "[]".
         setTitle(logger + loggerName + " " + handlers);
      }
      else
      {
         setTitle(logger + loggerName);
      }
   }

   private void initComponents()
   {
      levelComboBox = new JComboBox();
      levelComboBox.setModel(new DefaultComboBoxModel(LogLevel.values()));
      levelComboBox.setSelectedItem(LogLevel.INFO);
      levelComboBox.setName("levelComboBox"); // NOI18N

      // Apply config changes.
      levelComboBox.addActionListener(new ActionListener()
      {
         // setSelectedItem in feedLogConfigObject can also fire this. setName runs first there, so
         // the level is written under the current logger name.
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            // Put the newly selected log level (system or package or class) from
            // the <code>levelComboBox</code> into the <code>LogConfigObject</code>.
            LogConfigObject logConfigObject = logConfigEditor.getLogConfigObject();
            // Writes straight into the editor's shared config object and then rebuilds the logger
            // table. The table therefore always shows the level just chosen.
            logConfigObject.setLoggerProperty(getName(), LogConfigObject.LoggerPropertyKey.LOGGER_LEVEL,
               levelComboBox.getSelectedItem().toString());
            // Update the <code>JTable</code> containing the log file configuration
            // entries from the <code>LogConfigObject</code> to reflect the changes.
            logConfigEditor.getLoggerTablePanel().feedLogConfigObject(logConfigObject);
         }
      });

      advancedSeparator = new JXTitledSeparator();
      advancedSeparator.setTitle(resPool.getString(84928));

      handlerLabel = new GuiLabel(84943);

      handlerList = new JList();
      handlerList.setModel(new DefaultListModel());
      handlerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      handlerList.setName("handlerList"); // NOI18N
      handlerList.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(MouseEvent evt)
         {
            // Checks the platform popup trigger and also the right button, so the menu opens from
            // mouseClicked on every platform.
            if (evt.isPopupTrigger() || evt.getButton() == MouseEvent.BUTTON3)
            {
               getPopupMenu().show(evt.getComponent(), evt.getX(), evt.getY());
            }
         }
      });

      useParentHandlersCheckBox = new GuiCheckBox(84936);
      useParentHandlersCheckBox.setName("useParentHandlersCheckBox"); // NOI18N

      // Two columns (label, growing field) and four rows: the level, then separator, handler list
      // and checkbox.
      GuiFormLayout layout = new GuiFormLayout()
         .addColumns(new ColumnSpec[] {FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("80dlu:grow")})
         .addRows(new RowSpec[] {FormSpecs.DEFAULT_ROWSPEC}).addRows(new RowSpec[] {FormSpecs.DEFAULT_ROWSPEC,
            FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC}).finishLayout();
      setLayout(layout);

      add(new GuiLabel(84927), layout.xy(0, 0));
      add(levelComboBox, layout.xy(1, 0));

      add(advancedSeparator, layout.xyw(0, 1, 2));
      // The label is top-aligned so it stays level with the first entry of a taller list.
      add(handlerLabel, layout.xy(0, 2, "default", "top"));
      add(handlerList, layout.xy(1, 2, "default", "fill"));
      add(useParentHandlersCheckBox, layout.xy(1, 3));

      // show the advanced options?
      showAdvancedFields(false);
   }

   /**
    * Feeds this <code>LogLoggerPanel</code> with the properties from the given
    * {@link LogConfigObject}.
    *
    * @param aProperties Properties to be edited contained in this panel
    */
   @Override
   public void feedLogConfigObject(String aLoggerName, LogConfigObject aProperties)
   {
      setName(aLoggerName); // has to be done, because name could have changed

      if (aProperties != null)
      {
         levelComboBox.setSelectedItem(LogLevel.valueOf(aProperties.getLoggerProperty(aLoggerName,
            LogConfigObject.LoggerPropertyKey.LOGGER_LEVEL)));

         String handlers = aProperties.getLoggerProperty(aLoggerName,
            LogConfigObject.LoggerPropertyKey.NAMED_HANDLERS);
         // When NAMED_HANDLERS is absent, the current list model is kept as it is.
         if (handlers != null)
         {
            // Feed handlers into list.
            DefaultListModel model = new DefaultListModel();
            // Comma-separated names are trimmed, so "a, b" gives "a" and "b". Blank names are
            // skipped.
            String[] handler = handlers.split(",");
            for (String h : handler)
            {
               if (!h.trim().isEmpty())
               {
                  model.addElement(h.trim());
               }
            }
            handlerList.setModel(model);
         }
         useParentHandlersCheckBox.setSelected(Boolean.parseBoolean(aProperties.getLoggerProperty(
            aLoggerName, LogConfigObject.LoggerPropertyKey.USE_PARENT_HANDLER)));
      }
   }

   /**
    * Fills this {@link LogConfigObject} with the parameters of this
    * <code>LogLoggerPanel</code>.
    *
    * @param aLogConfigObject <code>LogConfigObject</code> to put the data into
    */
   @Override
   public void fillLogConfigObject(LogConfigObject aLogConfigObject)
   {
      // collect handlers into list
      List<String> handlers = getHandlers();

      // The whole logger entry is rewritten from the panel, including an empty handler list.
      aLogConfigObject.addLogger(getName(), (LogLevel)levelComboBox.getSelectedItem(),
         useParentHandlersCheckBox.isSelected(), handlers);
   }

   /**
    * Retrieves a single list from the various handler entries in the handler
    * <code>JList</code>.
    *
    * @return List of <code>String</code>s containing the handler names
    */
   private List<String> getHandlers()
   {
      // The cast relies on this class only ever installing DefaultListModel instances.
      DefaultListModel model = (DefaultListModel)handlerList.getModel();
      List<String> handlers = new ArrayList<String>();
      for (int i = 0; i < model.getSize(); i++)
      {
         handlers.add(model.get(i).toString());
      }
      return handlers;
   }

   /**
    * Creates the popup menu that is shown if the handler list is right-clicked.
    * Contains the menu entries for adding/deleting handlers.
    *
    * @return The newly created popup menu
    */
   private JPopupMenu getPopupMenu()
   {
      JPopupMenu popup = new JPopupMenu();

      JMenuItem deleteHandlerMenuItem = new JMenuItem(resPool.getString(84938));
      deleteHandlerMenuItem.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            DefaultListModel model = (DefaultListModel)handlerList.getModel();
            // The item is enabled only if a row was selected when the menu was built.
            model.removeElementAt(handlerList.getSelectedIndex());
            // Put all handlers into config object.
            fillLogConfigObject(logConfigEditor.getLogConfigObject());
            // Adjust the title accordingly.
            revalidateTitle();
         }
      });
      deleteHandlerMenuItem.setEnabled(handlerList.getSelectedIndex() >= 0);
      popup.add(deleteHandlerMenuItem);

      JMenuItem addHandlerMenuItem = new JMenuItem(resPool.getString(84937));
      // Pass the handler names that are not yet added as Logger handlers into
      // the confirmation box.
      LogConfigObject logConfigObject = logConfigEditor.getLogConfigObject();
      // Names already in the list are removed, so the combo offers only handlers not yet assigned.
      Set<String> handlerNames = logConfigObject.getHandlerNames();
      DefaultListModel model = ((DefaultListModel)handlerList.getModel());
      for (int i = 0; i < model.getSize(); i++)
      {
         handlerNames.remove(model.get(i).toString());
      }
      popup.add(addHandlerMenuItem);
      // The choices are fixed when the menu is built on each right-click.
      final JComboBox handlerCbx = new JComboBox(handlerNames.toArray());
      addHandlerMenuItem.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The combo box is the dialog's message component. Its selection is read only after
            // OK, and an empty box (every handler already assigned) adds nothing.
            int result = JOptionPane.showConfirmDialog(LogLoggerPanel.this, handlerCbx,
               resPool.getString(84946), JOptionPane.OK_CANCEL_OPTION);
            if (result == JOptionPane.OK_OPTION && handlerCbx.getSelectedItem() != null)
            {
               DefaultListModel model = (DefaultListModel)handlerList.getModel();
               model.addElement(handlerCbx.getSelectedItem());
               // Put all handlers into config object.
               fillLogConfigObject(logConfigEditor.getLogConfigObject());
               // Adjust the title accordingly.
               revalidateTitle();
            }
         }
      });

      return popup;
   }

   @Override
   public void showAdvancedFields(boolean visible)
   {
      advancedSeparator.setVisible(visible);
      handlerLabel.setVisible(visible);
      handlerList.setVisible(visible);
      useParentHandlersCheckBox.setVisible(visible);
   }
}
