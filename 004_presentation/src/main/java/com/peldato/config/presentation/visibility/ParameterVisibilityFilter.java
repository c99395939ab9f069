/*
 * Decides whether a parameter tree node is shown by running the parameter's configured visibility
 * checker class against the current parameter values. Anything that is not a ParameterTreeNodeData
 * is accepted, and so is any parameter whose checker name is null or empty.
 */
package com.peldato.config.presentation.visibility;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.visibility.ParameterVisibility;
import com.peldato.config.domain.visibility.ParameterVisibilityValues;
import com.peldato.config.presentation.model.ParameterTreeNodeData;
import com.peldato.config.presentation.model.TreeParameter;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

public class ParameterVisibilityFilter implements Filter {

	ParameterVisibilityValues valueMap;

	public ParameterVisibilityFilter(ParameterVisibilityValues valueMap) {
		this.valueMap = valueMap;
	}

	@Override
	public boolean accept(Object value) {
		if (value instanceof ParameterTreeNodeData) {
			ParameterTreeNodeData parameterNode = ((ParameterTreeNodeData) value);
			// The node's user value must be a TreeParameter; this cast is outside the try, so a
			// value of another type throws to the caller.
			Parameter parameter = ((TreeParameter)parameterNode.getUserValue()).getParameter();
			String checkerName = parameter.getVisibilityChecker();
			if (checkerName != null && checkerName.length() != 0) {
				try {
					// A new checker instance is created by reflection, through its no-argument
					// constructor, on every call.
					ParameterVisibility visibility = (ParameterVisibility) Class.forName(checkerName).newInstance();
					visibility.checkVisibility(parameter, valueMap);
					// The verdict is read back from the parameter after checkVisibility has run,
					// not taken from a return value.
					return parameter.isVisible();
				} catch (Exception any) {
					LogHandler.log(LogLevel.WARN, "Could not apply parameter visibility options for visibility checker '" + checkerName + "'", any);
					//if we get invalid configuration value, we show it to the user, so he can fix it.
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

}
