/*
 * Runtime-retained annotation for fields and types that describes a configuration parameter. Only
 * type has no default and must be given; the other elements default to empty strings, 0,
 * Void.class or no options.
 */
package com.peldato.config.domain;

import com.peldato.util.annotation.ItacAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.FIELD, ElementType.TYPE } )
@Retention( RetentionPolicy.RUNTIME )
@ItacAnnotation
public @interface ConfigValueKey
{
  String path() default "";

  String name() default "";

  Class type();

  Class meta() default Void.class;

  String description() default "";

  int descriptionResource() default 0;

  String ordering() default "";

  Parameter.Option[] options() default { };

  String visibilityChecker() default "";

  String visibilityProperties() default "";
}
