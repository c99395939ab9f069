/*
 * Value access plus a changed flag that editor components expose to callers.
 */
package com.peldato.config.presentation.editor;

public interface ParameterEditorValue<T> {

	void setEditorValue(T value);

	T getEditorValue();

	void setChanged(boolean changed);

	boolean hasChanged();

}
