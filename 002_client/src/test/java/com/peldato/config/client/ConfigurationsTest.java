/*
 * Tests concrete configuration classes against a ConfigFrameworkClient. Each test stores values in
 * one ConfigContext, then builds a fresh client and configuration in another context and checks
 * what it reads back along the parameter's fallback path. The default context is static and shared
 * by all tests, so each test uses its own POOL value (as, res, ldap, file, sap, tran, cust) to
 * keep its stored values apart. The helpers context and properties turn alternating key and value
 * arguments into a ConfigContext or Properties.
 */
package com.peldato.config.client;

import static com.peldato.config.domain.ConfigDimension.APPID;
import static com.peldato.config.domain.ConfigDimension.APPTYPE;
import static com.peldato.config.domain.ConfigDimension.HOST;
import static com.peldato.config.domain.ConfigDimension.POOL;
import static com.peldato.config.domain.ConfigDimension.STATION;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peldato.config.domain.ApplicationServerConfiguration;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ResourceConfiguration;
import com.peldato.config.domain.jca.JcaFileConfiguration;
import com.peldato.config.domain.jca.JcaSapConfiguration;
import com.peldato.config.domain.ldap.LDAPConfiguration;
import com.peldato.mes.core.tran.domain.TranTableClearConfiguration;
import com.peldato.mes.core.tran.domain.TranTableClearEntry;
import com.peldato.oem.acme.plant.station.StationConfiguration;
import com.peldato.util.text.Password;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The configurations as applications use them: built on a ConfigFrameworkClient, saving in one
 * context and loading in another that falls back along the parameter's path. Each test sets the
 * default context (the process's cluster, app type, ...) and keeps to its own pool.
 */
class ConfigurationsTest
{
  @Test
  void applicationServerMigratesTheLoggingAndSavesItsDefaultsOnFirstUse() throws Exception
  {
    ConfigFrameworkClient client = new ConfigFrameworkClient();
    // getLoggingConfiguration below is given only app type and app id, so the pool "as" has to
    // come from this default context.
    ConfigContext.setDefaultContext( context( POOL, "as" ) );
    // the legacy logging.server is renamed only while the current name is not stored
    client.deleteParameters( List.of( new Parameter( ApplicationServerConfiguration.LOGGING_CONFIGURATION_NAME, "configuration" ) ) );
    // The legacy parameter's path is app id, app type, pool, so the value below is stored in the
    // app id set for as-1.
    Parameter legacy = client.mergeParameter( new Parameter( "logging.server", Properties.class, new DimensionPath( new DimensionSet( POOL, APPTYPE, APPID ) ) ) );
    client.updateValue( context( POOL, "as", APPTYPE, "as-t", APPID, "as-1" ), legacy, properties( "a", "stored" ) );
    // a is also present in the stored value and b is not, which makes it visible whether stored or
    // default values win.
    Properties defaults = properties( "a", "default", "b", "added" );

    // For as-1 the stored a=stored beats the default a, and the default b fills the gap. as-2 has
    // nothing stored, so it gets the defaults unchanged.
    ApplicationServerConfiguration config = new ApplicationServerConfiguration( client );
    assertEquals( properties( "a", "stored", "b", "added" ), config.getLoggingConfiguration( "as-t", "as-1", defaults ) );
    assertEquals( defaults, config.getLoggingConfiguration( "as-t", "as-2", defaults ) );

    // A new client with no defaults still returns the merged values, so the first use must have
    // saved them, separately for as-1 and as-2.
    ApplicationServerConfiguration again = new ApplicationServerConfiguration( new ConfigFrameworkClient() );
    assertEquals( properties( "a", "stored", "b", "added" ), again.getLoggingConfiguration( "as-t", "as-1" ) );
    assertEquals( defaults, again.getLoggingConfiguration( "as-t", "as-2" ) );
  }

  @Test
  void resourceSeedsTheSupportedLocalesAndReadsTheDefaultLocale() throws Exception
  {
    ConfigContext.setDefaultContext( context( POOL, "res", APPTYPE, "MesSuite" ) );
    // Seeding runs in app type MesSuite, taken from the default context, so de is stored at pool
    // res, app type MesSuite.
    ResourceConfiguration seeded = new ResourceConfiguration( new ConfigFrameworkClient() );
    seeded.setValue( ResourceConfiguration.Keys.defaultLocale, "de" );
    // saveValues returns how many values it saved; only defaultLocale was set here.
    assertEquals( 1, seeded.saveValues() );

    ResourceConfiguration config = new ResourceConfiguration( new ConfigFrameworkClient() );
    // Nothing is stored for app type res-app, so loading yields the three listed supported locales
    // and Locale.US as the default.
    config.setContext( context( POOL, "res", APPTYPE, "res-app" ) );
    config.loadValues();
    assertEquals( List.of( Locale.GERMANY, new Locale( "en", "EN" ), Locale.FRANCE ), config.getSupportedLocales() );
    assertEquals( Locale.US, config.getDefaultLocale() );
    // Switching the app type to MesSuite and loading again finds the seeded de, which is read back
    // as Locale.GERMANY.
    config.setContextValue( APPTYPE, "MesSuite" );
    config.loadValues();
    assertEquals( Locale.GERMANY, config.getDefaultLocale() );
    assertEquals( new DimensionSet( POOL, APPTYPE ), config.getDimSet( ResourceConfiguration.Keys.supportedLocales ) );
  }

  @Test
  void ldapSavesPerPoolWithItsCredentials() throws Exception
  {
    LDAPConfiguration config = new LDAPConfiguration( new ConfigFrameworkClient() );
    config.setContext( context( POOL, "ldap", APPTYPE, "ldap-t" ) );
    config.setValue( LDAPConfiguration.Keys.connectionBindName, "cn=admin" );
    config.setValue( LDAPConfiguration.Keys.connectionCredentials, new Password( "secret" ) );
    // The load below has a host but no app type and still finds both values, so the app type in
    // this context plays no part in where they are stored.
    assertEquals( 2, config.saveValues() );

    LDAPConfiguration loaded = new LDAPConfiguration( new ConfigFrameworkClient() );
    loaded.setContext( context( POOL, "ldap", HOST, "ldap-h" ) );
    loaded.loadValues();
    assertEquals( "cn=admin", loaded.getValue( LDAPConfiguration.Keys.connectionBindName ) );
    // The password makes the round trip and decrypts to the text it was created with.
    assertEquals( "secret", loaded.<Password> getValue( LDAPConfiguration.Keys.connectionCredentials ).getDecryptedPassword() );
  }

  @Test
  void jcaFileMountPointsPerHostFallBackToThePool() throws Exception
  {
    JcaFileConfiguration config = new JcaFileConfiguration( new ConfigFrameworkClient() );
    config.setContext( context( POOL, "file" ) );
    config.setValue( JcaFileConfiguration.Keys.mountPoints, Map.of( "in", "/pool/in" ) );
    config.saveValues();
    // The first save ran with the pool only. After HOST is added, the same key is saved again in
    // the pool and host set.
    config.setContextValue( HOST, "file-h1" );
    config.setValue( JcaFileConfiguration.Keys.mountPoints, Map.of( "in", "/h1/in" ) );
    config.saveValues();

    JcaFileConfiguration loaded = new JcaFileConfiguration( new ConfigFrameworkClient() );
    loaded.setContext( context( POOL, "file", HOST, "file-h1" ) );
    // Host file-h1 finds its own mount point. Host file-h2 has none, so loading falls back to the
    // pool value.
    assertEquals( Map.of( "in", "/h1/in" ), loaded.loadValue( JcaFileConfiguration.Keys.mountPoints ) );
    loaded.setContextValue( HOST, "file-h2" );
    assertEquals( Map.of( "in", "/pool/in" ), loaded.loadValue( JcaFileConfiguration.Keys.mountPoints ) );
  }

  @Test
  void jcaSapSavesItsDefaultsPerHostAndMigratesTheBdeKonfig() throws Exception
  {
    // This default context carries host sap-h1, but the configuration's own context has only the
    // pool. The per-host defaults checked below must take their host from the default context.
    ConfigContext.setDefaultContext( context( POOL, "sap", HOST, "sap-h1" ) );
    JcaSapConfiguration config = new JcaSapConfiguration( new ConfigFrameworkClient() );
    config.setContext( context( POOL, "sap" ) );
    config.migrateBdeKonfig( 17012L, 0L, null, 0L, "task" );
    config.migrateBdeKonfig( 17013L, 0L, "jco.client.ashost", 5L, "sap-host" );
    config.migrateBdeKonfig( 17016L, 0L, null, 5L, null );
    config.migrateBdeKonfig( 17016L, 1L, null, 5L, "/idocs" );
    config.migrateBdeKonfig( 17015L, 0L, null, 7L, null );
    config.migrateBdeKonfig( 17017L, 0L, null, 3L, "ORDERS" );
    assertEquals( 4, config.saveValues() );

    JcaSapConfiguration loaded = new JcaSapConfiguration( new ConfigFrameworkClient() );
    // loaded never sets a context of its own, so it loads in the default context: pool sap, host
    // sap-h1.
    loaded.loadValues();
    assertEquals( List.of( "task" ), loaded.getValue( JcaSapConfiguration.Keys.taskList ) );
    // The two rows for connection 5 are gathered into one Properties: the ashost entry, plus a
    // backup flag and path taken from the backup row.
    assertEquals( Map.of( "5", properties( "jco.client.ashost", "sap-host", "jco.server.backup", "true", "jco.server.backuppath", "/idocs" ) ),
      loaded.getValue( JcaSapConfiguration.Keys.connections ) );
    assertEquals( 7, loaded.<Integer> getValue( JcaSapConfiguration.Keys.xmlCleanupDaysKeepOk ) );
    assertEquals( Map.of( "3", "ORDERS" ), loaded.getValue( JcaSapConfiguration.Keys.idocTypes ) );
    // idocDebugOn and xmlBackupPath were never set or migrated here. These values are the defaults
    // the configuration saved, idocDebugOn at pool and host.
    assertEquals( true, loaded.getValue( JcaSapConfiguration.Keys.idocDebugOn ) );
    assertEquals( "idocs_backup", loaded.getValue( JcaSapConfiguration.Keys.xmlBackupPath ) );
    assertEquals( new DimensionSet( POOL, HOST ), loaded.getDimSet( JcaSapConfiguration.Keys.idocDebugOn ) );
    assertEquals( new DimensionSet( POOL ), loaded.getDimSet( JcaSapConfiguration.Keys.taskList ) );
  }

  @Test
  void tranTableClearEntriesRoundTrip() throws Exception
  {
    TranTableClearConfiguration config = new TranTableClearConfiguration( new ConfigFrameworkClient() );
    config.setContext( context( POOL, "tran", APPTYPE, "timer" ) );
    // Entries are saved with 22:00 first. The load in a context that shares only the pool returns
    // them ordered by time.
    config.saveConfig( new TranTableClearEntry[] { entry( "22:00", "true" ), entry( "06:00", "false" ) } );

    TranTableClearConfiguration loaded = new TranTableClearConfiguration( new ConfigFrameworkClient() );
    loaded.setContext( context( POOL, "tran", HOST, "tran-h" ) );
    assertEquals( List.of( "06:00 OK false", "22:00 OK true" ),
      Stream.of( loaded.loadConfig() ).map( e -> e.getTime() + " " + e.getEwStatus() + " " + e.isTracedata() ).collect( Collectors.toList() ) );
  }

  @Test
  void customerConfigurationTakesItsNamesFromThePackage() throws Exception
  {
    StationConfiguration config = new StationConfiguration( new ConfigFrameworkClient() );
    // The stored name is built from the package segments after com.peldato.oem, the class's app
    // type Station and the key name.
    assertEquals( "Customer.acme.plant.Station.printer", config.findParameter( StationConfiguration.Keys.printer ).getName() );
    config.setContext( context( POOL, "cust", APPTYPE, "Station" ) );
    config.setValue( StationConfiguration.Keys.printer, "lp1" );
    config.setLogProperties( config.createLogProperties( "acme" ) );
    // The two saved values are printer and the log properties.
    assertEquals( 2, config.saveValues() );

    StationConfiguration loaded = new StationConfiguration( new ConfigFrameworkClient() );
    // The context also defines station, so loading first looks in the pool, app type, station set,
    // finds nothing there and falls back to pool, app type.
    loaded.setContext( context( POOL, "cust", APPTYPE, "Station", APPID, "cust-1", STATION, "cust-s" ) );
    loaded.loadValues();
    assertEquals( "lp1", loaded.getValue( StationConfiguration.Keys.printer ) );
    // The log file pattern written by createLogProperties is named after the app type Station.
    assertEquals( "%h/Station_%g.log", loaded.getLogProperties().getProperty( "com.peldato.logger.handler.LOGFILE.pattern" ) );
  }

  /**
   * Every entry has ew status OK. Only the time and the tracedata text vary.
   */
  private static TranTableClearEntry entry( String time, String tracedata )
  {
    TranTableClearEntry entry = new TranTableClearEntry();
    entry.setTime( time );
    entry.setEwStatus( "OK" );
    entry.setTracedata( tracedata );
    return entry;
  }

  private static Properties properties( String... keysAndValues )
  {
    Properties properties = new Properties();
    // Arguments come in key and value pairs; an odd count throws ArrayIndexOutOfBoundsException at
    // the last key.
    for ( int i = 0; i < keysAndValues.length; i += 2 )
    {
      properties.setProperty( keysAndValues[i], keysAndValues[i + 1] );
    }
    return properties;
  }

  private static ConfigContext context( Object... dimsAndValues )
  {
    ConfigContext context = new ConfigContext();
    for ( int i = 0; i < dimsAndValues.length; i += 2 )
    {
      // Pairs must alternate dimension and String, or the casts throw ClassCastException.
      context.setValue( (ConfigDimension) dimsAndValues[i], (String) dimsAndValues[i + 1] );
    }
    return context;
  }
}
