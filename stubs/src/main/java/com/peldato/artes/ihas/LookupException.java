/*
 * Stand-in for the maker's application server client library (com.peldato.artes), which no
 * registry serves. The application server's remote lookup is not rebuilt: services are found in
 * this process through java.util.ServiceLoader.
 */
package com.peldato.artes.ihas;

/** Thrown when no implementation of a service is found. */
public class LookupException extends Exception
{
  public LookupException( final String message )
  {
    super( message );
  }
}
