/*
 * Checks one logging configuration: a logger with two named handlers, one writing to a file and
 * one to the console. The configuration is written as properties in each provider's key layout and
 * read back from each. Properties written by hand for log4j or the JDK are recognised too, and
 * keys the importer does not understand are kept as raw properties.
 */
package com.peldato.config.domain.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peldato.config.domain.log.LogConfigObject.HandlerPropertyKey;
import com.peldato.config.domain.log.LogConfigObject.LoggerPropertyKey;
import com.peldato.util.logging.LogLevel;
import com.peldato.util.logging.LoggerFactory.LogProvider;

import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** A logging configuration written for each logging back end and read back from it. */
class LogConfigObjectTest
{
  /**
   * Builds a new object on every call, so no test sees another's changes.
   */
  static LogConfigObject configuration()
  {
    LogConfigObject config = new LogConfigObject();
    config.addLogger( "com.app", LogLevel.DEBUG, true, Arrays.asList( "file", "console" ) );
    // The JDK output then shows the file pattern itac_%g.log and log4j the file
    // ${user.home}/file.log, yet reading either one back gives DEFAULT_PATTERN again.
    config.addFileHandler( "file", "DEFAULT_PATTERN", LogLevel.WARN, 1000, 3 );
    config.addConsoleHandler( "console", LogLevel.INFO );
    return config;
  }

  @Test
  void writesJdkAndLog4jProperties()
  {
    Properties jdk = configuration().getProperties( LogProvider.JDK );
    assertEquals( "DEBUG", jdk.getProperty( "com.app.level" ) );
    // The JDK layout lists a logger's handlers under <logger>.namedhandlers, joined by comma and
    // space, and puts each handler's settings under a handler prefix followed by its name.
    assertEquals( "file, console", jdk.getProperty( "com.app.namedhandlers" ) );
    assertEquals( "java.util.logging.FileHandler", jdk.getProperty( "com.peldato.logger.handler.file" ) );
    assertEquals( "itac_%g.log", jdk.getProperty( "com.peldato.logger.handler.file.pattern" ) );
    // A console handler gets no pattern key at all.
    assertEquals( null, jdk.getProperty( "com.peldato.logger.handler.console.pattern" ) );

    Properties log4j = configuration().getProperties( LogProvider.LOG4J );
    // log4j puts the level first, then the appender names, all in one value.
    assertEquals( "DEBUG, file, console", log4j.getProperty( "log4j.logger.com.app" ) );
    assertEquals( "org.apache.log4j.ConsoleAppender", log4j.getProperty( "log4j.appender.console" ) );
    assertEquals( "${user.home}/file.log", log4j.getProperty( "log4j.appender.file.file" ) );
    // The handler level becomes the appender's threshold.
    assertEquals( "WARN", log4j.getProperty( "log4j.appender.file.threshold" ) );
  }

  @Test
  void importsWhatItWrote()
  {
    // Every provider must read back what it wrote; the provider name is the failure message, so it
    // shows which one failed.
    for ( LogProvider provider : LogProvider.values() )
    {
      LogConfigObject read = new LogConfigObject();
      read.importProperties( configuration().getProperties( provider ) );
      assertEquals( "DEBUG", read.getLoggerProperty( "com.app", LoggerPropertyKey.LOGGER_LEVEL ), provider.name() );
      assertEquals( "WARN", read.getHandlerProperty( "file", HandlerPropertyKey.HANDLER_LEVEL ), provider.name() );
      assertEquals( "DEFAULT_PATTERN", read.getHandlerProperty( "file", HandlerPropertyKey.PATTERN ), provider.name() );
      // The handler kind reads back as the name CONSOLE, not as the class name that was written.
      assertEquals( "CONSOLE", read.getHandlerProperty( "console", HandlerPropertyKey.HANDLER ), provider.name() );
    }

    Properties unknown = new Properties();
    unknown.setProperty( "some.key", "v" );
    LogConfigObject raw = new LogConfigObject();
    raw.importProperties( unknown );
    // A key that is not understood is kept as it is and can be read through getProperty.
    assertEquals( "v", raw.getProperty( "some.key" ) );
  }

  @Test
  void importsHandlersWrittenElsewhereAndRemovesOneByName()
  {
    Properties log4j = new Properties();
    log4j.setProperty( "log4j.appender.con", "org.apache.log4j.ConsoleAppender" );
    log4j.setProperty( "log4j.appender.con.layout", "org.apache.log4j.SimpleLayout" );
    log4j.setProperty( "log4j.appender.file", "org.apache.log4j.RollingFileAppender" );
    log4j.setProperty( "log4j.appender.file.MaxFileSize", "10MB" );
    log4j.setProperty( "log4j.appender.file2", "org.apache.log4j.RollingFileAppender" );
    log4j.setProperty( "log4j.appender.file2.MaxFileSize", "512KB" );
    LogConfigObject read = new LogConfigObject();
    read.importProperties( log4j );
    // A SimpleLayout on the appender reads back as the formatter SIMPLE.
    assertEquals( "SIMPLE", read.getHandlerProperty( "con", HandlerPropertyKey.FORMATTER ) );
    // Sizes with units become byte counts: 10MB is 10 × 1024 × 1024 = 10485760, and 512KB is 512 ×
    // 1024 = 524288.
    assertEquals( "10485760", read.getHandlerProperty( "file", HandlerPropertyKey.LIMIT ) );
    assertEquals( "524288", read.getHandlerProperty( "file2", HandlerPropertyKey.LIMIT ) );

    // Only the handler with exactly this name goes; file2, whose name starts with "file", stays.
    read.removeHandler( "file" );
    assertEquals( Set.of( "con", "file2" ), read.getHandlerNames() );

    Properties jdk = new Properties();
    jdk.setProperty( "com.peldato.logger.handler.con", "java.util.logging.ConsoleHandler" );
    LogConfigObject readJdk = new LogConfigObject();
    readJdk.importProperties( jdk );
    // Recognised from the JDK handler class alone, with no other keys for it.
    assertEquals( "CONSOLE", readJdk.getHandlerProperty( "con", HandlerPropertyKey.HANDLER ) );
  }
}
