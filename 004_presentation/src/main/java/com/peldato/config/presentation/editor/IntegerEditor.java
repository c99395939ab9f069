package com.peldato.config.presentation.editor;

/**
 * Allows to show and edit a int value.
 *
 */
public class IntegerEditor extends NumberEditor<Integer> {

    /**
     * Creates a simple editor for editing integer values.
     */
    public IntegerEditor() {
        // Accepts the full int range.
        super(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public Integer getEditorValue(Number number) {
        // Null stays null. Other numbers are narrowed with intValue, so 3.9 becomes 3.
        return number == null ? null : number.intValue();
    }
}
