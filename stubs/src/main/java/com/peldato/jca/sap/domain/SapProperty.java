/*
 * Stand-in for the maker's SAP connector library (com.peldato.jca.sap), which no registry serves:
 * the connection properties that a SAP configuration holds, by their SAP JCo names.
 */
package com.peldato.jca.sap.domain;

public enum SapProperty
{
  JcoClientAshost( "jco.client.ashost" ),
  JcoClientSysnr( "jco.client.sysnr" ),
  JcoClientClient( "jco.client.client" ),
  JcoClientUser( "jco.client.user" ),
  JcoClientPassword( "jco.client.passwd" ),
  JcoClientLang( "jco.client.lang" ),
  JcoServerGwhost( "jco.server.gwhost" ),
  JcoServerGwserv( "jco.server.gwserv" ),
  JcoServerProgid( "jco.server.progid" ),
  JcoServerBackup( "jco.server.backup" ),
  JcoServerBackupPath( "jco.server.backuppath" );

  private final String key;

  SapProperty( final String key )
  {
    this.key = key;
  }

  public String getKey()
  {
    return key;
  }
}
