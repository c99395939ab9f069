/*
 * Runs the delete, copy, diff, mandatory, logging and SAP wizards the way the client runs them,
 * and checks what they store or show. The delete test runs its wizard on a tab directly. The other
 * tests press the client's button through the tab helper, answer the wizard's dialog and inspect
 * the single tab it opens. All tests share the fixture's CLIENT, so each uses its own scope, id
 * and host names. The helpers at the end read stored values, cell texts and cell borders.
 */
package com.peldato.config.presentation.wizard;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.HOST;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.presentation.ClientFixture.CLIENT;
import static com.peldato.config.presentation.ClientFixture.CLUSTER;
import static com.peldato.config.presentation.ClientFixture.answering;
import static com.peldato.config.presentation.ClientFixture.button;
import static com.peldato.config.presentation.ClientFixture.choose;
import static com.peldato.config.presentation.ClientFixture.context;
import static com.peldato.config.presentation.ClientFixture.find;
import static com.peldato.config.presentation.ClientFixture.findAll;
import static com.peldato.config.presentation.ClientFixture.leaf;
import static com.peldato.config.presentation.ClientFixture.onEdt;
import static com.peldato.config.presentation.ClientFixture.press;
import static com.peldato.config.presentation.ClientFixture.rows;
import static com.peldato.config.presentation.ClientFixture.scope;
import static com.peldato.config.presentation.ClientFixture.select;
import static com.peldato.config.presentation.ClientFixture.store;
import static com.peldato.config.presentation.model.ParametersTreeTableModel.DIFF;
import static com.peldato.config.presentation.model.ParametersTreeTableModel.VALUE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.ApplicationServerConfiguration;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.jca.JcaSapConfiguration;
import com.peldato.config.domain.jca.SapConfigurationObject;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ConfigClientPermission;
import com.peldato.config.presentation.view.ContextDialog;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.treetable.GuiTreeTable;
import java.awt.Dialog;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.border.Border;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The delete wizard on a tab, and the wizards of the client's buttons, as the client runs them. */
class ConfigWizardsTest {

    /**
     * The action id of the OK button as text, used both with press and with button lookups.
     */
    static final String OK = GuiButton.OK_ACTION_ID.toString();

