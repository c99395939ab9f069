/*
 * Static change tests for editor values. hasObjectChanged decides through nulls, then compareTo,
 * then the parameter's mapper text, the same order as the component's dialog flow. hasChanged
 * compares plain toString texts.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterEditorHelper {
	
	@SuppressWarnings("unchecked")
	public final static boolean hasObjectChanged(Parameter parameter, Object oldValue, Object newValue) {

		ParameterTypeMapper mapper = null;
		String oldValueString = null;
		String newValueString = null;

		// A mapper is chosen only when newValue is non-null; with a null newValue no texts are
		// built and the null checks below decide.
		if (null != newValue) {
			if ((parameter.getTypeId() == ParameterType.OBJECT_TYPE) || (parameter.getMetaTypeId() == ParameterType.OBJECT_TYPE)) {
				mapper = ParameterType.getObjectMapper(parameter);
			} else {
				mapper = ParameterType.getTypeMapper(parameter.getTypeId());
			}
		}

		if (null != mapper) {
			if (null != oldValue) {
				oldValueString = mapper.convertToText(oldValue);
			}
			if (null != newValue) {
				newValueString = mapper.convertToText(newValue);
			}
		}

		boolean changed = false;
		if ((null == oldValue) && (null == newValue)) {
			changed = false;
		}
		if((null == oldValue) && (null != newValue)) {
			changed = true;
		} else if((null != oldValue) && (null == newValue)) {
			changed = true;
		} else if ((oldValue instanceof Comparable) && (newValue instanceof Comparable)) {
			Comparable  oldComparable  = (Comparable) oldValue;
			Comparable newComparable  = (Comparable) newValue;
			changed = (oldComparable.compareTo(newComparable) != 0);
		} else {
			if ((null == oldValueString) && (null == newValueString)) {
				changed = false;
			} else if ((null != oldValueString) && (null == newValueString)) {
				changed = true;
			} else if ((null == oldValueString) && (null != newValueString)) {
				changed = true;
			} else {
				changed = !ConfigUtils.equals(oldValueString, newValueString);
			}
		}
		return changed;
	}
	
	public final static boolean hasChanged(Object initialValue, Object currentValue) {
		if(null == currentValue && null == initialValue) 
			return false;
		else if(null==currentValue && null != initialValue) 
			return true;
		else if (null == initialValue&& null != currentValue) {
			// initialValue is null here, so only a null toString of currentValue counts as
			// unchanged.
			if(null == initialValue && null == currentValue.toString()) 
				return false;
			return true;
		}
		
		// Both values are non-null from here; Integer 1 against String "1" gives equal texts and
		// returns false.
		String currValueStr = currentValue.toString();
		String initValueStr = initialValue.toString();
		
		if(null == currValueStr && null == initValueStr)
			return false;
		else if(null == currValueStr&& null != initValueStr)
			return true;
		else if(null != currValueStr&& null == initValueStr)
			return true;
		
		if(!initValueStr.equals(currValueStr)) 
			return true;
		
		return false;
	}
}
