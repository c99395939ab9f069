/*
 * Number editor bounded to the short range that yields Short values.
 */
package com.peldato.config.presentation.editor;

public class ShortEditor extends NumberEditor<Short> {

	private static final long serialVersionUID = -1804339371852645069L;

	public ShortEditor(){
		super(Short.MIN_VALUE, Short.MAX_VALUE);
	}

	@Override
	public Short getEditorValue(Number number) {
		// Narrows with shortValue; null stays null.
		return number == null ? null : number.shortValue();
	}
}
