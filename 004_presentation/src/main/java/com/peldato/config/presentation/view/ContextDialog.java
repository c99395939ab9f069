package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiDialog;

import java.awt.BorderLayout;
import java.util.Set;

/**
 * Der Dialog ermöglicht über die GUI, den Kontext der gewünschten Parameterwerte festzulegen.
 *
 *
 * @see ContextPanel
 * @see ConfigContext
 * @see ConfigClientPanel
 */
public class ContextDialog extends GuiDialog {

  private static final long serialVersionUID = 5222281032221454274L;

  ContextPanel contextPanel;

  /** Creates a empty valued contextdialog. */
  public ContextDialog() {
    setTitleTitle(77238);
    setTitleText(77239);

    contextPanel = new ContextPanel();
    getContentPane().add(contextPanel, BorderLayout.CENTER);

    addButton(GuiButton.OK_ACTION_ID);
    addButton(GuiButton.CANCEL_ACTION_ID);

    pack();
    // Modal, so setVisible(true) returns only after the user closes the dialog.
    setModal(true);
  }

/** En / desactiva los campos de texto de dimensiones. */
  public void enableDimensions(Set<ConfigDimension> dimensions){
    contextPanel.enableDimensions(dimensions);
  }

/** Definiert den Kontext (. Z.B. Zeigte einen aktuellen Kontext an). */
  public void setConfigContext(ConfigContext context){
    // The panel edits a new ConfigContext built from the argument, not the caller's instance.
    contextPanel.setContext( new ConfigContext(context));
  }

/** Liefert den vom Benutzer angegebenen Kontext zurück. */
  public ConfigContext getConfigContext(){
    // Null until setConfigContext is called; returned the same way whether OK or Cancel closed the
    // dialog.
    return contextPanel.getContext();
  }
}
