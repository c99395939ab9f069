/*
 * Converts between StringBuilder values and their text for the shared string-builder editor,
 * mapping null to null in both directions.
 */
package com.peldato.config.presentation.editor;

/**
 * Parameter editor for a string builder
 * 
 */
public class StringBuilderEditor extends AbstractStringBuilderEditor<StringBuilder> {

	@Override
	protected String getString(StringBuilder type) {
		return type == null ? null : type.toString();
	}

	@Override
	protected StringBuilder getType(String string) {
		return string == null ? null : new StringBuilder(string);
	}

}
