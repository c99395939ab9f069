/*
 * Edits one console handler entry of a LogConfigObject inside a collapsible task pane. The level
 * choice is always shown; encoding, formatter and message format sit under an advanced separator
 * and start hidden until showAdvancedFields(true). feedLogConfigObject loads the named handler's
 * properties into the widgets, and fillLogConfigObject writes the current widget values back
 * through addConsoleHandler.
 */
package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.gui.layout.GuiFormLayout;
import com.peldato.resource.ResourceIcon;
import com.peldato.util.logging.LogLevel;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTitledSeparator;

public class LogConsoleHandlerPanel extends LogTaskPane {

	private JXTitledSeparator advancedSeparator;
	private JLabel encodingLabel;
	private JTextField encodingTextField;
	private JComboBox formatterComboBox;
	private JLabel formatterLabel;
	private JComboBox levelComboBox;
	private JLabel levelLabel;
	private JLabel messageFormatLabel;
	private JTextField messageFromatTextField;


	public LogConsoleHandlerPanel(LogConfigTaskPaneContainer aTaskPaneContainer, String handlerName) {
		super(aTaskPaneContainer, handlerName);
		// Title is set before the widgets are built; it reads the component name passed to the
		// super constructor.
		setIcon(new ResourceIcon(76031));

		revalidateTitle();
		initComponents();
	}

	@Override
	public void revalidateTitle(){
		// For a handler named "out" the title reads "CONSOLE: out".
		setTitle(LogConfigTaskPaneContainer.Handler.CONSOLE.name() + ": " + getName());
	}

	private void initComponents() {
		levelLabel = new JLabel();
        levelLabel.setText(resPool.getString(84927));
        levelLabel.setName("levelLabel");
        
        levelComboBox = new JComboBox<LogLevel>();
        levelComboBox.setModel(new DefaultComboBoxModel<>(LogLevel.values()));
        // New handlers start at INFO until feedLogConfigObject overrides it.
        levelComboBox.setSelectedItem(LogLevel.INFO);
        levelComboBox.setName("levelComboBox");
        
        advancedSeparator = new JXTitledSeparator();
        advancedSeparator.setName("advancedSeparator");
        advancedSeparator.setTitle(resPool.getString(84928));
        
        encodingLabel = new JLabel();
        encodingLabel.setText(resPool.getString(84932));
        encodingLabel.setName("encodingLabel");
        
        encodingTextField = new JTextField();
        encodingTextField.setName("encodingTextField");
        
        formatterLabel = new JLabel();
        formatterLabel.setText(resPool.getString(84933));
        formatterLabel.setName("formatterLabel");
        
        formatterComboBox = new JComboBox<LogConfigObject.Formatter>();
        formatterComboBox.setModel(new DefaultComboBoxModel<>(LogConfigObject.Formatter.values()));
        // The default formatter comes from the FORMATTER key's default text, mapped to the
        // Formatter enum by name.
        formatterComboBox.setSelectedItem(LogConfigObject.Formatter.valueOf(LogConfigObject.HandlerPropertyKey.FORMATTER.getDefault()));
        formatterComboBox.setName("formatterComboBox");
        
        messageFormatLabel = new JLabel();
        messageFormatLabel.setText(resPool.getString(84934));
        messageFormatLabel.setName("messageFormatLabel");
        
        messageFromatTextField = new JTextField();
        messageFromatTextField.setName("messageFromatTextField");

        //======== this ========
        {
		// Two columns (labels, then a growing field column) and five rows: level, advanced
		// separator spanning both columns, encoding, formatter, message format.
		GuiFormLayout layout = new GuiFormLayout()
        				.addColumns(new ColumnSpec[]{FormSpecs.DEFAULT_COLSPEC,ColumnSpec.decode("80dlu:grow")})
        				.addRows(new RowSpec[]{FormSpecs.DEFAULT_ROWSPEC})
        				.addRows(new RowSpec[]{FormSpecs.DEFAULT_ROWSPEC,FormSpecs.DEFAULT_ROWSPEC,FormSpecs.DEFAULT_ROWSPEC,FormSpecs.DEFAULT_ROWSPEC})
        				.finishLayout();
        setLayout(layout);

        //---- levelLabel ----
        add(levelLabel, layout.xy(0,0));

        //---- levelComboBox ----
        add(levelComboBox, layout.xy(1,0));

        //---- advancedSeparator ----
        add(advancedSeparator, layout.xyw(0,1,2));

        //---- encodingLabel ----
        add(encodingLabel, layout.xy(0,2));

        //---- encodingTextField ----
        add(encodingTextField, layout.xy(1,2));

        //---- formatterLabel ----
        add(formatterLabel, layout.xy(0,3));

        //---- formatterComboBox ----
        add(formatterComboBox, layout.xy(1,3));

        //---- messageFormatLabel ----
        add(messageFormatLabel, layout.xy(0,4));

        //---- messageFromatTextField ----
        add(messageFromatTextField, layout.xy(1,4));

    	// Expert fields start hidden; the container turns them on when its advanced toggle is
    	// selected.
    	showAdvancedFields(false);
        }
	}

    @Override
    public void feedLogConfigObject(String aHandlerName, LogConfigObject aLogConfigObject) {
        // The name is set first because the container's show, remove and fill logic all find
        // handlers by this name.
        setName(aHandlerName);
        // sanity check: aLogConfigObject should never be null
        if ( aLogConfigObject != null ){
        	// valueOf throws for a missing or unknown value; the exception reaches the caller, and
        	// the container's feed loop catches it and skips this handler.
        	levelComboBox.setSelectedItem(LogLevel.valueOf(aLogConfigObject.getHandlerProperty(aHandlerName, LogConfigObject.HandlerPropertyKey.HANDLER_LEVEL)));
        	encodingTextField.setText(aLogConfigObject.getHandlerProperty(aHandlerName, LogConfigObject.HandlerPropertyKey.ENCODING));
        	formatterComboBox.setSelectedItem(LogConfigObject.Formatter.valueOf(aLogConfigObject.getHandlerProperty(aHandlerName, LogConfigObject.HandlerPropertyKey.FORMATTER)));
        	messageFromatTextField.setText(aLogConfigObject.getHandlerProperty(aHandlerName, LogConfigObject.HandlerPropertyKey.MESSAGE_FORMAT));
        }
    }

	@Override
	public void fillLogConfigObject(LogConfigObject aLogConfigObject) {
		// sanity check: aLogConfigObject should never be null
        if ( aLogConfigObject != null ){
        	// Replaces or adds the console handler entry under this pane's name; empty text fields
        	// are passed as empty strings.
        	aLogConfigObject.addConsoleHandler(
        			getName(), 
        			(LogLevel)levelComboBox.getSelectedItem(), 
        			(LogConfigObject.Formatter)formatterComboBox.getSelectedItem(), 
        			messageFromatTextField.getText(), 
        			encodingTextField.getText());
        }
	}

	@Override
	public void showAdvancedFields(boolean apVisible) {
    	// expert fields
    	advancedSeparator.setVisible( apVisible);
    	encodingLabel.setVisible( apVisible);
    	encodingTextField.setVisible( apVisible);
    	formatterLabel.setVisible( apVisible);
    	formatterComboBox.setVisible( apVisible);
    	messageFormatLabel.setVisible( apVisible);
    	messageFromatTextField.setVisible( apVisible);
	}


}
