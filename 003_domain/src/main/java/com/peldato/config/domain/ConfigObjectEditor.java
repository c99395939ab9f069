/*
 * Marks a type with a runtime-visible annotation carrying an optional name and class, so
 * reflection can read them.
 */
package com.peldato.config.domain;

import com.peldato.util.annotation.ItacAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置值得编辑器
 */
@ItacAnnotation
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigObjectEditor {
	/**
	 * Empty string when not given.
	 */
	String name() default "";
	/**
	 * Falls back to Object.class when not given.
	 */
	Class type() default Object.class;
}
