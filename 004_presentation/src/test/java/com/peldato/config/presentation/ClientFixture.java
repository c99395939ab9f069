/*
 * Static helpers for GUI tests of the configuration client. They build contexts and parameters,
 * store them through one shared ConfigFrameworkClient, and drive Swing from the test thread.
 * answering posts a job to the event thread, then polls every 20 ms for each new modal dialog the
 * job opens and posts the matching answer. It moves on only once that dialog has closed or a newer
 * one has appeared. SEEN is static and shared by all calls; it records the order in which dialogs
 * were first seen showing so that newest can pick the latest one.
 */
package com.peldato.config.presentation;

import static org.junit.jupiter.api.Assertions.fail;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.model.TreeParameter;
import com.peldato.gui.GuiButton;
import com.peldato.gui.treetable.GuiTreeTable;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Test support for the client's jobs: parameters and values stored through the client in the back
 * end (H2 in memory, see the pom; the cluster is c1), and modal dialogs answered by the test while
 * the job waits for them on the event thread.
 */
public final class ClientFixture {

    /**
     * scope and store both go through this single client, so every test reaches the same back end
     * through it.
     */
    public static final ConfigFrameworkClient CLIENT = new ConfigFrameworkClient();

    /** The sets of the usual path of an application's parameter: app id, app type, cluster. */
    public static final DimensionSet APP = new DimensionSet(ConfigDimension.POOL, ConfigDimension.APPTYPE, ConfigDimension.APPID);
    public static final DimensionSet TYPE = new DimensionSet(ConfigDimension.POOL, ConfigDimension.APPTYPE);
    public static final DimensionSet CLUSTER = new DimensionSet(ConfigDimension.POOL);

    static {
        // MouseEvent's class set-up takes the toolkit's lock. Left to a double-click on a new
        // dialog, it may meet the X toolkit's thread making a MouseEvent, under that lock, for the
        // pointer entering the dialog: each thread then waits for the other for good. So it is done
        // here, before any window shows.
        MouseEvent.getMouseModifiersText(0);
    }

    private ClientFixture() {
    }

    /** A context of dimension and value pairs. */
    public static ConfigContext context(Object... dimsAndValues) {
        ConfigContext context = new ConfigContext();
        for (int i = 0; i < dimsAndValues.length; i += 2) {
            context.setValue((ConfigDimension) dimsAndValues[i], (String) dimsAndValues[i + 1]);
        }
        return context;
    }

    /** A leaf of type type on the path app id, app type, cluster, named appType.name. */
    public static Parameter leaf(String appType, String name, Class<?> type) {
        // Reading a value checks the app id set first, then app type, then pool. Storing picks the
        // first of these sets that the context defines.
        return new Parameter(appType + "." + name, type, new DimensionPath(APP, TYPE, CLUSTER));
    }

    /** Stores the parameters of app type appType: a root named appType holding the leaves. */
    public static Parameter scope(String appType, Parameter... leaves) {
        DimensionValue scope = new DimensionValue(ConfigDimension.APPTYPE, appType);
        // The root and every leaf get the same APPTYPE scope before the whole tree is merged in
        // one call; the merged root is returned.
        Parameter root = new Parameter(appType, appType).setScope(scope);
        for (Parameter leaf : leaves) {
            root.addChild(leaf.setScope(scope));
        }
        return CLIENT.mergeParameter(root);
    }

    /** Stores value for parameter in the first set of its path that context defines. */
    public static void store(ConfigContext context, Parameter parameter, Object value) throws Exception {
        // updateValue returns false when nothing was stored, which fails the test with the
        // parameter's name and the context.
        if (!CLIENT.updateValue(context, parameter, value)) {
            fail("not stored: " + parameter.getName() + " in " + context);
        }
    }

