/*
 * Wraps a Swing JFileChooser in a modal dialog for picking the file that one parameter's values
 * are exported to, or that an import reads from. The chooser's approve and cancel overrides record
 * the outcome in selectionApproved and hide this dialog, which lets the blocking setVisible(true)
 * in doExport or doImport return. getSelectedFile then adds the xml or zip extension of the active
 * filter when it is missing. Callers can read and set the current directory to keep it between
 * uses.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;

import java.io.File;
import java.util.EnumSet;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ImportExportChooser extends GuiDialog {
    JFileChooser fileChooser = new JFileChooser() {
        @Override
        public void approveSelection() {
            super.approveSelection();
            // Setting the flag before hiding matters: hiding ends the modal wait, and the caller
            // reads the flag right after.
            selectionApproved = true;
            ImportExportChooser.this.setVisible(false);
        }

        @Override
        public void cancelSelection() {
            super.cancelSelection();
            selectionApproved = false;
            ImportExportChooser.this.setVisible(false);
        }
    };

    boolean selectionApproved;
    private FileFilter xmlFileFilter = new FileFilter() {
        @Override
        public boolean accept(File f) {
            String path = f.getPath().toLowerCase();
            // Directories pass so the user can browse into them; the path is lowercased first, so
            // "A.XML" also matches.
            return f.isDirectory() || path.endsWith(".xml");
        }

        @Override
        public String getDescription() {
            return resPool.getString(84628);
        }
    };
    private FileFilter zipFileFilter;

    public ImportExportChooser(JComponent parent) {
        super(parent);

        fileChooser.addChoosableFileFilter(xmlFileFilter);
        zipFileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                String path = f.getPath().toLowerCase();
                return f.isDirectory() || path.endsWith(".zip");
            }

            @Override
            public String getDescription() {
                return resPool.getString(84526);
            }
        };
        fileChooser.addChoosableFileFilter(zipFileFilter);
        // With the accept-all filter chosen, getSelectedFile leaves the name unchanged.
        fileChooser.setAcceptAllFileFilterUsed(true);
        add(fileChooser);
        setSize(600, 600);
        setModal(true);
    }

    public boolean doExport(ConfigContext context, Parameter parameter) {
        setTitleTitle(new ResourceMessage(84529, parameter.getName()));
        setTitleText(new ResourceMessage(84527, context.toString(", ", EnumSet.noneOf(ConfigDimension.class))));

        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setFileFilter(xmlFileFilter);

        // Reset before each showing so an approval from an earlier use does not count; closing the
        // window any other way leaves it false.
        selectionApproved = false;

        // The warning appears only for a parameter that has a parent.
        if (parameter.getParent() != null) {
            GuiLabel warningLabel = new GuiLabel();
            warningLabel.setIcon(ResourcePool.getInstance().getImageIcon(76524));
            warningLabel.setText(new ResourceMessage(84639, parameter.getName()));
            getButtonPanel().add(warningLabel);
        }

        setVisible(true);

        // A selected file alone is not enough, because cancelling can leave the previous selection
        // in the chooser.
        return (fileChooser.getSelectedFile() != null) && selectionApproved;
    }

    public boolean doImport() {
        setTitleTitle(new ResourceString(84530));
        setTitleText(new ResourceString(84531));

        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setAcceptAllFileFilterUsed(true);

        selectionApproved = false;
        setVisible(true);
        return (fileChooser.getSelectedFile() != null) && selectionApproved;
    }

    public File getSelectedFile() {
        // Needs a selected file, so call it only after doExport or doImport returned true.
        // Example: "config" with the xml filter becomes "config.xml", while "Data.XML" stays as it
        // is because the check is lowercased.
        String file = fileChooser.getSelectedFile().getPath();
        if (xmlFileFilter.equals(fileChooser.getFileFilter())) {
            if (!file.toLowerCase().endsWith(".xml")) {
                file = file + ".xml";
            }
        } else if (zipFileFilter.equals(fileChooser.getFileFilter())) {
            if (!file.toLowerCase().endsWith(".zip")) {
                file = file + ".zip";
            }
        }
        return new File(file);
    }

    public File getCurrentDir() {
        return fileChooser.getCurrentDirectory();
    }

    public void setCurrentDir(File value) {
        fileChooser.setCurrentDirectory(value);
    }
}
