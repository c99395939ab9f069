/*
 * Stand-in for the maker's application server client library (com.peldato.artes), which no
 * registry serves. The application server's remote lookup is not rebuilt: services are found in
 * this process through java.util.ServiceLoader.
 */
package com.peldato.artes.ihas;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Where the application server publishes a service interface. */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface ServiceDescription
{
  String urlContext();

  String serviceName() default "";
}
