/*
 * Shows one configuration parameter for viewing and editing. The panel holds navigation buttons,
 * the display name and description, the per-context values, a collapsible table of sibling values
 * across contexts, and a scrollable expert section of read-only or permission-gated metadata.
 * setParameter fills every field, reloads the values, and then lets updateFieldVisibility choose
 * what to show. That choice depends on the parameter type, a view mode held in a static field and
 * the user's expert permission. Button and checkbox actions all pass through doAction: it saves
 * edited ordering, comment and properties through the model's config framework and hands
 * navigation to the tree panel.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigResource;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.RoleDefinition;
import com.peldato.config.domain.UserGroup;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiLabelComponent;
import com.peldato.gui.GuiTextArea;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiGridPanel;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTitledSeparator;

/**
 * Laid out as a single vertical grid: header, description, value title, values panel, sibling link
 * row, collapsible sibling table, then the expert scroll pane taking the remaining weight.
 */
public class ParameterPanel extends GuiGridBagPanel {

    private static final long serialVersionUID = 2111674899514850847L;
	
    enum ViewType {
    	PLAIN,EXTENDED,FULL
    }
    /**
     * Static, so one mode is shared by every instance; initGUI ends with
     * showFields(staticViewType), so a newly built panel opens in whatever mode was last chosen in
     * any panel.
     */
    static ViewType staticViewType = ViewType.PLAIN;
    
	/**
	 * Ids handed to the buttons and the expert checkbox when they are created, so their events
	 * reach doAction, which compares against these same instances.
	 */
	public static GuiActionId SAVE_AND_NEXT = new GuiActionId(87639, 76364);
	public static GuiActionId NEXT = new GuiActionId(87670, 76891);
	public static GuiActionId PREVIOUS = new GuiActionId(87671, 76892);

	public static GuiActionId VIEW_SIBLINGS = new GuiActionId(81109, 76045);
	public static GuiActionId EXPERT_MODE = new GuiActionId(87969);
	
	/**
	 * Starts empty and is only stored and returned by the two accessors at the end of the class.
	 */
	Set<ConfigDimension> parametersUsedDimensions = EnumSet.noneOf(ConfigDimension.class);
	
    ParametersValuePanel     treePanel;

    ParametersValueModel     model;
    Parameter                parameter;

    GuiTextField             name;
    GuiLabelComponent        nameComponent;

    GuiTextField             ordering;
    GuiLabelComponent        orderingComponent;

    GuiTextField             type;
    GuiLabelComponent        typeComponent;

    GuiGridPanel             optionsPanel;
    GuiCheckBox[]            optionsCheckboxes;
    GuiLabelComponent        optionsComponent;

    GuiTextField             dimPath;
    GuiLabelComponent        dimPathComponent;

    DimSetValuesPanel        dimSetValues;

    GuiTextArea              comment;
    GuiLabelComponent        commentComponent;

    GuiTextArea              help;
    GuiLabelComponent        helpComponent;

    GuiTextArea              properties;
    GuiLabelComponent        propertiesComponent;

    GuiTextField             visibilityChecker;
    GuiTextArea              visibilityProperties;
    GuiLabelComponent        visibilityComponent;

    GuiTextField             scope;
    GuiLabelComponent        scopeComponent;

    JXTitledSeparator titleDisplayName;
    JXTitledSeparator titleValue;
    JXTitledSeparator titleAllParameters;

    JTextArea areaDescription;
    JPanel panelAllValues;
    JPanel panelOuterExpertView;
    JScrollPane scrollPaneExpertView;
    JScrollPane scrollPaneDesc;
    GuiGridBagPanel panelExpertView;

    GuiCheckBox  cbShowAll;
    GuiButton    btnSiblings;
    JXHyperlink linkSiblings;
    GuiButton    btnSaveAndNext;
    GuiButton    btnPrevious;
    GuiButton    btnNext;
    JPanel       headerPanel;
    JXCollapsiblePane collapsePane;
    /**
     * Rebuilt on every expansion of the sibling pane by fillSiblingsTable.
     */
    private GuiDefaultTableModel<ConfigContext> siblingsTableModel;
    /**
     * Maps each sibling context to its value; SiblingsTableModel reads it to fill the value
     * column, so it must be assigned before the table is shown.
     */
    private Map<ConfigContext, ParameterValue<?>> siblings;

    /**
     * The expert panel and its scroll pane are created before initGUI because initGUI adds every
     * metadata row into panelExpertView and adds the scroll pane to this panel.
     */
    public ParameterPanel(ParametersValueModel model, ParametersValuePanel treePanel) {
        super(1);
        this.model = model;
        this.treePanel = treePanel;
        scrollPaneExpertView = new JScrollPane();
        panelExpertView = new GuiGridBagPanel(1);
        scrollPaneExpertView.setViewportView(panelExpertView);
        scrollPaneExpertView.setBorder(null);
        scrollPaneExpertView.setBackground(Color.WHITE);
        panelExpertView.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelExpertView.setAlignmentY(TOP_ALIGNMENT);
        panelExpertView.setBackground(Color.WHITE);
        initGUI();
    }

