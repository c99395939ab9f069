/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.system;

/** The identity of an application process. */
public interface ApplicationParameters
{
  String getClusterName();

  String getAppType();

  String getAppId();

  String getJavaCanonicalHostName();
}
