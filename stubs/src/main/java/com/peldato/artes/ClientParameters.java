/*
 * Stand-in for the maker's application server client library (com.peldato.artes), which no
 * registry serves. The application server's remote lookup is not rebuilt: services are found in
 * this process through java.util.ServiceLoader.
 */
package com.peldato.artes;

import com.peldato.util.system.ApplicationParameters;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The identity of this client process: cluster, app type and app id from the system properties
 * config.cluster, config.appType and config.appId, the host from the machine.
 */
public class ClientParameters implements ApplicationParameters
{
  @Override
  public String getClusterName()
  {
    return System.getProperty( "config.cluster" );
  }

  @Override
  public String getAppType()
  {
    return System.getProperty( "config.appType" );
  }

  @Override
  public String getAppId()
  {
    return System.getProperty( "config.appId" );
  }

  @Override
  public String getJavaCanonicalHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getCanonicalHostName();
    }
    catch ( final UnknownHostException e )
    {
      return "localhost";
    }
  }
}
