/*
 * Drives a ConfigClientPanel with ADMIN permission through its load wizard against values stored
 * by the test fixture, and checks what each opened tab shows. The value 10 is stored at pool c1
 * and the value 30 at pool c1 with app type Load and app id l1, so the value a tab reads shows
 * which context it loaded. answering runs the action and gives the wizard the listed choices. The
 * tabs follow the order in which they were opened, with the new-tab placeholder after them.
 */
package com.peldato.config.presentation.view;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.presentation.ClientFixture.answering;
import static com.peldato.config.presentation.ClientFixture.context;
import static com.peldato.config.presentation.ClientFixture.leaf;
import static com.peldato.config.presentation.ClientFixture.loadWizard;
import static com.peldato.config.presentation.ClientFixture.onEdt;
import static com.peldato.config.presentation.ClientFixture.rows;
import static com.peldato.config.presentation.ClientFixture.scope;
import static com.peldato.config.presentation.ClientFixture.store;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.event.GuiAction;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The client's tabs, opened through the load wizard as the start class opens them. */
class ConfigClientPanelTest {

    @Test
    void loadWizardOpensATabForATypeAndForATypeWithAnId() throws Exception {
        Parameter timeout = leaf("Load", "timeout", Integer.class);
        scope("Load", timeout);
        store(context(POOL, "c1"), timeout, 10);
        store(context(POOL, "c1", APPTYPE, "Load", APPID, "l1"), timeout, 30);
        // The panel is built on the event dispatch thread, like the other Swing calls in this
        // test.
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));

        // the first page: a type, then OK
        answering(() -> {
            client.activatePanel();
            return null;
        }, loadWizard("Load"));
        ConfigClientPanel.ParametersValueTab tab = (ConfigClientPanel.ParametersValueTab) client.tabs.getComponentAt(0);
        assertEquals("Load", tab.getTabText());
        assertEquals(List.of("Load", "Load.timeout"), rows(tab.parametersTreeTable));
        // With only a type chosen the context has no app id, so the value comes from pool c1: 10.
        assertEquals(10, tab.model.getValue(timeout));

        // a double-click goes on to the ids: one of them, then OK
        answering(() -> {
            client.loadNewTab();
            return null;
        }, loadWizard("Load", "l1"));
        tab = (ConfigClientPanel.ParametersValueTab) client.tabs.getComponentAt(1);
        assertEquals("l1", tab.getContext().getValue(APPID));
        // The l1 context holds its own value, 30, which is shown instead of the pool's 10.
        assertEquals(30, tab.model.getValue(timeout));

        // close-tab with the new-tab placeholder selected closes nothing
        onEdt(() -> {
            // Index 2 comes after the two loaded tabs, so it is the placeholder; a count of 3
            // after the close shows that no tab was removed.
            client.tabs.setSelectedIndex(2);
            client.doAction(new GuiAction(ConfigClientPanel.CLOSE_TAB));
            return null;
        });
        assertEquals(3, client.tabs.getTabCount());
    }
}
