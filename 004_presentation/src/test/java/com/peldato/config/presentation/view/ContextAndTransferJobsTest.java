/*
 * Runs whole user flows in a tab of the client: changing its context through dialogs, loading
 * parameters by name or by app type, listing a parameter's siblings, and exporting values to a zip
 * and importing them into another app id. Each test defines parameters under its own app type
 * name, stores values through the fixture and opens a tab with open, so stored values from one
 * test do not show up in another. answering runs an action and answers the dialogs that follow in
 * order, one lambda per dialog. fire, menu and title act in place of the header's buttons, the
 * tree table's popup menu and the tab's title label.
 */
package com.peldato.config.presentation.view;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.presentation.ClientFixture.CLIENT;
import static com.peldato.config.presentation.ClientFixture.answering;
import static com.peldato.config.presentation.ClientFixture.choose;
import static com.peldato.config.presentation.ClientFixture.context;
import static com.peldato.config.presentation.ClientFixture.find;
import static com.peldato.config.presentation.ClientFixture.findAll;
import static com.peldato.config.presentation.ClientFixture.leaf;
import static com.peldato.config.presentation.ClientFixture.loadWizard;
import static com.peldato.config.presentation.ClientFixture.onEdt;
import static com.peldato.config.presentation.ClientFixture.press;
import static com.peldato.config.presentation.ClientFixture.rows;
import static com.peldato.config.presentation.ClientFixture.scope;
import static com.peldato.config.presentation.ClientFixture.select;
import static com.peldato.config.presentation.ClientFixture.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterValue;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiFileChooserPanel;
import com.peldato.gui.dialog.GuiWizardDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.table.GuiTable;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A tab of the client: its context, the parameters it loads, siblings, export and import. */
class ContextAndTransferJobsTest {

    /**
     * The OK button's action id as text, passed to press to click a dialog's OK button.
     */
    static final String OK = GuiButton.OK_ACTION_ID.toString();

