/*
 * Tree node for one parameter whose toString builds an HTML label. An error shows in one font
 * colour, an unsaved change in another colour and in italics, and otherwise the name is plain.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.Parameter;

public class TreeParameter {

    private static final long serialVersionUID = -1092645923608944965L;
    private Parameter parameter;
    private boolean changed = false;
    private boolean error = false;

    public TreeParameter(final Parameter parameter) {
        this.parameter = parameter;
    }

    public void setChanged(final boolean changed) {
        this.changed = changed;
    }

    public boolean hasChanged() {
        return this.changed;
    }

    public boolean isError() {
        return this.error;
    }

    public void setError(final boolean error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // A node without a parameter has a null label.
        if (null == parameter) {
            return null;
        }

        // The error flag takes precedence over the changed flag.
        if (this.error) {
            return "<html><font color=\"#FF0000\">" + parameter.toString() + "</font></html>";
        }

        if (changed) {
            return "<html><i><font color=\"#FF8C00\">" + parameter.toString() + "</font></i></html>";
        }
        else {
            return "<html>" + parameter.toString() + "</html>";
        }
    }

    public Parameter getParameter() {
        return parameter;
    }
}