    @Test
    void deleteWizardDeletesTheConfirmedContextsScopeValuesAndItsBackupImportsBack(@TempDir Path dir) throws Exception {
        // WzKeep has a parameter named like WzDel's, and one of its values sits in d1. The wizard
        // must not touch that value.
        Parameter size = leaf("WzDel", "size", Integer.class);
        Parameter names = leaf("WzDel", "names", List.class).setMetaType(String.class);
        Parameter other = leaf("WzKeep", "size", Integer.class);
        scope("WzDel", size, names);
        scope("WzKeep", other);
        ConfigContext d1 = context(POOL, "c1", APPTYPE, "WzDel", APPID, "d1");
        ConfigContext d2 = context(POOL, "c1", APPTYPE, "WzDel", APPID, "d2");
        store(d1, size, 1);
        store(d1, names, List.of()); // an empty list, backed up and imported back as one
        store(d1, other, 7); // another scope's value in the same context
        store(d2, size, 2);
        // a tab of the type, as the load wizard leaves it
        ParametersValuePanel panel = onEdt(() -> {
            // The tab is at the type level, and its parameters are set without any values being
            // loaded.
            ParametersValuePanel tab = new ParametersValuePanel(context(POOL, "c1", APPTYPE, "WzDel"), ConfigClientPermission.ADMIN);
            tab.doSetParameters(CLIENT.getScopeParameters(new DimensionValue(APPTYPE, "WzDel")));
            return tab;
        });
        ConfigApplicationDeleteValuesWizard wizard = onEdt(ConfigApplicationDeleteValuesWizard::new);
        List<String> logged = new ArrayList<>();
        // The filter returns the result of List.add, which is always true, so every record still
        // passes while its message is captured. The filter is removed again once the wizard has
        // run.
        Logger.getLogger("com.peldato").setFilter(record -> logged.add(record.getMessage()));
        // the second page lists the contexts; d1 is confirmed in its row and on the whole
        answering(() -> wizard.runWizard(panel), dialog -> {
            // The first page is skipped here, and the preview page lists the contexts that hold
            // values of the scope.
            wizard.selectNextStep();
            ConfigApplicationDeleteValuesWizard.PreviewStep preview = (ConfigApplicationDeleteValuesWizard.PreviewStep) wizard.getCurrentStep();
            for (ConfigContext listed : wizard.values.keySet()) {
                // The confirm column comes right after one column per dimension plus one more, so
                // its index is one more than the number of dimensions. Only d1's row is set to
                // true.
                preview.contextModel.setValueAt("d1".equals(listed.getValue(APPID)), listed, ConfigDimension.values().length + 1);
            }
            preview.confirmation.setSelected(true);
            press(OK).accept(dialog);
        }, press(OK));
        Logger.getLogger("com.peldato").setFilter(null);
        // The listing covers every value of the scope in both contexts, including d2's, even
        // though only d1 was confirmed. WzKeep's value is not listed.
        assertEquals(List.of("d1: WzDel.names in WzDel", "d1: WzDel.size in WzDel", "d2: WzDel.size in WzDel"), wizard.values.entrySet().stream()
                .flatMap(listed -> listed.getValue().stream().map(value -> listed.getKey().getValue(APPID) + ": "
                        + value.getParameter().getName() + " in " + name(value.getParameter().getParent())))
                .sorted().collect(Collectors.toList()));
        // Only d1's values of the WzDel scope are gone. The WzKeep value in d1 and d2's size stay
        // as they were.
        assertNull(stored(d1, size));
        assertNull(stored(d1, names));
        assertEquals(7, stored(d1, other));
        assertEquals(2, stored(d2, size));
        List<String> backups = logged.stream().filter(message -> message.contains("backup:\n"))
                .map(message -> message.substring(message.indexOf("backup:\n") + 8)).collect(Collectors.toList());
        // A single backup was logged, for the one confirmed context, and it must not contain the
        // other scope's value.
        assertEquals(1, backups.size());
        assertFalse(backups.get(0).contains("WzKeep"), backups.get(0));

        // the backup imports through the tab's import into another cluster: the file, the target
        // context, its values, done
        Path backup = Files.writeString(dir.resolve("WzDel.xml"), backups.get(0));
        answering(() -> {
            panel.doImport();
            return null;
        }, chooser -> choose(find(chooser, JFileChooser.class, any -> true), backup.toFile()), target -> {
            ContextDialog dialog = (ContextDialog) target;
            dialog.setConfigContext(dialog.getConfigContext().setValue(POOL, "c2"));
            press(OK).accept(target);
        }, press(OK), press(OK));
        assertEquals(1, stored(context(POOL, "c2", APPTYPE, "WzDel", APPID, "d1"), size));
        // The empty list comes back as an empty list and not as a missing value.
        assertEquals(List.of(), stored(context(POOL, "c2", APPTYPE, "WzDel", APPID, "d1"), names));
    }

