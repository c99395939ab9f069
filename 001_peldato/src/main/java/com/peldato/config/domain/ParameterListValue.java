/*
 * Holds a list parameter value as text items in a sorted map keyed by zero-padded nine-digit
 * indexes, converting items with the meta type mapper. The padding keeps sorted key order equal to
 * index order, so reading rebuilds the list in insertion order.
 */
package com.peldato.config.domain;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Tip: in this map occurrence or series index is stored as key in order of value adding.
 */
public class ParameterListValue extends ParameterMetaValue<List<Object>> {
	/**
	 * Index 7 formats as 000000007, so 000000010 sorts after 000000009 even as a plain string.
	 */
	static final DecimalFormat keyFormat = new DecimalFormat("000000000");

	public ParameterListValue() {
		super(ParameterType.VOID_TYPE);
	}

	public ParameterListValue(long metaTypeId) {
		super(metaTypeId);
	}


	@Override
	public List<Object> getValue() {
		if (realValue != null) {
			return realValue;
		}
		if (textValues != null) {
			List list = realValue = new ArrayList<Object>();
			ParameterTypeMapper mapper = getMetaTypeMapper();
			for (String key : textValues.keySet()) {
				// The GROUP_ID_EMPTY entry is skipped and never becomes a list item.
				if (!key.equals(GROUP_ID_EMPTY)) {
					String keyValue = textValues.get(key);
					Object itemValue = mapper.convertToType(keyValue);
					list.add(itemValue);
				}
			}
		}
		return realValue;
	}

	@Override
	public void setValue(List<Object> value) {
		realValue = value;
		if (value == null) {
			textValues = null;
		} else {
			textValues = new TreeMap<String, String>();
			ParameterTypeMapper mapper = getMetaTypeMapper();
			for (int key = 0; key < value.size(); key++) {
				Object itemValue = value.get(key);
				String itemText = mapper.convertToText(itemValue);
				textValues.put(keyFormat.format(key), itemText);
			}
		}
	}

	@Override
	public void setParamValueText(String group, String text) {
		if (textValues == null) {
			textValues = new TreeMap<String, String>();
		}
		if (null != group && group.equals(GROUP_ID_EMPTY)) {
			textValues.put(group, text);
		} else {
			// Any group other than GROUP_ID_EMPTY is ignored; the key is the current map size, so
			// two texts get keys 000000000 and 000000001.
			textValues.put(keyFormat.format(textValues.size()), text);
		}
	}
}
