/*
 * Drives a ParametersValuePanel through the jobs a user does on a tab, with the ClientFixture
 * helpers. Each test first puts its parameters and values into the fixture's shared CLIENT with
 * leaf, scope and store. It then builds or opens a tab, selects rows, types into editors and
 * answers dialogs. Last it reads back what CLIENT holds. Swing work runs inside onEdt. Because
 * every test writes to the same CLIENT, each one uses its own scope name (PvTab, PvSave, PvLog and
 * so on) so that stored values cannot leak between tests.
 */
package com.peldato.config.presentation.view;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.presentation.ClientFixture.APP;
import static com.peldato.config.presentation.ClientFixture.CLIENT;
import static com.peldato.config.presentation.ClientFixture.TYPE;
import static com.peldato.config.presentation.ClientFixture.answering;
import static com.peldato.config.presentation.ClientFixture.button;
import static com.peldato.config.presentation.ClientFixture.choose;
import static com.peldato.config.presentation.ClientFixture.click;
import static com.peldato.config.presentation.ClientFixture.context;
import static com.peldato.config.presentation.ClientFixture.find;
import static com.peldato.config.presentation.ClientFixture.findAll;
import static com.peldato.config.presentation.ClientFixture.leaf;
import static com.peldato.config.presentation.ClientFixture.loadWizard;
import static com.peldato.config.presentation.ClientFixture.onEdt;
import static com.peldato.config.presentation.ClientFixture.press;
import static com.peldato.config.presentation.ClientFixture.rows;
import static com.peldato.config.presentation.ClientFixture.scope;
import static com.peldato.config.presentation.ClientFixture.store;
import static java.awt.event.InputEvent.ALT_DOWN_MASK;
import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.InputEvent.SHIFT_DOWN_MASK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterObjectProperties;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.domain.barcode.BarcodePatternConfigObject;
import com.peldato.config.domain.log.LogConfigObject;
import com.peldato.config.presentation.editor.object.LogLoggerPanel;
import com.peldato.config.presentation.model.ParametersTreeTableModel;
import com.peldato.config.presentation.wizard.ConfigWizardObject;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.GuiTextArea;
import com.peldato.resource.ResourcePool;
import com.peldato.util.constants.imsapi.ImsApiKey;
import com.peldato.util.logging.LogLevel;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.json.JsonObject;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A tab's jobs: open and close it, browse its parameters, save their values, edit a parameter. */
class ParametersValuePanelJobsTest {

    /**
     * The action id of the OK button as text; press(OK) uses it to find and press that button in a
     * dialog.
     */
    static final String OK = GuiButton.OK_ACTION_ID.toString();

    /** A tab of type appType (and the default cluster, c1) filled as the load wizard fills it. */
    private static ParametersValuePanel tab(String appType) throws Exception {
        // The default context is taken first and its type is then overridden, so the tab sits at
        // pool c1 with the given type and no app id. The parameters of the type's scope are set
        // before doLoadValues runs, so the values are loaded for exactly those rows.
        return onEdt(() -> {
            ConfigContext context = new ConfigContext().initDefaults().setValue(APPTYPE, appType);
            ParametersValuePanel tab = new ParametersValuePanel(context, ConfigClientPermission.ADMIN);
            tab.doSetParameters(CLIENT.getScopeParameters(new DimensionValue(APPTYPE, appType)));
            tab.doLoadValues();
            return tab;
        });
    }

    /** Selects the row of parameter, as a click on it does. */
    private static void selectRow(ParametersValuePanel tab, Parameter parameter) {
        // The row index is the position of the parameter's name among the rows the tree table
        // lists, so the parameter must be among the shown rows for the selection to land on it.
        tab.parametersTreeTable.setSelectedRow(rows(tab.parametersTreeTable).indexOf(parameter.getName()));
    }

    /** The text field of the editor of parameter's value in dimSet, in the selected parameter's details. */
    @SuppressWarnings("unchecked")
    private static JFormattedTextField field(ParametersValuePanel tab, Parameter parameter, DimensionSet dimSet) {
        // Every parameter has one editor per dimension set. The editor component of a number
        // parameter is a GuiComponent that wraps the JFormattedTextField; the cast is unchecked,
        // which is why the warning is suppressed.
        return ((GuiComponent<JFormattedTextField>) tab.model.getParameterEditor(parameter, dimSet).getEditorComponent()).getWrappedComponent();
    }

    /** Types text over all of field's text. */
    private static void type(JTextComponent field, String text) {
        // Selecting everything and then replacing the selection edits the text through the
        // document, as keystrokes do, rather than setting it outright with setText.
        field.selectAll();
        field.replaceSelection(text);
    }

