/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.annotation;

import com.peldato.util.persistence.UniqueKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the unique key classes of a data object. */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface UniqueKeys
{
  Class<? extends UniqueKey>[] value();
}
