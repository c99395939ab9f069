package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.layout.GuiFormLayout;
import com.peldato.resource.ResourceIcon;
import com.peldato.util.logging.LogLevel;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTitledSeparator;

/**
 * Panel editing the attributes for a {@link LogConfigTaskPaneContainer.Handler#FILE}
 * handler, i.e. a {@link java.util.logging.FileHandler}.
 *
 * @see org.jdesktop.swingx.JXTaskPane
 */
public class LogFileHandlerPanel extends LogTaskPane
{
   private JXTitledSeparator advancedSeparator;
   private JCheckBox appendCheckBox;
   private GuiNumberIntegerField countGuiNumberIntegerField;
   private JLabel countLabel;
   private JLabel encodingLabel;
   private JTextField encodingTextField;
   private JLabel filePatternLabel;
   private JTextField filePatternTextField;
   private JComboBox formatterComboBox;
   private JLabel formatterLabel;
   private JComboBox levelComboBox;
   private JLabel levelLabel;
   private GuiNumberIntegerField limitGuiNumberIntegerField;
   private JLabel limitLabel;
   private JLabel limitLabelMB;
   private JLabel messageFormatLabel;
   private JTextField messageFormatTextField;

   /**
    * Initializes a newly created <code>LogFileHandlerPanel</code> object.
    *
    * @param aTaskPaneContainer <code>LogConfigTaskPaneContainer</code> which
    * this task pane is part of
    */
   public LogFileHandlerPanel(LogConfigTaskPaneContainer aTaskPaneContainer, String aHandlerName)
   {
      super(aTaskPaneContainer, aHandlerName);

      // The handler name is already set by the super constructor, so the title can be built before
      // the child components exist.
      setIcon(new ResourceIcon(76719));

      revalidateTitle();

      initComponents();
   }

   /**
    * Set the displayed title containing the name of this handler.
    */
   @Override
   public void revalidateTitle()
   {
      // Title is the enum constant name plus the handler name, e.g. "FILE: myHandler".
      setTitle(LogConfigTaskPaneContainer.Handler.FILE.name() + ": " + getName());
   }