    @Test
    void copyWizardCopiesAnIdsValuesToANewIdOnceItsSecondPageIsValid() throws Exception {
        Parameter size = leaf("WzCopy", "size", Integer.class);
        scope("WzCopy", size);
        store(context(POOL, "c1", APPTYPE, "WzCopy", APPID, "cp1"), size, 5);
        // Records whether Finish is enabled at each step of the wizard. The wizard itself is kept
        // so that it can be run a second time.
        List<Boolean> ok = new ArrayList<>();
        List<ConfigApplicationCopyWizard> used = new ArrayList<>();
        ParametersValuePanel tab = tab(ConfigApplicationCopyWizard.class, dialog -> {
            ConfigApplicationCopyWizard wizard = (ConfigApplicationCopyWizard) dialog;
            used.add(wizard);
            AbstractButton finish = button(wizard, OK);
            select(wizard.appTypes.getWrappedComponent(), "WzCopy", false);
            ok.add(finish.isEnabled());
            select(wizard.appTypes.getWrappedComponent(), "WzCopy", true);
            select(wizard.appIds.getWrappedComponent(), "cp1", false);
            ok.add(finish.isEnabled());
            // Finish stays disabled while the new id names an id that already exists, cp1, and is
            // enabled for the unused cp2.
            wizard.appId2.setText("cp1"); // an id that exists
            ok.add(finish.isEnabled());
            wizard.appId2.setText("cp2");
            ok.add(finish.isEnabled());
            finish.doClick();
        }, press(OK));
        assertEquals(List.of(false, false, false, true), ok);
        assertEquals(5, stored(context(POOL, "c1", APPTYPE, "WzCopy", APPID, "cp2"), size));
        // The source id keeps its value, so the copy added cp2 without moving anything out of cp1.
        assertEquals(5, stored(context(POOL, "c1", APPTYPE, "WzCopy", APPID, "cp1"), size));
        // The tab the wizard opens is at the new id.
        assertEquals("cp2", tab.getContext().getValue(APPID));

        // the button runs the same wizard again: cp2 exists now, so OK waits for new choices
        answering(() -> used.get(0).runWizard(tab), dialog -> {
            ok.add(button(dialog, OK).isEnabled());
            press(GuiButton.CANCEL_ACTION_ID.toString()).accept(dialog);
        });
        // Index 4 is the entry recorded by the second run. Because cp2 exists now, OK is disabled.
        assertFalse(ok.get(4));
    }

    @Test
    void diffWizardShowsTheSecondIdsValuesInADiffColumnOnceItsSecondPageIsValid() throws Exception {
        Parameter size = leaf("WzDiff", "size", Integer.class);
        Parameter level = leaf("WzDiff", "level", Integer.class);
        scope("WzDiff", size, level);
        // Stored at the type level, so both ids inherit the same 3 and that row shows no
        // difference.
        store(context(POOL, "c1", APPTYPE, "WzDiff"), level, 3); // the same for both ids
        store(context(POOL, "c1", APPTYPE, "WzDiff", APPID, "st1"), size, 10);
        store(context(POOL, "c1", APPTYPE, "WzDiff", APPID, "st2"), size, 20);
        List<Boolean> ok = new ArrayList<>();
        ParametersValuePanel tab = tab(ConfigApplicationDiffWizard.class, dialog -> {
            ConfigApplicationDiffWizard wizard = (ConfigApplicationDiffWizard) dialog;
            AbstractButton finish = button(wizard, OK);
            select(wizard.appTypes.getWrappedComponent(), "WzDiff", false);
            ok.add(finish.isEnabled());
            select(wizard.appTypes.getWrappedComponent(), "WzDiff", true);
            select(wizard.appIds.getWrappedComponent(), "st1", false);
            ok.add(finish.isEnabled());
            select(wizard.appIds2.getWrappedComponent(), "st2", false);
            ok.add(finish.isEnabled());
            finish.doClick();
        });
        // Finish is enabled only once a type and both ids are chosen.
        assertEquals(List.of(false, false, true), ok);
        GuiTreeTable table = findAll(tab, GuiTreeTable.class).get(0);
        int differs = rows(table).indexOf("WzDiff.size");
        int same = rows(table).indexOf("WzDiff.level");
        JTable cells = table.getWrappedComponent();
        // The diff wizard's tab has three columns, the DIFF column holding the second id's values.
        assertEquals(3, cells.getColumnCount());
        assertEquals(List.of("10", "20", "3", "3"), List.of(cells.getValueAt(differs, VALUE).toString(),
                cells.getValueAt(differs, DIFF).toString(), cells.getValueAt(same, VALUE).toString(), cells.getValueAt(same, DIFF).toString()));
        // The renderer marks only the row whose two values differ (10 against 20) with
        // BORDER_CHANGED. The row showing 3 and 3 gets another border.
        assertSame(ParameterEditor.BORDER_CHANGED, onEdt(() -> diffBorder(cells, differs)));
        assertNotSame(ParameterEditor.BORDER_CHANGED, onEdt(() -> diffBorder(cells, same)));
    }