    /**
     * FULL forces the expert checkbox on so its state matches the mode, then the shared mode is
     * stored and visibility recomputed for this panel only.
     */
    void showFields(ViewType viewType) {
    	if (viewType == ViewType.FULL && !cbShowAll.isSelected()) {
    		// showAll erzwingen
    		cbShowAll.setSelected(true);
    	}

    	staticViewType = viewType;
    	
    	updateFieldVisibility(); 
    }

	/**
	 * Save-and-next is re-enabled first because the VOID_TYPE branch disables it; without the
	 * reset it would stay disabled after moving from a placeholder parameter to a real one.
	 */
	private void updateFieldVisibility() {
		
		btnSaveAndNext.setEnabled(true);
		
    	if (null != parameter) {
        	// A VOID_TYPE parameter has no value to edit, so only its title, description and
        	// navigation are shown, with save disabled.
        	if (parameter.getTypeId() == ParameterType.VOID_TYPE) {
        		// Für leere ParameterPanels
            	setAllVisible(false);
            	
            	// Einzelne, die aber wieder sichtbar sein sollen
            	titleDisplayName.setVisible(true);
            	areaDescription.setVisible(true);
            	scrollPaneDesc.setVisible(true);

                btnSaveAndNext.setVisible(true);
                btnSaveAndNext.setEnabled(false);
                btnNext.setVisible(true);
                btnPrevious.setVisible(true);
        	} else {
        		// Plain view hides everything, then shows the title, description, values panel,
        		// sibling link and pane, and navigation; none of the expert metadata rows become
        		// visible.
        		if (staticViewType == ViewType.PLAIN) {
            		setAllVisible(false);
            		
            		titleDisplayName.setVisible(true);
            		areaDescription.setVisible(true);
            		scrollPaneDesc.setVisible(true);

            		titleValue.setVisible(true);
            		
            		dimSetValues.setVisible(true);
                	panelAllValues.setVisible(true);
                	
                    btnSaveAndNext.setVisible(true);
                    btnNext.setVisible(true);
                    btnPrevious.setVisible(true);
                    btnSiblings.setVisible(true);
                    linkSiblings.setVisible(true);

                    collapsePane.setVisible(true);
                    
                	// setAllVisible(false) never hides cbShowAll, so it is shown only here or in
                	// setAllVisible(true), both behind the EXPERT_MODE permission.
                	if (model.hasPermission(ConfigClientPermission.EXPERT_MODE)) {
            			cbShowAll.setVisible(true);
            		}
            	} else {
            		// ansonsten alles zeigen
            		setAllVisible(true);
            	}
        	}
    	} else {
    		// With no parameter loaded, only the description area stays visible.
    		setAllVisible(false);
    		areaDescription.setVisible(true);
    		scrollPaneDesc.setVisible(true);
    		
    		if (null != parameter) {
        		titleDisplayName.setVisible(true);
        		areaDescription.setVisible(true);
        		scrollPaneDesc.setVisible(true);

        		btnSaveAndNext.setVisible(true);
        		btnSaveAndNext.setEnabled(false);
        		btnNext.setVisible(true);
        		btnPrevious.setVisible(true);
    		}    		
    	}
	}

	/**
	 * Runs after setParameter has set the help row's visibility, so showing all makes the help row
	 * visible even when its text is empty. The expert scroll pane itself is not toggled here; only
	 * the rows inside it are.
	 */
	private void setAllVisible(boolean bVisible) {
        titleDisplayName.setVisible(bVisible);
        areaDescription.setVisible(bVisible);
        scrollPaneDesc.setVisible(bVisible);

        titleValue.setVisible(bVisible);
        
        dimSetValues.setVisible(bVisible);
    	panelAllValues.setVisible(bVisible);
    	
        btnSaveAndNext.setVisible(bVisible);
        btnNext.setVisible(bVisible);
        btnPrevious.setVisible(bVisible);
        btnSiblings.setVisible(bVisible);
        linkSiblings.setVisible(bVisible);

        collapsePane.setVisible(bVisible);

    	// Only turns the checkbox on; passing false leaves its current visibility as it is.
    	if (bVisible && model.hasPermission(ConfigClientPermission.EXPERT_MODE)) {
			cbShowAll.setVisible(bVisible);
		}
    	
    	titleDisplayName.setVisible(bVisible);
        areaDescription.setVisible(bVisible);
        scrollPaneDesc.setVisible(bVisible);
        titleValue.setVisible(bVisible);
        titleAllParameters.setVisible(bVisible);
        name.setVisible(bVisible);
        nameComponent.setVisible(bVisible);
        ordering.setVisible(bVisible);
        orderingComponent.setVisible(bVisible);
        type.setVisible(bVisible);
        typeComponent.setVisible(bVisible);
        dimPath.setVisible(bVisible);
        dimPathComponent.setVisible(bVisible);
        dimSetValues.setVisible(bVisible);
        comment.setVisible(bVisible);
        commentComponent.setVisible(bVisible);
        help.setVisible(bVisible);
        helpComponent.setVisible(bVisible);
        properties.setVisible(bVisible);
        propertiesComponent.setVisible(bVisible);
        visibilityChecker.setVisible(bVisible);
        visibilityProperties.setVisible(bVisible);
        visibilityComponent.setVisible(bVisible);
        scope.setVisible(bVisible);
        scopeComponent.setVisible(bVisible);
        optionsPanel.setVisible(bVisible);
        optionsComponent.setVisible(bVisible);
	}

