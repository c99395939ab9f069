/*
 * Checks that the popup menus of a ParametersValuePanel offer only the actions its permission
 * allows. A VIEW panel and an ADMIN panel are built on the same pool context, and the action ids
 * behind their row menu and header menu are collected and compared with fixed sets.
 */
package com.peldato.config.presentation.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import org.junit.jupiter.api.Test;

/** The menus of a tab offer only what its permissions allow. Opens no window, but needs a display. */
class ParametersValuePanelPermissionTest {

    /**
     * Only menu items whose action is a GuiAction add an id, so separators and items with other
     * kinds of action are skipped. The set makes the result independent of menu order.
     */
    private static Set<GuiActionId> actions(JPopupMenu menu) {
        Set<GuiActionId> ids = new HashSet<>();
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && ((JMenuItem) item).getAction() instanceof GuiAction) {
                ids.add(((GuiAction) ((JMenuItem) item).getAction()).getActionId());
            }
        }
        return ids;
    }

    @Test
    void menusOfferOnlyPermittedActions() {
        ConfigContext context = new ConfigContext().setValue(ConfigDimension.POOL, "p");
        ParametersValuePanel viewer = new ParametersValuePanel(context, ConfigClientPermission.VIEW);
        // A viewer's row menu is empty, and its header menu offers only the filter.
        assertEquals(Set.of(), actions(viewer.parametersTreeTable.getPopupMenu()));
        assertEquals(Set.of(ParametersValuePanel.FILTER_PARAMETERS), actions(viewer.parametersTreeTable.getHeaderPopupMenu()));

        ParametersValuePanel admin = new ParametersValuePanel(context, ConfigClientPermission.ADMIN);
        // Export is offered only in the admin's row menu, and delete config only in the header
        // menu.
        assertEquals(Set.of(ParametersValuePanel.SAVE_VALUES_AS, ParametersValuePanel.EXPORT_VALUES, ParametersValuePanel.IMPORT_VALUES),
                actions(admin.parametersTreeTable.getPopupMenu()));
        assertEquals(Set.of(ParametersValuePanel.FILTER_PARAMETERS, ParametersValuePanel.SAVE_VALUES_AS,
                ParametersValuePanel.IMPORT_VALUES, ParametersValuePanel.DELETE_CONFIG),
                actions(admin.parametersTreeTable.getHeaderPopupMenu()));
    }
}