    /**
     * Runs job on the event thread and answers each modal dialog that it opens, in turn, with the
     * next of answers (on the event thread too); returns what job returns.
     */
    @SafeVarargs
    public static <T> T answering(Callable<T> job, Consumer<Dialog>... answers) throws Exception {
        // Dialogs already showing are recorded first, so a leftover from an earlier step is never
        // taken for one the job opened.
        List<Dialog> before = showing();
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(job.call());
            } catch (Throwable any) {
                // Any failure of the job, errors included, reaches the test thread through the
                // future instead of dying on the event thread.
                result.completeExceptionally(any);
            }
        });
        for (Consumer<Dialog> answer : answers) {
            Dialog dialog = await(() -> newest(before), "a dialog to answer");
            // The answer is posted to the event thread. While the modal dialog is open, its nested
            // event loop keeps running posted events even though the job is blocked in it.
            SwingUtilities.invokeLater(() -> answer.accept(dialog));
            // Waits until this dialog has closed or a newer dialog covers it, so a dialog opened
            // by the answer becomes the next one to answer.
            await(() -> !dialog.isShowing() || newest(before) != dialog ? dialog : null, "the answer to take effect");
        }
        try {
            // If the job opens a dialog for which no answer is left, it blocks until this times
            // out and reports the dialogs still showing.
            return result.get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.TimeoutException stuck) {
            throw new AssertionError("job still waiting; showing: " + showing(), stuck);
        }
    }

    /** Runs job on the event thread, where no dialog is expected, and returns its result. */
    public static <T> T onEdt(Callable<T> job) throws Exception {
        // With no answers, any dialog the job opens leaves it blocked until the timeout.
        return answering(job);
    }

    /** An answer pressing the button with this text. */
    public static Consumer<Dialog> press(String text) {
        return dialog -> button(dialog, text).doClick();
    }

    /**
     * An answer to the load wizard: the type, then OK; with an id, a double-click on the type goes
     * on to the ids, and the id is chosen before OK.
     */
    public static Consumer<Dialog> loadWizard(String type, String... id) {
        return wizard -> {
            // The first showing list holds the types. The double-click is sent only when an id
            // follows, so that the wizard moves on to the ids.
            select(find(wizard, JList.class, list -> true), type, id.length > 0);
            if (id.length > 0) {
                // The id list is found again as the first showing list, which assumes the type
                // list stopped showing after the double-click.
                select(find(wizard, JList.class, list -> true), id[0], false);
            }
            press(GuiButton.OK_ACTION_ID.toString()).accept(wizard);
        };
    }

    /** Picks the file in the chooser under the filter for its suffix and approves it. */
    public static void choose(JFileChooser chooser, File file) {
        for (FileFilter filter : chooser.getChoosableFileFilters()) {
            // Every filter other than accept-all that accepts the file is set in turn, so the last
            // match in the chooser's order wins.
            if (filter != chooser.getAcceptAllFileFilter() && filter.accept(file)) {
                chooser.setFileFilter(filter);
            }
        }
        chooser.setSelectedFile(file);
        // approveSelection closes the chooser as its approve button does, with the selected file.
        chooser.approveSelection();
    }

    /** The showing button of root with this text. */
    public static AbstractButton button(Container root, String text) {
        // Comparing with text.equals lets buttons without text be skipped without a null check.
        return find(root, AbstractButton.class, button -> text.equals(button.getText()));
    }

    /** The first showing component of root of this type that passes test. */
    public static <C extends Component> C find(Container root, Class<C> type, Predicate<C> test) {
        List<C> all = findAll(root, type);
        for (C component : all) {
            if (component.isShowing() && test.test(component)) {
                return component;
            }
        }
        // A missing component fails the test at once instead of returning null.
        throw new AssertionError("no such " + type.getSimpleName() + " in " + root.getName());
    }

    /** Every component of root of this type, in the order of the component tree. */
    public static <C extends Component> List<C> findAll(Container root, Class<C> type) {
        List<C> found = new ArrayList<>();
        // Depth first: each child comes before its own children. Hidden components are included;
        // find filters them out.
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    /** Selects value in the list, as a click does, then double-clicks it if twice. */
    public static void select(JList<?> list, Object value, boolean twice) {
        list.setSelectedValue(value, true);
        if (twice) {
            // One MOUSE_CLICKED event with click count 2 is dispatched one pixel inside the
            // selected cell, without press or release events.
            java.awt.Rectangle cell = list.getCellBounds(list.getSelectedIndex(), list.getSelectedIndex());
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 1, cell.y + 1, 2, false, MouseEvent.BUTTON1));
        }
    }

    private static List<Dialog> showing() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            // Only dialogs are counted; frames and other windows are ignored.
            if (window instanceof Dialog && window.isShowing()) {
                dialogs.add((Dialog) window);
            }
        }
        return dialogs;
    }

    /** The showing dialogs in the order first seen showing. */
    private static final List<Dialog> SEEN = new ArrayList<>();

    /** The last shown of the dialogs that were not showing before, if any. */
    private static Dialog newest(List<Dialog> before) {
        List<Dialog> now = showing();
        // Closed dialogs are dropped from SEEN, so a dialog that shows again is appended at the
        // end as the newest.
        SEEN.retainAll(now);
        for (Dialog dialog : now) {
            if (!SEEN.contains(dialog)) {
                SEEN.add(dialog);
            }
        }
        // Scans from the latest seen backwards and returns the first dialog not showing before. If
        // none is new, it returns null and await keeps polling.
        for (int i = SEEN.size() - 1; i >= 0; i--) {
            if (!before.contains(SEEN.get(i))) {
                return SEEN.get(i);
            }
        }
        return null;
    }

    private static <T> T await(Callable<T> condition, String what) throws Exception {
        // Polls every 20 ms for up to 10 seconds. A null result means not yet, so the condition
        // must return a value other than null to succeed.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + "; showing: " + showing());
    }

    /**
     * Clicks component with the mouse, as often in a row as clicks says (the click count of the
     * events) and holding the keys of modifiers (InputEvent's down masks): pressed, released,
     * clicked.
     */
    public static void click(Component component, int clicks, int modifiers) {
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            // Each event is at point (1, 1) with button 1. All three carry the same click count
            // and modifiers.
            component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), modifiers, 1, 1, clicks, false,
                    MouseEvent.BUTTON1));
        }
    }

    /** The names of the parameters in the rows of a tab's table, in row order. */
    public static List<String> rows(GuiTreeTable table) {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Every row value is cast to TreeParameter; a row of another type throws
            // ClassCastException.
            names.add(((TreeParameter) table.getValueAt(row)).getParameter().getName());
        }
        return names;
    }
}