	/**
	 * Every action reaches super.doAction after the branch for its id has run.
	 */
	@Override
    public void doAction(GuiAction action) {
        // The save runs first and may replace the parameter field with the merged result through
        // setParameter; the tree panel then navigates from that parameter.
        if (action.getActionId() == SAVE_AND_NEXT) {
            doSaveParameter();
            treePanel.doSaveAndNext(parameter);
        } else if (action.getActionId() == NEXT) {
            treePanel.doNext(parameter);
        } else if (action.getActionId() == PREVIOUS) {
            treePanel.doPrevious(parameter);
        } else if (action.getActionId() == EXPERT_MODE) {
        	// The checkbox state decides the mode: checked gives FULL, unchecked gives PLAIN.
        	if (cbShowAll.isSelected()) {
        		showFields(ViewType.FULL);
	        } else {
        		showFields(ViewType.PLAIN);
	        }
	    } else if (action.getActionId() == VIEW_SIBLINGS) {
            // The table is rebuilt only when the pane is about to open, so each expansion shows
            // fresh sibling data; closing it leaves the old contents in place.
            if (collapsePane.isCollapsed()) {
                fillSiblingsTable();
            }
            collapsePane.setCollapsed(!collapsePane.isCollapsed());
        }

        super.doAction(action);
    }

    
	/**
	 * Only ordering, comment and properties are compared; returns false when no parameter is
	 * loaded, which keeps the three checks below from being called without one.
	 */
	private boolean parameterChanged() {
		if (null == parameter) {
			return false;
		}
		
		if (orderingChanged()) {
			return true;
		}

		if (commentChanged()) {
			return true;
		}

		if (propertiesChanged()) {
			return true;
		}

		return false;
	}

	/**
	 * Requires a loaded parameter. A null stored comment with an empty field counts as unchanged:
	 * null against "" gives false, null against "x" gives true. A stored comment with a null field
	 * counts as changed.
	 */
	private boolean commentChanged() {
		if (parameter.getCommentText() == null && comment.getValue() != null) {
		    // ein leerer Text gilt als unverändert
		    if (!comment.getValue().isEmpty()) {
			    return true;
		    }
		} else if (parameter.getCommentText() != null && comment.getValue() == null) {
			return true;
		} else if (!parameter.getCommentText().equals(comment
		        .getValue())) {
			return true;
		}
		return false;
	}

