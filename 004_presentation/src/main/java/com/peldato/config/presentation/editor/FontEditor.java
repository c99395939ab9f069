/*
 * Shows a Font parameter in two forms: a preview label for the simple and table views, and a font
 * chooser panel for dialog editing. PlainPanel renders the value through formatValue and its own
 * HTML description. DialogPanel wraps GuiFontPanel and exposes its value through
 * ParameterEditorValue. Each getSimpleComponent or getDialogComponent call builds a new panel, so
 * the two views share no state.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiFontPanel;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.gui.util.table.StringTransformer;

import java.awt.Font;

import javax.swing.JComponent;

/**
 * Allows to show and edit a font value.
 *
 */
public class FontEditor implements ParameterEditor, ParameterEditor.Simple, ParameterEditor.Dialog {

    @Override
    public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
        return new PlainPanel();
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter) {
        return new DialogPanel(editable);
    }

    class PlainPanel extends ToStringEditor<Font> implements HtmlStringTransformer, StringTransformer, TableValue {
        private static final long serialVersionUID = -6745528320386224754L;

        @Override
        protected void formatValue(Font font) {
            if (font == null) {
                // A null font shows a resource text and leaves the label's font as it was.
                getLabel().setText(77441);
            } else {
                // The label shows the HTML description, e.g. bold "Dialog" size 12 gives
                // "<html><span><b>Dialog (12)</b></span>". It is drawn in the font itself, rebuilt
                // from name, style and size only.
                getLabel().setText("<html>" + transformHtml(null, font)); //$NON-NLS-1$
                getLabel().setFont(new Font(font.getFontName(), font.getStyle(), font.getSize()));
            }
        }

        @Override
        public JComponent getTableValueComponent(Parameter parameter) {
            // The table view hands out the same label instance that the simple view uses, not a
            // copy.
            return getLabel();
        }

        /**
         * The plain-text form opens bold and italic tags without closing them, so bold italic
         * Dialog 12 gives "<b><i>Dialog 12". A cell that is not a Font, including null, gives an
         * empty string.
         */
        public String transform(Object cell) {
            Font font = cell instanceof Font ? (Font) cell : null;
            if (font == null) {
                return ""; //$NON-NLS-1$
            } else {
                return (font.isBold() ? "<b>" : "") //$NON-NLS-1$ //$NON-NLS-2$
                        + (font.isItalic() ? "<i>" : "") //$NON-NLS-1$ //$NON-NLS-2$
                        + font.getFontName() + " " + font.getSize(); //$NON-NLS-1$
            }
        }
        /**
         * Tags are closed in reverse order, so bold italic Dialog 12 gives "<span><b><i>Dialog
         * (12)</i></b></span>". The container is not read, which lets formatValue pass null.
         */
        @Override
        public String transformHtml(HtmlContainer container, Object cell) {
            Font font = cell instanceof Font ? (Font) cell : null;
            if (font == null) {
                return ""; //$NON-NLS-1$
            }
            String text = "<span>"; //$NON-NLS-1$
            if (font.isBold()) {
                text += "<b>"; //$NON-NLS-1$
            }
            if (font.isItalic()) {
                text += "<i>"; //$NON-NLS-1$
            }
            text += font.getFontName() + " (" + font.getSize() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
            if (font.isItalic()) {
                text += "</i>"; //$NON-NLS-1$
            }
            if (font.isBold()) {
                text += "</b>"; //$NON-NLS-1$
            }
            text += "</span>"; //$NON-NLS-1$
            return text;
        }
    }

    class DialogPanel extends GuiFontPanel implements ParameterEditorValue<Font> {
        private static final long serialVersionUID = 2169075291591572977L;

        /**
         * The editable flag goes straight to the GuiFontPanel and decides whether the user can
         * change the font.
         */
        DialogPanel(boolean editable) {
            setEditable(editable);
        }

        @Override
        public void setEditorValue(Font font) {
            // The flag is cleared after setValue, so a freshly loaded font counts as unchanged.
            setValue(font);
            setChanged(false);
        }

        @Override
        public Font getEditorValue() {
            return getValue();
        }

        @Override
        public void setChanged(boolean changed) {
            super.setChanged(changed);
        }
    }
}
