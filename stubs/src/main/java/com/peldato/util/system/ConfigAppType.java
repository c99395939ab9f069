/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.system;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the app type that a configuration class belongs to. */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface ConfigAppType
{
  String value();
}