   private void initComponents()
   {
      levelLabel = new JLabel();
      levelLabel.setText(resPool.getString(84927));
      levelLabel.setName("levelLabel"); // NOI18N

      levelComboBox = new JComboBox();
      // The model holds every LogLevel; INFO stays selected until feedLogConfigObject replaces it
      // with the stored level.
      levelComboBox.setModel(new javax.swing.DefaultComboBoxModel(LogLevel.values()));
      levelComboBox.setSelectedItem(LogLevel.INFO);
      levelComboBox.setName("levelComboBox"); // NOI18N

      filePatternLabel = new JLabel();
      filePatternLabel.setText(resPool.getString(84929));
      filePatternLabel.setName("filePatternLabel"); // NOI18N

      filePatternTextField = new JTextField();
      // This text stays in the field until feedLogConfigObject writes the stored pattern.
      filePatternTextField.setText("DEFAULT_PATTERN");
      filePatternTextField.setName("filePatternTextField"); // NOI18N

      limitLabel = new JLabel();
      limitLabel.setText(resPool.getString(84930));
      limitLabel.setName("limitLabel"); // NOI18N

      limitGuiNumberIntegerField = new GuiNumberIntegerField();
      limitGuiNumberIntegerField.setName("limitGuiNumberIntegerField"); // NOI18N
      // This field is in megabytes. fillLogConfigObject turns it into bytes, and
      // feedLogConfigObject turns bytes back into megabytes.
      limitGuiNumberIntegerField.setValue(10000);

      limitLabelMB = new JLabel();
      limitLabelMB.setText("MB");
      limitLabelMB.setName("limitLabel1"); // NOI18N

      countLabel = new JLabel();
      countLabel.setText(resPool.getString(84931));
      countLabel.setName("countLabel"); // NOI18N

      countGuiNumberIntegerField = new GuiNumberIntegerField();
      countGuiNumberIntegerField.setName("countGuiNumberIntegerField"); // NOI18N
      countGuiNumberIntegerField.setValue(10);

      advancedSeparator = new JXTitledSeparator();
      advancedSeparator.setName("advancedSeparator"); // NOI18N
      advancedSeparator.setTitle(resPool.getString(84928));

      encodingLabel = new JLabel();
      encodingLabel.setText(resPool.getString(84932));
      encodingLabel.setName("encodingLabel"); // NOI18N

      encodingTextField = new JTextField();
      encodingTextField.setName("encodingTextField"); // NOI18N

      formatterLabel = new JLabel();
      formatterLabel.setText(resPool.getString(84933));
      formatterLabel.setName("formatterLabel"); // NOI18N

      formatterComboBox = new JComboBox();
      formatterComboBox.setModel(new javax.swing.DefaultComboBoxModel(LogConfigObject.Formatter.values()));
      formatterComboBox.setSelectedItem(LogConfigObject.Formatter.valueOf(LogConfigObject.HandlerPropertyKey.FORMATTER.getDefault()));
      formatterComboBox.setName("formatterComboBox"); // NOI18N

      messageFormatLabel = new JLabel();
      messageFormatLabel.setText(resPool.getString(84934));
      messageFormatLabel.setName("messageFormatLabel"); // NOI18N

      messageFormatTextField = new JTextField();
      messageFormatTextField.setName("messageFromatTextField"); // NOI18N

      appendCheckBox = new JCheckBox();
      appendCheckBox.setText(resPool.getString(84935));
      appendCheckBox.setName("appendCheckBox"); // NOI18N

      // Five columns: label, growing field, "MB" unit, count label, growing field. There are eight
      // rows (three basic, then five advanced). The xy indices below are zero-based, and a span of
      // 4 from column 1 covers every field column.
      GuiFormLayout layout = new GuiFormLayout().addColumns(new ColumnSpec[] {FormSpecs.DEFAULT_COLSPEC,
         ColumnSpec.decode("80dlu:grow"), FormSpecs.DEFAULT_COLSPEC,
         FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("80dlu:grow")}).addRows(new RowSpec[] {FormSpecs.DEFAULT_ROWSPEC,
         FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC})
         .addRows(new RowSpec[] {FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
            FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC}).finishLayout();
      setLayout(layout);

      add(levelLabel, layout.xy(0, 0));
      add(levelComboBox, layout.xyw(1, 0, 4));

      add(filePatternLabel, layout.xy(0, 1));
      add(filePatternTextField, layout.xyw(1, 1, 4));

      add(limitLabel, layout.xy(0, 2));
      add(limitGuiNumberIntegerField, layout.xy(1, 2));
      add(limitLabelMB, layout.xy(2, 2));
      add(countLabel, layout.xy(3, 2));
      add(countGuiNumberIntegerField, layout.xy(4, 2));

      // Spans all five columns so the separator runs the full width.
      add(advancedSeparator, layout.xyw(0, 3, 5));

      add(encodingLabel, layout.xy(0, 4));
      add(encodingTextField, layout.xyw(1, 4, 4));

      add(formatterLabel, layout.xy(0, 5));
      add(formatterComboBox, layout.xyw(1, 5, 4));

      add(messageFormatLabel, layout.xy(0, 6));
      add(messageFormatTextField, layout.xyw(1, 6, 4));

      // The checkbox carries its own text, so it sits in the field column with no label next to
      // it.
      add(appendCheckBox, layout.xy(1, 7));

      // show the advanced options?
      showAdvancedFields(false);
   }

