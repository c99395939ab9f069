/*
 * Builds a tree node for a parameter and, recursively, a node for each of its child parameters,
 * taking each child's TreeParameter wrapper from the model.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.tree.GuiTreeNodeData;

/**
 * Baum-Knoten für Parameter.
 */
public class ParameterTreeNodeData extends GuiTreeNodeData {

    private static final long serialVersionUID = -4889091411134199017L;

    public ParameterTreeNodeData(TreeParameter parameter,
            ParametersValueModel model) {
        super(parameter);
        for (Parameter childParameter : parameter.getParameter().getChildren()) {
            // Recursion ends at parameters whose getChildren returns no elements.
            TreeParameter treeParam = model.getTreeParameter(childParameter);
            addValue(new ParameterTreeNodeData(treeParam, model));
        }
    }
}
