/*
 * Shows a BufferedImage parameter as an icon preview in a fixed-size scroll pane and lets a dialog
 * chooser pick a new image. setEditorValue stores the image in imageChanged, updates the label and
 * clears the changed flag. setChanged also switches the panel border, so the border marks unsaved
 * edits. ImageChooser opens a GuiImageChooser and, on success, puts the dialog-style changed
 * border on the outer editor. HTML export embeds imageChanged through the container.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.dialog.GuiImageChooser;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.resource.ResourcePool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

/**
 * Allows to show and edit a java.awt.image.BufferedImage value.
 * <p>
 * This editor shows a small preview of the image in a scrollable label.
 */
public class ImageEditor extends GuiBorderPanel
        implements ParameterEditor, ParameterEditorValue<BufferedImage>, ParameterEditor.Simple, ParameterEditor.Dialog,
        ParameterEditor.TableValue, HtmlStringTransformer {

    GuiLabel imageLabel = new GuiLabel(80052, 66490);
    JScrollPane imagePane = new JScrollPane(imageLabel);
    boolean hasChanged;
    BufferedImage imageChanged;

    /**
     * Creates a simple editor for editing images.
     */
    public ImageEditor() {
        // Only vertical scrolling is offered, and the preview area is held at 250 by 200 pixels
        // through both its preferred and maximum size.
        imagePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        imagePane.setMaximumSize(new Dimension(250, 200));
        imagePane.setPreferredSize(new Dimension(250, 200));
        add(imagePane, BorderLayout.CENTER);
    }

    @Override
    public JComponent getTableValueComponent(Parameter parameter) {
        // A table cell shows a fixed resource text, not the image.
        return new JLabel(ResourcePool.getInstance().getString(88245));
    }

    @Override
    public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
        return this;
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter) {
        return new ImageChooser(editable);
    }

    @Override
    public void setEditorValue(BufferedImage image) {
        imageChanged = image;
        // The label's text and icon switch together on whether an image is present, and null
        // removes the icon.
        imageLabel.setText(image != null ? 0 : 80052);
        if (image == null) {
            imageLabel.setIcon(null);
        } else {
            imageLabel.setIcon(new ImageIcon(image));
        }
        setChanged(false);
    }

    @Override
    public BufferedImage getEditorValue() {
        return imageChanged;
    }

    @Override
    public void setChanged(boolean changed) {
        hasChanged = changed;
        // setChanged always uses the plain (table) border style; the chooser uses the dialog style
        // instead.
        setBorder(getBorder(true, changed));
    }

    /**
     * plain selects TABLE_CHANGED and otherwise BORDER_CHANGED, while an unchanged state gives no
     * border in either style. For example, getBorder(false, true) returns BORDER_CHANGED.
     */
    Border getBorder(boolean plain, boolean changed) {
        if (plain) {
            return changed ? ParameterEditor.TABLE_CHANGED : null;
        }
        return changed ? ParameterEditor.BORDER_CHANGED : null;
    }

    @Override
    public boolean hasChanged() {
        return hasChanged;
    }

    @Override
    public String transformHtml(HtmlContainer htmlContainer, Object cell) {
        // Passes the current image under the name "image" to the container, which builds the HTML
        // for it.
        return htmlContainer.createImage("image", imageChanged);
    }

    class ImageChooser extends GuiImageChooser implements ParameterEditor.Dialog.Chooser<BufferedImage> {
        private static final long serialVersionUID = -2357893475468194127L;
        /**
         * Set to true by a cancelled choice and never reset, so it stays true for the rest of this
         * chooser instance.
         */
        private boolean cancelled = false;

        ImageChooser(boolean editable) {
        }

        @Override
        public BufferedImage chooseValue(BufferedImage value) {
            // A new GuiImageChooser is opened on each call instead of using this instance, and a
            // null result counts as a cancel and is returned as null.
            GuiImageChooser imageDialog = new GuiImageChooser();
            BufferedImage image = imageDialog.chooseImage(value);
            if (image != null) {
                // A chosen image is only returned and marked by the border; imageChanged and
                // hasChanged keep their values.
                ImageEditor.this.setBorder(ImageEditor.this.getBorder(false, true));
            } else {
                cancelled = true;
            }
            return image;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