    @Test
    void mandatoryWizardShowsTheMandatoryParametersOfTheChosenHost() throws Exception {
        DimensionPath hostPath = new DimensionPath(new DimensionSet(POOL, HOST), CLUSTER);
        // Only port carries the MANDATORY option. Both parameters live at a pool-and-host path,
        // and both have values at host wzm-h1.
        Parameter port = new Parameter("WzMand.port", Integer.class, hostPath).setOptions(Parameter.Option.MANDATORY);
        Parameter other = new Parameter("WzMand.other", Integer.class, hostPath);
        scope("WzMand", port, other);
        store(context(POOL, "c1", HOST, "wzm-h1"), port, 8080);
        store(context(POOL, "c1", HOST, "wzm-h1"), other, 1);
        ParametersValuePanel tab = tab(ConfigMandatoryWizard.class, dialog -> {
            ((ConfigMandatoryWizard) dialog).hosts.setSelectedValue("wzm-h1");
            press(OK).accept(dialog);
        });
        assertEquals("wzm-h1", tab.getContext().getValue(HOST));
        GuiTreeTable table = findAll(tab, GuiTreeTable.class).get(0);
        // The tab lists only the mandatory parameter, with the value stored for the chosen host.
        assertFalse(rows(table).contains("WzMand.other"));
        assertEquals("8080", shown(table, "WzMand.port"));
    }

    @Test
    void loggingWizardShowsTheLoggingConfigurationOfTheChosenTypeAndId() throws Exception {
        String type = "WzLog.logging.configuration";
        Properties level = new Properties();
        level.setProperty("wz.level", "FINE");
        // Reading the logging configuration for type and id wl1 with level as its content stores
        // that content, which the wizard then finds.
        new ApplicationServerConfiguration(CLIENT).getLoggingConfiguration(type, "wl1", level); // stores it
        List<Boolean> ok = new ArrayList<>();
        ParametersValuePanel tab = tab(LogConfigWizard.class, dialog -> {
            // The scope panel in use is whichever tab of the wizard's scopes is selected.
            LogConfigWizard.ScopePanel scope = (LogConfigWizard.ScopePanel) ((LogConfigWizard) dialog).scopes.getSelectedComponent();
            AbstractButton finish = button(dialog, OK);
            ok.add(finish.isEnabled());
            select(scope.appTypes.getWrappedComponent(), type, false);
            select(scope.appIds.getWrappedComponent(), "wl1", false);
            ok.add(finish.isEnabled());
            // a cleared type disables OK again
            scope.appType.setText("");
            ok.add(finish.isEnabled());
            scope.appType.setText(type);
            finish.doClick();
        });
        // Finish starts disabled, is enabled once both a type and an id are chosen, and is
        // disabled again when the type is cleared.
        assertEquals(List.of(false, true, false), ok);
        assertEquals(type, tab.getContext().getValue(APPTYPE));
        assertEquals("wl1", tab.getContext().getValue(APPID));
        // The stored properties show in the value column of the logging configuration row.
        String shown = shown(findAll(tab, GuiTreeTable.class).get(0), ApplicationServerConfiguration.LOGGING_CONFIGURATION_NAME);
        assertTrue(shown.contains("wz.level=FINE"), shown);
    }

