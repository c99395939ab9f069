package com.peldato.config.presentation.view;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.presentation.ClientFixture.answering;
import static com.peldato.config.presentation.ClientFixture.context;
import static com.peldato.config.presentation.ClientFixture.find;
import static com.peldato.config.presentation.ClientFixture.leaf;
import static com.peldato.config.presentation.ClientFixture.onEdt;
import static com.peldato.config.presentation.ClientFixture.press;
import static com.peldato.config.presentation.ClientFixture.rows;
import static com.peldato.config.presentation.ClientFixture.scope;
import static com.peldato.config.presentation.ClientFixture.select;
import static com.peldato.config.presentation.ClientFixture.store;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiButton;
import java.util.List;
import javax.swing.JList;
import org.junit.jupiter.api.Test;

/** The client's tabs, opened through the load wizard as the start class opens them. */
class ConfigClientPanelTest {

    static final String OK = GuiButton.OK_ACTION_ID.toString();

    @Test
    void loadWizardOpensATabForATypeAndForATypeWithAnId() throws Exception {
        Parameter timeout = leaf("Load", "timeout", Integer.class);
        scope("Load", timeout);
        store(context(POOL, "c1"), timeout, 10);
        store(context(POOL, "c1", APPTYPE, "Load", APPID, "l1"), timeout, 30);
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));

        // the first page: a type, then OK
        answering(() -> {
            client.activatePanel();
            return null;
        }, wizard -> {
            select(find(wizard, JList.class, list -> true), "Load", false);
            press(OK).accept(wizard);
        });
        ConfigClientPanel.ParametersValueTab tab = (ConfigClientPanel.ParametersValueTab) client.tabs.getComponentAt(0);
        assertEquals("Load", tab.getTabText());
        assertEquals(List.of("Load", "Load.timeout"), rows(tab.parametersTreeTable));
        assertEquals(10, tab.model.getValue(timeout));

        // a double-click goes on to the ids: one of them, then OK
        answering(() -> {
            client.loadNewTab();
            return null;
        }, wizard -> {
            select(find(wizard, JList.class, list -> true), "Load", true);
            select(find(wizard, JList.class, list -> true), "l1", false);
            press(OK).accept(wizard);
        });
        tab = (ConfigClientPanel.ParametersValueTab) client.tabs.getComponentAt(1);
        assertEquals("l1", tab.getContext().getValue(APPID));
        assertEquals(30, tab.model.getValue(timeout));
    }
}