    /** The label in the header of the tab at index: new tab on the last (placeholder) tab, close on the others. */
    private static JLabel tabButton(ConfigClientPanel client, int index) {
        // The header of each tab is a custom tab component, and its last child is the label that
        // acts as the button.
        Container header = (Container) client.tabs.getWrappedComponent().getTabComponentAt(index);
        return (JLabel) header.getComponent(header.getComponentCount() - 1);
    }

    /** The set and value that context finds stored for parameter. */
    private static String stored(ConfigContext context, Parameter parameter) throws Exception {
        // Yields, for example, TYPE + "=4" when 4 is stored at the type level, and null when
        // nothing is found for the context.
        ParameterValue<?> value = CLIENT.getValue(context, parameter);
        return value == null ? null : value.getDimSet() + "=" + value.getValue();
    }

    @Test
    void newTabRunsTheLoadWizardAndAChangedTabClosesOnlyOnYes() throws Exception {
        // Size is stored only at the pool level (c1), so a tab of type PvTab at pool c1 can only
        // show it through that level.
        Parameter size = leaf("PvTab", "size", Integer.class);
        scope("PvTab", size);
        store(context(POOL, "c1"), size, 5);
        ConfigClientPanel client = onEdt(() -> new ConfigClientPanel(ConfigClientPermission.ADMIN));

        // the placeholder tab's button runs the load wizard, whose type fills a new tab
        answering(() -> {
            // A single click with no modifier keys. At first the placeholder is the only tab, so
            // index 0 is the placeholder's new-tab button.
            click(tabButton(client, 0), 1, 0);
            return null;
        }, loadWizard("PvTab"));
        // The new tab is placed before the placeholder, which leaves the new tab at index 0 and
        // the placeholder at index 1.
        assertEquals(2, client.tabs.getTabCount());
        ConfigClientPanel.ParametersValueTab tab = (ConfigClientPanel.ParametersValueTab) client.tabs.getComponentAt(0);
        assertEquals(5, tab.model.getValue(size));

        onEdt(() -> {
            selectRow(tab, size);
            // Typing at the type level gives the tab a value of its own that differs from the
            // inherited 5, so dataChanged is expected to be true.
            type(field(tab, size, TYPE), "6");
            return null;
        });
        assertTrue(tab.dataChanged());
        // closing the changed tab asks: no keeps it, yes closes it
        answering(() -> {
            // Index 0 is now the changed tab, so its label is the close button, and the click asks
            // for confirmation first.
            click(tabButton(client, 0), 1, 0);
            return null;
        }, press(UIManager.getString("OptionPane.noButtonText")));
        // After "no" the same panel is still at index 0.
        assertEquals(tab, client.tabs.getComponentAt(0));
        answering(() -> {
            click(tabButton(client, 0), 1, 0);
            return null;
        }, press(UIManager.getString("OptionPane.yesButtonText")));
        // After "yes" only the placeholder tab is left.
        assertEquals(1, client.tabs.getTabCount());
    }

    @Test
    void aSelectedParameterShowsItsDetailsStepsOnAndBackAndKeepsTheTabsValue() throws Exception {
        // The type level holds 2 for a and app id x holds 99. The tab has no app id, so its own
        // level is the type level.
        Parameter a = leaf("PvBrowse", "a", Integer.class);
        Parameter b = leaf("PvBrowse", "b", Integer.class);
        scope("PvBrowse", a, b);
        store(context(POOL, "c1", APPTYPE, "PvBrowse"), a, 2);
        store(context(POOL, "c1", APPTYPE, "PvBrowse", APPID, "x"), a, 99);
        ParametersValuePanel tab = tab("PvBrowse");

        onEdt(() -> {
            selectRow(tab, a);
            return null;
        });
        assertEquals(a, tab.parameterPanel.parameter);
        // the details show every level, app id x's too; the value column keeps the tab's level
        assertEquals(99, tab.model.getParameterEditor(a, APP).getEditorValue());
        assertEquals(2, tab.model.getParameterEditor(a, TYPE).getEditorValue());
        int row = tab.parametersTreeTable.getSelectedRow();
        // The VALUE column of the selected row shows the tab's own level, 2, not x's 99.
        assertEquals("2", tab.parametersTreeTable.getWrappedComponent().getValueAt(row, ParametersTreeTableModel.VALUE).toString());
        assertEquals(Arrays.asList(null, "2"), ContextAndTransferJobsTest.shown(tab, a));

        onEdt(() -> {
            // Next moves the details to the row after a, which is b in scope order; Previous then
            // comes back to a.
            tab.parameterPanel.btnNext.doClick();
            return null;
        });
        assertEquals(b, tab.parameterPanel.parameter);
        onEdt(() -> {
            tab.parameterPanel.btnPrevious.doClick();
            return null;
        });
        assertEquals(a, tab.parameterPanel.parameter);
    }

