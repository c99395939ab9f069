/*
 * Edits a ConfigContext through one label, one text field and one value-picker button per
 * dimension. Fields and buttons are kept in arrays indexed by dimension ordinal and left null for
 * dimensions not passed to the constructor, and that null marks a dimension as hidden. Typing
 * writes straight into the context given to setContext, and the picker button fills its field from
 * a value dialog.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagPanel;

import java.util.Set;

public class ContextPanel extends GuiGridBagPanel {

  private static final long serialVersionUID = -3384726461683189356L;

  ConfigContext context;

  /**
   * Sized for all dimensions, so every ordinal is a valid index even when only some dimensions are
   * shown.
   */
  DimTextField values[] = new DimTextField[ConfigDimension.values().length];

  DimButton dimButtons[] = new DimButton[ConfigDimension.values().length];

  public ContextPanel() {
    this(ConfigDimension.values());
  }

  public ContextPanel(ConfigDimension... dimensions) {
    super(3);
    for (ConfigDimension dim : dimensions) {
      add(new GuiLabel(dim.getResource()));
      values[dim.ordinal()] = new DimTextField(dim);
      add(values[dim.ordinal()], next().weight(1, 0));

      dimButtons[dim.ordinal()] = new DimButton(dim);
      add(dimButtons[dim.ordinal()], next());
    }
  }

  private boolean isDimVisible(ConfigDimension dim) {
    return values[dim.ordinal()] != null;
  }

  /**
   * Enables the shown dimensions that are in the set and disables all other shown ones; an empty
   * set disables every field and button.
   */
  public void enableDimensions(Set<ConfigDimension> dimensions) {
    for (ConfigDimension dim : ConfigDimension.values()) {
      boolean enabled = dimensions.contains(dim);
      if (isDimVisible(dim)) {
        values[dim.ordinal()].setEnabled(enabled);
        dimButtons[dim.ordinal()].setEnabled(enabled);
      }
    }
  }

  public ConfigContext getContext() {
    return context;
  }

  /**
   * Keeps the given object itself, so later edits in the fields change it and getContext returns
   * that same instance.
   */
  public void setContext(ConfigContext context) {
    this.context = context;
    for (ConfigDimension dim : ConfigDimension.values()) {
      if (isDimVisible(dim)) {
        values[dim.ordinal()].setText(context.getValue(dim));
      }
    }
  }

  /**
   * The method will be called when the value for one of the dimensions changed.
   */
  protected void onContextChanged() {
  }

  class DimTextField extends GuiTextField {

    private static final long serialVersionUID = 4634000453188738573L;

    ConfigDimension dim;

    DimTextField(ConfigDimension dimension) {
      dim = dimension;

      createAddAction(GuiTextField.CHANGE_ACTION, new GuiActionListener() {
        @Override
        public void doAction(GuiAction action) {
          // Requires setContext to have been called first. Each change writes the field's text
          // into the context and then calls onContextChanged.
          ContextPanel.this.context.setValue(dim, getText());
          onContextChanged();
        }
      });

    }
  }

  class DimButton extends GuiButton {

    private static final long serialVersionUID = 8012336852225055195L;

    ConfigDimension dim;

    DimButton(ConfigDimension dim) {
      super(73968);
      this.dim = dim;
    }

    @Override
    public void doAction() {
      DimensionValueDialog dialog;


      // For the application id, the dialog also receives the application type currently in its
      // field, when that field is shown.
      if (dim == ConfigDimension.APPID && ContextPanel.this.isDimVisible(ConfigDimension.APPTYPE)) {
        dialog = new DimensionValueDialog(dim, values[dim.ordinal()].getText(), new DimensionValue(ConfigDimension.APPTYPE,
            values[ConfigDimension.APPTYPE.ordinal()].getText()));
      } else {
        dialog = new DimensionValueDialog(dim, values[dim.ordinal()].getText());
      }
      dialog.setVisible(true);
      // Only an OK exit writes the chosen value back; a null exit value or any other button leaves
      // the field unchanged.
      if (dialog.getExitValue() != null && dialog.getExitValue().hasActionId(GuiButton.OK_ACTION_ID)) {
        values[dim.ordinal()].setText(dialog.getValue());
      }
    }
  }
}
