/*
 * Numeric editor bounded to the byte range -128 to 127 that narrows each number with byteValue and
 * passes null through.
 */
package com.peldato.config.presentation.editor;

public class ByteEditor extends NumberEditor<Byte> {

	private static final long serialVersionUID = 5233787397936049399L;

	public ByteEditor() {
		super(Byte.MIN_VALUE, Byte.MAX_VALUE);
	}

	@Override
	public Byte getEditorValue(Number number) {
		return number == null ? null : number.byteValue();
	}
}