    @Test
    void editedValuesAreSavedSavedAsAnotherContextAndSavedBeforeTheNext(@TempDir Path dir) throws Exception {
        // One parameter for each editor kind the test goes through: integer, JSON, map of
        // integers, properties, bytes, barcode pattern and wizard object.
        Parameter first = leaf("PvSave", "first", Integer.class);
        Parameter json = leaf("PvSave", "json", JsonObject.class);
        Parameter counts = leaf("PvSave", "counts", Map.class).setMetaType(Integer.class);
        Parameter props = leaf("PvSave", "props", Properties.class);
        Parameter bytes = leaf("PvSave", "bytes", byte[].class);
        Parameter barcode = leaf("PvSave", "barcode", BarcodePatternConfigObject.class)
                .setProperties(new ParameterObjectProperties<>(BarcodePatternConfigObject.class));
        Parameter wizard = leaf("PvSave", "wizard", ConfigWizardObject.class).setProperties(new ParameterObjectProperties<>(ConfigWizardObject.class));
        scope("PvSave", first, json, counts, props, bytes, barcode, wizard);
        ConfigContext type = context(POOL, "c1", APPTYPE, "PvSave");
        store(type, counts, Map.of("k", 1));
        BarcodePatternConfigObject groups = new BarcodePatternConfigObject();
        // The pattern has three capture groups. The keys text lists WORKORDER_NUMBER for the first
        // group and leaves the other fields empty.
        groups.setRegexPattern("(\\d{2})/(\\d{2})/(\\d{4})");
        groups.setBarCode("11/22/3333");
        groups.setApiKeys("WORKORDER_NUMBER,,,");
        store(type, barcode, groups);
        store(type, wizard, new ConfigWizardObject("Copy a.Copy 2"));
        ParametersValuePanel tab = tab("PvSave");

        // the integer editor takes digits and refuses letters; save stores at the tab's level
        JFormattedTextField typeLevel = onEdt(() -> {
            selectRow(tab, first);
            // The digits are accepted. The letters that follow are refused, so the field still
            // reads "4" afterwards.
            type(field(tab, first, TYPE), "4");
            type(field(tab, first, TYPE), "four");
            return field(tab, first, TYPE);
        });
        assertEquals("4", typeLevel.getText());
        // a map cell still being edited when another parameter is selected keeps its edit
        onEdt(() -> {
            selectRow(tab, counts);
            JTable cells = findAll((Container) tab.model.getParameterEditor(counts, TYPE).getEditorComponent(), JTable.class).get(0);
            // Starts editing the value column of the map's first row (key k) and types 2 into it.
            // The row is then changed before the edit is stopped, and the save below must still
            // store {k=2}.
            cells.editCellAt(0, 1);
            type(findAll((Container) cells.getEditorComponent(), JFormattedTextField.class).get(0), "2");
            selectRow(tab, json);
            return null;
        });
        // the JSON editor's dialog opens on the empty value and takes a typed object
        answering(() -> {
            // The first GuiButton inside the JSON editor opens its dialog. The consumer that
            // follows answers that dialog.
            findAll(tab.model.getParameterEditor(json, TYPE), GuiButton.class).get(0).doClick();
            return null;
        }, dialog -> {
            type(find(dialog, JTextArea.class, any -> true), "{\"a\":1}");
            press(OK).accept(dialog);
        });
        // the properties dialog takes a line whose backslash starts no escape
        answering(() -> {
            selectRow(tab, props);
            findAll(tab.model.getParameterEditor(props, TYPE), GuiButton.class).get(0).doClick();
            return null;
        }, dialog -> {
            // In the Java literal the doubled backslash becomes a single one, so the typed line
            // reads b=C: followed by one backslash and users.
            type(find(dialog, JTextArea.class, any -> true), "a=1\nb=C:\\users");
            press(OK).accept(dialog);
        });
        // the barcode dialog shows a row for each stored group, keyless ones too, starts a key edit
        // from its own cell's key, and resets with an empty barcode
        List<Object> keys = new ArrayList<>();
        answering(() -> {
            selectRow(tab, barcode);
            findAll(tab.model.getParameterEditor(barcode, TYPE), GuiButton.class).get(0).doClick();
            return null;
        }, dialog -> {
            JTable table = find(dialog, JTable.class, any -> true);
            // Editing column 1 of row 0 starts from that row's stored key, and the editor's combo
            // box is switched to STATION_NUMBER.
            table.editCellAt(0, 1);
            ((GuiComboBox) table.getEditorComponent()).setSelectedValue(ImsApiKey.STATION_NUMBER);
            // Moving the edit to row 1 commits row 0. Row 1 is opened and then stopped with no
            // choice made, so it keeps its own empty key.
            table.editCellAt(1, 1);
            table.getCellEditor().stopCellEditing();
            // The keys are read before the barcode is cleared. With three groups this gives three
            // rows, and the expected list is STATION_NUMBER, null, null.
            for (int row = 0; row < table.getRowCount(); row++) {
                keys.add(table.getValueAt(row, 1));
            }
            // The editable text field is the barcode. It is cleared before the button found by its
            // resource text is pressed, and Cancel then closes the dialog.
            type(find(dialog, JTextField.class, JTextField::isEditable), "");
            button(dialog, ResourcePool.getInstance().getString(95206)).doClick();
            press(GuiButton.CANCEL_ACTION_ID.toString()).accept(dialog);
        });
        assertEquals(Arrays.asList(ImsApiKey.STATION_NUMBER, null, null), keys);
        // a file loaded into the bytes editor is closed again
        Path file = Files.write(dir.resolve("bytes.bin"), new byte[] {1, 2}).toRealPath();
        answering(() -> {
            selectRow(tab, bytes);
            GuiTextArea dump = findAll(tab.model.getParameterEditor(bytes, TYPE), GuiTextArea.class).get(0);
            ((JMenuItem) dump.getPopupMenu().getComponent(0)).doClick();
            return null;
        }, chooser -> choose(find(chooser, JFileChooser.class, any -> true), file.toFile()));
        // /proc/self/fd lists this process's open file descriptors. If none of them resolves to
        // the loaded file, the file was closed after reading, so this check relies on a /proc file
        // system.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(file.toFile(), fd.getCanonicalFile());
        }
        // the wizard editor's label alone is edited
        onEdt(() -> {
            selectRow(tab, wizard);
            // The first text field of the wizard editor holds the label. The save is expected to
            // store "Kopie2" from the stored "Copy a.Copy 2", so only the label part is replaced.
            type(findAll((Container) tab.model.getParameterEditor(wizard, TYPE).getEditorComponent(), JTextField.class).get(0), "Kopie");
            tab.doSave(false);
            return null;
        });
        // Every value is stored at the tab's type level, and the map keeps the cell edit that was
        // left open when the row changed.
        assertEquals(TYPE + "=4", stored(type, first));
        assertEquals(TYPE + "={k=2}", stored(type, counts));
        assertEquals(TYPE + "={\"a\":1}", stored(type, json));
        assertEquals(TYPE + "={a=1}", stored(type, props));
        assertEquals(TYPE + "=Kopie2", stored(type, wizard));