	/**
	 * Same rules as commentChanged. setParameter loads a null property string into the field as
	 * "", so an untouched parameter with no properties compares as unchanged through the
	 * empty-text case.
	 */
	private boolean propertiesChanged() {
		if (parameter.getProperties() == null && properties.getValue() != null) {
	        if (!properties.getValue().isEmpty()) {
		        return true;
            }
		} else if (parameter.getProperties() != null && properties.getValue() == null) {
		    return true;
		} else if (!parameter.getProperties().equals(properties
	            .getValue())) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike the other two checks, this one is symmetric: a stored empty ordering against a null
	 * field also counts as unchanged, while a stored "5" against a null field counts as changed.
	 */
	private boolean orderingChanged() {
		if(parameter.getOrdering() == null && ordering.getValue() != null){
		    if (!ordering.getValue().isEmpty()) {
			    return true;
		    }
		}else if(parameter.getOrdering() != null && ordering.getValue() == null){
            if (!parameter.getOrdering().isEmpty()) {
			    return true;
			}
        }else if (!parameter.getOrdering().equals(ordering.getValue())){
            return true;
        }
		return false;
	}

    private void fillSiblingsTable() {
		// Fetched anew on each expansion, so it reflects the framework's current state rather than
		// what was there when the parameter was loaded.
		siblings = model.configFramework().getSiblings(parameter);

        // Drops the previous table so only one is ever inside the pane.
        collapsePane.removeAll();

        String appType = model.getContext().getValue(ConfigDimension.APPTYPE);
        List<UserGroup> userGroups = new ArrayList<UserGroup>();
        // On failure the error is logged and the empty list remains, so group cells show their raw
        // ids in the error colour instead of names.
        try {
            userGroups = model.configFramework().getUserGroups(appType, false);
        } catch (ItacConfigException e) {
            LogHandler.log(LogLevel.ERROR, "Getting groups for AppType '" + appType + "' failed.", e);
        }

        String user = model.getContext().getValue(ConfigDimension.USER);
        List<RoleDefinition> roles = new ArrayList<RoleDefinition>();
        try{
            roles = model.configFramework().getRoles(appType, user, false);
        }catch(ItacConfigException e){
            LogHandler.log(LogLevel.ERROR, "Getting roles for AppType {0} and User {1} failed", e, appType, user);
        }
        // Groups and roles are passed in so the model can turn the id strings stored in contexts
        // into names.
        siblingsTableModel = new SiblingsTableModel(userGroups, roles);
		siblingsTableModel.addAll(siblings.keySet());
		GuiTable table = new GuiTable(siblingsTableModel);
        // Collects every dimension that at least one sibling context sets.
        Set<ConfigDimension> usedDims = new HashSet<>();
        for (ConfigContext context : siblings.keySet()) {
            for (DimensionValue dimValue : context.getDimensionValues()) {
                usedDims.add(dimValue.getDimension());
            }
        }
        for (ConfigDimension usedDim : usedDims) {
            // Column index equals the dimension ordinal because initColumns adds one column per
            // dimension at its ordinal.
            table.getColumnModel().getColumn(usedDim.ordinal()).setWidth(70);
        }
        table.setBackground(Color.WHITE);
        table.setBorder(null);
        table.getWrappedComponent().setFillsViewportHeight(true);
        table.getWrappedComponent().setBorder(null);
        // A negative width with a fixed height of 150 gives the table a fixed preferred height
        // while the width is left to the layout.
        table.setPreferredSize(new Dimension(-1, 150));

        collapsePane.setBorder(null);
        collapsePane.setOpaque(true);
        collapsePane.getContentPane().setBackground(Color.WHITE);
        collapsePane.add(table);
    } 

    public void initGUI() {
        setBackground(Color.WHITE);
        titleDisplayName = new JXTitledSeparator("");
        titleDisplayName.setVisible(false);
        titleDisplayName.setFont(titleDisplayName.getFont().deriveFont(Font.BOLD));

        btnSaveAndNext = new GuiButton(SAVE_AND_NEXT);
        btnSaveAndNext.createAddAction(SAVE_AND_NEXT, this);
        btnSaveAndNext.setText("");
        btnSaveAndNext.setToolTipText(ResourcePool.getInstance().getString(81130));
        btnSaveAndNext.setAlignmentX(Component.CENTER_ALIGNMENT);
        btnSaveAndNext.setVisible(false);

        btnNext = new GuiButton(NEXT);
        btnNext.createAddAction(NEXT, this);
        btnNext.setText("");
        btnNext.setToolTipText(ResourcePool.getInstance().getString(88192)); 
        btnNext.setVisible(false);

        btnPrevious = new GuiButton(PREVIOUS);
        btnPrevious.createAddAction(PREVIOUS, this);
        btnPrevious.setText("");
        btnPrevious.setToolTipText(ResourcePool.getInstance().getString(88193)); 
        btnPrevious.setVisible(false);

        FormLayout formLayout = new FormLayout(
                new ColumnSpec[]{
                    ColumnSpec.decode("30px"),
                    ColumnSpec.decode("30px"),
                    FormSpecs.UNRELATED_GAP_COLSPEC,
                    ColumnSpec.decode("30px"),
                    FormSpecs.UNRELATED_GAP_COLSPEC,
                    ColumnSpec.decode("default:grow"),},
                new RowSpec[]{
                    FormSpecs.DEFAULT_ROWSPEC,
                    RowSpec.decode("17dlu"),
                    FormSpecs.DEFAULT_ROWSPEC,
                    });
        headerPanel = new JPanel(formLayout);
        headerPanel.setBackground(Color.WHITE);

        // Header grid: previous and next in the first two 30px columns, save-and-next after a gap,
        // and the display-name title spanning all six columns on row 3, below the 17dlu spacer
        // row.
        headerPanel.add(btnPrevious, "1, 1");
        headerPanel.add(btnNext, "2, 1");
        headerPanel.add(btnSaveAndNext, "4, 1");
        headerPanel.add(titleDisplayName, "1, 3, 6, 1, fill, default");

        add(headerPanel);

        areaDescription = new JTextArea();
        areaDescription.setBackground(Color.WHITE);
        areaDescription.setEditable(false);
        areaDescription.setBorder(null);
        areaDescription.setLineWrap(true);
        areaDescription.setWrapStyleWord(true);
        areaDescription.setFocusable(false);
        // Uses the panel's font so the description matches the surrounding text rather than the
        // text-area default.
        areaDescription.setFont(getFont());

        scrollPaneDesc = new JScrollPane();
        scrollPaneDesc.setBackground(Color.WHITE);
        scrollPaneDesc.setBorder(null);
        scrollPaneDesc.setViewportView(areaDescription);
        add(scrollPaneDesc);

        titleValue = new JXTitledSeparator("");
        titleValue.setVisible(false);
        titleValue.setFont(titleValue.getFont().deriveFont(Font.BOLD));

        add(titleValue);

        dimSetValues = new DimSetValuesPanel(model);
        add(dimSetValues,weight(1,0));
        
        btnSiblings = new GuiButton(VIEW_SIBLINGS);
        btnSiblings.createAddAction(VIEW_SIBLINGS, this);
        btnSiblings.setVisible(false);
        // The hyperlink is the visible trigger in the sibling row; it sends a new VIEW_SIBLINGS
        // action through doAction, the same path the button's action takes.
        linkSiblings = new JXHyperlink();
        linkSiblings.setText(VIEW_SIBLINGS.toString());
        // Setting the clicked colour to the unclicked one keeps the link looking the same after it
        // has been used.
        linkSiblings.setClickedColor(linkSiblings.getUnclickedColor());
        linkSiblings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ParameterPanel.this.doAction(new GuiAction(VIEW_SIBLINGS));
            }
        });
        // Its toggles reach doAction as EXPERT_MODE, which switches between FULL and PLAIN.
        cbShowAll = new GuiCheckBox(EXPERT_MODE);
        cbShowAll.addGuiActionListener(this);
        cbShowAll.setVisible(false);

        panelAllValues = new JPanel();
        panelAllValues.setBackground(Color.WHITE);
    	panelAllValues.setLayout(new BorderLayout());
        panelAllValues.add(linkSiblings, BorderLayout.WEST);
        panelAllValues.add(cbShowAll, BorderLayout.EAST);
    	
        add(panelAllValues);
        
        collapsePane = new JXCollapsiblePane();
        collapsePane.setBackground(Color.WHITE);
        collapsePane.setBorder(null);
        collapsePane.setCollapsed(true);
        add(collapsePane);

        titleAllParameters = new JXTitledSeparator();
        titleAllParameters.setFont(titleAllParameters.getFont().deriveFont(Font.BOLD));
        titleAllParameters.setVisible(false);
        panelExpertView.add(titleAllParameters, panelExpertView.weight(1.0, 0));

        name = new GuiTextField();
        name.setEditable(false);
        nameComponent = new GuiLabelComponent(77362, name);
        panelExpertView.add(nameComponent);
        name.setName("PARAM_NAME");

        ordering = new GuiTextField();
        // Editable only with the EDIT_ORDERING permission.
        ordering.setEditable(model.hasPermission(ConfigClientPermission.EDIT_ORDERING));
        orderingComponent = new GuiLabelComponent(84704, ordering);
        // Each edit re-runs orderingChanged and switches the border, so the user sees whether the
        // field differs from the stored ordering.
        ordering.createAddAction(GuiTextField.CHANGE_ACTION, new GuiActionListener() {
            @Override
            public void doAction(GuiAction action) {
                if (orderingChanged()) {
                    ordering.setBorder(ParameterEditor.BORDER_CHANGED);
                } else {
                    ordering.setBorder(ParameterEditor.BORDER_UNCHANGED);
                }
            }
        });
        panelExpertView.add(orderingComponent);
        ordering.setName("PARAM_ORDERING");

        type = new GuiTextField();
        type.setEditable(false);
        typeComponent = new GuiLabelComponent(77363, type);
        panelExpertView.add(typeComponent);
        type.setName("PARAM_TYPE");

        optionsPanel = new GuiGridPanel(2);
        // Indexed by option ordinal so setParameter can find each option's checkbox directly; the
        // boxes are read-only and only display the parameter's options.
        optionsCheckboxes = new GuiCheckBox[Parameter.Option.values().length];
        for (Parameter.Option option : Parameter.Option.values()) {
            GuiCheckBox optionCheckbox = new GuiCheckBox(option.getResource());
            optionCheckbox.setEditable(false);
            optionsCheckboxes[option.ordinal()] = optionCheckbox;
            optionsPanel.add(optionCheckbox);
        }
        optionsComponent = new GuiLabelComponent(80699, optionsPanel);
        panelExpertView.add(optionsComponent);
        optionsPanel.setName("PARAMETER_OPTIONS");

        dimPath = new GuiTextField();
        dimPath.setEditable(false);
        dimPathComponent = new GuiLabelComponent(75189, dimPath);
        panelExpertView.add(dimPathComponent);
        dimPath.setName("DIMPATH");

        comment = new GuiTextArea(2,20);
        comment.setLineWrap(true);
        // Editable only with EDIT_COMMENT; the listener below marks the border as changed or
        // unchanged on every edit, as for ordering.
        comment.setEditable(model.hasPermission(ConfigClientPermission.EDIT_COMMENT));
        comment.createAddAction(GuiTextArea.CHANGE_ACTION, new GuiActionListener() {
            @Override
            public void doAction(GuiAction action) {
                if (commentChanged()) {
                    comment.setBorder(ParameterEditor.BORDER_CHANGED);
                } else {
                    comment.setBorder(ParameterEditor.BORDER_UNCHANGED);
                }
            }
        });
        GuiBorderPanel commentPanel = new GuiBorderPanel();
        commentPanel.add(comment, BorderLayout.CENTER);
        commentComponent = new GuiLabelComponent(87971, commentPanel);
        panelExpertView.add(commentComponent);

        help = new GuiTextArea(2,20);
        help.setLineWrap(true);
        help.setEditable(false);
        help.setBackground(null);
        helpComponent = new GuiLabelComponent(77225, help);
        helpComponent.setVisible(false);
        panelExpertView.add(helpComponent);
        help.setName("ATTR_HELP");

        properties = new GuiTextArea(2,20);
        properties.setEditable(false);
        properties.setBackground(null);
        // Doppelklick mit Strg+Alt+Umschalt gibt die Properties zum Bearbeiten frei
        properties.getWrappedComponent().addMouseListener(new MouseAdapter() { 
            @Override
            public void mouseClicked(MouseEvent e) {
                // Needs a click count above one with Alt, Shift and Control all held; any other
                // click leaves the field read-only.
                if (e.getClickCount() > 1 && e.isAltDown() && e.isShiftDown() && e.isControlDown()) {
                    properties.setEditable(true);
                }
            }
        });
        propertiesComponent = new GuiLabelComponent(77827, properties);
        panelExpertView.add(propertiesComponent);
        properties.setName("ATTR_PROPERTIES");

        GuiBorderPanel visibilityPanel = new GuiBorderPanel();

        visibilityChecker = new GuiTextField();
        visibilityChecker.setEditable(false);

        visibilityProperties = new GuiTextArea(2, 40);
        visibilityProperties.setEditable(false);
        visibilityProperties.setBackground(null);

        visibilityPanel.add(visibilityChecker, BorderLayout.NORTH);
        visibilityPanel.add(visibilityProperties, BorderLayout.CENTER);

        visibilityComponent = new GuiLabelComponent(81110, visibilityPanel);
        panelExpertView.add(visibilityComponent);

        visibilityChecker.setName("visibilityChecker");
        visibilityProperties.setName("visibilityProperties");


        scope = new GuiTextField();
        scope.setEditable(false);
        scopeComponent = new GuiLabelComponent(77231, scope);
        panelExpertView.add(scopeComponent);
        scope.setName("SCOPE");

        // An empty label takes the remaining vertical weight so the rows above it are packed at
        // the top of the expert panel.
        panelExpertView.add(new GuiLabel(""),panelExpertView.weight(1,1));
        
       	add(scrollPaneExpertView,weight(1,1));           
    	// No parameter is loaded yet at this point, so the panel starts with only the description
    	// area visible.
    	showFields(staticViewType);
    }


    /**
     * A null parameter leaves the old field contents in place; updateFieldVisibility then hides
     * all of them except the description.
     */
    public void setParameter(Parameter parameter) {
        this.parameter = parameter;

        if (parameter != null) {
            titleDisplayName.setTitle(parameter.getDisplayName());
            titleDisplayName.setToolTipText(parameter.getName());
            titleDisplayName.setVisible(true);
            
            String description = parameter.getDescriptionText();
            // An empty or missing description is replaced by a resource text in gray italics, so
            // the area is never blank.
            if (description != null && description.length() > 0) {
                areaDescription.setFont(areaDescription.getFont().deriveFont(Font.PLAIN));
                areaDescription.setForeground(Color.BLACK);
                areaDescription.setText(description);
            } else {
                areaDescription.setFont(areaDescription.getFont().deriveFont(Font.ITALIC));
                areaDescription.setForeground(Color.GRAY);
                areaDescription.setText(ResourcePool.getInstance().getString(88244));
            }

            titleValue.setTitle(resPool.getString(73264));
            titleValue.setVisible(true);
            // Values are loaded into the model and the values panel before the rest of the
            // metadata is filled.
            doReloadValues();

            titleAllParameters.setTitle(resPool.getString(81108));
            int count = model.configFramework().getValueCountForParameter(parameter);
            // The link label carries the value count, so a count of 3 gives the label text
            // followed by "(3)"; a count of zero disables the link.
            if (count > 0) {
                linkSiblings.setEnabled(true);
                linkSiblings.setText(resPool.getString(81109)+"("+count+")");
            } else {
                linkSiblings.setEnabled(false);
                linkSiblings.setText(resPool.getString(81109));
            }
            // Clears and collapses any sibling table left from the previous parameter;
            // updateFieldVisibility below may show the pane again, but collapsed.
            collapsePane.removeAll();
            collapsePane.setCollapsed(true);
            collapsePane.setVisible(false);

            name.setText("#" + parameter.getId() + " " + parameter.getName());
            ordering.setText(parameter.getOrdering());
            ordering.setBackground(UIManager.getColor("TextArea.background"));
            // A type named A with id 5 gives "A(5)"; if the meta type is not VOID_TYPE, say B with
            // id 1, it becomes "A(5)<B(1)>".
            String typeText = parameter.getType().getTypeClassName() + "(" + parameter.getType().getId() + ")";
            if (parameter.getMetaTypeId() != ParameterType.VOID_TYPE) {
                ParameterType<?> metaType = parameter.getMetaType();
                typeText += "<" + metaType.getTypeClassName() + "(" + metaType.getId() + ")>";
            }
            type.setText(typeText);
            for (Parameter.Option option : Parameter.Option.values()) {
                GuiCheckBox optionCheckBox = optionsCheckboxes[option.ordinal()];
                optionCheckBox.setSelected(parameter.hasOption(option));
            }

            dimPath.setValue(parameter.getDimPath().toString());
            dimPath.setToolTipText("#" + parameter.getDimPath().getId());
            comment.setValue(parameter.getCommentText());
            comment.setBackground(UIManager.getColor("TextArea.background"));
            String someText = parameter.getHelpText();
            help.setValue(someText);
            helpComponent.setVisible((someText != null) && (someText.length() > 0));

            // A null property string becomes "", which propertiesChanged treats as unchanged when
            // the stored value is null.
            properties.setValue(parameter.getProperties() == null ? "" : parameter.getProperties());
            properties.setBackground(null);

            someText = parameter.getVisibilityChecker();
            visibilityChecker.setText(someText == null ? "" : someText);

            someText = parameter.getVisibilityProperties();
            visibilityProperties.setValue(someText == null ? "" : someText);

            DimensionValue dimValue = parameter.getScope();
            // Shown as "#id DIMENSION=value", or empty when the parameter has no scope.
            scope.setText(dimValue == null ? "" : "#" + dimValue.getId() + " " + dimValue.getDimension() + "=" + dimValue.getValue());
        }
    	
        // Runs for null and non-null parameters alike, so visibility always matches the new state.
        updateFieldVisibility();
    }

    /**
     * Selects the values of this single parameter in the model's current context and merges them
     * into the model; if the result is null the merge is skipped, but the values panel still
     * reloads from the model.
     */
    private void doReloadValues() {
		List<Parameter> parameterList = new ArrayList<Parameter>();
		parameterList.add(parameter);
		List<ParameterValue<?>> parameterValues = model.configFramework()
				.selectValues(model.getContext(), parameterList, false);

		if (parameterValues != null) {
			model.mergeExtendedValues(parameterValues);
		}
        dimSetValues.reloadValues(parameter);
    }

    public void doSaveParameter() {
    	// Ends any edit in progress in the values panel before the metadata check runs.
    	if (null != dimSetValues) {
    		dimSetValues.stopEditing();
    	}
    	
        // The parameter is written only when ordering, comment or properties differ; the
        // framework's merged result is then loaded back through setParameter, which refreshes
        // every field and the visibility.
        if (parameterChanged()) {
            parameter.setOrdering(ordering.getValue());
            parameter.setComment(new ConfigResource(comment.getValue()));
            parameter.setProperties(properties.getValue());
            Parameter param = model.configFramework().mergeParameter(parameter);
            setParameter(param);
            // The change borders are cleared by hand, since reloading the fields does not trigger
            // the border listeners' reset.
            comment.setBorder(ParameterEditor.BORDER_UNCHANGED);
            ordering.setBorder(ParameterEditor.BORDER_UNCHANGED);
            properties.setBorder(ParameterEditor.BORDER_UNCHANGED);
        }
    }

    /**
     * Modal, so chooseValue blocks until the dialog closes.
     */
    class TextAreaDialog extends GuiDialog {

        private static final long serialVersionUID = 276213694841638646L;

        GuiTextArea textArea;

        /**
         * An editable dialog offers OK and Cancel; a read-only one offers only Close.
         */
        public TextAreaDialog(boolean editable) {
            setModal(true);
            textArea = new GuiTextArea(25, 120);
            textArea.setOpaque(false);
            textArea.setEditable(editable);
            add(textArea, BorderLayout.CENTER);
            if (editable) {
                addCreateButton(GuiButton.OK_ACTION_ID);
                addCreateButton(GuiButton.CANCEL_ACTION_ID);
            } else {
                addCreateButton(GuiButton.CLOSE_ACTION_ID);
            }
        }

        /**
         * Returns the edited text only when the dialog closed through OK; Cancel or Close give
         * null, so the read-only variant always returns null.
         */
        public String chooseValue(String value) {
            textArea.setValue(value);
            setVisible(true);
            if (getExitValue().hasActionId(GuiButton.OK_ACTION_ID)) {
                return textArea.getValue();
            }
            return null;
        }
    }

    public void setParametersUsedDimensions(Set<ConfigDimension> usedDimensions) {
        parametersUsedDimensions = usedDimensions;
    }
    
    public Set<ConfigDimension> getParametersUsedDimensions() {
        return parametersUsedDimensions;
    }
    
    /**
     * One column per ConfigDimension at the index of its ordinal, followed by the value column at
     * index ConfigDimension.values().length, which is also the last column.
     */
    class SiblingsTableModel extends GuiDefaultTableModel<ConfigContext> {

        private static final long serialVersionUID = -4058374164444907951L;

        private List<UserGroup> allGroups;
        private List<RoleDefinition> allRoles;

        SiblingsTableModel(List<UserGroup> allGroups, List<RoleDefinition> allRoles) {
            super("ConfigSiblings");
            this.allGroups = allGroups;
            this.allRoles = allRoles;
        }

        public void initColumns() {
            for (ConfigDimension dim : ConfigDimension.values()) {
                addColumn(dim.toString(), new ResourceString(dim.getResource()), dim.ordinal(), 10);
            }
            SiblingsValueRenditor renderer = new SiblingsValueRenditor();
            SiblingsValueRenditor editor = new SiblingsValueRenditor();
            addColumn("value", new ResourceString(73264), ConfigDimension.values().length, 150, renderer, editor);
        }

        @Override
        public Object getValueAt(ConfigContext row, int columnIndex) {
            // Dimension columns show what the row's context holds; the last column returns the
            // sibling's ParameterValue from the outer siblings map, which the value renderer and
            // editor cast and display.
            if (columnIndex < ConfigDimension.values().length) {
                ConfigDimension dim = ConfigDimension.get(columnIndex);
                String dimStr = row.getValue(dim);
                if (dimStr == null) {
                    // Dimensions the context leaves unset show an empty cell in the unset colour.
                    return new ColorValue("", ParameterEditor.COLOR_UNSET);
                } else {
                    switch (dim) {
                    case GROUP:
                        for (UserGroup userGroup : allGroups) {
                            // Group ids are stored as strings, so each id is converted before
                            // comparing. A matching active group shows its name; an inactive one
                            // shows its name on the error background with a resource message. An
                            // id with no match shows the raw id in the error colour.
                            if (String.valueOf(userGroup.getId()).equals(dimStr)) {
                                return (userGroup.isActive() ? userGroup.getGroupName() : new ColorValue(userGroup.getGroupName(),
                                        ParameterEditor.COLOR_ERROR_BACKGROUND, ResourcePool.getInstance().getString(88290)));
                            }
                        }
                        return new ColorValue(dimStr, ParameterEditor.COLOR_ERROR_BACKGROUND, ResourcePool.getInstance().getString(88289));
                    case ROLE:
                        // Roles are matched by id the same way, but without an active check; an
                        // unknown id is shown raw in the error colour.
                        for (RoleDefinition role : allRoles) {
                            if (String.valueOf(role.getId()).equals(dimStr)) {
                                return role.getName();
                            }
                        }
                        return new ColorValue(dimStr, ParameterEditor.COLOR_ERROR_BACKGROUND, ResourcePool.getInstance().getString(
                                97824));

                    default:
                        return dimStr;
                    }
                }
            } else {
                return siblings.get(row);
            }
        }

        @Override
        public boolean isCellEditable(ConfigContext object, int columnIndex) {
            // Only the value column is editable, so the embedded editor component can be
            // interacted with there.
            return columnIndex == getColumnCount() - 1;
        }
    }

    /**
     * One instance serves as the renderer and another as the editor for the value column; each
     * call builds a new ParameterEditorComponent from the sibling's own parameter.
     */
    class SiblingsValueRenditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

        private static final long serialVersionUID = 2571123483997630004L;

        private JComponent getEditor(JTable table, ParameterValue<?> paramValue, int column, boolean editing){
            ParameterEditorComponent component = new ParameterEditorComponent(false, false, false, paramValue.getParameter(),true,true);
        	try {
        		// If reading the value fails, the error is logged and the component is returned
        		// without a value, so the cell still renders.
        		Object value = paramValue.getValue();
        		component.setEditorValue(value);
        	} catch (ItacConfigException e) {
        		LogHandler.log(LogLevel.ERROR, "Reading the sibling value of {0} failed", e, paramValue.getParameter().getName());
        	}
            return component;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JComponent comp = getEditor(table, (ParameterValue<?>) value, column, false);
            // The border is removed only for rendering; the editing component keeps its own
            // border.
            comp.setBorder(null);
            return comp;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int column) {
            return getEditor(table, (ParameterValue<?>) value, column, false);
        }

        @Override
        public Object getCellEditorValue() {
            // Always returns null.
            return null;
        }
    }
}
