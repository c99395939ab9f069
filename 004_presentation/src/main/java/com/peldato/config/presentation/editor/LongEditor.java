package com.peldato.config.presentation.editor;

/**
 * Allows to show and edit a long value.
 *
 */
public class LongEditor extends NumberEditor<Long> {

    /**
     * Creates a simple editor for editing long values.
     */
    public LongEditor() {
        // Accepts the full long range.
        super(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    @Override
    public Long getEditorValue(Number number) {
        // Null stays null. Other numbers are narrowed with longValue, so 3.9 becomes 3.
        return number == null ? null : number.longValue();
    }
}