   /**
    * Feeds this <code>LogFileHandlerPanel</code> with the properties from the given
    * {@link LogConfigObject} and sets the given handler name as the name of
    * this task pane.
    *
    * @param aHandlerName Name of this handler / name of this task pane
    * @param aLogConfigObject Properties to be edited contained in this panel
    */
   @Override
   public void feedLogConfigObject(String aHandlerName, LogConfigObject aLogConfigObject)
   {
      // The pane name is the key for every property lookup below and for the title, so it must
      // change before the fields are read.
      setName(aHandlerName); // has to be done, because name could have changed

      // With no config object the fields keep their current values.
      if (aLogConfigObject != null)
      {
         filePatternTextField.setText(aLogConfigObject.getHandlerProperty(aHandlerName,
            LogConfigObject.HandlerPropertyKey.PATTERN));
         // valueOf throws if the stored text is null or is not exactly a LogLevel constant name.
         // The same applies to the formatter below, and Integer.valueOf needs numeric COUNT and
         // LIMIT text.
         levelComboBox.setSelectedItem(LogLevel.valueOf(aLogConfigObject.getHandlerProperty(aHandlerName,
            LogConfigObject.HandlerPropertyKey.HANDLER_LEVEL)));
         countGuiNumberIntegerField.setNumber(Integer.valueOf(aLogConfigObject.getHandlerProperty(
            aHandlerName, LogConfigObject.HandlerPropertyKey.COUNT)));
         // Bytes to megabytes with integer division, so the remainder is lost. For example,
         // 1500000 bytes shows as 1, and saving writes back 1048576. A limit below one megabyte
         // shows as 1, since 0 would turn the limit off.
         int limit = Integer.valueOf(aLogConfigObject.getHandlerProperty(aHandlerName,
            LogConfigObject.HandlerPropertyKey.LIMIT));
         limitGuiNumberIntegerField.setNumber(limit > 0 ? Math.max(1, limit / (1024 * 1024)) : limit / (1024 * 1024));
         encodingTextField.setText(aLogConfigObject.getHandlerProperty(aHandlerName,
            LogConfigObject.HandlerPropertyKey.ENCODING));
         formatterComboBox.setSelectedItem(LogConfigObject.Formatter.valueOf(aLogConfigObject.getHandlerProperty(
            aHandlerName, LogConfigObject.HandlerPropertyKey.FORMATTER)));
         messageFormatTextField.setText(aLogConfigObject.getHandlerProperty(aHandlerName,
            LogConfigObject.HandlerPropertyKey.MESSAGE_FORMAT));
         // parseBoolean gives false for a missing value or any text other than "true" in any
         // letter case.
         appendCheckBox.setSelected(Boolean.parseBoolean(aLogConfigObject.getHandlerProperty(
            aHandlerName, LogConfigObject.HandlerPropertyKey.APPEND)));
      }
   }

   /**
    * Fills this {@link LogConfigObject} with the parameters of this
    * <code>LogFileHandlerPanel</code>.
    *
    * @param aLogConfigObject <code>LogConfigObject</code> to put the data into
    */
   @Override
   public void fillLogConfigObject(LogConfigObject aLogConfigObject)
   {
      if (aLogConfigObject != null)
      {
         // The MB field is multiplied by 1024 * 1024 to store bytes. For example, 5 becomes
         // 5242880. The product is taken in long and capped at Integer.MAX_VALUE, the largest
         // byte limit a handler takes, so 2048 MB or more stores that cap.
         aLogConfigObject.addFileHandler(getName(), filePatternTextField.getText(),
            (LogLevel)levelComboBox.getSelectedItem(),
            (int)Math.min(Integer.MAX_VALUE, limitGuiNumberIntegerField.getNumber().intValue() * 1024L * 1024),
            countGuiNumberIntegerField.getNumber(), appendCheckBox.isSelected(),
            (LogConfigObject.Formatter)formatterComboBox.getSelectedItem(), messageFormatTextField.getText(),
            encodingTextField.getText());
      }
   }

   /**
    * Toggles only the advanced group (separator, encoding, formatter, message format, append).
    * Level, pattern, limit and count always stay visible.
    */
   @Override
   public void showAdvancedFields(boolean visible)
   {
      advancedSeparator.setVisible(visible);

      encodingLabel.setVisible(visible);
      encodingTextField.setVisible(visible);

      formatterLabel.setVisible(visible);
      formatterComboBox.setVisible(visible);

      messageFormatLabel.setVisible(visible);
      messageFormatTextField.setVisible(visible);

      appendCheckBox.setVisible(visible);
   }
}
