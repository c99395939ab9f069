/*
 * Shows or hides a parameter depending on whether another parameter, named in its visibility
 * properties as name=value, currently has that value; initializeVisibility writes those properties
 * and registers this class as the checker.
 */
package com.peldato.config.domain.visibility;

import com.peldato.config.domain.Parameter;

public class ParameterNameValueVisibility implements ParameterVisibility {
    @Override
    public boolean checkVisibility(Parameter targetParameter, ParameterVisibilityValues valueMap) {
        String properties = targetParameter.getVisibilityProperties();
        // Missing or malformed properties leave the visible flag untouched and report false.
        if (properties == null) {
            return false;
        }
        int separatorPos = properties.indexOf('=');
        if (separatorPos == -1) {
            return false;
        }
        String sourceParameterName = properties.substring(0, separatorPos).trim();
        String sourceValueString = properties.substring(separatorPos + 1).trim();
        boolean willBeVisible = false;
        // With no source parameters, the target is shown; otherwise it is shown only if a
        // parameter with that name exists and its value's toString equals the trimmed expected
        // text, e.g. "mode = fast" matches a value whose toString is "fast".
        if (null != valueMap.getVisibiltyParameters()) {
            for (Parameter sourceParameter : valueMap.getVisibiltyParameters()) {
                if (sourceParameter.getName().equals(sourceParameterName)) {
                    Object sourceValueObject = valueMap.getVisibiltyValue(sourceParameter);
                    willBeVisible = (sourceValueObject != null) ? sourceValueObject.toString().equals(sourceValueString) : false;
                    break;
                }
            }
        } else {
            willBeVisible = true;
        }

        targetParameter.setVisible(willBeVisible);
        // Returns true when the parameter ended up hidden.
        return !willBeVisible;
    }

    public static void initializeVisibility(Parameter parameter, String sourceParameterName, String sourceValueString) {
        parameter.setVisibilityChecker(ParameterNameValueVisibility.class.getName());
        parameter.setVisibilityProperties(sourceParameterName + '=' + sourceValueString);
    }
}