    @Test
    void editContextThroughTheFilteredValueDialogReloadsTheValues() throws Exception {
        Parameter timeout = leaf("CxCtx", "timeout", Integer.class);
        Parameter extra = leaf("CxCtx", "extra", Integer.class);
        scope("CxCtx", timeout, extra);
        store(context(POOL, "c1", APPTYPE, "CxCtx"), timeout, 10);
        store(context(POOL, "c1", APPTYPE, "CxCtx", APPID, "cx1"), timeout, 30);
        store(context(POOL, "c1", APPTYPE, "CxCtx", APPID, "cx2"), timeout, 40);
        // Only cx2 has a value for extra, so after the switch to cx1 the text of the extra cell
        // shows whether the tab really reloaded.
        store(context(POOL, "c1", APPTYPE, "CxCtx", APPID, "cx2"), extra, 7);
        Parameter other = leaf("CxCtxOther", "x", Integer.class);
        scope("CxCtxOther", other);
        // A second app type with its own id, cxo, so the check on the offered ids shows that only
        // the tab's own type is listed.
        store(context(POOL, "c1", APPTYPE, "CxCtxOther", APPID, "cxo"), other, 1);
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));
        ConfigClientPanel.ParametersValueTab tab = open(client, "CxCtx", "cx2");
        assertEquals(40, tab.model.getValue(timeout));
        assertTrue(shown(tab, extra).contains("7"));

        List<Object> offered = new ArrayList<>();
        // The answers run in order: the context dialog's APPID button opens the value dialog,
        // which records the offered ids and picks cx1, then the last OK closes the context dialog.
        answering(() -> fire(tab.contextHeaderPanel.editContext),
                contextDialog -> ((ContextDialog) contextDialog).contextPanel.dimButtons[APPID.ordinal()].doClick(),
                valueDialog -> {
                    // the ids offered are those of the tab's app type: take cx1
                    DimensionValueDialog dialog = (DimensionValueDialog) valueDialog;
                    offered.addAll(dialog.values.getModel().getValueList());
                    select(dialog.values.getWrappedComponent(), "cx1", false);
                    press(OK).accept(dialog);
                },
                press(OK));
        // cxo is missing because it belongs to the other app type; cx1 and cx2 come from the
        // values stored above.
        assertEquals(List.of("cx1", "cx2"), offered);
        assertEquals("cx1", tab.getContext().getValue(APPID));
        // cx1 stores 30, which the tab now reads in place of cx2's 40.
        assertEquals(30, tab.model.getValue(timeout));
        assertFalse(shown(tab, extra).contains("7"));
        assertTrue(tab.contextHeaderPanel.contextLabel.getText().contains("cx1"));
    }

    /** The texts of the parameter's cell in the value column. */
    static List<String> shown(ParametersValuePanel tab, Parameter parameter) throws Exception {
        // Collects the text of every JLabel inside the cell's component on the event thread;
        // callers use contains because the cell may hold several labels.
        return onEdt(() -> findAll(tab.model.getTableValueComponent(parameter), JLabel.class).stream()
                .map(JLabel::getText).collect(Collectors.toList()));
    }

    @Test
    void loadParametersByNameShowsOnlyTheMatchingOnesAndByTypeRenamesTheTab() throws Exception {
        Parameter alpha = leaf("CxLoad", "alpha", Integer.class);
        Parameter beta = leaf("CxLoad", "beta", Integer.class);
        scope("CxLoad", alpha, beta);
        store(context(POOL, "c1"), alpha, 1);
        store(context(POOL, "c1"), beta, 2);
        Parameter gamma = leaf("CxLoadNext", "gamma", Integer.class);
        scope("CxLoadNext", gamma);
        store(context(POOL, "c1"), gamma, 3);
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));
        ConfigClientPanel.ParametersValueTab tab = open(client, "CxLoad");
        assertEquals(List.of("CxLoad", "CxLoad.alpha", "CxLoad.beta"), rows(tab.parametersTreeTable));

        // by name pattern: only alpha, under its parent
        answering(() -> fire(tab.contextHeaderPanel.loadParameters), dialog -> {
            ParametersSelectionDialog selection = (ParametersSelectionDialog) dialog;
            selection.modeName.setSelected(true);
            // The pattern with a trailing star matches alpha but not beta, as the rows below show.
            selection.nameValue.setText("CxLoad.al*");
            press(OK).accept(dialog);
        });
        // The parent row CxLoad stays, so the matching parameter keeps its place in the tree.
        assertEquals(List.of("CxLoad", "CxLoad.alpha"), rows(tab.parametersTreeTable));

        // by app type: the header and the tab's title name the new type
        answering(() -> fire(tab.contextHeaderPanel.loadParameters), dialog -> {
            ParametersSelectionDialog selection = (ParametersSelectionDialog) dialog;
            selection.modeApptype.setSelected(true);
            selection.apptypes.setSelectedValue("CxLoadNext");
            press(OK).accept(dialog);
        });
        assertEquals(List.of("CxLoadNext", "CxLoadNext.gamma"), rows(tab.parametersTreeTable));
        assertTrue(tab.contextHeaderPanel.contextLabel.getText().contains("CxLoadNext"));
        // The title is read from the label of the tab component, not from the tabbed pane's plain
        // title.
        assertEquals("CxLoadNext", title(client, 0));
    }

    @Test
    void siblingsListTheParametersValuesInTheOtherContexts() throws Exception {
        Parameter size = leaf("CxSib", "size", Integer.class);
        scope("CxSib", size);
        store(context(POOL, "c1"), size, 1);
        store(context(POOL, "c1", APPTYPE, "CxSib"), size, 2);
        // One value per level, 1 at pool, 2 at app type and 3 at app id, so each sibling row shows
        // which context it came from.
        store(context(POOL, "c1", APPTYPE, "CxSib", APPID, "s1"), size, 3);
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));
        ConfigClientPanel.ParametersValueTab tab = open(client, "CxSib");

        // the parameter's panel counts them on its link, which lists them: app type/app id -> value
        ParameterPanel panel = tab.parameterPanel;
        Map<String, Object> siblings = onEdt(() -> {
            // The row is selected by its index in the shown rows, which fills the parameter panel
            // for size; the link is clicked in the same event-thread call, so the table is read
            // after it is filled.
            tab.parametersTreeTable.setSelectedRow(rows(tab.parametersTreeTable).indexOf("CxSib.size"));
            panel.linkSiblings.doClick();
            TableModel table = findAll(panel.collapsePane, GuiTable.class).get(0).getWrappedComponent().getModel();
            Map<String, Object> shown = new HashMap<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                // The last column holds the ParameterValue, while the app type and app id columns
                // are found by the dimensions' ordinals.
                ParameterValue<?> value = (ParameterValue<?>) table.getValueAt(row, table.getColumnCount() - 1);
                shown.put(table.getValueAt(row, APPTYPE.ordinal()) + "/" + table.getValueAt(row, APPID.ordinal()), value.getValue());
            }
            return shown;
        });
        assertTrue(panel.linkSiblings.getText().endsWith("(3)"));
        // The keys show that the table gives empty text for a dimension the context leaves open:
        // "/" is the pool value and "CxSib/" the app type value.
        assertEquals(Map.of("/", 1, "CxSib/", 2, "CxSib/s1", 3), siblings);
        assertFalse(panel.collapsePane.isCollapsed());
    }

    @Test
    void exportToZipAndImportIntoAnotherApplication(@TempDir Path dir) throws Exception {
        Parameter size = leaf("CxIo", "size", Integer.class);
        Parameter name = leaf("CxIo", "name", String.class);
        scope("CxIo", size, name);
        store(context(POOL, "c1", APPTYPE, "CxIo", APPID, "e1"), size, 5);
        store(context(POOL, "c1", APPTYPE, "CxIo", APPID, "e1"), name, "five");
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));
        ConfigClientPanel.ParametersValueTab tab = open(client, "CxIo", "e1");
        File zip = dir.resolve("values.zip").toFile();

        // the root's values, all contexts, to a zip file
        answering(() -> {
            // Row 0 is the root, so the export covers all of the tab's parameters.
            tab.parametersTreeTable.setSelectedRow(0);
            return menu(tab, ParametersValuePanel.EXPORT_VALUES);
        }, wizard -> {
            ((GuiWizardDialog) wizard).getButtonNext().doClick();
            choose(find(wizard, GuiFileChooserPanel.class, chooser -> true), zip);
            press(OK).accept(wizard);
        }, press(OK));
        // A non-empty file shows that the export wrote something, not which values it holds.
        assertTrue(zip.length() > 0);
        // the back end no longer holds the name parameter, as another installation may not: the
        // import brings it along
        CLIENT.deleteParameters(List.of(name));

        // into app id e2: the file, the target context, the values, done
        answering(() -> menu(tab, ParametersValuePanel.IMPORT_VALUES),
                chooser -> choose(((ImportExportChooser) chooser).fileChooser, zip),
                target -> {
                    ((ContextDialog) target).contextPanel.values[APPID.ordinal()].setText("e2");
                    press(OK).accept(target);
                }, press(OK), press(OK));
        // The tab moves to the import's target context.
        assertEquals("e2", tab.getContext().getValue(APPID));
        assertEquals(5, tab.model.getValue(size));
        // Reading through the client at e2 with a null default shows that both values were stored,
        // including name, whose parameter had been deleted before the import.
        assertEquals(5, CLIENT.getValue(context(POOL, "c1", APPTYPE, "CxIo", APPID, "e2"), size, (Object) null));
        assertEquals("five", CLIENT.getValue(context(POOL, "c1", APPTYPE, "CxIo", APPID, "e2"), name, (Object) null));
    }

    /** A tab opened by the load wizard for the type (and the id, if given), as the client opens it. */
    static ConfigClientPanel.ParametersValueTab open(ConfigClientPanel client, String type, String... id) throws Exception {
        answering(() -> {
            client.activatePanel();
            return null;
        }, loadWizard(type, id));
        // The tab is always taken from index 0, which holds for the newly built client each test
        // uses.
        return (ConfigClientPanel.ParametersValueTab) client.tabs.getComponentAt(0);
    }

    /** Fires the action, as the header's button for it does. */
    static Void fire(GuiAction action) {
        // The action gets a null event, so this works only for actions that do not read the event.
        action.actionPerformed(null);
        return null;
    }

    /** Clicks the tree table's popup menu item of this action. */
    static Void menu(ParametersValuePanel tab, GuiActionId id) {
        // Searches the popup menu's direct children for a JMenuItem whose GuiAction has the given
        // id, and clicks the first match.
        for (Component item : tab.parametersTreeTable.getPopupMenu().getComponents()) {
            if (item instanceof JMenuItem && ((JMenuItem) item).getAction() instanceof GuiAction
                    && ((GuiAction) ((JMenuItem) item).getAction()).hasActionId(id)) {
                ((JMenuItem) item).doClick();
                return null;
            }
        }
        // Fails the test when no item carries the id, rather than passing without clicking
        // anything.
        throw new AssertionError("no menu item " + id);
    }

    /** The title shown on the client's tab. */
    static String title(ConfigClientPanel client, int index) {
        // The tab component is a container, and its first JLabel holds the title text.
        return findAll((Container) client.tabs.getTabComponentAt(index), JLabel.class).get(0).getText();
    }
}