        // save as: the context dialog gets an app id, then the values go there
        answering(() -> {
            // The answers go, in order, to the context dialog, which gets app id s1 in its APPID
            // field, and then to a second dialog, which is confirmed with OK.
            tab.doSaveAs(true);
            return null;
        }, contextDialog -> {
            find(contextDialog, ContextPanel.DimTextField.class, dim -> dim.dim == APPID).setText("s1");
            press(OK).accept(contextDialog);
        }, press(OK));
        ConfigContext s1 = context(POOL, "c1", APPTYPE, "PvSave", APPID, "s1");
        // The copy in the new context lies at the APP level, since that context now carries an app
        // id.
        assertEquals(APP + "=4", stored(s1, first));

        // save and next stores the selected parameter in the tab's new context and moves on
        onEdt(() -> {
            selectRow(tab, first);
            // After save as, the tab's context has app id s1, so the edit goes into the APP level
            // editor.
            type(field(tab, first, APP), "5");
            tab.parameterPanel.btnSaveAndNext.doClick();
            return null;
        });
        assertEquals(APP + "=5", stored(s1, first));
        // The type level keeps the 4 saved earlier, so save and next wrote only to s1's APP level.
        assertEquals(TYPE + "=4", stored(type, first));
        // After first comes json in scope order, so save and next moved the details there.
        assertEquals(json, tab.parameterPanel.parameter);
    }

    @Test
    void theLogConfigurationDialogsEditsAreSaved() throws Exception {
        // The stored configuration has two handlers, con and file, and one logger, app, that
        // already uses both of them.
        Parameter log = leaf("PvLog", "log", LogConfigObject.class).setProperties(new ParameterObjectProperties<>(LogConfigObject.class));
        scope("PvLog", log);
        LogConfigObject config = new LogConfigObject();
        config.addConsoleHandler("con", LogLevel.INFO);
        config.addFileHandler("file", "app.log", LogLevel.INFO, 100000000, 10);
        config.addLogger("app", LogLevel.INFO, false, List.of("con", "file"));
        ConfigContext type = context(POOL, "c1", APPTYPE, "PvLog");
        store(type, log, config);
        ParametersValuePanel tab = tab("PvLog");
        onEdt(() -> {
            selectRow(tab, log);
            return null;
        });
        // The last button of the log editor opens the configuration dialog, whose answers follow
        // in order.
        List<GuiButton> buttons = findAll(tab.model.getParameterEditor(log, TYPE), GuiButton.class);
        answering(() -> {
            buttons.get(buttons.size() - 1).doClick();
            return null;
        }, dialog -> {
            // a file limit of 4096 MB; the logger's add-handler menu, with every handler assigned already
            findAll(dialog, GuiNumberIntegerField.class).stream().filter(field -> "limitGuiNumberIntegerField".equals(field.getName()))
                    .findFirst().get().setNumber(4096);
            LogLoggerPanel logger = findAll(dialog, LogLoggerPanel.class).get(0);
            // The logger panel is expanded with its advanced fields shown, so that its handler
            // list can be found and clicked.
            logger.setAnimated(false);
            logger.setCollapsed(false);
            logger.showAdvancedFields(true);
            JList<?> handlers = find(logger, JList.class, any -> true);
            // A right-button click dispatched straight to the list opens its popup menu. The popup
            // is then read from MenuSelectionManager as the first element of the selected path.
            handlers.dispatchEvent(new MouseEvent(handlers, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            // The menu item is found by its resource text, and the answer after this consumer
            // presses OK on the option pane that follows.
            findAll(menu, AbstractButton.class).stream().filter(item -> ResourcePool.getInstance().getString(84937).equals(item.getText()))
                    .findFirst().get().doClick();
        }, press(UIManager.getString("OptionPane.okButtonText")), dialog -> {
            // the raw text loses the console handler's encoding line
            findAll(dialog, JTabbedPane.class).get(0).setSelectedIndex(1);
            JTextArea text = findAll(dialog, JTextArea.class).get(0);
            text.setText(text.getText().replace("HANDLER.con.ENCODING=UTF-8\n", ""));
            press(OK).accept(dialog);
        });
        onEdt(() -> {
            tab.doSave(false);
            return null;
        });
        LogConfigObject saved = (LogConfigObject) CLIENT.getValue(type, log).getValue();
        // 4096 MB as bytes is 4,294,967,296, which is more than 2,147,483,647, so the saved limit
        // is expected to be capped at Integer.MAX_VALUE.
        assertEquals(String.valueOf(Integer.MAX_VALUE), saved.getProperty("HANDLER.file.LIMIT"));
        // The add-handler item, used while both handlers were already assigned, leaves the logger
        // with exactly con and file.
        assertEquals("con, file", saved.getProperty("LOGGER.app.NAMED_HANDLERS"));
        assertNull(saved.getProperty("HANDLER.con.ENCODING"));
    }

    @Test
    void orderingCommentAndPropertiesAreSavedWithTheParameter() throws Exception {
        Parameter note = leaf("PvMeta", "note", String.class);
        scope("PvMeta", note);
        ParametersValuePanel tab = tab("PvMeta");

        onEdt(() -> {
            selectRow(tab, note);
            ParameterPanel details = tab.parameterPanel;
            // The ordering, the comment and the properties are fields of the parameter itself
            // rather than values of a context, and doSave is expected to store them with the
            // parameter.
            type(details.ordering.getWrappedComponent(), "7");
            type(details.comment.getWrappedComponent(), "why");
            // the properties open for editing on a double-click holding control, alt and shift
            click(details.properties.getWrappedComponent(), 2, CTRL_DOWN_MASK | ALT_DOWN_MASK | SHIFT_DOWN_MASK);
            type(details.properties.getWrappedComponent(), "k=v");
            tab.doSave(false);
            return null;
        });
        // The parameter is read back from CLIENT by name, so the check covers what was stored and
        // not the panel's copy of the parameter.
        Parameter stored = CLIENT.getParametersByName(note.getName()).get(0);
        assertEquals(Arrays.asList("7", "why", "k=v"), Arrays.asList(stored.getOrdering(), stored.getCommentText(), stored.getProperties()));
    }
}