    @Test
    void sapWizardOffersTheHostsWithConnectionsAndShowsTheChosenHostsSapParameters() throws Exception {
        JcaSapConfiguration sap = new JcaSapConfiguration(CLIENT);
        SapConfigurationObject connection = new SapConfigurationObject();
        connection.setProperty("jco.client.ashost", "wzsap");
        // Host wzsap-h1 gets one SAP connection under key "1" and an idocDebugOn value of false.
        store(context(POOL, "c1", HOST, "wzsap-h1"), sap.findParameter(JcaSapConfiguration.Keys.connections), Map.of("1", connection));
        store(context(POOL, "c1", HOST, "wzsap-h1"), sap.findParameter(JcaSapConfiguration.Keys.idocDebugOn), false);
        List<Object> offered = new ArrayList<>();
        ParametersValuePanel tab = tab(SapConfigWizard.class, dialog -> {
            SapConfigWizard wizard = (SapConfigWizard) dialog;
            offered.addAll(wizard.hosts.getModel().getValueList());
            wizard.hosts.setSelectedValue("wzsap-h1");
            press(OK).accept(dialog);
        });
        // Only the host that holds connections is offered.
        assertEquals(List.of("wzsap-h1"), offered);
        assertEquals("wzsap-h1", tab.getContext().getValue(HOST));
        GuiTreeTable table = findAll(tab, GuiTreeTable.class).get(0);
        assertEquals("false", shown(table, JcaSapConfiguration.PREFIX_JCA_SAP + ".idocDebugOn"));
        assertTrue(shown(table, JcaSapConfiguration.PREFIX_JCA_SAP + ".connections").contains("wzsap"));
    }

    /** Presses the client's button of the wizard of this type, answers its dialogs, and returns the tab it opened. */
    @SafeVarargs
    static ParametersValuePanel tab(Class<? extends ConfigWizard> type, Consumer<Dialog>... answers) throws Exception {
        // Every call makes a new ADMIN client, so the one tab found below is the tab this wizard
        // opened.
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));
        // A throwaway wizard, made through its no-argument constructor, supplies the action id
        // whose text is the label of the client's button.
        String text = onEdt(() -> type.getDeclaredConstructor().newInstance().getActionId().toString());
        // get() throws when no button of the client carries that text.
        GuiButton wizardButton = findAll(client, GuiButton.class).stream().filter(any -> text.equals(any.getText())).findFirst().get();
        answering(() -> {
            wizardButton.doClick();
            return null;
        }, answers);
        List<ParametersValuePanel> tabs = findAll(client, ParametersValuePanel.class);
        // Exactly one tab must have been opened, or the assertion fails before the tab is
        // returned.
        assertEquals(1, tabs.size());
        return tabs.get(0);
    }

    /** The text of the value column in the row of the parameter named name. */
    static String shown(GuiTreeTable table, String name) {
        List<String> rows = rows(table);
        // The assertion message lists the shown rows, so a missing parameter name shows up in the
        // failure.
        assertTrue(rows.contains(name), name + " not in " + rows);
        return table.getWrappedComponent().getValueAt(rows.indexOf(name), VALUE).toString();
    }

    /** The border of the editor that renders the diff cell of the row. */
    static Border diffBorder(JTable cells, int row) {
        // The renderer component of a DIFF cell is a ParameterEditorComponent, and the border of
        // its inner editor component tells whether the cell differs.
        return ((ParameterEditorComponent) cells.getCellRenderer(row, DIFF)
                .getTableCellRendererComponent(cells, cells.getValueAt(row, DIFF), false, false, row, DIFF)).getEditorComponent().getBorder();
    }

    static Object stored(ConfigContext context, Parameter parameter) throws Exception {
        // The cast to Object selects the overload that takes a default value. A null default makes
        // the result null when nothing is stored for the context, as the delete checks expect.
        return CLIENT.getValue(context, parameter, (Object) null);
    }

    static String name(Parameter parameter) {
        // Null-safe, since a parameter with no parent gives null here rather than failing.
        return parameter == null ? null : parameter.getName();
    }
}
